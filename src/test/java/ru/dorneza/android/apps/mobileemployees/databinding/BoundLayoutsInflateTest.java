/*
 * Builds one test case for each pair of a bound layout and a resource folder. It reflects over
 * R.layout and keeps only the pairs that have a generated binding implementation class. Each case
 * inflates its layout with the light app theme, switching to landscape qualifiers for the land
 * folder. It then checks that DataBindingUtil returns that folder's implementation class and that
 * every public instance field of the base binding class is set.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.dorneza.android.apps.mobileemployees.R;

/**
 * Every bound layout inflates through DataBindingUtil into the binding class its root tag names,
 * with every view the binding holds found; layout/adapter_color_picker is left out, as sdk 35 always
 * picks its layout-v21 variant.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BoundLayoutsInflateTest {
    /**
     * Each resource folder is paired with the suffix its generated implementation class carries;
     * the empty suffix stands for the default folder.
     */
    private static final String[][] VARIANTS = {{"layout", ""}, {"layout-land", "Land"}, {"layout-v21", "V21"}};

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}/{1}")
    public static List<Object[]> layouts() throws IllegalAccessException {
        List<Object[]> result = new ArrayList<>();
        for (Field field : R.layout.class.getFields()) {
            for (String[] variant : VARIANTS) {
                String name = field.getName();
                // Skips the default folder whenever a V21 implementation exists, since on this SDK
                // the v21 variant is the one inflated.
                if (variant[1].isEmpty() && implOf(name, "V21") != null) continue;
                // A case is added only when the class exists. For example, a layout foo_bar with
                // suffix Land maps to FooBarBindingLandImpl.
                if (implOf(name, variant[1]) != null) result.add(new Object[]{variant[0], name, field.getInt(null)});
            }
        }
        return result;
    }

    private final String folder;
    private final String name;
    private final int layoutId;

    public BoundLayoutsInflateTest(String folder, String name, int layoutId) {
        this.folder = folder;
        this.name = name;
        this.layoutId = layoutId;
    }

    @Test
    public void inflatesIntoItsBinding() throws Exception {
        // Landscape is set before inflation so that resource lookup picks the land variant.
        if (folder.endsWith("-land")) RuntimeEnvironment.setQualifiers("+land");
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_Light));

        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, null, false);

        assertNotNull(binding);
        // Maps the folder back to its suffix: layout to the empty suffix, layout-land to Land, any
        // other folder to V21.
        assertEquals(implOf(name, folder.equals("layout") ? "" : VARIANTS[folder.equals("layout-land") ? 1 : 2][1]), binding.getClass());
        // The view fields are read from the superclass, the generated binding that declares them,
        // because getDeclaredFields on the Impl would not include them.
        for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
            if (Modifier.isPublic(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
                // A null field means a view the binding expects was not found in the inflated
                // tree.
                assertNotNull(field.getName(), field.get(binding));
            }
        }
    }

    /** The *BindingImpl class the data binding compiler names after a layout, or null. */
    private static Class<?> implOf(String layout, String variant) {
        StringBuilder cls = new StringBuilder("ru.dorneza.android.apps.mobileemployees.databinding.");
        for (String part : layout.split("_")) cls.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        try {
            // Loads the class without initialising it. A missing class gives null, which the
            // callers read as no binding for that folder.
            return Class.forName(cls + "Binding" + variant + "Impl", false, BoundLayoutsInflateTest.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
