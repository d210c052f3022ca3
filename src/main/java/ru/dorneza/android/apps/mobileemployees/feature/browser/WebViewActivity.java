/*
 * Shows a single URL in a WebView inside a session-bound screen, turns file links into
 * DownloadManager downloads and hands links to allowed hosts to an external browser. start builds
 * the launch intent, onCreate reads it and wires the WebView clients, and onResume loads the page.
 * The flags isLoaded and isLoading are shared by the lifecycle, the refresh menu and the WebView
 * callbacks; they keep loadUrl from reloading a page that is loaded or still loading. Every state
 * change goes through updateUi, and a receiver registered between onStart and onStop reports the
 * finished download.
 */
package ru.dorneza.android.apps.mobileemployees.feature.browser;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseSessionActivity;
import ru.dorneza.android.apps.mobileemployees.common.ui.widgets.WaitingOverlay;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.ToastsUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.system.DeviceInfo;
import ru.dorneza.android.apps.mobileemployees.common.util.ui.UIUtils;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivityWebviewBinding;
import ru.dorneza.android.apps.mobileemployees.feature.browser.viewmodels.WebViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;

public class WebViewActivity extends BaseSessionActivity {

    public static final String EXTRA_WEB_VIEW_URL = "EXTRA_WEB_VIEW_URL";
    public static final String EXTRA_WEB_VIEW_TITLE = "EXTRA_WEB_VIEW_TITLE";
    private static final int LAYOUT_ACTIVITY = R.layout.activity_webview;
    private static final int LAYOUT_MENU = R.menu.activity_web_view;

// ------------------------------------------>

    public static void start(Context context, String title, String url, Session session) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_WEB_VIEW_TITLE, title);
        // An empty or null url falls back to the signed-in user's userDocsUrl, or to "about:blank"
        // when there is no session or auth info.
        if (TextUtils.isEmpty(url)) {
            if (session != null && session.getAuthInfo() != null) {
                url = session.getAuthInfo().userDocsUrl;
            } else {
                url = "about:blank";
            }
        }
        intent.putExtra(EXTRA_WEB_VIEW_URL, url);
        context.startActivity(intent);
    }

// ------------------------------------------>

    private ActivityWebviewBinding binding;
    private WebViewModel viewModel;
    private WebView webView;
    private WaitingOverlay waitingOverlay;

    /**
     * Stays null if the intent carried no extras.
     */
    private String url = null;
    private String title = "";

// ------------------------------------------>

    private BroadcastReceiver downloadReceiver;
    /**
     * Id of the last enqueued download; the receiver ignores completion broadcasts that carry any
     * other id.
     */
    private long downloadId = 0L;

    private boolean isLoaded = false;
    private boolean isLoading = false;
    /**
     * Set false while a download runs, so onPageFinished does not switch the screen back to page
     * status over the download status.
     */
    private boolean contentIsWebPage = true;

// ------------------------------------------>

    private AlertDialog dialog;

