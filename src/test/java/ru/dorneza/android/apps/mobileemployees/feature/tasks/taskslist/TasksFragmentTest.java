package ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.Constants;
import ru.dorneza.android.apps.mobileemployees.common.ui.MainActivity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

@RunWith(RobolectricTestRunner.class)
public class TasksFragmentTest {
    private LegacyTestBackend app;

    @Before
    public void setUp() throws Exception {
        app = LegacyTestBackend.start();
        Preferences.setTutorialShown(app.app, true);
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    @Test
    public void tasksSyncAndShow() {
        app.backend.addTask(LegacyTestBackend.LOGIN, "Deliver documents", 55.75, 37.61);
        app.backend.addTask(LegacyTestBackend.LOGIN, "Check the stock", 55.76, 37.62);
        app.login();
        Intent intent = new Intent(app.app, MainActivity.class).putExtra(MainActivity.EXTRA_SCREEN_TAG, Constants.TasksFragmentTAG);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        LegacyTestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, "two tasks shown");
    }
}
