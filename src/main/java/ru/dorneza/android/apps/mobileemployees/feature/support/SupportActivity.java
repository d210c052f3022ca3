/*
 * Shows the files in the log folder, newest first, and lets the user tick files and type a
 * message. The send action is visible only while the message is non-empty and at least one file is
 * checked. Sending zips the checked files on an IO thread, then opens a chooser of apps that
 * handle mailto, each given a multi-attachment send intent. Returning from the chooser sets
 * mailSent, and the next onResume shows a toast and closes the screen. The checked files survive
 * recreation as a list of absolute paths, which onResume uses when it rebuilds the list.
 */
package ru.dorneza.android.apps.mobileemployees.feature.support;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseSessionActivity;
import ru.dorneza.android.apps.mobileemployees.common.ui.listeners.OnTextChangedListener;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.ToastsUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.files.FileUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.files.ZipUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.ui.UIUtils;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivitySupportBinding;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.feature.support.adapters.SupportAdapter;
import ru.dorneza.android.apps.mobileemployees.feature.support.viewmodels.SupportAdapterItemViewModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Item view models report checkbox changes back through onCheckedChanged, which keeps
 * mCheckedFiles in step with the list.
 */
public class SupportActivity extends BaseSessionActivity implements SupportAdapterItemViewModel.Listener {
    /**
     * Код запроса отправки почты
     */
    private static final int SEND_MAIL_RESULT = 1;
    /**
     * Идентификатор настройки выбранных файлов
     */
    private static final String STATE_CHECKED_FILES = "STATE_CHECKED_FILES";
    /**
     * The binding.
     */
    private ActivitySupportBinding binding;
    /**
     * Текущая реализация подготовки zip-файла
     */
    private Subscription mZipSubscription = null;
    /**
     * Zip файл созданный из логов
     */
    private File zipFile = null;
    /**
     * Сохранение выбранных файлов
     */
    private ArrayList<String> mSavedState = null;
    /**
     * Список выбранных файлов
     */
    private ArrayList<File> mCheckedFiles = new ArrayList<>();
    /**
     * Обнаружена отправка email
     */
    private boolean mailSent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.called();

        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView, so the inflated layout uses the day or night
        // style.
        this.setTheme(isNightModeEnabled() ? R.style.AppTheme_Dark : R.style.AppTheme_Light);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_support);

        setSupportActionBar(binding.toolbar);

        //noinspection ConstantConditions
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Each text change re-runs onPrepareOptionsMenu, so the send item appears or disappears as
        // the message fills or empties.
        binding.message.addTextChangedListener(new OnTextChangedListener() {
            @Override
            public void onTextChanged(Editable editable) {
                supportInvalidateOptionsMenu();
            }
        });

        binding.fileslist.setAdapter(new SupportAdapter(this));
        // The overlay starts hidden. While it is shown, onBackPressed ignores the back key.
        binding.waitingOverlay.show(false);

        mailSent = false;
    }

    @Override
    public void onResume() {
        Log.called();

        super.onResume();

        // onActivityResult sets mailSent before this onResume runs on return from the chooser. The
        // return skips rebuilding a list for a screen that is closing.
        if (mailSent) {
            mailSent = false;
            /// TODO добавить проверки каки именно отправлено или ошибки в отправке
            ToastsUtils.showToast(this, getString(R.string.activity_mailto_mail_was_created));

            /// TODO удалить отправленные файлы
            onBackPressed();

            return;
        }

        // The list is rebuilt from disk on every resume. Checks come back only from mSavedState,
        // which onSaveInstanceState also sets in memory, so without a saved state every file
        // starts unchecked.
        SupportAdapter adapter = (SupportAdapter) binding.fileslist.getAdapter();
        adapter.clear();
        mCheckedFiles.clear();

        try {
            // If the folder cannot be listed, the resulting exception is swallowed by the empty
            // catch and the list stays empty.
            File folder = new File(Log.getLogFilePath());
            File[] files = folder.listFiles();
            // сначала новые файлы
            Arrays.sort(files, (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));

            // The comparator puts larger lastModified values first; a file modified at 200 sorts
            // before one at 100. Subfolders are skipped.
            for (File file : files) {
                if (file.isFile()) {
                    boolean checked = false;

                    if (mSavedState != null) {
                        // Saved checks are matched by absolute path string, because the File
                        // objects are new on each rebuild.
                        checked = mSavedState.contains(file.getAbsolutePath());
                        if (checked) mCheckedFiles.add(file);
                    }

                    adapter.addItem(new SupportAdapterItemViewModel(this, adapter, file, checked, this));
                }
            }
        } catch (Exception e) {}

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        Log.called();

        // Unsubscribing stops the zip callbacks from touching the binding of a destroyed activity.
        if (mZipSubscription != null && !mZipSubscription.isUnsubscribed()) {
            mZipSubscription.unsubscribe();
        }

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_support, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_send);
        if (menuItem != null) {
            // For example, a message "hi" with zero checked files hides the send item.
            menuItem.setVisible(binding.message.length() > 0 && mCheckedFiles.size() > 0);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_send) {
            sendSelectedFiles();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back is blocked while the waiting overlay is shown, that is, while zipping runs. The
        // null check covers calls before the layout is bound.
        if (binding != null && !binding.waitingOverlay.isShown()) {
            UIUtils.hideSoftInput(this, binding.message);
            super.onBackPressed();
        }
    }

    /**
     * Получение результата отправки письма
     *
     * @param requestCode код запроса
     * @param resultCode  код ответа
     * @param data        данные результата
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("requestCode:" + requestCode + "; resultCode:" + resultCode);

        // mailSent is set for this request code whatever resultCode the chooser or mail app
        // returned.
        if (requestCode == SEND_MAIL_RESULT) {
            /// TODO find out how know that mail sent! or! when user back from mail
            mailSent = true;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.called();

        // The paths are kept in the field as well as in the bundle, so a later onResume in the
        // same instance restores the checks.
        mSavedState = new ArrayList<>(mCheckedFiles.size());
        for (File file : mCheckedFiles) {
            mSavedState.add(file.getAbsolutePath());
        }

        outState.putStringArrayList(STATE_CHECKED_FILES, mSavedState);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.called();
        super.onRestoreInstanceState(savedInstanceState);

        // Android calls this after onStart and before onResume, so the restored paths are ready
        // when onResume rebuilds the list.
        mSavedState = savedInstanceState.getStringArrayList(STATE_CHECKED_FILES);
    }

    /**
     * These session callbacks are left as no-ops for this screen.
     */
    @Override
    public void onUpdateUI() {
    }

    @Override
    public void onShowWait(boolean show) {
    }

    @Override
    public void onShowAlertDialog(String message) {
    }

    @Override
    public void onCheckedChanged(File entry, boolean checked) {
        // The add and remove are guarded by contains, so the list never holds a file twice. Files
        // compare equal by path.
        if (!checked && mCheckedFiles.contains(entry)) {
            mCheckedFiles.remove(entry);
        } else if (checked && !mCheckedFiles.contains(entry)) {
            mCheckedFiles.add(entry);
        }

        supportInvalidateOptionsMenu();

        Log.d("mCheckedFiles.size():" + mCheckedFiles.size());
    }

    /**
     * Отправка выбранных отчетов по почте
     */
    public void sendSelectedFiles() {
        Log.called();

        Environment.getExternalStorageState();

        // This method is public and can run even when the send item is hidden, so an empty
        // selection shows an error dialog instead of zipping.
        if (mCheckedFiles.size() == 0) {
            new AlertDialog.Builder(SupportActivity.this, R.style.AppTheme_Dialog)
                    .setTitle(R.string.dialog_error_title)
                    .setMessage(R.string.activity_mailto_info_not_selected)
                    .setPositiveButton(android.R.string.ok, null)
                    .create().show();

        } else {
            // подготовим zip
            binding.waitingOverlay.show(true);

            // Zipping runs on the IO scheduler and its result is delivered on the main thread. On
            // error the overlay is only hidden, with no message shown.
            mZipSubscription = ZipUtils.zipFiles(mCheckedFiles)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        result -> {
                            binding.waitingOverlay.show(false);
                            sendZipFile(result);
                        },
                        error -> {
                            binding.waitingOverlay.show(false);
                        }
                );
        }
    }

    /**
     * Подготовка запроса по отправке zip файла с логами
     *
     * @param file zip файл
     */
    private void sendZipFile(File file) {
        Log.called();

        if (file == null) {
            return;
        }

        // These placeholders stay in the email body when there is no logged-in session.
        String subscriber = "not authorized";
        String login = "not authorized";

        Session userSession = getUserSession();
        if (userSession != null && userSession.isLoggedIn()) {
            //noinspection ConstantConditions
            subscriber = userSession.getCustomerName();
            //noinspection ConstantConditions
            login = userSession.getSubscriberName();
        }

        // The file is kept in a field so that createDefaultChooser can attach the same zip.
        zipFile = file;

        String osVersion = Build.VERSION.RELEASE + " sdk " + Build.VERSION.SDK_INT;
        String deviceInfo = Build.MANUFACTURER + ", " + Build.MODEL;
        String developerInfo = Build.BRAND + ", " + Build.DEVICE + ", " + Build.BOARD + ", " + Build.HARDWARE + ", " + Build.PRODUCT;
        // The app, channel and build strings are fixed literals; only the version number comes
        // from MyApp.
        String appInfo = "com.example.app.tracker";
        String channelInfo = "apptracker";
        String buildInfo = MyApp.getVersionNumber() + " v.code 396";
        String buildType = Build.TYPE;

        // The nine values fill the format resource in this order.
        String emailTemplate = getString(R.string.activity_mailto_email_format,
            subscriber,
            login,
            osVersion,
            deviceInfo,
            developerInfo,
            appInfo,
            channelInfo,
            buildInfo,
            buildType
        );

        try {
            ArrayList<Uri> uris = new ArrayList<>();
            // The same Uri is attached to the probe intent and to every send intent built below.
            Uri fileUri = FileUtils.getFileUri(this, zipFile);
            uris.add(fileUri);

            // шаблон сообщения. для отбора списка интентов
            Intent messageIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts(
                    "mailto",
                    getString(R.string.activity_mailto_email),
                    null
                )
            );
            FileUtils.setupIntent(this, messageIntent, fileUri);

            // поиск зарегистрированных активити для шаблона отправки
            PackageManager pm = getPackageManager();
            // The mailto SENDTO intent is used only to find apps that handle email. The intents
            // actually sent are ACTION_SEND_MULTIPLE intents aimed at each of those apps.
            List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(messageIntent, 0);

            List<LabeledIntent> lintents = new ArrayList<>();
            final String message = binding.message.getText().toString();

            // поиск зарегистрированных активити для отправки сообщения с данными из письма
            for (ResolveInfo info : resolveInfoList) {
                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                // An explicit component makes each intent open exactly the app it was built for.
                intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.activity_mailto_email)});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Mobile Employee Logs");
                intent.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + emailTemplate);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                FileUtils.setupIntent(this, intent, fileUri);

                // The app's own label and icon are attached so the chooser shows them.
                lintents.add(new LabeledIntent(intent, info.activityInfo.packageName, info.loadLabel(pm), info.icon));
            }

            Intent openInChooser;
            if (lintents.size() > 0) {
                // Below API 18 the per-app intents are dropped, and a generic single-attachment
                // chooser is used instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    lintents.clear();
                    openInChooser = createDefaultChooser(emailTemplate);
                } else {
                    // последний интент для выбора, обо всех остальных мы помним
                    openInChooser = Intent.createChooser(lintents.remove(lintents.size() - 1), "Send email");

                    // For example, with three apps the last is removed to become the chooser's
                    // main target, and the other two become initial intents. With a single app no
                    // extra is added.
                    if (lintents.size() > 0) {
                        openInChooser.putExtra(
                            Intent.EXTRA_INITIAL_INTENTS,
                            lintents.toArray(new LabeledIntent[lintents.size()])
                        );
                    }
                }
            } else {
                // приложений для отправки нет
                openInChooser = null;
            }

            // SEND_MAIL_RESULT lets onActivityResult recognise the return. Any exception from
            // building or starting the chooser is logged and nothing else happens.
            startActivityForResult(openInChooser, SEND_MAIL_RESULT);

        } catch (Exception ex) {
            Log.e(ex);
        }
    }

    /**
     * Если нет поддержки интерфейсов начиная с 18 версии использует дефолтный сценарий
     *
     * @param emailTemplate шаблон сообщения
     * @return интент вызова
     */
    private Intent createDefaultChooser(String emailTemplate) {
        // A plain ACTION_SEND with an email type and one stream is built from the saved zipFile
        // and the current message. If building fails, the error is logged and a chooser is still
        // returned with whatever was set.
        Log.called();

        Intent defaultInitialIntent = new Intent(android.content.Intent.ACTION_SEND);

        try {
            final String message = binding.message.getText().toString();
            Uri fileUri = FileUtils.getFileUri(this, zipFile);

            defaultInitialIntent.setType("vnd.android.cursor.dir/email");
            defaultInitialIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.activity_mailto_email)});
            defaultInitialIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            defaultInitialIntent.putExtra(Intent.EXTRA_SUBJECT, "Mobile Employee Logs");
            defaultInitialIntent.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + emailTemplate);
            FileUtils.setupIntent(this, defaultInitialIntent, fileUri);

        } catch (Exception ex) {
            Log.e(ex);
        }

        return Intent.createChooser(defaultInitialIntent, "Send email");
    }

    /**
     * Удаление файлов
     *
     * @param file файл или папка
     */
    private void deleteFile(File file) {
        // Both the boolean result and any exception are ignored. File.delete removes a folder only
        // when it is empty.
        Log.called();

        if (file != null) {
            try {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            } catch (Exception ex) {
                /// nothing to do
            }
        }
    }
}
