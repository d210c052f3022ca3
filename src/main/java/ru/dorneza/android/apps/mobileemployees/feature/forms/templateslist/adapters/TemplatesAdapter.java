/*
 * Backs the template list with an in-memory list of FormTemplateEntity items. Each row uses the
 * same layout and is drawn by TemplatesViewHolder. The list methods change the contents without
 * notifying the RecyclerView, so the caller must notify after changing them, as the fragment's
 * updateUI does after replaceAll.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.templateslist.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateEntity;

public class TemplatesAdapter extends RecyclerView.Adapter<TemplatesViewHolder> {

    //------------------------
    // Fields
    //------------------------

    private ArrayList<FormTemplateEntity> items = new ArrayList<>();

    private static final int LAYOUT_TEMPLATES_ITEM = R.layout.adapter_templates;

    /**
     * One shared listener is attached to every row view. It receives only the clicked View, so the
     * receiver must find the position itself.
     */
    private View.OnClickListener itemListener;

    //------------------------
    // Constructor
    //------------------------
    public TemplatesAdapter(View.OnClickListener itemListener) {
        this.itemListener = itemListener;
    }

    //------------------------
    // RecyclerView.Adapter
    //------------------------


    @Override
    public TemplatesViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LAYOUT_TEMPLATES_ITEM, parent, false);
        // The listener is attached once, when the row is created, so recycled rows keep it.
        view.setOnClickListener(itemListener);
        return new TemplatesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TemplatesViewHolder holder, int position) {
        // The holder is rebound for each position, so every field it shows must be set on each
        // bind.
        holder.onBindViewHolder(getItem(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one layout, so a single view type is returned.
        return 0;
    }



    //------------------------
    // ItemsController
    //------------------------

    public FormTemplateEntity getItem(int position) {
        // Throws for a position outside 0 to size minus one, which is why the fragment checks for
        // NO_POSITION first.
        return items.get(position);
    }

    public void add(FormTemplateEntity formTemplateModel) {
        items.add(formTemplateModel);
    }

    public void addAll(List<FormTemplateEntity> formTemplateModels) {
        items.addAll(formTemplateModels);
    }

    /**
     * Clears the list and then adds the new items, so an empty list empties the adapter. No notify
     * call is made here.
     */
    public void replaceAll(List<FormTemplateEntity> formTemplateModels) {
        clear();
        addAll(formTemplateModels);
    }

    public void clear() {
        items.clear();
    }
}
