/*
 * Rewrites the comment of a cached task-history row. The query keeps the rows with the given
 * TaskUpdateId, sorts them by SyncTimestamp with the newest first and takes one. That row gets the
 * new comment, is written back through the DAO and is emitted. If no row matches, the stream
 * completes without emitting anything and nothing is written.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory.usecase;

import ru.dorneza.android.apps.mobileemployees.common.usecase.AbstractUseCase;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskHistoryEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskHistoryEntityDao;

import rx.Observable;
import rx.Scheduler;

public class UpdateTaskCommentInCache extends AbstractUseCase<TaskHistoryEntity, UpdateTaskCommentParams> {
    public UpdateTaskCommentInCache(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
    }

    @Override
    public Observable<TaskHistoryEntity> buildObservable(UpdateTaskCommentParams p) {
        TaskHistoryEntityDao dao = p.session.getDaoSession().getTaskHistoryEntityDao();

        // If several rows share the id, only the newest by SyncTimestamp is changed and the older
        // ones keep their old comment.
        return dao.queryBuilder()
                .where(TaskHistoryEntityDao.Properties.TaskUpdateId.eq(p.taskUpdateId))
                .orderDesc(TaskHistoryEntityDao.Properties.SyncTimestamp)
                .limit(1)
                .rx().oneByOne()
                .flatMap(taskHistory -> {
                    taskHistory.setComment(p.comment);
                    dao.update(taskHistory);
                    // The row is already updated at this point, so a null comment makes this log
                    // line throw after the write has happened.
                    Log.d("updated taskUpdateID:"+p.taskUpdateId+", comment.length:"+p.comment.length());
                    return Observable.just(taskHistory);
                })
                ;
    }
}
