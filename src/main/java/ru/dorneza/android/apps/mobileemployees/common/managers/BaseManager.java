/*
 * Gives each manager a partial wake lock tagged with its own class name, helpers that hold and
 * release it around work, and a small thread-safe queue of push events. Subclasses call wakeLock
 * and wakeUnlock in pairs, or use wakeWrap to tie the release to the end of a Runnable. In
 * non-release builds each acquire and release logs the lock state.
 */
package ru.dorneza.android.apps.mobileemployees.common.managers;

import android.os.PowerManager;

import java.util.ArrayDeque;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.common.ApplicationComponent;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemServices;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.PushEvent;

public abstract class BaseManager extends ApplicationComponent {
    private final String wakeLockTag;
    private final PowerManager powerManager;
    private final PowerManager.WakeLock wakeLock;
    private final Managers managers;

    public BaseManager(final Managers managers) {
        super(managers.getContext());
        this.managers = managers;
        // The simple class name gives each subclass its own tag, so the lock dumps show which
        // manager holds the lock.
        wakeLockTag = this.getClass().getSimpleName();
        powerManager = SystemServices.getPowerManager(getContext());
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag);
    }

    protected PowerManager getPowerManager() {
        return powerManager;
    }

    /**
     * Android wake locks are reference counted by default, so each call here must be matched by
     * exactly one wakeUnlock or the CPU stays awake.
     */
    protected void wakeLock() {
        wakeLock.acquire();
        if (!MyApp.isRelease()) {
            Log.d(dumpWakeLock());
        }
    }

    protected void wakeUnlock() {
        // Releasing more times than acquired makes the platform throw. Non-release builds rethrow
        // that with the lock dump, and release builds swallow it.
        try {
            wakeLock.release();
            if (!MyApp.isRelease()) {
                Log.d(dumpWakeLock());
            }
        } catch (Exception error) {
            if (!MyApp.isRelease()) {
                throw new RuntimeException(dumpWakeLock(), error);
            }
        }
    }

    protected Runnable wakeWrap(final Runnable wrap) {
        // The lock is taken when the wrapper is built, not when it runs, so the returned Runnable
        // must be run exactly once to balance it. The finally block releases even if the wrapped
        // task throws.
        wakeLock();
        return () -> {
            try {
                wrap.run();
            } finally {
                wakeUnlock();
            }
        };
    }

    @Override
    protected Managers getManagers() {
        return managers;
    }

    private String dumpWakeLock() {
        return "tag:" + wakeLockTag + " " + wakeLock.toString();
    }

    /**
     * A FIFO of push events guarded by the deque's own monitor. get returns null when the queue is
     * empty, and addFirst puts an event back at the head so it is taken next.
     */
    protected static class PushQueue {
        private final ArrayDeque<PushEvent> pushEvents = new ArrayDeque<>();

        public void add(final PushEvent pushEvent) {
            synchronized(pushEvents) {
                pushEvents.add(pushEvent);
            }
        }

        public PushEvent get() {
            synchronized(pushEvents) {
                return pushEvents.poll();
            }
        }

        public void addFirst(final PushEvent pushEvent) {
            synchronized(pushEvents) {
                pushEvents.addFirst(pushEvent);
            }
        }

        public boolean isEmpty() {
            synchronized(pushEvents) {
                return pushEvents.isEmpty();
            }
        }
    }
}
