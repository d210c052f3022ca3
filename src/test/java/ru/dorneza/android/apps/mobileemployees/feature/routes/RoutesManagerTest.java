/*
 * Tests that routes from the backend order the task list when the TaskOrderFromRoute setting is
 * on. The first test adds three tasks and the setting, logs in, and then has the server push a
 * route over two of the tasks. It waits for the route to be cached and then reads the launcher's
 * task adapter. The second test pushes two routes dated the same day and checks that both stay
 * cached. The helpers count cached routes by remote id and turn adapter items into readable rows.
 */
package ru.dorneza.android.apps.mobileemployees.feature.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.MainActivity;
import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.adapters.TasksAdapter;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels.RouteItemViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels.TasksAdapterItemViewModel;
import ru.dorneza.android.apps.mobileemployees.model.dao.RouteEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

/** Routes from the backend stand-in order the launcher's task list when the server says so. */
@RunWith(RobolectricTestRunner.class)
public class RoutesManagerTest {
    private LegacyTestBackend app;

    @Before
    public void setUp() throws Exception {
        app = LegacyTestBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    @Test
    public void aRoutePushedByTheServerOrdersTheTaskList() {
        // The server task ids are read from each returned object's ID field, so the route can
        // refer to them.
        long first = app.backend.addTask(LegacyTestBackend.LOGIN, "Deliver documents", 55.75, 37.61).get("ID").getAsLong();
        app.backend.addTask(LegacyTestBackend.LOGIN, "Not on the route", 55.76, 37.62);
        long last = app.backend.addTask(LegacyTestBackend.LOGIN, "Check the stock", 55.77, 37.63).get("ID").getAsLong();
        // The setting is set on the server before login, like the tasks.
        app.backend.setSetting("TaskOrderFromRoute", "true");
        app.login();
        // The route lists last before first, so its order is the reverse of creation order, and
        // the middle task is not on it.
        app.backend.addRoute(LegacyTestBackend.LOGIN, "Monday", System.currentTimeMillis(), last, first);
        // the pushed route and its two visits are cached before the list opens (the list drops a reload asked
        // for while it loads)
        LegacyTestBackend.await(() -> app.session().getActiveUserSession().getDaoSession()
                .getRouteVisitEntityDao().count() == 2, "the pushed route cached");
        Preferences.setTutorialShown(app.app, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwipeRecyclerView list = main.findViewById(R.id.recyclerView);
        // getOriginAdapter returns the TasksAdapter set on the SwipeRecyclerView.
        TasksAdapter tasks = (TasksAdapter) list.getOriginAdapter();

        // Three items: the route header and its two tasks. The task that is not on the route is
        // left out.
        LegacyTestBackend.await(() -> tasks.getItemCount() == 3, "the route's tasks listed");
        // Rows are numbered by their position on the route, so "Check the stock" comes first as 1.
        assertEquals(List.of("route Monday", "1. Check the stock", "2. Deliver documents"),
                rows(tasks.getItems()));
    }

    @Test
    public void aSecondRoutePushedForTheSameDayKeepsTheFirstCached() {
        app.login();
        // Both routes are dated now, so they fall on the same day.
        long first = app.backend.addRoute(LegacyTestBackend.LOGIN, "Morning", System.currentTimeMillis()).get("ID").getAsLong();
        LegacyTestBackend.await(() -> cached(first), "the first route cached");
        long second = app.backend.addRoute(LegacyTestBackend.LOGIN, "Evening", System.currentTimeMillis()).get("ID").getAsLong();
        LegacyTestBackend.await(() -> cached(second), "the second route cached");
        // The first route is still cached after the second arrives.
        assertTrue(cached(first));
    }

    private boolean cached(long routeId) {
        // count must be exactly 1, so a duplicate row for the same remote id would also fail.
        return app.session().getActiveUserSession().getDaoSession().getRouteEntityDao().queryBuilder()
                .where(RouteEntityDao.Properties.RemoteId.eq(routeId)).count() == 1;
    }

    private static List<String> rows(List<AbstractViewModel> items) {
        List<String> rows = new ArrayList<>();
        for (AbstractViewModel item : items) {
            if (item instanceof RouteItemViewModel) {
                rows.add("route " + ((RouteItemViewModel) item).getName());
            } else {
                rows.add(((TasksAdapterItemViewModel) item).getTitle());
            }
        }
        return rows;
    }
}
