/*
 * Unchecked exception that can carry a string resource id next to its message, so the text can be
 * looked up again later with a Context.
 */
package ru.dorneza.android.apps.mobileemployees.common.exceptions;

import android.content.Context;

public class BaseAppException extends RuntimeException {
    /**
     * -1 means no resource id; the plain message is used instead.
     */
    private int messageResId;

    public BaseAppException( Context context, int messageResId ) {
        super( context.getString( messageResId ) );
        this.messageResId = messageResId;
    }

    public BaseAppException( Context context, int messageResId, Throwable e ) {
        super( context.getString( messageResId ), e );
        this.messageResId = messageResId;
    }

    public BaseAppException( String message ) {
        super( message );
        this.messageResId = -1;
    }

    public BaseAppException( String message, int messageResId ) {
        super( message );
        this.messageResId = messageResId;
    }

    /**
     * Uses the resource string looked up with the given context when there is an id. It falls back
     * to the stored message when the context is null or the id is -1.
     */
    public String getMessage( Context context ) {
        if ( context != null ) {
            if ( messageResId != -1 ) return context.getString( messageResId );
            else return getMessage();
        }
        return getMessage();
    }

    public int getMessageResId() {
        return messageResId;
    }
}
