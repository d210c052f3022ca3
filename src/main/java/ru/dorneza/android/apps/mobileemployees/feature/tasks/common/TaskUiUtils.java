/*
 * Sorts task entity lists in place for display and maps task priority and status codes to drawable
 * and string resource IDs. Each sort builds a comparator with the same layout. Tasks missing the
 * sort key always go last, whatever the direction. When the unread flag is set,
 * TaskUtils.compareByUnreadOrUpdated then puts unread or updated tasks first. Only after that is
 * the key itself compared, and its result is negated for descending order. Ties return 0, so
 * Collections.sort keeps their existing relative order.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.common;

import java.util.Collections;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.feature.locations.utils.LocationUtils;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.Task;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskEntity;

public class TaskUiUtils {


	/**
	 * If the current position has no location, the list is left unsorted. Tasks that
	 * TaskUtils.isInvalidLocation rejects (null or Double.MAX_VALUE coordinates) sink to the end.
	 * Among themselves they are ordered only by the unread rule, when it is enabled.
	 */
	public static void orderTasksByLocation(Position curLocation, List<TaskEntity> tasks, boolean ascending, boolean unread) {
		if (!curLocation.hasLocation) return;

		Collections.sort(tasks, (a, b) -> {
			if (a == b) return 0;

			final boolean aIsInvalid = TaskUtils.isInvalidLocation(a);
			final boolean bIsInvalid = TaskUtils.isInvalidLocation(b);

			if (aIsInvalid || bIsInvalid) {
				if (aIsInvalid && bIsInvalid) {
					return unread ? TaskUtils.compareByUnreadOrUpdated(a, b) : 0;
				} else {
					return aIsInvalid ? 1 : -1;
				}
			}

			if (unread) {
				final int byUnread = TaskUtils.compareByUnreadOrUpdated(a, b);
				if (byUnread != 0) return byUnread;
			}

			// Each comparison recomputes both distances from the current position. Example: a is
			// 100 m away and b is 250 m away. Ascending order returns -1, so a comes first;
			// descending returns 1, so b comes first.
			final float aDist = LocationUtils.distanceBetween(curLocation.latitude, curLocation.longitude, a.getLatitude(), a.getLongitude());
			final float bDist = LocationUtils.distanceBetween(curLocation.latitude, curLocation.longitude, b.getLatitude(), b.getLongitude());

			if (aDist > bDist) {
				return ascending ? 1 : -1;
			} else if (aDist < bDist) {
				return ascending ? -1 : 1;
			}

			return 0;
		});
	}

	/**
	 * A task with a null start date goes after every dated task, in either direction. Two undated
	 * tasks compare as equal, and the unread rule is not applied to them.
	 */
	public static void orderTasksByStartDate(List<TaskEntity> tasks, boolean ascending, boolean unread) {
		Collections.sort(tasks, (a, b) -> {
			if (a == b) return 0;

			if (a.getStartDate() == null && b.getStartDate() == null) {
				return 0;
			}
			if (a.getStartDate() == null) {
				return 1;
			}
			if (b.getStartDate() == null) {
				return -1;
			}
			if (unread) {
				final int byUnread = TaskUtils.compareByUnreadOrUpdated(a, b);
				if (byUnread != 0) return byUnread;
			}
			final int compare = a.getStartDate().compareTo(b.getStartDate());
			return ascending ? compare : -compare;
		});
	}

	/**
	 * Uses TaskUtils.hasDeadline, so a deadline whose time is zero or negative counts as missing
	 * and goes last, just like a null deadline.
	 */
	public static void orderTasksByDeadlineDate(List<TaskEntity> tasks, boolean ascending, boolean unread) {
		Collections.sort(tasks, (a, b) -> {
			if (a == b) return 0;

			if (!TaskUtils.hasDeadline(a) && !TaskUtils.hasDeadline(b)) {
				return 0;
			}
			if (!TaskUtils.hasDeadline(a)) {
				return 1;
			}
			if (!TaskUtils.hasDeadline(b)) {
				return -1;
			}
			if (unread) {
				final int byUnread = TaskUtils.compareByUnreadOrUpdated(a, b);
				if (byUnread != 0) return byUnread;
			}
			final int compare = a.getDeadlineDate().compareTo(b.getDeadlineDate());
			return ascending ? compare : -compare;
		});
	}

	/**
	 * A task with a null marker goes last. Non-null markers are ordered by their own compareTo.
	 */
	public static void orderTasksByMarker(List<TaskEntity> tasks, boolean ascending, boolean unread) {
		Collections.sort(tasks, (a, b) -> {
			if (a == b) return 0;

			if (a.getMarker() == null && b.getMarker() == null) {
				return 0;
			}
			if (a.getMarker() == null) {
				return 1;
			}
			if (b.getMarker() == null) {
				return -1;
			}
			if (unread) {
				final int byUnread = TaskUtils.compareByUnreadOrUpdated(a, b);
				if (byUnread != 0) return byUnread;
			}
			final int compare = a.getMarker().compareTo(b.getMarker());
			return ascending ? compare : -compare;
		});
	}

	/**
	 * Priority 2 gives the high icon and 0 gives the low icon. Any other value gets a transparent
	 * shape, so no priority icon shows.
	 */
	public static int getPriorityIconId(final int priority) {
		if (priority == 2) {
			return R.drawable.ic_high_priority;
		} else if (priority == 0) {
			return R.drawable.ic_low_priority;
		} else {
			return R.drawable.shape_rect_transparent_back_light;
		}
	}

	/**
	 * Any status not listed here, Task.NEW included, falls through to the new-task balloon.
	 */
	public static int getStatusBalloonId(int status) {
		if (status == Task.ACCEPTED) {
			return R.drawable.map_balloon_task_accepted;
		} else if (status == Task.COMPLETED) {
			return R.drawable.map_balloon_task_finished;
		} else if (status == Task.REJECTED) {
			return R.drawable.map_balloon_task_rejected;
		}else if (status == Task.INPROGRESS) {
		return R.drawable.map_balloon_task_inprogress;
		}else if (status == Task.ENROUTE) {
		return R.drawable.map_balloon_task_enroute;
		}
		return R.drawable.map_balloon_task_new;
	}

	/**
	 * Any status not listed here, Task.INPROGRESS included, falls through to the in-work icon.
	 */
	public static int getStatusIconId(final int status) {
		if (status == Task.NEW) {
			return R.drawable.ic_new;
		} else if (status == Task.ACCEPTED) {
			return R.drawable.ic_accepted;
		} else if (status == Task.REJECTED) {
			return R.drawable.ic_rejected;
		} else if (status == Task.COMPLETED) {
			return R.drawable.ic_done;
		}else if (status == Task.ENROUTE) {
			return R.drawable.ic_enroute;
		}
		return R.drawable.ic_in_work;
	}

	/**
	 * Any status not listed here falls through to the in-progress name, the same way
	 * getStatusIconId falls through to its in-work icon.
	 */
	public static int getStatusStringId(final int status) {
		if (status == Task.NEW) {
			return R.string.task_status_name_new;
		} else if (status == Task.ACCEPTED) {
			return R.string.task_status_name_accepted;
		} else if (status == Task.REJECTED) {
			return R.string.task_status_name_rejected;
		} else if (status == Task.COMPLETED) {
			return R.string.task_status_name_completed;
		}else if (status == Task.ENROUTE) {
		return R.string.task_status_name_enroute;
	}
		return R.string.task_status_name_inprogress;
	}


}
