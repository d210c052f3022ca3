/*
 * Fills one template row: a fixed icon, a title, an optional description and an optional creation
 * date. The child views are looked up once in the constructor, and setupUI sets every view on each
 * bind so a recycled row keeps nothing from its previous template.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.templateslist.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.util.text.TextFormatUtils;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateEntity;

public class TemplatesViewHolder extends RecyclerView.ViewHolder {

    //------------------------
    // Fields
    //------------------------

    private ImageView icon;

    private TextView title,
            description,
            date;
    //------------------------
    // Constructor
    //------------------------

    public TemplatesViewHolder(View view) {
        super(view);
        findViews();
    }

    //------------------------
    // ViewHolder
    //------------------------

    public void onBindViewHolder(@NonNull FormTemplateEntity template) {
        setupUI(template);
    }

    //------------------------
    // Initialization
    //------------------------

    private void findViews() {
        // The ids must exist in the adapter_templates layout; if one is missing, its field stays
        // null and the first bind throws.
        icon = itemView.findViewById(R.id.icon);
        title = itemView.findViewById(R.id.title);
        description = itemView.findViewById(R.id.template_description);
        date = itemView.findViewById(R.id.date);
    }

    private void setupUI(@NonNull FormTemplateEntity template) {
        // Every row shows the same icon, whatever the template is.
        icon.setImageResource(R.drawable.ic_form_sent);
        // A null or empty name shows the literal text "empty" instead of a blank title.
        title.setText(TextUtils.isEmpty(template.getName())
                ? "empty"
                : template.getName());

        String description = template.getDescription();
        boolean description_empty = TextUtils.isEmpty(description);
        // Setting the text to "" as well as hiding the view clears any description left over from
        // a recycled row.
        this.description.setText(description_empty ? "" : description);
        this.description.setVisibility(description_empty ? View.GONE : View.VISIBLE);

        // Only a null date hides the field. Otherwise the date is formatted for the view's context
        // by TextFormatUtils.formatDateTime.
        boolean date_empty = template.getCreationDate() == null;
        date.setText(date_empty
                ? ""
                : TextFormatUtils.formatDateTime(date.getContext(), template.getCreationDate()));
        date.setVisibility(date_empty ? View.GONE : View.VISIBLE);
    }
}
