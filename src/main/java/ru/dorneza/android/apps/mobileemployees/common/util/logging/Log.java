/*
 * Each call names its caller from the stack and prints the text to logcat. If the app context
 * exists, it then appends a timestamped line with level and thread to that date's file while
 * holding one ReentrantLock. The files live in the external files folder, or in internal storage
 * when that is missing. The first line of a new day, and any setMaxFileNumber call, prune older
 * files by name order. lock and unlock let a caller keep several lines together while other
 * threads' writes wait.
 */
package ru.dorneza.android.apps.mobileemployees.common.util.logging;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

import ru.dorneza.android.apps.mobileemployees.MyApp;

/**
 * The app's logger: every line goes to logcat and to a log file of the day in {@link #getLogFilePath()}.
 * Those files are what the support screen mails and what an ME_LOG_GET push uploads; only the newest
 * {@link #setMaxFileNumber(int)} of them are kept.
 */
public final class Log {

    private static final String TAG = "MobileEmployees";
    private static final String LOG_DIR = "logs";
    private static final String LOG_EXT = ".log";
    private static final String DELIMITER = "----------------------------------------";

    /** Reentrant, so a thread holding {@link #lock()} keeps writing while other threads wait. */
    private static final ReentrantLock LOCK = new ReentrantLock();

    /**
     * How many day files pruning keeps; setMaxFileNumber raises anything below 1 to 1.
     */
    private static int maxFileNumber = 5;

    public static void v(String message) {
        write(android.util.Log.VERBOSE, message);
    }

    public static void d(String message) {
        write(android.util.Log.DEBUG, message);
    }

    public static void i(String message) {
        write(android.util.Log.INFO, message);
    }

    public static void w(String message) {
        write(android.util.Log.WARN, message);
    }

    public static void w(Throwable throwable) {
        write(android.util.Log.WARN, stackTrace(throwable));
    }

    public static void e(String message) {
        write(android.util.Log.ERROR, message);
    }

    public static void e(Throwable throwable) {
        write(android.util.Log.ERROR, stackTrace(throwable));
    }

    public static void e(String message, Throwable throwable) {
        write(android.util.Log.ERROR, message + "\n" + stackTrace(throwable));
    }

    /** Logs that the calling method was called; the same for the words below. */
    public static void called() {
        write(android.util.Log.DEBUG, "called");
    }

    public static void entered() {
        write(android.util.Log.DEBUG, "entered");
    }

    public static void started() {
        write(android.util.Log.DEBUG, "started");
    }

    public static void finished() {
        write(android.util.Log.DEBUG, "finished");
    }

    public static void fired() {
        write(android.util.Log.DEBUG, "fired");
    }

    public static void delemiter() {
        write(android.util.Log.DEBUG, DELIMITER);
    }

    /** Keeps the lines the calling thread writes together until {@link #unlock()}. */
    public static void lock() {
        // The lock is reentrant, so each call needs its own unlock on the same thread; nested lock
        // calls need as many unlock calls.
        LOCK.lock();
    }

    public static void unlock() {
        // An unlock from a thread that does not hold the lock is ignored instead of throwing
        // IllegalMonitorStateException.
        if (LOCK.isHeldByCurrentThread()) {
            LOCK.unlock();
        }
    }

    /** The folder of the log files (created when missing). */
    public static String getLogFilePath() {
        return getLogDir().getAbsolutePath();
    }

    public static void setMaxFileNumber(int number) {
        LOCK.lock();
        try {
            // Pruning runs at once, under the lock, so a lowered limit applies before the next
            // write.
            maxFileNumber = Math.max(1, number);
            deleteOldFiles(getLogDir());
        } finally {
            LOCK.unlock();
        }
    }

    private static File getLogDir() {
        Context context = MyApp.getAppContext();
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // folder is used then, so the folder can differ between calls.
        File dir = context.getExternalFilesDir(LOG_DIR);
        if (dir == null) {
            dir = new File(context.getFilesDir(), LOG_DIR);
        }
        //noinspection ResultOfMethodCallIgnored
        dir.mkdirs();
        return dir;
    }

    private static void write(int priority, String message) {
        // The caller is found first, from inside Log's own frames, so the name is that of the code
        // that called v, d, e or the others.
        final String caller = caller();
        final String text = caller + ": " + message;
        // Logcat gets the line before the context check and outside the lock, so it works before
        // MyApp is ready and never waits for file writing.
        android.util.Log.println(priority, TAG, text);

        if (MyApp.getAppContext() == null) {
            return;
        }
        final Date now = new Date();
        // Level letter by Android priority: 2 V, 3 D, 4 I, 5 W, 6 E; 7 (assert) is capped to E,
        // and 0 or 1 give '?'. Locale.US keeps the digits ASCII.
        final String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)
                + " " + "??VDIWE".charAt(Math.min(priority, 6))
                + " [" + Thread.currentThread().getName() + "] " + text + "\n";
        LOCK.lock();
        try {
            final File dir = getLogDir();
            // The file's day comes from the same instant as the timestamp, so a line just after
            // midnight opens the new day's file.
            final File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + LOG_EXT);
            // Existence is checked before appending, because appending creates the file; only a
            // day's first line triggers pruning.
            final boolean newFile = !file.exists();
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
                writer.write(line);
            }
            if (newFile) {
                deleteOldFiles(dir);
            }
        } catch (IOException e) {
            // A failed write goes to logcat only and is not rethrown, so logging never breaks the
            // caller.
            android.util.Log.e(TAG, "log file write failed", e);
        } finally {
            LOCK.unlock();
        }
    }

    /** Keeps the newest {@link #maxFileNumber} files of the folder. */
    private static void deleteOldFiles(File dir) {
        // Only plain files count; a null listing (folder unreadable) skips pruning.
        File[] files = dir.listFiles(File::isFile);
        if (files == null || files.length <= maxFileNumber) {
            return;
        }
        // Names begin with yyyy-MM-dd, so descending name order is newest first. With 5 kept and 7
        // files, indices 5 and 6, the two oldest days, are deleted.
        Arrays.sort(files, (f1, f2) -> f2.getName().compareTo(f1.getName()));
        for (int i = maxFileNumber; i < files.length; i++) {
            //noinspection ResultOfMethodCallIgnored
            files[i].delete();
        }
    }

    /** Class and method of the first frame outside this class. */
    private static String caller() {
        // Frames of Log itself are skipped, so the first other frame is the logging code, shown as
        // simple class name and method. Nested and anonymous classes keep their $ suffix.
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!element.getClassName().equals(Log.class.getName())) {
                String className = element.getClassName();
                return className.substring(className.lastIndexOf('.') + 1) + "." + element.getMethodName();
            }
        }
        return "";
    }

    private static String stackTrace(Throwable throwable) {
        if (throwable == null) {
            // A null throwable logs the word null instead of failing.
            return "null";
        }
        StringWriter out = new StringWriter();
        throwable.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    private Log() {
    }
}
