package ru.dorneza.android.apps.mobileemployees.feature.about;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.exceptions.ListenerNotImplementedException;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseFragment;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.ToastsUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.java.DateTimeUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentAboutAppBinding;
import ru.dorneza.android.apps.mobileemployees.feature.browser.WebViewActivity;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;

public class AboutAppFragment extends BaseFragment implements View.OnClickListener {

    private static final int LAYOUT = R.layout.fragment_about_app;

    public static AboutAppFragment newInstance() {
        return new AboutAppFragment();
    }

    // Overrides

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Log.called();

        // The host must implement Listener; any other host throws ListenerNotImplementedException
        // at attach time instead of failing later.
        if (context instanceof Listener) {
            setListener((Listener) context);
        } else {
            throw new ListenerNotImplementedException(context, Listener.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        FragmentAboutAppBinding binding = DataBindingUtil.inflate(inflater, LAYOUT, container, false);

        binding.tvVersionName.setText(String.format(getString(R.string.fragment_about_app_version_name_text), MyApp.getVersionNumber()));
        binding.tvCopyrightName.setText(getString(R.string.fragment_about_app_copyright_text, DateTimeUtils.getCurrentYear()));

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        setTitle(R.string.fragment_about_app_title);
        // Clicks are enabled only while resumed; onPause calls setupUX(false) before super.onPause
        // to clear them again.
        setupUX(true);
    }

    @Override
    public void onPause() {
        setupUX(false);

        super.onPause();
    }

    /* View.OnClickListener */

    @Override
    public void onClick(View v) {
        // Drops a click that arrives after the fragment has left the resumed state or lost its
        // activity.
        if (!isResumed() || getActivity() == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_show_license: {
                onShowLicenseClicked();
                break;
            }
        }
    }

    // Accessors

    @Override
    protected Listener getListener() {
        return super.getListener();
    }

    // Private Methods

    private void setupUX(boolean isEnabled) {
        if (getActivity() == null) {
            return;
        }

        // The buttons are looked up in the activity's view hierarchy, not in the fragment's root
        // view, and null removes the listener. The license button goes through this fragment's
        // onClick; the privacy button gets a new anonymous listener.
        getActivity().findViewById(R.id.btn_show_license).setOnClickListener(isEnabled ? this : null);

        getActivity().findViewById(R.id.btn_show_privacy_policy).setOnClickListener(isEnabled ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyPolicy();
            }
        } : null);
    }

    private void onShowLicenseClicked() {
        final Context context = getContext();
        if (context == null) {
            return;
        }

        final Session session = getUserSession();
        if (!session.isLoggedIn()) {
            return;
        }

        // A non-empty url_agreement resource takes precedence over the bundled terms page.
        final boolean hardcode = hasHardcodedLicenseUrl();
        if (hardcode) {
            // интересно, что теоретически может содержать такой url
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_agreement)));
            // Browser.EXTRA_APPLICATION_ID identifies the calling app so a browser can reuse one
            // window for it.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());

            try {
                // Any failure to start the viewer, for example when no app handles the URI, is
                // logged and shown as a toast.
                startActivity(intent);
            } catch (final Exception e) {
                Log.e(e);
                ToastsUtils.showToast(context, "Can't open a license");
            }

            return;
        }

        // Without a configured URL, the terms page from the app's assets opens inside
        // WebViewActivity, which is also given the session.
        try {
            // используем страницу с условиями из assets
            WebViewActivity.start(context, getString(R.string.fragment_about_app_show_license_btn), "file:///android_asset/terms.html", session);
        } catch (Exception e) {
            Log.e(e);
            ToastsUtils.showToast(context, "Can't open a license");
        }
    }

    private void showPrivacyPolicy() {
        final Context context = getContext();
        if (context == null) {
            return;
        }

        final Session session = getUserSession();
        if (!session.isLoggedIn()) {
            return;
        }

        // Unlike the license path, an exception from WebViewActivity.start is not caught here.
        WebViewActivity.start(context, getString(R.string.gps_use_info_details_title), "https://login.company.example/privacy_policy/", session);
    }

    /**
     * Tries the store app through a market URI first; only ActivityNotFoundException leads to the
     * web store URL, and a failure there is logged and shown as a toast.
     */
    private void onRateAppClicked() {
        final Context context = getContext();
        if (context == null) {
            return;
        }

        // Try Google Play
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // Market (Google play) app seems not installed, let's try to open a browser
            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception exc) {
                // Well if this fails we can do nothing
                Log.e(exc);
                ToastsUtils.showToast(context, "Unable to find the app at the play.google.com");
            }
        }
    }

    private boolean hasHardcodedLicenseUrl() {
        // TextUtils.isEmpty treats both null and "" as empty, so either one selects the asset
        // page.
        return !TextUtils.isEmpty(getString(R.string.url_agreement));
    }
}
