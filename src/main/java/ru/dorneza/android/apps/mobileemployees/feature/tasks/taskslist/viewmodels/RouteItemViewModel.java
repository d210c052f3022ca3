/*
 * Presents one route as a collapsible header in the task list. It formats the route's name, date
 * and distance through TextFormatUtils and combines them with a task count fixed at construction
 * into the title and subtitle strings. Each click flips the expanded flag and reports the new
 * state to a RouteItemViewModel.Listener.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels;

import android.content.Context;
import android.view.View;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractGenericViewModel;
import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractViewModel;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.text.TextFormatUtils;
import ru.dorneza.android.apps.mobileemployees.feature.routes.model.Route;

public class RouteItemViewModel extends AbstractGenericViewModel<Route> {

    private final int tasksCount;
    /**
     * Starts expanded, and only onClickItem changes it.
     */
    private boolean isExpanded = true;

    public RouteItemViewModel(Context context, Route data, int tasksCount) {
        super(context, data, null);
        this.tasksCount = tasksCount;
    }

    public String getName() {
        return hasData() ? getStringOrEmpty(getData().name) : "";
    }

    public String getDate() {
        return hasData() ? getStringOrEmpty(TextFormatUtils.formatDate(getContext(), getData().routeDate)) : "";
    }

    public String getDistance() {
        if (!hasData()) return "";

        // The raw distance is scaled by 1000 before formatting, e.g. 2.5 becomes 2500.0.
        return TextFormatUtils.formatDistance(getContext(), (float) getData().distance * 1000.0f);
    }

    public String getTitle() {
        // The date is lowercased before it goes into the title format. Without route data the date
        // part is an empty string.
        return getString(R.string.fragment_task_route_title_format, getDate().toLowerCase());
    }

    public String getSubtitle() {
        return getString(R.string.fragment_task_route_subtitle_format, getDistance(), tasksCount);
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    @Override
    protected Listener getListener() {
        // The cast requires the base-class listener to implement this class's Listener; any other
        // type throws ClassCastException here.
        return (Listener) super.getListener();
    }

    public void onClickItem(View v) {
        Log.fired();

        // The flag flips before notifying, so the listener gets the new state; the first click
        // reports false.
        isExpanded = !isExpanded;

        if (hasListener()) {
            getListener().onItemClicked(this, isExpanded);
        }
    }

    public interface Listener extends AbstractViewModel.Listener {

        void onItemClicked(RouteItemViewModel viewModel, boolean isExpanded);

    }

}