// ------------------------------------------>
// Init
// ------------------------------------------>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.called();

        setTheme(isNightModeEnabled() ? R.style.AppTheme_Dark : R.style.AppTheme_Light);
        viewModel = new WebViewModel(this);

        binding = DataBindingUtil.setContentView(this, LAYOUT_ACTIVITY);
        binding.setViewModel(viewModel);

        handleExtras();
        setupToolbar();
        setupWaitingOverlay();
        setupWebView();
        setupDownloadReceiver();
    }

    @Override
    public void onStart() {
        Log.called();
        super.onStart();

        // Clearing isLoaded here makes the loadUrl call in onResume reload the page each time the
        // screen returns to the foreground.
        isLoaded = false;
        updateUi(0, false);
        // Registered here and unregistered in onStop, so completion broadcasts are heard only
        // while the activity is started.
        registerReceiver(
                downloadReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected void onResume() {
        Log.called();
        super.onResume();

        loadUrl();
    }

    @Override
    public void onStop() {
        Log.called();

        dismissDialog();
        unregisterReceiver(downloadReceiver);
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

// ------------------------------------------>
// Menu
// ------------------------------------------>

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(LAYOUT_MENU, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_refresh) {
            // A refresh during loading only shows a toast; otherwise isLoaded is cleared so that
            // loadUrl gets past its guard.
            if (isLoading) {
                ToastsUtils.showToast(this, R.string.activity_webview_download_loading);
                return true;
            }
            isLoaded = false;
            loadUrl();

        } else if (id == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

// ------------------------------------------>
// UI - Layout, reaction
// ------------------------------------------>

    private void handleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString(EXTRA_WEB_VIEW_URL);
            // getString can return null here; setupToolbar turns a null or empty title into "".
            title = bundle.getString(EXTRA_WEB_VIEW_TITLE);
        }
        Log.d("title:" + title + ", url:" + url);
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(TextUtils.isEmpty(title) ? "" : title);
        }
    }

    private void setupWaitingOverlay() {
        waitingOverlay = binding.waitingOverlay;
        waitingOverlay.show(false);
    }

    private void setupWebView() {
        webView = binding.webView;
        webView.getSettings().setJavaScriptEnabled(true);

        // The cache and history are cleared on every create, so each new screen starts without
        // stored pages or back history.
        webView.clearCache(true);
        webView.clearHistory();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.called();
                isLoaded = true;
                // During a download the status stays at downloading (2) until the receiver sets
                // it.
                if (contentIsWebPage) {
                    updateUi(0, false);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e("code:" + errorCode + "; descr:" + description);
                updateUi(1, false);

                String msg;
                // Airplane mode is tested first, then lost connectivity or a description
                // containing "net::" or "internet" in any case; for example
                // "net::ERR_NAME_NOT_RESOLVED" gives the network message, and anything else gives
                // the generic page error.
                if (DeviceInfo.isAirplaneModeOn(WebViewActivity.this)) {
                    msg = getString(R.string.error_airplane_mode);
                } else if (connectionFailed() || description.toLowerCase().contains("net::") || description.toLowerCase().contains("internet")) {
                    msg = getString(R.string.error_network);
                } else {
                    msg = getString(R.string.error_web_page);
                }

                showDialog(msg);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The request-based overload forwards to the older one, so both report errors with
                // the same status and dialog.
                onReceivedError(
                        view,
                        error.getErrorCode(),
                        error.getDescription().toString(),
                        request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true means the WebView never follows a link itself: a link to an
                // allowed host opens in an external app, and any other link does nothing.
                if (request != null) {
                    String url = request.getUrl().getHost();
                    if (isUrlAllowed(url)) {
                        openExternalUrlWithDefaultBrowser(request.getUrl());
                    }
                }
                return true;

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This overload passes the whole URL text to isUrlAllowed, so the substring test
                // runs on the full address and not only on its host.
                if (isUrlAllowed(url)) {
                    openExternalUrlWithDefaultBrowser(Uri.parse(url));
                }
                return true;

            }

            private void openExternalUrlWithDefaultBrowser(Uri url) {
                // Any failure to start the activity, such as no app handling ACTION_VIEW for the
                // URI, is logged and shown as a toast instead of crashing.
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(url, "text/html");
                    startActivity(intent);

                } catch (Exception e) {
                    Log.e(e);
                    ToastsUtils.showToast(WebViewActivity.this, "Can't open an external link");
                }
            }

            // A substring test: for example "portal.example.net" passes because it contains
            // "portal.example"; an empty or null host always fails.
            private boolean isUrlAllowed(String host) {
                // Here we can check an allowed host list
                return !TextUtils.isEmpty(host) && (host.contains("portal.example") || host.contains("search.example"));
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The !isLoading check shows the overlay once, on the first progress value below
                // 100, instead of on every tick; 100 or more hides it.
                if (progress >= 0 && progress < 100 && !isLoading) {
                    updateUi(0, true);
                } else if (progress >= 100) {
                    updateUi(0, false);
                }
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Log.called();

                // A download requested while the activity is not started is dropped.
                if (!isActivityStarted()) return;

                contentIsWebPage = false;
                updateUi(2, true);

                String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
                Log.i("building request for:" + fileName);

                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.addRequestHeader("User-Agent", userAgent);
                request.addRequestHeader("Content-Length", String.valueOf(contentLength));
                request.setMimeType(mimeType);
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setTitle(fileName);
                request.setDescription(getString(R.string.activity_webview_download_description));
                // The file goes to the app's external Downloads directory, under the name that
                // guessFileName built from the URL, Content-Disposition and MIME type.
                request.setDestinationInExternalFilesDir(WebViewActivity.this, Environment.DIRECTORY_DOWNLOADS, fileName);

                DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                // Without a DownloadManager the flags are restored and the error status is shown,
                // so loading and refresh work again.
                if (dm == null) {
                    contentIsWebPage = true;
                    isLoaded = true;
                    updateUi(1, false);

                } else {
                    downloadId = dm.enqueue(request); // Returns the id
                    Log.i("download request id:" + downloadId);
                }
            }
        });
    }

    private void setupDownloadReceiver() {
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.fired();
                // Only the broadcast for this screen's download id sets status 3 and shows a
                // toast, and only while the activity is started.
                if (intent != null && isActivityStarted()) {
                    long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
                    if (downloadId == id) {
                        updateUi(3, false);
                        ToastsUtils.showToast(WebViewActivity.this, R.string.activity_webview_download_complete);
                    }
                }
            }
        };
    }

    private void loadUrl() {
        // No load starts while a page is loaded or loading; onStart and refresh clear isLoaded to
        // allow a new one.
        if (!isLoaded && !isLoading) {
            webView.loadUrl(url);
        }
    }

    // status: 0 - page, 1 - error, 2 - downloading, 3 - download complete
    private void updateUi(int status, boolean isWebContentLoading) {
        // The progress flag and the view model's status are updated even while stopped; only the
        // binding refresh waits until the activity is started.
        setProgress(isWebContentLoading);
        viewModel.updateVisibility(status);

        if (!isActivityStarted()) return;

        binding.invalidateAll();
    }

    private void setProgress(boolean loading) {
        // isLoading is read by loadUrl, the refresh menu item and onProgressChanged, so this is
        // the only place it changes.
        isLoading = loading;
        waitingOverlay.show(loading);
        if (!loading) UIUtils.hideSoftInput(this, waitingOverlay);
    }

    private void showDialog(String message) {
        // Any earlier dialog is closed first, so at most one error dialog is shown; none is
        // created while the activity is stopped.
        dismissDialog();
        if (!isActivityStarted()) return;

        dialog = new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_error_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    private boolean connectionFailed() {
        // Reports failure when DeviceInfo finds no network connection.
        return !DeviceInfo.isNetworkConnected(this);
    }

//-------------------------------------------------->

}
