/*
 * Copies a TextView's text to the system clipboard on long press and confirms with a short toast,
 * but only on Android versions before 4.4; the boolean result tells the caller whether the long
 * click was consumed.
 */
package ru.dorneza.android.apps.mobileemployees.common.util.text;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ru.dorneza.android.apps.mobileemployees.R;

public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    /**
     * Returns false for views that are not TextViews and on API 19 or later, so another handler
     * can take the click. Otherwise it returns true even when no clipboard service is found and
     * nothing was copied.
     */
    public static boolean handleOnLongClick(View view) {
        if (view instanceof TextView == false) {
            return false;
        }

        // Начиная с Android 4.4 копирование при долгом нажатии не поддерживается.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return false;
        }

        ClipboardManager clipboardManager = (ClipboardManager)
                view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            final ClipData clip =
                    ClipData.newPlainText(null, ((TextView) view).getText().toString());
            clipboardManager.setPrimaryClip(clip);
            Toast.makeText(view.getContext(), R.string.toast_copied_to_clipboard, Toast.LENGTH_SHORT).show();
        }

        return true;
    }
}
