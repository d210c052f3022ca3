package ru.dorneza.android.apps.mobileemployees.common.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.tbruyelle.rxpermissions.RxPermissions;

import org.greenrobot.eventbus.EventBus;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.common.managers.Managers;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;

/**
 * Base of the app's fragments: the host listener (set in onAttach by each fragment), the managers
 * and the user session, the event bus, permissions and the title, which goes to the host.
 */
public class BaseFragment extends Fragment {

    /** What every host of a fragment implements; fragments extend it with their own callbacks. */
    public interface Listener {
        void onTitleChange(String title);
    }

    private Listener listener;
    private RxPermissions rxPermissions;

    protected Listener getListener() {
        return listener;
    }

    protected void setListener(Listener listener) {
        this.listener = listener;
    }

    protected boolean hasListener() {
        return listener != null;
    }

    protected Managers getManagers() {
        return MyApp.getManagers();
    }

    protected SessionManager getSessionManager() {
        return getManagers().getSessionManager();
    }

    protected Session getUserSession() {
        return getSessionManager().getActiveUserSession();
    }

    protected SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(requireContext());
    }

    protected RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(requireActivity());
        }
        return rxPermissions;
    }

    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    protected void setTitle(@StringRes int titleResId) {
        setTitle(getString(titleResId));
    }

    protected void setTitle(String title) {
        if (hasListener()) {
            getListener().onTitleChange(title);
        }
    }

    /** The host passes the back key here first; true when the fragment has handled it. */
    public boolean onBackPressed() {
        return false;
    }
}
