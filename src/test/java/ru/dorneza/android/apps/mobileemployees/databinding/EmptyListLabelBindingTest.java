package ru.dorneza.android.apps.mobileemployees.databinding;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.dorneza.android.apps.mobileemployees.R;

/**
 * The empty-list label of the list screens: the screen's binding gives it its title and hint, and
 * the screen shows or hides it and changes its title through the label's variables.
 */
@RunWith(RobolectricTestRunner.class)
public class EmptyListLabelBindingTest {

    @Test
    public void labelFollowsItsVariables() throws Exception {
        FragmentTemplatesBinding binding = FragmentTemplatesBinding.inflate(LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_Light)));
        binding.executePendingBindings();
        LayoutEmptyListMessageBinding label = binding.emptyListLabel;
        assertEquals("No form templates", label.titleView.getText().toString());
        assertEquals("Swipe down to refresh", label.hintView.getText().toString());

        label.setVisibility(false);
        label.setTitle("Nothing found");
        binding.executePendingBindings();
        assertEquals(View.GONE, label.getRoot().getVisibility());
        assertEquals("Nothing found", label.titleView.getText().toString());

        label.setVisibility(true);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, label.getRoot().getVisibility());
    }
}
