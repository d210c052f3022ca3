/*
 * Installs a process-wide uncaught-exception handler that writes the thread name and throwable to
 * Log between delimiter lines inside a lock/unlock pair, then notifies an optional listener, then
 * hands the crash to whatever default handler existed before. The listener and the previous
 * handler are shared through static fields that setAsDefaultHandler fills, so it must be called
 * before the crashes it is meant to see.
 */
package ru.dorneza.android.apps.mobileemployees.common.util.logging;

public class UncaughtExceptionHandlerWrapper {

    private static class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

        @Override
        public void uncaughtException(Thread thread, final Throwable ex) {
            // Any exception from logging or from the listener is swallowed here so the previous
            // handler below still receives the crash.
            try {
                Log.lock();
                Log.delemiter();
                Log.e("Uncaught exception handled for thread: " + thread.getName());
                Log.e(ex);
                Log.delemiter();
                Log.unlock();

                // A null listener is allowed; when set, it runs after the crash is logged and
                // before delegation.
                if (listener != null) {
                    listener.onUncaughtException();
                }
            } catch (Exception ignore) {
            }

            // Delegating keeps whatever behavior the previously installed handler had; if none was
            // installed, nothing further happens here.
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            }
        }

    }

    public interface UncaughtExceptionListener {
        void onUncaughtException();
    }

    private static UncaughtExceptionListener listener;
    private static Thread.UncaughtExceptionHandler defaultHandler;

    public static void setAsDefaultHandler(UncaughtExceptionListener l) {
        listener = l;

        // Captured before replacing it so the wrapper can delegate; it may be null when no default
        // handler was set.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler());
    }

    private UncaughtExceptionHandlerWrapper() {

    }

}
