package ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * DB recycler view
 */
public class Bindings {

    /** Static adapter for data binding expressions: hands the adapter to the list. */
    public static void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    private Bindings() {
    }
}
