/*
 * Base for services that work inside a Session. It keeps the session, exposes its DaoSession,
 * offers a shared argument exception, and defines an error event type that carries a throwable and
 * a tag.
 */
package ru.dorneza.android.apps.mobileemployees.common.usecase.service;

import android.text.TextUtils;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.dao.DaoSession;

public abstract class BaseService extends AbstractService {

    /**
     * Флаг-подсказка, для обозначения источника данных методов сервиса.
     */
    @IntDef({SOURCE_LOCAL, SOURCE_REMOTE, SOURCE_FIRST, SOURCE_SEQUENCE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceDef {

    }

    /**
     * These hide the same-named constants of AbstractService, with identical values.
     */
    public static final int SOURCE_LOCAL = 0;
    public static final int SOURCE_REMOTE = 1;
    public static final int SOURCE_FIRST = 2;
    public static final int SOURCE_SEQUENCE = 3;

    private final Session session;

    public BaseService(Session session) {
        this.session = session;
    }

    protected Session getSession() {
        return session;
    }

    protected DaoSession getDaoSession() {
        return session.getDaoSession();
    }

    /**
     * Only builds the exception; callers must throw it themselves.
     */
    protected IllegalArgumentException createFromServerAndSkipServerFallbackException() {
        return new IllegalArgumentException("Arguments fromServer and skipServerFallback are both " +
            "true");
    }

    public static class ErrorEvent {

        public final Throwable throwable;
        public final String tag;

        public ErrorEvent(Throwable throwable) {
            this.throwable = throwable;
            this.tag = "";
        }

        public ErrorEvent(Throwable throwable, String tag) {
            this.throwable = throwable;
            // Null and empty tags both become an empty string, so tag is never null.
            this.tag = TextUtils.isEmpty(tag) ? "" : tag;
        }
    }

}
