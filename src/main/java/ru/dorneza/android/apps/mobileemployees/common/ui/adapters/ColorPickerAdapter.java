/*
 * Feeds an adapter view with colour marker drawables, loaded once from ColorPickerUtils, and
 * highlights the one at the selected index. Each row reuses the data binding kept in its view's
 * tag, binds the drawable and sets the icon's selected state. selectItem changes the index and
 * asks attached views to redraw so the highlight moves.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import java.util.List;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.adapters.utils.ColorPickerUtils;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterColorPickerBinding;

public class ColorPickerAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final Context mContext;

    private final List<Drawable> markers;
    /**
     * Index of the highlighted marker; a value outside 0 to count-1, such as -1, highlights none.
     */
    private int mSelected;

    public ColorPickerAdapter(Context context, int  selected) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        markers = ColorPickerUtils.getMarkersList(mContext);
        mSelected = selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterColorPickerBinding binding;

        // A recycled view already carries its binding in its tag, set when it was inflated below,
        // so neither inflation nor view lookup is repeated.
        if (convertView != null) {
            binding = (AdapterColorPickerBinding) convertView.getTag();
        }
        else {
            binding = DataBindingUtil.inflate(mInflater, R.layout.adapter_color_picker, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        }

        Drawable drawable = getItem(position);
        if (drawable != null && binding != null) {
            binding.setDrawable(drawable);
            binding.icon.setSelected(position == mSelected);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return markers.size();
    }

    @Override
    public Drawable getItem(int i) {
        return markers.get(i);
    }

    public void selectItem(int selected) {
        this.mSelected = selected;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
