package ru.dorneza.android.apps.mobileemployees.feature.tasks.service.exceptions;

/**
 * Thrown when trying to set a new status that can not be set for the current status
 */
public class IllegalTaskNewStatusException extends RuntimeException {
    /**
     * Holds both statuses so callers can report or handle the rejected transition without parsing
     * the message.
     */
    public final int oldStatus;
    public final int newStatus;

    public IllegalTaskNewStatusException(int newStatus, int oldStatus) {
        super("Incompatible new status for current status (" + oldStatus + "->" + newStatus + ")");
        this.newStatus = newStatus;
        this.oldStatus = oldStatus;
    }
}
