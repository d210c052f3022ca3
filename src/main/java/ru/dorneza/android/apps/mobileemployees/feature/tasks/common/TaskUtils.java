/*
 * Holds the status rules and field checks for tasks. canChangeStatus and canListItemChangeStatus
 * first apply the comment rule and the form template rule. They then call the switch-based
 * canChangeStatus, which passes the target status to one per-status check on the task's current
 * status. The remaining methods test single fields, comparing null, zero, Double.MAX_VALUE or a
 * literal "null" against real values. There are also equality checks between API task objects and
 * stored entities. Competence ID matching parses comma-separated strings, one from the task and
 * one from Preferences.Server.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.common;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.model.api.objects.Task;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskStatusFormTemplateEntity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

public class TaskUtils {

   private TaskUtils() {
    }
    // Comment policy bits: 1 - comment required to finish, 2 - comment required to reject
    public static boolean needCommentForStatus(TaskEntity task, int status) {
        // The bits are tested separately. Example: policy 3 requires a comment for both completing
        // and rejecting, policy 2 only for rejecting, and policy 0 for neither. Any other target
        // status never needs a comment.
        if (status == Task.COMPLETED && (task.getCommentPolicy() & 1) != 0) {
            return true;
        } else if (status == Task.REJECTED && (task.getCommentPolicy() & 2) != 0) {
            return true;
        }
        return false;
    }

    /**
     * True only when the target is in progress or completed, the configured radius is positive and
     * the task has at least one usable location by the hasLocation rules. A radius of 0 or less
     * turns the check off.
     */
    public static boolean needRadiusCheckForStatus(TaskEntity task, int status, int taskStatusRadiusCheck) {
        if (status != Task.INPROGRESS && status != Task.COMPLETED) {
            return false;
        }
        return taskStatusRadiusCheck > 0 && (hasLocation(task) || hasSecondLocation(task));
    }


    /**
     * True when the task's competence IDs share at least one value with the server's list. If
     * either string parses to an empty list, Collections.disjoint returns true and this method
     * returns false.
     */
    public static boolean checkIfCompetenceIdsValidFor(TaskEntity task){
      return  !Collections.disjoint(getCompetenceIdsAsList(task.getCompetenceIDs()),getCompetenceIdsAsList(Preferences.Server.getTaskStatusRadiusCheckCompetenceIds()));
    }

    /**
     * The order of the checks matters. A missing required comment blocks the change first. Next,
     * choosing the task's current status while supplying a comment is allowed without the
     * transition rules, so a comment can be added to an unchanged status. Otherwise the transition
     * rules decide.
     */
    public static boolean canChangeStatus(TaskEntity task, int newStatus, String comment,
                                          boolean needAreYouSureAccept, boolean needAreYouSureReject) {
        if (TextUtils.isEmpty(comment) && needCommentForStatus(task, newStatus)) {
            return false;
        } else if (task.getStatus() == newStatus && !TextUtils.isEmpty(comment)) {
            return true;
        } else {
            return canChangeStatus(task, newStatus, needAreYouSureAccept, needAreYouSureReject);
        }
    }


    /**
     * Works like the comment-taking canChangeStatus, except that any target status with a form
     * template is refused, even when a comment is given. The template rule comes before the
     * same-status rule.
     */
    public static boolean canListItemChangeStatus(TaskEntity task, int newStatus, String comment, boolean needAreYouSureAccept, boolean needAreYouSureReject) {
        if (TextUtils.isEmpty(comment) && needCommentForStatus(task, newStatus)) {
            return false;
        } else if (null != getFormTemplateForStatus(task,newStatus)){
            return false;
        } else if (task.getStatus() == newStatus && !TextUtils.isEmpty(comment)) {
            return true;
        } else {
            return canChangeStatus(task, newStatus, needAreYouSureAccept, needAreYouSureReject);
        }
    }

    /**
     * Each case value calls a single check for moving to that target status. A target of 0, or any
     * value outside 0 to 5, is refused.
     */
    public static boolean canChangeStatus(TaskEntity task, int newStatus,
                                          boolean needAreYouSureAccept, boolean needAreYouSureReject) {
        switch (newStatus) {
            case 0:
                return false;
            case 1:
                return canAccept(task, needAreYouSureAccept);
            case 2:
                return canReject(task, needAreYouSureReject);
            case 3:
                return canComplete(task);
            case 4:
                return canInprogress(task);
            case 5:
                return canEnroute(task);
        }
        return false;
    }

    /**
     * A task can be accepted from any listed status except already accepted. When needAreYouSure
     * is set, accepting from completed or rejected is refused.
     */
    public static boolean canAccept(TaskEntity task, boolean needAreYouSure) {
        final int status = task.getStatus();
        if (needAreYouSure && (status == Task.COMPLETED || status == Task.REJECTED)) {
            return false;
        }
        return status == Task.NEW
                || status == Task.COMPLETED || status == Task.REJECTED
        || status == Task.INPROGRESS
        || status == Task.ENROUTE;
    }

    /**
     * When needAreYouSure is set, this always returns false, whatever the current status.
     * Otherwise completed or rejected tasks cannot be rejected.
     */
    public static boolean canReject(TaskEntity task, boolean needAreYouSure) {
        final int status = task.getStatus();
        if (needAreYouSure) {
            return false;
        }
        return status == Task.NEW
                || status == Task.ACCEPTED
        || status == Task.INPROGRESS
        || status == Task.ENROUTE;
    }

    /**
     * Completion is allowed only after the task was accepted, in progress or en route. A new task
     * must be accepted first.
     */
    public static boolean canComplete(TaskEntity task) {
        final int status = task.getStatus();

        return status == Task.ACCEPTED || status == Task.INPROGRESS
                || status == Task.ENROUTE;
    }

    /**
     * Moving to in progress and moving to en route are each allowed from accepted and from the
     * other of the two, so a task can switch back and forth between them.
     */
    public static boolean canInprogress(TaskEntity task) {
        final int status = task.getStatus();

        return status == Task.ACCEPTED
        || status == Task.ENROUTE;
    }
    public static boolean canEnroute(TaskEntity task) {
        final int status = task.getStatus();

        return status == Task.ACCEPTED
        || status == Task.INPROGRESS;
    }


    /**
     * Returns the first template whose status equals the target. It returns null when the entity
     * has no template list or no template matches.
     */
    public static TaskStatusFormTemplateEntity getFormTemplateForStatus(TaskEntity task, int newStatus){
            List<TaskStatusFormTemplateEntity> templates = task.getStatusFormTemplates();
            if (null  != templates){
                for (TaskStatusFormTemplateEntity template: templates
                     ) {
                    if (template.getStatus() == newStatus ) {
                        return template;
                    }
                }
            }
            return null;
        }


    public static boolean hasDescription(TaskEntity task) {
        return !TextUtils.isEmpty(task.getDescription());
    }

    /**
     * A stored address equal to the text "null", in any letter case, counts as no address.
     */
    public static boolean hasAddress(TaskEntity task) {
        return !TextUtils.isEmpty(task.getAddress()) && !task.getAddress().equalsIgnoreCase("null");
    }

    /**
     * A coordinate counts as absent when it is null, exactly 0 or Double.MAX_VALUE. So a point at
     * latitude 0 is treated as having no location. This check is stricter than isInvalidLocation,
     * which accepts zeros.
     */
    public static boolean hasLocation(TaskEntity Task) {
        return Task.getLatitude() != null && Task.getLongitude() != null &&
               Task.getLatitude() != 0 && Task.getLongitude() != 0 &&
               Task.getLatitude() != Double.MAX_VALUE && Task.getLongitude() != Double.MAX_VALUE;
    }
    public static boolean hasSecondAddress(TaskEntity task) {
        return !TextUtils.isEmpty(task.getSecondAddress()) && !task.getSecondAddress().equalsIgnoreCase("null");
    }

    public static boolean hasSecondLocation(TaskEntity task) {
        return task.getSecondLatitude() != null && task.getSecondLongitude() != null &&
               task.getSecondLatitude() != 0 && task.getSecondLongitude() != 0 &&
               task.getSecondLatitude() != Double.MAX_VALUE && task.getSecondLongitude() != Double.MAX_VALUE;
    }

    /**
     * A date whose epoch time is zero or negative is treated as unset. hasDeadline and the read
     * and delivery date checks use the same rule.
     */
    public static boolean hasStartDate(TaskEntity task) {
        return task.getStartDate() != null && task.getStartDate().getTime() > 0;
    }

    public static boolean hasDeadline(TaskEntity task) {
        return task.getDeadlineDate() != null && task.getDeadlineDate().getTime() > 0;
    }

    public static boolean hasClientName(TaskEntity task) {
        return !TextUtils.isEmpty(task.getClientName());
    }

    public static boolean hasClientPhone(TaskEntity task) {
        return !TextUtils.isEmpty(task.getClientPhone());
    }

    public static boolean hasManagerName(TaskEntity task) {
        return !TextUtils.isEmpty(task.getManagerName());
    }

    public static boolean hasManagerPhone(TaskEntity task) {
        return !TextUtils.isEmpty(task.getManagerPhone());
    }

    public static boolean isUnread(TaskEntity task) {
        return task.getReadDate() == null || task.getReadDate().getTime() <= 0;
    }

    public static boolean isUnread(Task task) {
        return task.readDate == null || task.readDate.getTime() <= 0;
    }

    public static boolean isDelivered(Task task) {
        return task.deliveryDate != null && task.deliveryDate.getTime() > 0;
    }

    /**
     * Extends isUnread: a task that has been read still counts when getUpdateShown is false.
     */
    public static boolean isUnreadOrUpdated(TaskEntity task) {
        return task.getReadDate() == null || task.getReadDate().getTime() <= 0 ||
               !task.getUpdateShown();
    }

    /**
     * Marked tasks sort before unmarked ones. Example: a is unread and b is read, so the result is
     * -1 and a comes first. Two marked or two unmarked tasks tie.
     */
    public static int compareByUnreadOrUpdated(TaskEntity a, TaskEntity b) {
        if (a == b) return 0;

        final boolean aMarked = isUnreadOrUpdated(a);
        final boolean bMarked = isUnreadOrUpdated(b);

        if (aMarked != bMarked) {
            return aMarked ? -1 : 1;
        } else {
            return 0;
        }
    }

    /**
     * False if either side is null, even when both are. Id, status, priority and coordinates are
     * compared with ==, and text and date fields go through eqProp. Fields left out, such as
     * readDate, deliveryDate and the marker, do not affect the result.
     */
    public static boolean equals(Task task, Task update) {
        if (task == null || update == null) {
            return false;
        }
        return task.id == update.id &&
               eqProp(task.title, update.title) &&
               eqProp(task.description, update.description) &&
               task.status == update.status &&
               task.priority == update.priority &&
               eqProp(task.startDate, update.startDate) &&
               eqProp(task.address, update.address) &&
               task.longitude == update.longitude &&
               task.latitude == update.latitude &&
               eqProp(task.clientName, update.clientName) &&
               eqProp(task.clientPhone, update.clientPhone) &&
               eqProp(task.managerName, update.managerName) &&
               eqProp(task.managerPhone, update.managerPhone) &&
               eqProp(task.secondAddress, update.secondAddress) &&
               task.secondLatitude == update.secondLatitude &&
               task.secondLongitude == update.secondLongitude &&
               eqProp(task.deadline, update.deadline);
    }

    /**
     * Checks the same fields as the Task overload, read through the entity getters. A start or
     * deadline date only matches if the Date values are equal by equals.
     */
    public static boolean equals(Task task, TaskEntity update) {
        if (task == null || update == null) {
            return false;
        }
        return task.id == update.getId() &&
               eqProp(task.title, update.getTitle()) &&
               eqProp(task.description, update.getDescription()) &&
               task.status == update.getStatus() &&
               task.priority == update.getPriority() &&
               eqProp(task.startDate, update.getStartDate()) &&
               eqProp(task.address, update.getAddress()) &&
               task.longitude == update.getLongitude() &&
               task.latitude == update.getLatitude() &&
               eqProp(task.clientName, update.getClientName()) &&
               eqProp(task.clientPhone, update.getClientPhone()) &&
               eqProp(task.managerName, update.getManagerName()) &&
               eqProp(task.managerPhone, update.getManagerPhone()) &&
               eqProp(task.secondAddress, update.getSecondAddress()) &&
               task.secondLatitude == update.getSecondLatitude() &&
               task.secondLongitude == update.getSecondLongitude() &&
               eqProp(task.deadline, update.getDeadlineDate());
    }

    /**
     * Treats only null or Double.MAX_VALUE as invalid. A zero coordinate still counts as valid
     * here, unlike in hasLocation.
     */
    public static boolean isInvalidLocation(TaskEntity task) {
        return task.getLongitude() == null || task.getLatitude() == null ||
               task.getLongitude() == Double.MAX_VALUE ||
               task.getLatitude() == Double.MAX_VALUE;
    }

    public static boolean isInvalidSecondLocation(TaskEntity task) {
        // Reads the second pair of coordinates.
        return task.getSecondLongitude() == null || task.getSecondLatitude() == null ||
               task.getSecondLongitude() == Double.MAX_VALUE ||
               task.getSecondLatitude() == Double.MAX_VALUE;
    }

    /**
     * Two nulls or the same reference are equal. Otherwise a non-null a decides through its
     * equals, and a null a with a non-null b is unequal.
     */
    private static boolean eqProp(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Example: "[12, 7]" is stripped to "12,7" and gives [12, 7]. Minus signs are also stripped,
     * so "-5" gives 5. Empty segments from ",," are skipped. A digit run too long for a long makes
     * Long.valueOf throw NumberFormatException.
     */
    private static ArrayList<Long> getCompetenceIdsAsList(String str ){
      ArrayList<Long> competenceIds = new ArrayList<>();
      if (cantParseLong(str)) return competenceIds;
       // The check is repeated after stripping, because text such as "abc" becomes an empty string
       // and would otherwise reach the split.
       str = str.replaceAll("[^0-9,]", "");
        if(cantParseLong(str)) return competenceIds;

      String[] stings  = str.split(",");

      for (String string: stings
          ) {
          if (!string.equals("")) {
              competenceIds.add(Long.valueOf(string));
          }
      }
               return competenceIds;
    };

    /**
     * True for null or empty input and for the exact strings "0" and ",". Each of these yields an
     * empty competence list.
     */
    private static boolean cantParseLong( String longliteral){
        return(TextUtils.isEmpty(longliteral) || longliteral.equalsIgnoreCase("0") || longliteral.equalsIgnoreCase(","));
    }
    /**
     * Only in progress and en route count as active. New, accepted, completed and rejected tasks
     * do not.
     */
    public static boolean isActiveStatus(final  int status){
        return (status == Task.INPROGRESS  ||  status == Task.ENROUTE) ;
    }
}
