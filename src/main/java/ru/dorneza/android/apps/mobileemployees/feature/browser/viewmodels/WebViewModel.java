/*
 * Keeps one content state for a browser screen and turns it into View visibility values and a
 * status string for the layout to bind. updateVisibility is the only way the state changes, and
 * every getter reads it fresh. So the main, blank and download panels never show together, and the
 * download panel serves both download states, which differ only in its text.
 */
package ru.dorneza.android.apps.mobileemployees.feature.browser.viewmodels;

import android.content.Context;
import android.view.View;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractViewModel;

public class WebViewModel extends AbstractViewModel {

    //Статусы страниц контента
    public static final int SHOW_MAIN = 0;
    public static final int SHOW_BLANK = 1;
    public static final int SHOW_DOWNLOAD = 2;
    public static final int SHOW_DOWNLOADED = 3;
    //текущий статус
    private int currentContent = SHOW_MAIN;


    public WebViewModel(final Context context) {
        super(context);
    }

    public WebViewModel(final Context context, final Listener listener) {
        super(context, listener);
    }

    public int getContentMainVisibility() {
        return (currentContent == SHOW_MAIN) ? View.VISIBLE : View.GONE;
    }

    public int getContentBlankVisibility() {
        return (currentContent == SHOW_BLANK) ? View.VISIBLE : View.GONE;
    }

    public int getContentDownloadVisibility() {
        return (currentContent == SHOW_DOWNLOAD || currentContent == SHOW_DOWNLOADED) ? View.VISIBLE : View.GONE;
    }

    public String getContentDownloadText() {
        // Any state other than SHOW_DOWNLOADED, including SHOW_MAIN, yields the description text.
        return getContext().getResources().getString(currentContent == SHOW_DOWNLOADED ? R.string.activity_webview_download_complete : R.string.activity_webview_download_description);
    }

    public void updateVisibility(final @States int state) {
        // Values outside 0..3 are dropped silently; for example, updateVisibility(4) keeps the
        // previous state.
        if (state >= SHOW_MAIN && state <= SHOW_DOWNLOADED) {
            currentContent = state;
        }
    }


    @IntDef({SHOW_MAIN, SHOW_BLANK, SHOW_DOWNLOAD, SHOW_DOWNLOADED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface States {
    }
}
