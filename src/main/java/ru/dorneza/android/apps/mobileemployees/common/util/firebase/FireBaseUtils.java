/*
 * Hands out Firebase Performance traces under fixed names, one getter per measured step of task,
 * form and template loading. Every getter goes through newTrace, so each call yields a separate,
 * unstarted Trace from the shared FirebasePerformance instance. The caller owns that object: it
 * must start it before the step and stop it after, and nothing here keeps or reuses it.
 */
package ru.dorneza.android.apps.mobileemployees.common.util.firebase;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

/** The performance traces of the task, form and template loading (not started). */
public final class FireBaseUtils {

    /**
     * Each call creates a new trace, so overlapping loads can each be timed with their own object.
     */
    public static Trace getTraceMobileEmployeesGetTasks() {
        return newTrace("trace_mobile_employees_get_tasks");
    }

    public static Trace getTraceMobileEmployeesGetTasksMapResults() {
        return newTrace("trace_mobile_employees_get_tasks_map_results");
    }

    public static Trace getTraceTasksListUpdateUiFromCache() {
        return newTrace("trace_tasks_list_update_ui_from_cache");
    }

    public static Trace getTraceTasksListUpdateUiFromServer() {
        return newTrace("trace_tasks_list_update_ui_from_server");
    }

    public static Trace getTraceTasksServiceUpdateOrInsert() {
        return newTrace("trace_tasks_service_update_or_insert");
    }

    public static Trace getTraceTasksServiceDeleteAll() {
        return newTrace("trace_tasks_service_delete_all");
    }

    public static Trace getTraceTasksServiceSelectToDelete() {
        return newTrace("trace_tasks_service_select_to_delete");
    }

    public static Trace getTraceTasksServiceDeleteDiff() {
        return newTrace("trace_tasks_service_delete_diff");
    }

    public static Trace getTraceTasksServiceSortTasksFromCache() {
        return newTrace("trace_tasks_service_sort_tasks_from_cache");
    }

    public static Trace getTraceTasksServiceGetTasksFromCache() {
        return newTrace("trace_tasks_service_get_tasks_from_cache");
    }

    public static Trace getTraceTasksServicePrefetchMapObjects() {
        return newTrace("trace_tasks_service_prefetch_map_objects");
    }

    public static Trace getTraceTasksServicePrefetchFormForCustomFields() {
        return newTrace("trace_tasks_service_prefetch_form_for_custom_fields");
    }

    public static Trace getTraceFormsServiceAddFormForCustomFieldsToCache() {
        return newTrace("trace_forms_service_add_form_for_custom_fields_to_cache");
    }

    public static Trace getTraceTemplatesServicePrefetchFormTemplatesByIds() {
        return newTrace("trace_templates_service_prefetch_form_templates_by_ids");
    }

    /**
     * The name given here is the one the trace is reported under, so renaming a constant splits
     * its results into two traces.
     */
    private static Trace newTrace(String name) {
        return FirebasePerformance.getInstance().newTrace(name);
    }

    private FireBaseUtils() {
    }
}
