/*
 * Unchecked exception whose message names the extra that had to be supplied.
 */
package ru.dorneza.android.apps.mobileemployees.common.exceptions;

public class ExtraNotSpecifiedException extends RuntimeException {
    public ExtraNotSpecifiedException( String extra ) {
        super( "You must put " + extra + " extra" );
    }
}
