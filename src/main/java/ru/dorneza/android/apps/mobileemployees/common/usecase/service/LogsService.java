/*
 * Uploads a log archive file through the session's log upload API, passing the session id. The
 * emitted value is the same File, so callers know which archive completed.
 */
package ru.dorneza.android.apps.mobileemployees.common.usecase.service;

import java.io.File;

import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;

import rx.Observable;

public class LogsService extends BaseService {

    public LogsService(Session session) {
        super(session);
    }

    public Observable<File> uploadFileLogArchive(File archiveLog) {
        return getSession().getLogUploadApi()
            .uploadFileLogArchive(getSession().getSessionId(), archiveLog)
            .map(result -> archiveLog);
    }

}
