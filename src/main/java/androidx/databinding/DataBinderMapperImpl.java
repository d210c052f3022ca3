package androidx.databinding;

/**
 * Generated per app by the data binding compiler: the mapper DataBindingUtil loads. It hands the
 * lookups to the app's own mapper, which it loads by name on the first lookup (as it does for a
 * feature module's mapper), so that this class does not depend on every binding of the app.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("ru.dorneza.android.apps.mobileemployees");
  }
}
