package ru.dorneza.android.apps.mobileemployees.feature.settings.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseSessionActivity;

/**
 * Hosts the settings screens: the root screen first, the messages and service screens on top of
 * it (Back returns to the root).
 */
public class SettingsActivity extends BaseSessionActivity implements SettingsFragment.Listener {

    /**
     * Opens the settings. With restart the calling settings screen is replaced by a new one, so
     * that a changed theme applies.
     */
    public static void start(Activity activity, boolean restart) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
        if (restart) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(isNightModeEnabled() ? R.style.AppTheme_Dark : R.style.AppTheme_Light);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.settings);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            showFragment(R.id.settings_container, SettingsFragment.newInstance(R.xml.settings_root_screen));
        }
    }

    @Override
    public void onSubMenuSelected(int layoutResId) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_container, SettingsFragment.newInstance(layoutResId))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
