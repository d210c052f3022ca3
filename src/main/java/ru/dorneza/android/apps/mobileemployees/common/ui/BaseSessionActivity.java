package ru.dorneza.android.apps.mobileemployees.common.ui;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.dorneza.android.apps.mobileemployees.common.usecase.service.BaseService;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;

/**
 * Base of the screens that work in the user's session: while started it receives the errors the
 * session's services report (subclasses add their own handling), and it shows fragments.
 */
public class BaseSessionActivity extends BaseActivity {

    private boolean activityStarted;

    @Override
    protected void onStart() {
        super.onStart();
        activityStarted = true;
        getEventBus().register(this);
    }

    @Override
    protected void onStop() {
        getEventBus().unregister(this);
        activityStarted = false;
        super.onStop();
    }

    protected boolean isActivityStarted() {
        return activityStarted;
    }

    /** Puts the fragment into the container and returns it. */
    protected Fragment showFragment(@IdRes int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseService.ErrorEvent event) {
        Log.e("ErrorEvent " + event.tag, event.throwable);
    }
}
