/*
 * Runs a full-screen barcode scanner and returns the first decoded code to the caller as an
 * activity result. The camera follows the resume/pause lifecycle. The two floating buttons toggle
 * flash and autofocus on the scanner view, and after each change updateUI redraws their icons from
 * the view's flash state and the local autofocus flag. A successful decode beeps, puts text and
 * format into EXTRA_CODE and EXTRA_FORMAT, and finishes.
 */
package ru.dorneza.android.apps.mobileemployees.feature.camera;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseActivity;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.ToastsUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;

public class CodeScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler, View.OnClickListener {

    public static final String EXTRA_CODE = "EXTRA_CODE";
    public static final String EXTRA_FORMAT = "EXTRA_FORMAT";

    private ZXingScannerView scannerView;
    private FloatingActionButton flashToggleButton;
    private FloatingActionButton autofocusToggleButton;
    /**
     * Local copy of the scanner's autofocus setting, because only flash is read back from the
     * view; it starts on.
     */
    private boolean autofocus = true;


    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        // The theme is set before setContentView so the inflated layout picks up the light or dark
        // styles.
        setTheme(isNightModeEnabled() ? R.style.AppTheme_Dark : R.style.AppTheme_Light);

        setContentView(R.layout.activity_code_scanner);

        scannerView = findViewById(R.id.scanner_view);
        flashToggleButton = findViewById(R.id.flash_toggle_button);
        autofocusToggleButton = findViewById(R.id.autofocus_toggle_button);

        flashToggleButton.setOnClickListener(this);
        autofocusToggleButton.setOnClickListener(this);

        scannerView.setAutoFocus(autofocus);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The handler is attached on every resume, before the camera starts, so decodes reach
        // handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera();

        updateUI();
    }

    @Override
    public void onPause() {
        super.onPause();

        scannerView.stopCamera();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.flash_toggle_button) {
            scannerView.toggleFlash();
            // getFlash is read after toggleFlash, so the toast reports the new state.
            ToastsUtils.showToast(this, scannerView.getFlash() ? R.string.codescanner_activity_flash_on : R.string.codescanner_activity_flash_off);
        } else if (v.getId() == R.id.autofocus_toggle_button) {
            autofocus = !autofocus;
            scannerView.setAutoFocus(autofocus);
            ToastsUtils.showToast(this, autofocus ? R.string.codescanner_activity_autofocus_on : R.string.codescanner_activity_autofocus_off);
        }

        updateUI();
    }

    @Override
    public void handleResult(Result result) {

        Log.d("code text: " + result.getText());
        Log.d("code format: " + result.getBarcodeFormat().toString());

        // успешное распознавание штрихкода - пикнуть
        ToneGenerator tg = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
        // Plays a 500 ms beep at volume 100 on the music stream.
        tg.startTone(ToneGenerator.TONE_PROP_BEEP,500);

        Intent intent = new Intent();
        intent.putExtra(EXTRA_CODE, result.getText());
        intent.putExtra(EXTRA_FORMAT, result.getBarcodeFormat().toString());
        // When this activity is embedded in a parent activity, the result is set on the parent so
        // that the launcher receives it.
        if (getParent() == null) {
            setResult(Activity.RESULT_OK, intent);
        } else {
            getParent().setResult(Activity.RESULT_OK, intent);
        }

        finish();
    }

    private void updateUI() {
        flashToggleButton.setImageResource(scannerView.getFlash() ? R.drawable.ic_flash_on : R.drawable.ic_flash_off);
        autofocusToggleButton.setImageResource(autofocus ? R.drawable.ic_autofocus_on : R.drawable.ic_autofocus_off);
    }
}
