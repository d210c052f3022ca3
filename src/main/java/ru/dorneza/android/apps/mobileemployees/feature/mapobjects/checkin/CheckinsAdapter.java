/*
 * Shows check-in candidates in a RecyclerView: a fixed "my location" row, then rows for map
 * objects with name, address and distance from the last known fix. Each ItemData carries a type
 * tag. getItemViewType returns that tag, so onCreateViewHolder inflates the matching layout and
 * ViewHolder looks up only the views that type needs. Distances are worked out at bind time from
 * the app-wide locations manager's last location, not stored with the item. The list changes only
 * through add and clear, and neither notifies the RecyclerView, so callers must call a notify
 * method afterwards.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mapobjects.checkin;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.util.text.TextFormatUtils;
import ru.dorneza.android.apps.mobileemployees.feature.locations.LocationWrapper;
import ru.dorneza.android.apps.mobileemployees.model.dao.MapObjectEntity;

public class CheckinsAdapter extends RecyclerView.Adapter<CheckinsAdapter.ViewHolder> {

    /**
     * Backing list in display order, so an adapter position is an index into it; add drops nulls,
     * so no entry here is null.
     */
    private ArrayList<ItemData> mItems = new ArrayList<>();
    private View.OnClickListener mListener;

    /**
     * A null array leaves the list empty; the listener is attached to every row view created
     * later, so all rows share one click handler.
     */
    public CheckinsAdapter(ItemData[] items, View.OnClickListener onClickListener) {
        add(items);
        this.mListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case ItemData.TYPE_MYLOCATION: {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_checkins_mylocation, parent, false);
                break;
            }
            case ItemData.TYPE_LOCATION: {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_checkins_location, parent, false);
                break;
            }
            default: {
                throw new RuntimeException("Item type " + viewType + " not supported");
            }
        }
        final ViewHolder holder;
        if (view != null) {
            // The listener goes on the row's root view, so the click handler receives the row
            // itself and can resolve it to a position.
            view.setOnClickListener(mListener);
            holder = new ViewHolder(view, viewType, parent.getContext());
        } else {
            holder = null;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder's type was fixed when it was created for this position's view type, so it
        // matches the item here; my-location rows show only their static layout and need no
        // binding.
        switch (holder.type) {
            case ItemData.TYPE_MYLOCATION: {
                break;
            }
            case ItemData.TYPE_LOCATION: {
                final ItemData item = mItems.get(position);
                MapObjectEntity mapObject = item.mapObject;
                LocationWrapper lastLocation = MyApp.getManagers().getLocationsManager().getLastLocation();
                // With no map object or no last location the row is not updated, and a recycled
                // holder keeps the text from its previous bind.
                if (mapObject != null && lastLocation != null) {
                    holder.updateMapObjects(mapObject, lastLocation);
                }
                break;
            }
            default: {
                throw new RuntimeException("Item type " + holder.type + " not supported");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).type;
    }

    public ItemData getItemData(int position) {
        return mItems.get(position);
    }

    /**
     * Null items are ignored; no notify call is made, so the caller must refresh the view.
     */
    public void add(ItemData item) {
        if (item != null) {
            this.mItems.add(item);
        }
    }

    public void add(ItemData[] items) {
        if (items != null) {
            this.mItems.addAll(Arrays.asList(items));
        }
    }

    /**
     * Like add, this does not notify the RecyclerView.
     */
    public void clear() {
        this.mItems.clear();
    }

    /**
     * The three text views are found only for TYPE_LOCATION and stay null for my-location holders,
     * so updateMapObjects may only be called on location holders.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public int type;
        public TextView title;
        public TextView subtitle;
        public TextView dist;

        private final Context context;

        public ViewHolder(View itemView, int type, Context context) {
            super(itemView);
            this.context = context;
            this.type = type;
            switch (type) {
                case ItemData.TYPE_MYLOCATION: {
                    break;
                }
                case ItemData.TYPE_LOCATION: {
                    this.title = itemView.findViewById(R.id.title);
                    this.subtitle = itemView.findViewById(R.id.subtitle);
                    this.dist = itemView.findViewById(R.id.distance);
                    break;
                }
                default: {
                    throw new RuntimeException("Item type " + type + " not supported");
                }
            }
        }

        public void updateMapObjects(MapObjectEntity mapObject, LocationWrapper lastLocation) {
            this.title.setText(mapObject.getName());
            this.subtitle.setText(mapObject.getAddress());
            setDistanceDisplay(lastLocation, mapObject.getLatitude(), mapObject.getLongitude());
        }

        private void setDistanceDisplay(LocationWrapper lastLocation, double latitude, double lontitude) {
            if (context == null) {
                return;
            }
            // A coordinate equal to Double.MAX_VALUE, or a wrapper with no Location, hides the
            // distance view rather than showing a meaningless value.
            if (lastLocation.location == null || latitude == Double.MAX_VALUE || lontitude == Double.MAX_VALUE) {
                dist.setVisibility(View.GONE);
                return;
            }
            // The last fix is copied so the destination keeps its provider; only its latitude and
            // longitude are then replaced, and distanceTo returns metres, which formatDistance
            // turns into display text.
            final Location destination = new Location(lastLocation.location);
            destination.setLatitude(latitude);
            destination.setLongitude(lontitude);
            float distance = lastLocation.location.distanceTo(destination);
            dist.setText(TextFormatUtils.formatDistance(MyApp.getAppContext(), distance));
            dist.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The constructor is private, so items come only from the two factories: myLocation always has
     * a null map object, and mapObject stores whatever entity it is given.
     */
    public static class ItemData {
        public static final int TYPE_MYLOCATION = 1;
        public static final int TYPE_LOCATION = 2;

        public int type;
        public MapObjectEntity mapObject;

        private ItemData(int type, MapObjectEntity mapObject) {
            this.type = type;
            this.mapObject = mapObject;
        }

        public static ItemData myLocation() {
            return new ItemData(TYPE_MYLOCATION, null);
        }

        public static ItemData mapObject(MapObjectEntity mapObject) {
            return new ItemData(TYPE_LOCATION, mapObject);
        }
    }

}
