/*
 * Background thread with its own Handler, for running Runnables one after another off the main
 * thread. start creates the Handler once the looper exists. postTask sends work to it, and quit
 * empties the queue and drops the Handler so later posts are logged and skipped.
 */
package ru.dorneza.android.apps.mobileemployees.common;

import android.os.Handler;
import android.os.HandlerThread;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;

public class WorkerHandlerThread extends HandlerThread {
    private Handler mHandler;

    public WorkerHandlerThread(String name) {
        super( name );
    }

    @Override
    public synchronized void start() {
        // Calls while the thread is alive are ignored. HandlerThread.getLooper blocks until the
        // looper is ready.
        if ( !this.isAlive() ) {
            super.start();
            mHandler = new Handler( this.getLooper() );
        }
    }

    @Override
    public boolean quit() {
        Handler handler = mHandler;
        if ( handler != null ) {
            // Drops every pending task before quitting, so queued work is discarded rather than
            // run.
            handler.removeCallbacksAndMessages( null );
            mHandler = null;
        }

        return super.quit();
    }

    public void postTask( Runnable task ) {
        // Local copy, since quit() may clear the field from another thread
        Handler handler = mHandler;
        if ( !isAlive() ) {
            Log.w( "thread is not alive, abort " + task );
        } else if ( handler == null ) {
            Log.w( "handler is null, abort " + task );
        } else {
            handler.post( task );
        }
    }
}
