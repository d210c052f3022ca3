package ru.dorneza.android.apps.mobileemployees.common.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import ru.dorneza.android.apps.mobileemployees.R;

/**
 * A screen shown as a full-screen dialog: its toolbar closes it (cancel) or confirms the choice
 * made on it ({@link #onConfirm()}, which subclasses implement).
 */
public class FullscreenDialogActivity extends BaseActivity {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_layout_close);
        }
    }

    protected void setDialogTitle(CharSequence title) {
        setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fullscreen_dialog, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        if (item.getItemId() == R.id.action_confirm) {
            onConfirm();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onConfirm() {
    }
}
