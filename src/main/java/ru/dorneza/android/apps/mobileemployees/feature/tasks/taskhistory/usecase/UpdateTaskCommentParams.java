/*
 * Carries the session, task update id and new comment that both comment-update use cases read. The
 * fields are final, so one instance can be passed to the cache update and the server update alike.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory.usecase;

import ru.dorneza.android.apps.mobileemployees.common.usecase.ParamsWithSession;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;

public class UpdateTaskCommentParams extends ParamsWithSession {
    public final long taskUpdateId;
    public final String comment;

    public UpdateTaskCommentParams(Session session, long taskUpdateId, String comment) {
        super(session);
        this.taskUpdateId = taskUpdateId;
        this.comment = comment;
    }
}
