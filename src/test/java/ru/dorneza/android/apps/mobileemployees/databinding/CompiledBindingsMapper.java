package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.MergedDataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Field;

/**
 * Stands in for the app's DataBinderMapperImpl while it is out of the build (it names bindings that
 * need feature classes not yet in): builds the binding a root tag names, as that mapper does.
 */
final class CompiledBindingsMapper extends DataBinderMapper {
    private static final String PACKAGE = "ru.dorneza.android.apps.mobileemployees";

    static void installWhileTheAppMapperIsOut() throws ReflectiveOperationException {
        try {
            Class.forName(PACKAGE + ".DataBinderMapperImpl");
        } catch (ClassNotFoundException e) {
            Field mapper = DataBindingUtil.class.getDeclaredField("sMapper");
            mapper.setAccessible(true);
            ((MergedDataBinderMapper) mapper.get(null)).addMapper(new CompiledBindingsMapper());
        }
    }

    static Class<?> implOf(String layout, String variant) {
        StringBuilder cls = new StringBuilder(PACKAGE + ".databinding.");
        for (String part : layout.split("_")) cls.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        try {
            return Class.forName(cls + "Binding" + variant + "Impl", false, CompiledBindingsMapper.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (!(view.getTag() instanceof String) || !((String) view.getTag()).matches("layout[-a-z0-9]*/\\w+_0")) return null;
        String tag = (String) view.getTag();
        String folder = tag.substring(0, tag.indexOf('/'));
        Class<?> impl = implOf(tag.substring(tag.indexOf('/') + 1, tag.lastIndexOf('_')),
                folder.equals("layout") ? "" : folder.equals("layout-land") ? "Land" : "V21");
        if (impl == null) return null;
        try {
            return (ViewDataBinding) impl.getConstructor(DataBindingComponent.class, View.class).newInstance(component, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(tag, e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
