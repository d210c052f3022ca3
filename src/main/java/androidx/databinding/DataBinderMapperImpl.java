package androidx.databinding;

/**
 * Generated per app by the data binding compiler: the mapper DataBindingUtil loads, which hands the
 * lookups to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new ru.dorneza.android.apps.mobileemployees.DataBinderMapperImpl());
  }
}
