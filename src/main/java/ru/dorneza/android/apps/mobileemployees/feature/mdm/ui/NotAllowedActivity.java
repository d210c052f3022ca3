/*
 * Displays the not-allowed screen, logging the package name passed in its launch extra and
 * removing that extra afterward. A static flag, set in onResume and cleared in onPause under a
 * shared lock, records whether the screen is in the foreground, and other code can read it through
 * isShowed. The back key and the OK button both leave by starting the home screen and finishing
 * this activity, so the user never returns to the previous screen from here.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mdm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseActivity;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;

public class NotAllowedActivity extends BaseActivity {
    /**
     * Static, so one value is shared by every instance and all callers of isShowed; true only
     * between onResume and onPause.
     */
    private static boolean sIsShowed = false;
    private static Object sSync = new Object();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(isNightModeEnabled() ? R.style.AppTheme_Dark : R.style.AppTheme_Light);
        setContentView(R.layout.activity_not_allowed);

        if (getIntent().hasExtra("not_allowed_package_name")) {
            Intent intent = getIntent();
            String packageName = intent.getStringExtra("not_allowed_package_name");

            Log.i("not allowed package name: " + packageName);

            // Removed from the activity's own intent so later reads of getIntent() no longer see
            // the package name.
            intent.removeExtra("not_allowed_package_name");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        synchronized (sSync) {
            sIsShowed = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        synchronized (sSync) {
            sIsShowed = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not go to the previous screen; it sends the user to the launcher instead.
        gotoHome();
    }

    public void onOkClicked(View view) {
        gotoHome();
    }

    private void gotoHome() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK is needed to start the home activity as its own task; finish() then drops this
        // screen so it is not left in the back stack.
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
        finish();
    }

    public static boolean isShowed() {
        synchronized (sSync) {
            return sIsShowed;
        }
    }
}
