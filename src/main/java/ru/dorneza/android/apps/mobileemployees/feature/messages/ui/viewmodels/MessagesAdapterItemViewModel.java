/*
 * A message view model used as one list row that also receives the holder's bind callbacks.
 * getMessageType drives Adapter's view type. After an unread incoming message is bound, it builds
 * the read time, the last known location and device info into MarkMessageAsRead. On success it
 * posts a ReadSyncMessageEvent on the event bus. Long clicks are passed to ClipboardUtils.
 */
package ru.dorneza.android.apps.mobileemployees.feature.messages.ui.viewmodels;

import android.content.Context;
import android.view.View;

import java.util.Date;

import ru.dorneza.android.apps.mobileemployees.common.managers.DateTimeManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.DeviceMonitorManager;
import ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters.AbstractBindableBindingHolder;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.text.ClipboardUtils;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.feature.messages.ui.MessagesFragment;
import ru.dorneza.android.apps.mobileemployees.feature.messages.usecases.MarkMessageAsRead;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.dao.MessageEntity;

import rx.schedulers.Schedulers;

public class MessagesAdapterItemViewModel extends MessageViewModel implements AbstractBindableBindingHolder.Listener {

    /**
     * These values are the cases AdapterBindingHolderFactory switches on.
     */
    public static final int MESSAGE_TYPE_OUT = 1;
    public static final int MESSAGE_TYPE_IN = 2;

    /**
     * Each item view model owns its own use case, created with the io scheduler for both
     * subscribing and observing.
     */
    private final MarkMessageAsRead useCaseMarkMessageAsRead = new MarkMessageAsRead(Schedulers.io(), Schedulers.io());

    public interface Listener extends MessageViewModel.Listener {
    }

    public MessagesAdapterItemViewModel(Context context, MessageEntity messageEntity, Listener listener) {
        super(context, messageEntity, listener);
    }

    public int getMessageType() {
        return getData().getIsOut() ? MESSAGE_TYPE_OUT : MESSAGE_TYPE_IN;
    }

    @Override
    public void onBeforeBind() {
    }

    @Override
    public void onAfterBind() {
        // Outgoing messages are never marked read. MarkMessageAsRead clears the unread flag on
        // this same entity object, so binds after it has run skip this block.
        if (getData().getIsUnread() && !getData().getIsOut()) {
            Session session = getUserSession();

            // Without a logged-in session nothing is marked, and the message stays unread until a
            // later bind.
            if (!session.isLoggedIn()) {
                return;
            }

            // When there is no last location, MarkMessageAsRead uses the read time as the location
            // date.
            Position position = new Position(getManagers().getLocationsManager().getLastLocation());

            String deviceInfo = DeviceMonitorManager.getAddInfo();
            Date nowDate = DateTimeManager.currentDate();

            MarkMessageAsRead.Params params = new MarkMessageAsRead.Params(session, getData(), nowDate, position, deviceInfo);

            // Only success posts the event, and errors are passed to Log.e.
            useCaseMarkMessageAsRead.execute(params, v -> {
                getEventBus().post(new MessagesFragment.ReadSyncMessageEvent());
            }, Log::e);
        }
    }

    @Override
    public void onUnBind() {
    }

    public boolean onLongClick(View view) {
        // The helper's result is returned as the long-click handled flag.
        return ClipboardUtils.handleOnLongClick(view);
    }
}
