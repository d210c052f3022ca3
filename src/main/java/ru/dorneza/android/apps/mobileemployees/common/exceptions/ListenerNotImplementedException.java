/*
 * Unchecked exception saying that a context does not implement a required listener type, naming
 * both in the message.
 */
package ru.dorneza.android.apps.mobileemployees.common.exceptions;

import android.content.Context;

public class ListenerNotImplementedException extends RuntimeException {

    public ListenerNotImplementedException( Context context, Class listener ) {
        super( context.toString() + " must implement " + listener.getName() );
    }
}
