/*
 * Exposes a stored message to a layout as display strings and View visibility constants. Every
 * getter reads the wrapped MessageEntity again on each call.
 */
package ru.dorneza.android.apps.mobileemployees.feature.messages.ui.viewmodels;

import android.content.Context;
import android.view.View;

import java.util.Date;

import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractGenericViewModel;
import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractViewModel;
import ru.dorneza.android.apps.mobileemployees.common.util.text.TextFormatUtils;
import ru.dorneza.android.apps.mobileemployees.model.dao.MessageEntity;

public class MessageViewModel extends AbstractGenericViewModel<MessageEntity> {

    public interface Listener extends AbstractViewModel.Listener {
    }

    public MessageViewModel(Context context, MessageEntity messageEntity, Listener listener) {
        super(context, messageEntity, listener);
    }

    public String getSender() {
        return getData().getSender();
    }

    public String getText() {
        return getData().getText();
    }

    public String getDate() {
        Date timeStamp = getData().getTimestamp();

        // A message with no timestamp shows an empty string rather than a formatted date.
        if (timeStamp == null) {
            return "";
        } else {
            return TextFormatUtils.formatDateTime(getContext(), timeStamp);
        }
    }

    public int getDateVisibility() {
        Date date = getData().getTimestamp();

        // INVISIBLE rather than GONE keeps the date's space in the row when there is no timestamp.
        return (date == null) ? View.INVISIBLE : View.VISIBLE;
    }

    public int getSyncProgressVisibility() {
        // SendMessage and MarkMessageAsRead both set the sync flag, so a row waiting for sync
        // shows progress.
        return getData().getSyncFlag() ? View.VISIBLE : View.GONE;
    }

    public int getSyncErrorVisibility() {
        // Any nonzero fail count, for example 1, shows the error indicator, and 0 hides it.
        return (getData().getSyncFailCount() == 0) ? View.GONE : View.VISIBLE;
    }
}
