/*
 * RecyclerView adapter that shows Navigator entries as rows with an icon and a name, and reports
 * each tap to an OnItemClickListener by position. setIsSettingsAdapter chooses the row layout. In
 * the settings layout each row also has a radio button, and selectedItem and oldSelectedItem track
 * which row is checked, so a tap checks the new row and rebinds the old one.
 */
package ru.dorneza.android.apps.mobileemployees.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.R;

public class AdapterDialogNavigatorSelector extends RecyclerView.Adapter<AdapterDialogNavigatorSelector.ViewHolderNavigatorSelector> {

    private static int LAYOUT_FOR_SETTINGS_DIALOG = R.layout.adapter_settings_navigator_selector;
    private static int LAYOUT_FOR_TASK_DIALOG = R.layout.adapter_navigator_selector;

    private List<Navigator> navigatorList = new ArrayList<>();
    private OnItemClickListener listener = null;
    /**
     * Row layout resource used at inflate time; it starts at 0, so setIsSettingsAdapter must be
     * called before the first view holder is created.
     */
    private int layout;
    /**
     * -1 means no row is checked; oldSelectedItem is the row to rebind so it loses its check on
     * the next tap.
     */
    private int selectedItem = -1;
    private int oldSelectedItem = -1;

    class ViewHolderNavigatorSelector extends RecyclerView.ViewHolder{

        RadioButton radioButton;
        ImageView imageView;
        TextView textView;

        ViewHolderNavigatorSelector(View itemView) {
            super(itemView);

            radioButton = (RadioButton) itemView.findViewById(R.id.radioNavSelect);
            imageView = (ImageView) itemView.findViewById(R.id.imgView);
            textView = (TextView) itemView.findViewById(R.id.txtView);
        }
    }

    @Override
    public ViewHolderNavigatorSelector onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ViewHolderNavigatorSelector(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolderNavigatorSelector holder, final int position) {
        holder.imageView.setImageDrawable(navigatorList.get(position).icon);
        holder.textView.setText(navigatorList.get(position).name);

        if (layout == LAYOUT_FOR_SETTINGS_DIALOG){
            holder.radioButton.setChecked(position == selectedItem);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener must be set before any row is tapped. Example: with row 2
                    // checked, tapping row 4 reports 4 and checks row 4. notifyItemChanged(2) then
                    // rebinds row 2 with its radio cleared, and row 4 becomes the row to clear
                    // next time.
                    listener.onClick(position);
                    holder.radioButton.setChecked(true);

                    selectedItem = position;

                    //Для корекной реализации анимации
                    notifyItemChanged(oldSelectedItem);
                    oldSelectedItem = selectedItem;
                }
            });


        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return navigatorList.size();
    }

    /**
     * Copies the items into the adapter's own list and rebinds every row; the selected positions
     * are left unchanged.
     */
    public void setItems(List<Navigator> itemsList){
        navigatorList.clear();
        navigatorList.addAll(itemsList);
        notifyDataSetChanged();
    }

    interface OnItemClickListener{
        void onClick(int position);
    }

    public void setListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Sets both positions without notifying, so the check appears only at the next bind, such as
     * the one setItems triggers.
     */
    public void setSelectedItem(int position){
        selectedItem = position;
        //Присваиваем значение которое необходимо проверить
        oldSelectedItem = position;
    }

    public void setIsSettingsAdapter(boolean isSettings){
        layout = isSettings ? LAYOUT_FOR_SETTINGS_DIALOG : LAYOUT_FOR_TASK_DIALOG;
    }

    public void resetSelectedItem(){
        selectedItem = -1;
        oldSelectedItem = -1;
        notifyDataSetChanged();
    }
}
