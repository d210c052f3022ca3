/*
 * Sends the edited comment to the server together with the session id and emits a count of the
 * responses instead of their content.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory.usecase;

import ru.dorneza.android.apps.mobileemployees.common.usecase.AbstractUseCase;

import rx.Observable;
import rx.Scheduler;

public class UpdateTaskCommentOnServer extends AbstractUseCase<Integer, UpdateTaskCommentParams> {
    public UpdateTaskCommentOnServer(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
    }

    @Override
    public Observable<Integer> buildObservable(UpdateTaskCommentParams p) {
        // Each response is mapped to a throwaway value, and count emits one number when the API
        // stream completes, for example 1 for a single response. An API error reaches the
        // subscriber and no count is emitted.
        return p.session.getMobileEmployeesApi()
                .updateTaskComment(p.session.getSessionId(), p.taskUpdateId, p.comment)
                .map(result -> Observable.empty())
                .count();
    }
}
