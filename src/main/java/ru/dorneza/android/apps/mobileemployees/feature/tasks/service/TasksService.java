/*
 * Keeps a local greenDAO cache of tasks in step with the server API and hands single tasks or task
 * lists to callers as Rx observables. Each read method builds a cache leg and a server leg,
 * concatenates them and takes the first emission. When the cache is allowed and holds a result,
 * the server is not contacted. Otherwise the server leg writes through updateOrInsert, prefetches
 * map objects, forms and form templates, and then re-reads the cache, so the list a caller gets
 * has the cache's filters and order. Status changes and read or color marks are written locally,
 * and syncToServer later pushes flagged read marks. Writes to a task row and its child rows are
 * serialized on the TasksService class lock, and cache changes are announced on the event bus.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.service;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.google.firebase.perf.metrics.Trace;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

import ru.dorneza.android.apps.mobileemployees.common.managers.DateTimeManager;
import ru.dorneza.android.apps.mobileemployees.common.usecase.service.BaseService;
import ru.dorneza.android.apps.mobileemployees.common.util.containers.ThreePiece;
import ru.dorneza.android.apps.mobileemployees.common.util.firebase.FireBaseUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.java.ArrayUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.java.CollectionUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.java.DateTimeUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.forms.service.FormsService;
import ru.dorneza.android.apps.mobileemployees.feature.forms.service.FormsTemplatesService;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.service.MapObjectService;
import ru.dorneza.android.apps.mobileemployees.feature.routes.RoutesService;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.common.TaskUiUtils;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.common.TaskUtils;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.TaskSelectCriteria;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.TaskSelectCriteriaUtils;
import ru.dorneza.android.apps.mobileemployees.model.api.exceptions.rx.MethodCallException;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.Task;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.TaskFileAttachment;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.TaskStatusFormTemplate;
import ru.dorneza.android.apps.mobileemployees.model.api.results.TaskResult;
import ru.dorneza.android.apps.mobileemployees.model.dao.DaoSession;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.RouteEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.RouteEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.RouteVisitEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.RouteVisitEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskFileAttachmentEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskFileAttachmentEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskHistoryEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskStatusFormTemplateEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskStatusFormTemplateEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;
import ru.dorneza.android.apps.mobileemployees.model.api.ApiErrors;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TasksService extends BaseService {

    /**
     * Sort keys read by getTasksFromCache: start date 0, distance 1, deadline 2, marker 3.
     * ORDER_BY_NONE and any other value leave the list in database query order.
     */
    public static final int ORDER_BY_DEADLINE_DATE = 2;
    public static final int ORDER_BY_DISTANCE = 1;
    public static final int ORDER_BY_MARKER = 3;
    public static final int ORDER_BY_NONE = Integer.MAX_VALUE;
    public static final int ORDER_BY_START_DATE = 0;

    /**
     * Built once per service with the same session; updateTask delegates the history row to it.
     */
    private final TaskHistoryService taskHistoryService;

    public TasksService(Session session) {
        super(session);

        this.taskHistoryService = new TaskHistoryService(session);
    }

    /**
     * Reads one task, cache first unless told otherwise. Worked case: with both skip flags false
     * and task 42 cached, concat emits the cached entity, first() unsubscribes, and the server leg
     * is never subscribed. If 42 is not cached, the server leg stores it, prefetches its map
     * object and custom-field form, posts a CacheUpdatedEvent and then emits the freshly cached
     * row. If every leg ends empty, first() fails with NoSuchElementException.
     */
    public Observable<TaskEntity> getTask(final long taskId, final boolean skipCacheOnFirstRequest,
                                          final boolean skipServerOnFirstRequest,
                                          final boolean isNeedToPostCacheUpdateNotification) {

        // Both flags set would leave no source at all. The exception is thrown at call time, not
        // delivered through onError.
        if (skipCacheOnFirstRequest && skipServerOnFirstRequest) {
            throw createFromServerAndSkipServerFallbackException();
        }

        // Only -1 is rejected here; getTaskWithoutMapObject rejects every id at or below zero.
        if (taskId == -1) {
            throw new IllegalStateException("taskId:" + taskId);
        }

        // An empty leg makes concat move straight on to the next one.
        Observable<TaskEntity> cacheObservable = skipCacheOnFirstRequest ?
                Observable.empty() :
                getTaskFromCache(taskId);

        Observable<TaskEntity> serverObservable = skipServerOnFirstRequest ?
                Observable.empty() :
                getTaskFromServer(taskId)
                        .flatMap(new Func1<TaskEntity, Observable<TaskEntity>>() {
                            @Override
                            public Observable<TaskEntity> call(TaskEntity taskEntity) {
                                Log.d("getTask::prefetchFormAndTemplateForCustomFields");
                                FormsTemplatesService formsTemplatesService = new FormsTemplatesService(getSession());
                                FormsService formsService = new FormsService(getSession());
                                Observable<TaskEntity> prefetch = prefetchFormAndTemplateForCustomFields
                                        (formsTemplatesService, formsService, taskEntity);
                                return prefetch;
                            }
                        })
                        .flatMap(new Func1<TaskEntity, Observable<TaskEntity>>() {
                            @Override
                            public Observable<TaskEntity> call(TaskEntity taskEntity) {
                                // Counts are zero and unread is -1 because a single-task fetch
                                // does not count anything; only the task id is meaningful to
                                // listeners.
                                getEventBus().post(new CacheUpdatedEvent(0, 0, -1, taskEntity.getId()));
                                return getTaskFromCache(taskId);
                            }
                        })
                        .onErrorResumeNext(new Func1<Throwable, Observable<TaskEntity>>() {
                            @Override
                            public Observable<TaskEntity> call(Throwable throwable) {
                                // Server failures are reported as an ErrorEvent and then masked by
                                // a cache read. If the task was deleted from the cache because the
                                // server no longer has it, that read is empty and the caller gets
                                // first()'s NoSuchElementException.
                                Log.e(throwable);
                                getEventBus().post(new ErrorEvent(throwable));
                                return getTaskFromCache(taskId);
                            }
                        });

        // concat subscribes to the server leg only after the cache leg completes without an item,
        // so first() picks the cached value whenever one exists.
        return Observable.concat(cacheObservable, serverObservable).first();
    }

    /**
     * Geting task by taskId on only from cache or server.
     * If MapObject exist for the task and there is no
     * MapObject in cache then MapObject will be not got.
     * MapObject will be got from server only per request.
     *
     * @param taskId task number
     * @param skipCacheOnFirstRequest not to work with cache
     * @param skipServerOnFirstRequest not to work with server
     * @param isNeedToPostCacheUpdateNotification need to post or not to post update
     * broadcast messages in cache
     * @return task
     */
    public Observable<TaskEntity> getTaskWithoutMapObject(final long taskId,
                                                          final boolean skipCacheOnFirstRequest,
                                                          final boolean skipServerOnFirstRequest,
                                                          final boolean isNeedToPostCacheUpdateNotification) {

        // Same call-time guard as getTask: skipping both sources is rejected before any observable
        // is built.
        if (skipCacheOnFirstRequest && skipServerOnFirstRequest) {
            throw createFromServerAndSkipServerFallbackException();
        }

        // Ids at or below zero are rejected synchronously, which is stricter than getTask.
        if (taskId <= 0) {
            throw new IllegalStateException("taskId:" + taskId);
        }

        Observable<TaskEntity> cacheObservable = skipCacheOnFirstRequest ?
                Observable.empty() :
                getTaskFromCache(taskId);

        // Uses the fetch that does not prefetch the map object, so the task's map object is loaded
        // only if it is already cached or requested elsewhere.
        Observable<TaskEntity> serverObservable = skipServerOnFirstRequest ?
                Observable.empty() :

                getOnlyTaskFromServerWithoutPostCacheUpdateEvent(taskId)
                        .flatMap(new Func1<TaskEntity, Observable<TaskEntity>>() {
                            @Override
                            public Observable<TaskEntity> call(TaskEntity taskEntity) {

                                FormsTemplatesService formsTemplatesService =
                                        new FormsTemplatesService(getSession());
                                FormsService formsService = new FormsService(getSession());

                                return prefetchFormAndTemplateForCustomFields
                                        (formsTemplatesService, formsService, taskEntity);
                            }
                        })
                        .flatMap(new Func1<TaskEntity, Observable<TaskEntity>>() {
                            @Override
                            public Observable<TaskEntity> call(TaskEntity taskEntity) {
                                // Unlike getTask, the CacheUpdatedEvent here is optional and
                                // controlled by the caller's flag.
                                if(isNeedToPostCacheUpdateNotification) {
                                    getEventBus().post(new CacheUpdatedEvent(0, 0, -1, taskEntity.getId()));
                                }
                                return getTaskFromCache(taskId);
                            }
                        })
                        .onErrorResumeNext(new Func1<Throwable, Observable<TaskEntity>>() {
                            @Override
                            public Observable<TaskEntity> call(Throwable throwable) {
                                Log.e(throwable);
                                getEventBus().post(new ErrorEvent(throwable));
                                return getTaskFromCache(taskId);
                            }
                        });

        // Same cache-then-server selection as getTask: the server leg runs only when the cache leg
        // is skipped or finds no row.
        return Observable.concat(cacheObservable, serverObservable).first();
    }

    /**
     * Emits at most one task: the cached task with the earliest deadline strictly after afterDate,
     * among tasks that are neither completed nor rejected. If nothing matches, it only completes.
     */
    public Observable<TaskEntity> getTask(final Date afterDate) {
        return Observable
                .create(new Observable.OnSubscribe<TaskEntity>() {
                    @Override
                    public void call(Subscriber<? super TaskEntity> subscriber) {
                        // The query runs anew on every subscription, on the subscribing thread, so
                        // it reflects the cache at that moment.
                        List<TaskEntity> taskEntities = getDaoSession()
                                .getTaskEntityDao()
                                .queryBuilder()
                                .where(TaskEntityDao.Properties.DeadlineDate.gt(afterDate))
                                .where(TaskEntityDao.Properties.Status.notEq(Task.COMPLETED))
                                .where(TaskEntityDao.Properties.Status.notEq(Task.REJECTED))
                                .orderAsc(TaskEntityDao.Properties.DeadlineDate)
                                .limit(1)
                                .list();

                        if (!CollectionUtils.isEmpty(taskEntities)) {
                            subscriber.onNext(taskEntities.get(0));
                        }

                        subscriber.onCompleted();
                    }
                });
    }

    /**
     * Reads from the cache only, because the server leg is skipped, using fixed criteria with
     * today's dates and no marker filter. The exception text names the statuses those criteria are
     * expected to select.
     */
    public Observable<TaskEntity> getActiveTask() {

        TaskSelectCriteria taskSelectCriteria = new TaskSelectCriteria(false, false, true,
                true, false, false, true,
                true, 0,
                new Date(), new Date(), new ArrayList<Integer>());

        // getTasksFromCache emits only non-empty lists, so an empty cache surfaces as first()'s
        // NoSuchElementException before this map runs. The empty check below gives the same
        // exception type for any empty list that does reach it.
        return getTasks(taskSelectCriteria, false, true)
                .map(new Func1<List<TaskEntity>, TaskEntity>() {
                    @Override
                    public TaskEntity call(List<TaskEntity> taskEntities) {
                        if(CollectionUtils.isEmpty(taskEntities)) {
                            throw new NoSuchElementException("There is no active task (INPROGRESS/ENROUTE)");
                        }
                        // More than one match is logged and the first row in query order is used;
                        // ORDER_BY_NONE applies no sort.
                        if(taskEntities.size() > 1) {
                            Log.d("ERROR. Found several active tasks. Size: " + taskEntities.size());
                        }
                        return taskEntities.get(0);
                    }
                });
    }

    /**
     * Deletes the task row by its key when subscribed, then emits a single null and completes.
     */
    public Observable<Void> removeTask(final long taskId) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                getDaoSession().getTaskEntityDao().deleteByKey(taskId);

                subscriber.onNext(null);
                subscriber.onCompleted();

                // Posted after onCompleted, so subscribers receive completion before listeners
                // hear of the removal.
                getEventBus().post(new CacheUpdatedEvent(0, 0, -1, taskId));
            }
        });
    }

    /**
     * Main list read. The cache leg filters and sorts per the criteria. The server leg may first
     * load routes, then replaces the cached tasks with the server's list, syncs custom-field form
     * templates, starts a background form prefetch and finally re-reads the cache with the same
     * criteria. Server errors post an ErrorEvent and fall back to the cache.
     */
    public Observable<List<TaskEntity>> getTasks(final Position location,
                                                 final @OrderTypeDef int orderType,
                                                 final boolean isOrderReverse,
                                                 final boolean isOrderNullsLast,
                                                 final boolean skipCacheOnFirstRequest,
                                                 final boolean skipServerOnFirstRequest,
                                                 TaskSelectCriteria taskSelectCriteria) {

        if (skipCacheOnFirstRequest && skipServerOnFirstRequest) {
            throw createFromServerAndSkipServerFallbackException();
        }

        // Computed here only for logging; getTasksFromCache derives the same statuses again for
        // its query.
        Integer[] statuses = TaskSelectCriteriaUtils.getStatusesByTasksFilter(taskSelectCriteria);

        // Only a status filter with fewer than six entries is logged.
        if (statuses != null && statuses.length < 6) {
            Log.i("tasks filtered by status:" + Arrays.toString(statuses));
        }
        Log.i("tasks show updated:" + taskSelectCriteria.showUpdated);
        Log.i("tasks show read:" + taskSelectCriteria.showRead);

        Observable<List<TaskEntity>> cacheObservable = skipCacheOnFirstRequest ?
                Observable.empty() :
                getTasksFromCache(location, orderType, isOrderReverse, isOrderNullsLast, taskSelectCriteria);

        // The just(1) seed defers the route-mode preference check to subscription time, so a later
        // toggle of the preference is honoured.
        Observable<List<TaskEntity>> serverObservable = skipServerOnFirstRequest ?
                Observable.empty() :
                Observable.just(1)
                        .flatMap((x) -> {
                            Log.d("is routes enabled:" + Preferences.Server.isTaskOrderFromRoute());
                            if (Preferences.Server.isTaskOrderFromRoute()) {
                                // Window runs from the start of yesterday to the end of tomorrow.
                                // getTasksFromCache filters route dates from the same start, so
                                // both sides agree on which routes count.
                                Date from = DateTimeUtils.subHours(DateTimeUtils.startOfDay(), 24);
                                Date to = DateTimeUtils.addHours(DateTimeUtils.endOfDay(), 24);
                                return new RoutesService(getSession())
                                        .getRoutes(from, to, skipCacheOnFirstRequest)
                                        .map(list -> x);
                            } else {
                                return Observable.just(x);
                            }
                        })
                        .flatMap((x) -> getTasksFromServer(location, orderType, isOrderReverse, isOrderNullsLast))
                        .flatMap(new Func1<List<TaskEntity>, Observable<List<TaskEntity>>>() {
                            @Override
                            public Observable<List<TaskEntity>> call(List<TaskEntity> tasks) {
                                // Unlike the form prefetch below, the template sync is part of the
                                // chain, so the cache re-read waits for it.
                                FormsTemplatesService formsTemplatesService = new FormsTemplatesService(getSession());
                                return prefetchFormTemplatesCustomFields(formsTemplatesService, tasks);
                            }
                        })
                        .doOnNext(new Action1<List<TaskEntity>>() {
                            @Override
                            public void call(List<TaskEntity> taskEntities) {
                                // Started as a separate subscription on the io scheduler and not
                                // awaited. Its cache writes and their TaskUpdatedEvents may arrive
                                // after this method has already emitted.
                                FormsService formsService = new FormsService(getSession());
                                prefetchFormsForCustomFields(formsService, taskEntities)
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(new Action1<List<TaskEntity>>() {
                                            @Override
                                            public void call(List<TaskEntity> taskEntities) {
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                // NoSuchElementException is treated as an expected
                                                // "nothing there" outcome and is not logged.
                                                if (!(throwable instanceof NoSuchElementException)) {
                                                    Log.e(throwable);
                                                }
                                            }
                                        });
                            }
                        })
                        .flatMap(new Func1<List<TaskEntity>, Observable<List<TaskEntity>>>() {
                            @Override
                            public Observable<List<TaskEntity>> call(List<TaskEntity> taskEntities) {
                                // The server list itself is discarded. Re-reading the cache
                                // applies the caller's filters and ordering and leaves out rows
                                // marked deleted.
                                return getTasksFromCache(location, orderType, isOrderReverse, isOrderNullsLast, taskSelectCriteria);
                            }
                        })
                        .onErrorResumeNext(new Func1<Throwable, Observable<List<TaskEntity>>>() {
                            @Override
                            public Observable<List<TaskEntity>> call(Throwable throwable) {
                                // The ErrorEvent is posted for every error, including
                                // NoSuchElementException, which is the only kind left out of the
                                // log.
                                if (!(throwable instanceof NoSuchElementException)) {
                                    Log.e(throwable);
                                }
                                getEventBus().post(new ErrorEvent(throwable));
                                return getTasksFromCache(location, orderType, isOrderReverse,
                                        isOrderNullsLast, taskSelectCriteria);
                            }
                        });

        // When the cache leg emits a list, the server leg is not subscribed, so a cache hit
        // returns without any network call.
        return Observable.concat(cacheObservable, serverObservable).first();
    }

    /**
     * Same cache-then-server contract as the main getTasks, with three differences: it does not
     * load routes first, it awaits both the form prefetch and the template sync, and only then
     * does it re-read the cache.
     */
    public Observable<List<TaskEntity>> getTasksWithCustomFields(final Position location,
                                                         final @OrderTypeDef int orderType,
                                                         final boolean isOrderReverse,
                                                         final boolean isOrderNullsLast,
                                                         final boolean skipCacheOnFirstRequest,
                                                         final boolean skipServerOnFirstRequest,
                                                         TaskSelectCriteria taskSelectCriteria) {

        if (skipCacheOnFirstRequest && skipServerOnFirstRequest) {
            throw createFromServerAndSkipServerFallbackException();
        }

        Integer[] statuses = TaskSelectCriteriaUtils.getStatusesByTasksFilter(taskSelectCriteria);

        if (statuses != null && statuses.length < 6) {
            Log.i("tasks filtered by status:" + Arrays.toString(statuses));
        }
        Log.i("tasks show updated:" + taskSelectCriteria.showUpdated);
        Log.i("tasks show read:" + taskSelectCriteria.showRead);

        Observable<List<TaskEntity>> cacheObservable = skipCacheOnFirstRequest ?
                Observable.empty() :
                getTasksFromCache(location, orderType, isOrderReverse, isOrderNullsLast, taskSelectCriteria);

        // All prefetching finishes before the cache re-read, so the emitted entities already carry
        // their custom-field forms.
        Observable<List<TaskEntity>> serverObservable = skipServerOnFirstRequest ?
                Observable.empty() :
                getTasksFromServer(location, orderType, isOrderReverse, isOrderNullsLast)
                        .flatMap(new Func1<List<TaskEntity>, Observable<List<TaskEntity>>>() {
                            @Override
                            public Observable<List<TaskEntity>> call(List<TaskEntity> tasks) {
                                FormsTemplatesService formsTemplatesService =
                                        new FormsTemplatesService(getSession());
                                FormsService formsService = new FormsService(getSession());
                                return prefetchFormsAndTemplatesForCustomFields
                                        (formsTemplatesService, formsService, tasks);
                            }
                        })
                        .flatMap(new Func1<List<TaskEntity>, Observable<List<TaskEntity>>>() {
                            @Override
                            public Observable<List<TaskEntity>> call(List<TaskEntity> tasks) {
                                // Re-reads with the caller's criteria; tasks just written by the
                                // prefetch are filtered and sorted like any other cached task.
                                return getTasksFromCache(location, orderType, isOrderReverse,
                                        isOrderNullsLast, taskSelectCriteria);
                            }
                        })
                        .onErrorResumeNext(new Func1<Throwable, Observable<List<TaskEntity>>>() {
                            @Override
                            public Observable<List<TaskEntity>> call(Throwable throwable) {
                                if (!(throwable instanceof NoSuchElementException)) {
                                    Log.e(throwable);
                                }
                                getEventBus().post(new ErrorEvent(throwable));
                                return getTasksFromCache(location, orderType, isOrderReverse, isOrderNullsLast, taskSelectCriteria);
                            }
                        });

        return Observable.concat(cacheObservable, serverObservable).first();
    }

    /**
     * Convenience overload with no location and no ordering.
     */
    public Observable<List<TaskEntity>> getTasks(final TaskSelectCriteria taskSelectCriteria,
                                                 boolean skipCacheOnFirstRequest,
                                                 boolean skipServerOnFirstRequest) {
        // ORDER_BY_NONE skips every sort branch in getTasksFromCache, so the reverse and
        // nulls-last flags have no effect here.
        final Position location = null;
        final int orderType = ORDER_BY_NONE;
        final boolean isOrderReverse = true;
        final boolean isOrderNullsLast = false;

        return getTasks(location, orderType, isOrderReverse, isOrderNullsLast,
                skipCacheOnFirstRequest, skipServerOnFirstRequest, taskSelectCriteria);
    }

    /**
     * Applies one status to many tasks and emits how many history entities the updateTask calls
     * produced.
     */
    public Observable<Integer> updateTasks(List<TaskEntity> tasks,
                                           Position location,
                                           Date modifiedDate,
                                           int status) {

        // Tasks that TaskUtils says cannot move to this status, given the server's direct-order
        // and rejection settings, are skipped silently and are not counted.
        return Observable.from(tasks)
                .filter(task -> TaskUtils.canListItemChangeStatus
                        (task, status, null, Preferences.Server.isTaskStatusDirectOrderEnabled(),
                                Preferences.Server.isTaskStatusRejectionDisabled()))
                .flatMap(task -> updateTask(task, location, modifiedDate, status, null, false, null, 0))
                .count();
    }

    /**
     * Update task in entity in cache
     * Add history data entity in cache for current task data (old)
     */
    public Observable<TaskHistoryEntity> updateTask(TaskEntity task,
                                                    Position location,
                                                    Date modifiedDate,
                                                    int status,
                                                    String status_description,
                                                    boolean isRemoveHistory,
                                                    String note_to_delete,
                                                    long transitionId) {
        // The original values are captured before the entity, which is shared with the caller, is
        // mutated.
        final Integer originStatus = task.getStatus();
        final Date originModifiedDate = task.getModifiedDate();

        // This mutation happens at call time, before any subscription. An unsubscribed result
        // still leaves the caller's entity showing the new status.
        task.setStatus(status);
        task.setModifiedDate(modifiedDate);

                // First write persists the new status without notifying listeners, so no event
                // goes out before the history row exists.
                return addTaskToCache(task, false)
                        .flatMap(new Func1<TaskEntity, Observable<TaskHistoryEntity>>() {
                            @Override
                            public Observable<TaskHistoryEntity> call(TaskEntity taskEntity) {
                                // Restores the old status and date so addTaskHistory receives the
                                // task as it was before the change, alongside the new status
                                // passed separately.
                                task.setStatus(originStatus);
                                task.setModifiedDate(originModifiedDate);
                                return taskHistoryService.addTaskHistory(task, location,
                                        modifiedDate, status, status_description, isRemoveHistory, note_to_delete, transitionId);
                            }
                        })
                        .flatMap(new Func1<TaskHistoryEntity, Observable<TaskHistoryEntity>>() {
                            @Override
                            public Observable<TaskHistoryEntity> call(TaskHistoryEntity taskHistoryEntity) {
                                // Re-applies the new values and writes again with notification, so
                                // a TaskUpdatedEvent carries the final state. If the history step
                                // fails, the cache keeps the status from the first write, while
                                // the in-memory entity holds the original values.
                                task.setStatus(status);
                                task.setModifiedDate(modifiedDate);
                                return addTaskToCache(task, true)
                                        .map(cachedTask -> taskHistoryEntity);
                            }
                        });

    }

    /**
     * Marks each task through markTaskAsRead and emits all results as one list once every write
     * has finished.
     */
    public Observable<List<TaskEntity>> markTasksAsRead(List<TaskEntity> tasks, Date markAsReadDate) {
        return Observable.from(tasks)
                .flatMap(task -> markTaskAsRead(task, markAsReadDate))
                .toList();
    }

    /**
     * UpdateShown is set on every call, but the sync fields are set only for unread tasks, so
     * syncToServer pushes a read mark only once. A zero sync timestamp and a fail count of 0
     * describe a mark that has not been attempted yet, and a fresh UUID identifies this attempt.
     */
    public Observable<TaskEntity> markTaskAsRead(final TaskEntity task, final Date markAsReadDate) {
        // Sync flags are set only if task is unread
        task.setUpdateShown(true);
        if (TaskUtils.isUnread(task)) {
            task.setReadDate(markAsReadDate);
            task.setSyncFlag(true);
            task.setSyncUuid(UUID.randomUUID().toString());
            task.setSyncTimestamp(new Date(0));
            task.setSyncFailCount(0);
            task.setSyncFailError("");
        }
        return markTaskAsReadToCache(task);
    }

    /**
     * Stores the marker locally and notifies listeners; no sync flag is set, so syncToServer does
     * not send markers.
     */
    public Observable<TaskEntity> markTaskWithColor(final TaskEntity task,
                                                    final int marker) {
        task.setMarker(marker);
        return markTaskWithColorToCache(task);
    }

    public Observable<List<TaskEntity>> markTasksWithColor(List<TaskEntity> tasks,
                                                           final int marker) {
        return Observable.from(tasks)
                .flatMap(task -> markTaskWithColor(task, marker))
                .toList();
    }

    /**
     * Pushes every cached task whose SyncFlag is set, one at a time, and emits how many tasks were
     * processed. Failed tasks are counted too, because markTaskAsReadToServer turns errors into
     * values.
     */
    public Observable<Integer> syncToServer() {
        return getDaoSession()
                .getTaskEntityDao()
                .queryBuilder()
                .where(TaskEntityDao.Properties.SyncFlag.eq(true))
                .rx()
                .oneByOne()
                .flatMap(this::markTaskAsReadToServer)
                .count();
    }

    /**
     * Writes with notification so list screens can redraw the new marker.
     */
    private Observable<TaskEntity> markTaskWithColorToCache(final TaskEntity task) {
        return addTaskToCache(task, true);
    }

    private Observable<TaskEntity> markTaskWithColorToServer(final TaskEntity task) {
        return Observable.just(task);
    }

    /**
     * Same cache write as for a marker: insert or replace with notification.
     */
    private Observable<TaskEntity> markTaskAsReadToCache(final TaskEntity task) {
        return addTaskToCache(task, true);
    }

    /**
     * Sends one read mark. On success the fail count returns to 0; on error it grows by one and
     * the message is stored. The flag is cleared only at a fail count of 0. Example: count 2 and a
     * network error gives 3, so the flag stays set and the next sync retries.
     */
    private Observable<TaskEntity> markTaskAsReadToServer(final TaskEntity task) {
        // Records when this attempt started, whatever its outcome.
        task.setSyncTimestamp(new Date());

        return getSession()
                .getMobileEmployeesApi()
                .markTaskAsRead(getSession().getSessionId(), task.getId())
                .map(result -> {
                    task.setSyncFailCount(0);
                    task.setSyncFailError("");
                    return task;
                })
                .onErrorReturn(throwable -> {
                    // onErrorReturn keeps one failing task from ending the whole syncToServer
                    // stream.
                    task.setSyncFailCount(task.getSyncFailCount() + 1);
                    task.setSyncFailError(throwable.getMessage());

                    if (throwable instanceof MethodCallException) {
                        int code = ((MethodCallException) throwable).getCode();
                        // for these error codes the task is marked as deleted and not synced again
                        if (code == ApiErrors.TASK_NOT_FOUND || code == ApiErrors.TASK_DOESNT_BELONG_TO_SUBSCRIBER) {
                            // Example: code TASK_NOT_FOUND marks the task deleted, resets the
                            // count to 0 and stores "message code". The flag is then cleared
                            // below, so the task is not sent again, and getTasksFromCache hides
                            // it.
                            task.setIsDeleted(true);
                            task.setSyncFailCount(0);
                            task.setSyncFailError(throwable.getMessage() + " " + code);
                        }
                    }

                    return task;
                })
                .flatMap(taskEntity -> {
                    // A count of 0 means success or a terminal server error; either way the mark
                    // is no longer pending.
                    if (taskEntity.getSyncFailCount() == 0) {
                        taskEntity.setSyncFlag(false);
                    }
                    // Writes the sync outcome back to the cache and notifies listeners.
                    return addTaskToCache(taskEntity, true);
                });
    }

    /**
     * Get task from server and store it in cache.
     * MapObject prefetched if exists.
     *
     * @param taskId task number
     * @return task
     */
    private Observable<TaskEntity> getTaskFromServer(final long taskId) {
        // A missing task in the server reply removes the cached copy, its status form templates
        // and its attachments, then signals NoSuchElementException. getTask turns that into an
        // ErrorEvent plus a cache read that now finds nothing.
        Observable<TaskEntity> observable = getSession()
                .getMobileEmployeesApi()
                .getTask(getSession().getSessionId(), taskId)
                .map(new Func1<TaskResult, TaskEntity>() {
                    @Override
                    public TaskEntity call(TaskResult result) {
                        DaoSession daoSession = getDaoSession();

                        if (result.task == null) {
                            TaskEntity taskEntity = daoSession.getTaskEntityDao().load(taskId);
                            if (taskEntity != null) {
                                deleteStatusFormTemplates(daoSession.getTaskStatusFormTemplateEntityDao(), taskId);
                                deleteAttachments(daoSession.getTaskFileAttachmentEntityDao(), taskId);
                                taskEntity.delete();
                            }

                            throw new NoSuchElementException("Task not found");
                        } else {
                            // The stamp marks this row as refreshed; getTasksFromServer uses the
                            // same field to find stale rows.
                            final Date CacheTimestamp = DateTimeManager.currentDate();
                            TaskEntity taskEntity = updateOrInsert(daoSession, result.task,
                                    CacheTimestamp);

                            MapObjectService mapObjectService = new MapObjectService(getSession());
                            // Fire-and-forget: the task is returned without waiting for its map
                            // object.
                            prefetchMapObject(mapObjectService, taskEntity);

                            return taskEntity;
                        }
                    }
                });

        return observable;
    }

    /**
     * Same server read and cache write as getTaskFromServer, minus the map-object prefetch.
     * Neither method posts a cache event; the caller decides.
     */
    private Observable<TaskEntity> getOnlyTaskFromServerWithoutPostCacheUpdateEvent(final long taskId) {
        Observable<TaskEntity> observable = getSession()
                .getMobileEmployeesApi()
                .getTask(getSession().getSessionId(), taskId)
                .map(new Func1<TaskResult, TaskEntity>() {
                    @Override
                    public TaskEntity call(TaskResult result) {
                        DaoSession daoSession = getDaoSession();

                        if (result.task == null) {
                            TaskEntity taskEntity = daoSession.getTaskEntityDao().load(taskId);
                            if (taskEntity != null) {
                                deleteStatusFormTemplates(daoSession.getTaskStatusFormTemplateEntityDao(), taskId);
                                deleteAttachments(daoSession.getTaskFileAttachmentEntityDao(), taskId);
                                taskEntity.delete();
                            }

                            throw new NoSuchElementException("Task not found");
                        } else {
                            final Date taskCacheTimestamp = DateTimeManager.currentDate();
                            TaskEntity taskEntity =
                                    updateOrInsert(daoSession, result.task, taskCacheTimestamp);

                            return taskEntity;
                        }
                    }
                });

        return observable;
    }

    /**
     * Get only task from cache.
     *
     * @param taskId task number
     * @return task
     */
    private Observable<TaskEntity> getTaskFromCache(final long taskId) {
        // Emits the cached task or nothing; completing without an item is what lets concat fall
        // through to the server leg.
        return Observable
                .create(new Observable.OnSubscribe<TaskEntity>() {
                    @Override
                    public void call(Subscriber<? super TaskEntity> subscriber) {
                        DaoSession daoSession = getDaoSession();

                        TaskEntity taskEntity = daoSession
                                .getTaskEntityDao()
                                .load(taskId);

                        if (taskEntity != null) {
                            subscriber.onNext(taskEntity);
                        }

                        subscriber.onCompleted();
                    }
                });
    }

    /**
     * Get task list, compare task from server
     * with task in cache by ids, and delete tasks in cache
     * which not exist on server.
     *
     * @param location             current location
     * @param orderType            order type
     * @param isOrderReverse       is order tasks returned are reversed
     * @param isOrderNullsLast     is order where null values should appear
     *                             after sorted tasks
     * @return tasks from server
     */
    private Observable<List<TaskEntity>> getTasksFromServer(Position location,
                                                            @OrderTypeDef int orderType,
                                                            boolean isOrderReverse,
                                                            boolean isOrderNullsLast) {
        // Four Firebase performance traces time the insert, the full wipe, the stale-row selection
        // and the stale-row deletion.
        Trace tasksServiceUpdateOrInsert = FireBaseUtils.getTraceTasksServiceUpdateOrInsert();
        Trace tasksServiceDeleteAll = FireBaseUtils.getTraceTasksServiceDeleteAll();
        Trace tasksServiceSelectToDelete = FireBaseUtils.getTraceTasksServiceSelectToDelete();
        Trace tasksServiceDeleteDiff = FireBaseUtils.getTraceTasksServiceDeleteDiff();

        // Steps run in order: write every server task or wipe the cache, prefetch map objects,
        // delete cached tasks that the server no longer returned, then post the CacheUpdatedEvent
        // and emit the list.
        return getSession()
                .getMobileEmployeesApi()
                .getTasks(getSession().getSessionId())
                .defaultIfEmpty(null)
                .flatMap((result) -> {
                    Log.d("getTasksFromServer::map");
                    DaoSession daoSession = getDaoSession();

                    // No server tasks means the whole task cache, with its status form templates
                    // and attachments, is cleared. The event then reports no new or updated tasks
                    // and task id 0.
                    if (result == null || result.tasks == null || result.tasks.length == 0) {
                        tasksServiceDeleteAll.start();

                        daoSession.getTaskStatusFormTemplateEntityDao().deleteAll();
                        daoSession.getTaskFileAttachmentEntityDao().deleteAll();
                        daoSession.getTaskEntityDao().deleteAll();

                        tasksServiceDeleteAll.stop();

                        // The null timestamp is never read, because both later maps return early
                        // on an empty list.
                        ArrayList<TaskEntity> entities = new ArrayList<>(0);

                        return Observable.just(new ThreePiece<ArrayList<TaskEntity>,
                                CacheUpdatedEvent, Date>
                                (entities, new CacheUpdatedEvent(0, 0, -1, 0), null));
                    } else {
                        tasksServiceUpdateOrInsert.start();

                        Date cacheTimestamp = DateTimeManager.currentDate();
                        // Stays -1 when no task in this reply is new or updated.
                        long firstTaskId = -1;
                        boolean isSetFirstTaskId = true;
                        int freshTasks = 0;
                        int updatedTasks = 0;
                        int unreadTasks = 0;

                        // Every server task goes through updateOrInsert with the same stamp, so
                        // any cached row left with an older stamp was absent from this reply.
                        ArrayList<TaskEntity> taskEntities = new ArrayList<TaskEntity>(result.tasks.length);
                        TaskEntity taskEntity = null;
                        for (Task serverTask : result.tasks) {
                            taskEntity = updateOrInsert(daoSession, serverTask, cacheTimestamp);

                            taskEntities.add(taskEntity);

                            // isNew and isUpdated are set only by updateOrInsert on this pass; a
                            // task can have at most one of them.
                            if(taskEntity.isNew) {
                                freshTasks++;
                            }

                            if(taskEntity.isUpdated) {
                                updatedTasks++;
                            }

                            // Counts every task still not shown after this sync, including tasks
                            // that were already unread before it.
                            if (!taskEntity.getUpdateShown()) {
                                unreadTasks++;
                            }

                            // remember the id of the first new or updated task
                            if (freshTasks + updatedTasks == 1 && isSetFirstTaskId) {
                                // Example: replies A unchanged, B new, C updated. The sum is 0
                                // after A and 1 after B, so B's id is kept; after C the sum is 2
                                // and nothing changes.
                                isSetFirstTaskId = false;
                                firstTaskId = taskEntity.getId();
                            }
                        }

                        tasksServiceUpdateOrInsert.stop();

                        // Bundles the entities, the event to post later and the sync stamp used
                        // for stale-row deletion.
                        return Observable.just(new ThreePiece<ArrayList<TaskEntity>,
                                CacheUpdatedEvent, Date>
                                (taskEntities,
                                        new CacheUpdatedEvent(freshTasks, updatedTasks, unreadTasks, firstTaskId),
                                        cacheTimestamp));
                    }
                })
                .map((threePiece) -> {
                    // An empty list comes from the wipe branch, which has nothing to prefetch or
                    // compare.
                    if (threePiece.first.size() == 0) {
                        return threePiece;
                    }

                    // LongSparseArray serves as a set of object ids, with keys kept in ascending
                    // order. Example: ids 7, 3, 7 and 0 become the request [3, 7], because 0 and
                    // negative ids are skipped.
                    LongSparseArray<Long> objectIdsArray = new LongSparseArray<>();
                    for (TaskEntity taskEntity : threePiece.first) {
                        long objectId = taskEntity.getObjectId();
                        if (objectId > 0) {
                            objectIdsArray.put(objectId, objectId);
                        }
                    }

                    int size = objectIdsArray.size();
                    if (size > 0) {
                        ArrayList<Long> array = new ArrayList<>(size);
                        for (int i = 0; i < size; i++) {
                            array.add(objectIdsArray.keyAt(i));
                        }

                        MapObjectService mapObjectService = new MapObjectService(getSession());
                        prefetchMapObjects(mapObjectService, array);
                    }

                    return threePiece;
                })
                .map((threePiece) -> {
                    if (threePiece.first.size() == 0) {
                        return threePiece;
                    }

                    // Finds rows whose stamp is older than this sync, meaning updateOrInsert did
                    // not touch them on this pass.
                    tasksServiceSelectToDelete.start();

                    DaoSession daoSession = getDaoSession();

                    List<TaskEntity> tasksToDelete = daoSession
                            .getTaskEntityDao()
                            .queryBuilder()
                            .where(TaskEntityDao.Properties.CacheTimestamp.lt(threePiece.third))
                            .list();

                    // A task id returned by the server is never deleted, even if its stamp looks
                    // stale.
                    ArrayList<Long> serverTaskIds = new ArrayList<>(threePiece.first.size());
                    for (TaskEntity taskEntity : threePiece.first) {
                        serverTaskIds.add(taskEntity.getId());
                    }

                    tasksServiceSelectToDelete.stop();

                    tasksServiceDeleteDiff.start();

                    // Example: the cache holds 1, 2 and 3, and the server returns 1 and 3 stamped
                    // T. Task 2 still has an older stamp, so it is deleted together with its
                    // templates and attachments.
                    if (tasksToDelete != null && tasksToDelete.size() > 0) {
                        for (TaskEntity taskEntity : tasksToDelete) {
                            if (serverTaskIds.contains(taskEntity.getId())) {
                                continue;
                            }

                            Log.d("delete task:" + taskEntity.getId());
                            deleteStatusFormTemplates(daoSession.getTaskStatusFormTemplateEntityDao(), taskEntity.getId());
                            deleteAttachments(daoSession.getTaskFileAttachmentEntityDao(), taskEntity.getId());
                            taskEntity.delete();
                        }
                    }

                    tasksServiceDeleteDiff.stop();

                    return threePiece;
                })
                .flatMap((threePiece) -> {
                    // Posted only after the stale-row deletion, so listeners see the cache in its
                    // final state.
                    getEventBus().post(threePiece.second);
                    return Observable.just(threePiece.first);
                });
    }

    /**
     * Get task list from cache.
     *
     * @param location             current location
     * @param orderType            order type for cache tasks returned
     * @param isOrderReverse       is order tasks returned are reversed
     * @param isOrderNullsLast     is order where null values should appear
     *                             after sorted tasks for cache tasks returned
     * @param taskSelectCriteria   filter predicates for tasks
     * @return filtered tasks
     */
    private Observable<List<TaskEntity>> getTasksFromCache(Position location,
                                                           @OrderTypeDef int orderType,
                                                           boolean isOrderReverse,
                                                           boolean isOrderNullsLast,
                                                           TaskSelectCriteria taskSelectCriteria) {

        // Hides rows marked deleted; a null IsDeleted counts as not deleted.
        QueryBuilder<TaskEntity> queryBuilder = getDaoSession()
                .getTaskEntityDao()
                .queryBuilder()
                .whereOr(TaskEntityDao.Properties.IsDeleted.eq(false),
                        TaskEntityDao.Properties.IsDeleted.isNull());

        // In route mode the task list comes from the route plan. Status, read, period and marker
        // criteria are ignored, and no in-memory sort is applied later.
        if (Preferences.Server.isTaskOrderFromRoute()) {
            Date from = DateTimeUtils.subHours(DateTimeUtils.startOfDay(), 24);
            Date to = DateTimeUtils.addHours(DateTimeUtils.endOfDay(), 24);
            // Inner joins keep only tasks that have a visit in a route dated from the start of
            // yesterday.
            Join<TaskEntity, RouteVisitEntity> innerJoin = queryBuilder.join(TaskEntityDao.Properties.Id,
                    RouteVisitEntity.class, RouteVisitEntityDao.Properties.RemoteTaskId);
            // greenDAO 3.3.0 types the source join as Join<?, TaskEntity>; the visit join is
            // passed raw, as its table alias is all the join reads.
            queryBuilder.join((Join) innerJoin, RouteVisitEntityDao.Properties.RemoteRouteId,
                    RouteEntity.class,
                    RouteEntityDao.Properties.RemoteId)
                    .where(RouteEntityDao.Properties.RouteDate.ge(from));
            // J1 is the alias greenDAO gives the first join, which is the visit table, so the
            // tasks come back in visit order.
            queryBuilder.orderRaw("J1.`" + RouteVisitEntityDao.Properties.Index.columnName + "` ASC");
        } else {

            // A null or empty status array adds no status condition.
            Integer[] statuses = TaskSelectCriteriaUtils.getStatusesByTasksFilter(taskSelectCriteria);
            if (statuses != null && statuses.length > 0) {
                queryBuilder.where(TaskEntityDao.Properties.Status.in((Object[]) statuses));
            }

            // UpdateShown filter: showUpdated with showRead accepts false or true; showUpdated
            // alone accepts only false. Every case without showUpdated accepts only true. Rows
            // whose UpdateShown is null match none of these conditions.
            if (taskSelectCriteria.showUpdated) {
                if (taskSelectCriteria.showRead) {
                    queryBuilder.whereOr(TaskEntityDao.Properties.UpdateShown.eq(false),
                            TaskEntityDao.Properties.UpdateShown.eq(true));
                } else {
                    queryBuilder.where(TaskEntityDao.Properties.UpdateShown.eq(false));
                }
            } else {
                if (taskSelectCriteria.showRead) {
                    queryBuilder.where(TaskEntityDao.Properties.UpdateShown.eq(true));
                } else {
                    queryBuilder.where(TaskEntityDao.Properties.UpdateShown.eq(true));
                }
            }

            // Period type 1 keeps tasks starting today; type 2 keeps tasks starting between the
            // day start of filterPeriodStart and the day end of filterPeriodEnd. Any other type
            // adds no date condition.
            if (taskSelectCriteria.filterPeriodType == 1) {
                queryBuilder.where(TaskEntityDao.Properties.StartDate.ge(DateTimeUtils.transformToDayStart(new Date())),
                        TaskEntityDao.Properties.StartDate.le(DateTimeUtils.transformToDayEnd(new Date())));
            } else if (taskSelectCriteria.filterPeriodType == 2) {
                queryBuilder.where(TaskEntityDao.Properties.StartDate.ge(DateTimeUtils.transformToDayStart(taskSelectCriteria.filterPeriodStart)),
                        TaskEntityDao.Properties.StartDate.le(DateTimeUtils.transformToDayEnd(taskSelectCriteria.filterPeriodEnd)));
            }

            // An empty marker selection means no marker filter.
            if (!taskSelectCriteria.selectedMarkers.isEmpty()) {
                // A selected 0 also matches rows whose Marker is null.
                if (taskSelectCriteria.selectedMarkers.contains(0)) {
                    queryBuilder.whereOr(TaskEntityDao.Properties.Marker.isNull(),
                            TaskEntityDao.Properties.Marker.in(taskSelectCriteria.selectedMarkers));
                } else {
                    queryBuilder.where(TaskEntityDao.Properties.Marker.in(taskSelectCriteria.selectedMarkers));
                }
            }
        }

        // The query is built when this method is called, but it runs and is timed only on
        // subscription.
        Trace tasksServiceSortTasksFromCache = FireBaseUtils.getTraceTasksServiceSortTasksFromCache();
        Trace tasksServiceGetTasksFromCache = FireBaseUtils.getTraceTasksServiceGetTasksFromCache();
        // These flags ensure that each trace is stopped only if it was started.
        AtomicBoolean isTasksServiceSortTasksFromCacheRunning = new AtomicBoolean(false);
        AtomicBoolean isTasksServiceGetTasksFromCacheRunning = new AtomicBoolean(false);

        // The route-mode preference is read again at subscription; if it changed since the query
        // was built, the sort decision follows the newer value.
        return Observable
                .create(new Observable.OnSubscribe<List<TaskEntity>>() {
                    @Override
                    public void call(Subscriber<? super List<TaskEntity>> subscriber) {

                        tasksServiceGetTasksFromCache.start();
                        isTasksServiceGetTasksFromCacheRunning.set(true);

                        // Runs on the subscribing thread and sees the cache as it is at that
                        // moment.
                        List<TaskEntity> tasks = queryBuilder.list();

                        tasksServiceGetTasksFromCache
                                .incrementMetric("PTM_TASKS_SERVICE_SELECTED_TASKS_SIZE",
                                        tasks != null ? tasks.size() : 0);

                        tasksServiceGetTasksFromCache.stop();
                        isTasksServiceGetTasksFromCacheRunning.set(false);

                        // An empty result emits nothing, so concat moves to the server leg, and an
                        // empty final re-read leaves first() to fail.
                        if (!CollectionUtils.isEmpty(tasks)) {
                            if (!Preferences.Server.isTaskOrderFromRoute()) {
                                // Negative types and ORDER_BY_NONE skip both the sort trace and
                                // the sort.
                                if (orderType >= 0 && orderType != ORDER_BY_NONE) {
                                    tasksServiceSortTasksFromCache.start();
                                    isTasksServiceSortTasksFromCacheRunning.set(true);
                                }

                                if (orderType == ORDER_BY_START_DATE) {
                                    TaskUiUtils.orderTasksByStartDate(tasks, isOrderReverse, isOrderNullsLast);
                                } else if (orderType == ORDER_BY_DISTANCE) {
                                    TaskUiUtils.orderTasksByLocation(location, tasks, isOrderReverse, isOrderNullsLast);
                                } else if (orderType == ORDER_BY_DEADLINE_DATE) {
                                    TaskUiUtils.orderTasksByDeadlineDate(tasks, isOrderReverse, isOrderNullsLast);
                                } else if (orderType == ORDER_BY_MARKER) {
                                    TaskUiUtils.orderTasksByMarker(tasks, isOrderReverse, isOrderNullsLast);
                                }
                            }

                            // Also stops the trace when the type was a positive value that no sort
                            // branch matched.
                            if (isTasksServiceSortTasksFromCacheRunning.get()) {
                                tasksServiceSortTasksFromCache.stop();
                                isTasksServiceSortTasksFromCacheRunning.set(false);
                            }

                            // The list was sorted in place, so the emitted list is the sorted
                            // query result.
                            subscriber.onNext(tasks);
                        }

                        subscriber.onCompleted();
                    }
                });
    }

    /**
     * Add (update) task in cache.
     *
     * @param task task
     * @return Task as observable
     */
    private Observable<TaskEntity> addTaskToCache(final TaskEntity task, boolean notifyUpdate) {
        // fromCallable defers the write until subscription, so creating the observable alone
        // changes nothing.
        return Observable.fromCallable(() -> {
            // Inserts or replaces by primary key, so the same call serves both new and existing
            // tasks.
            getDaoSession()
                    .getTaskEntityDao()
                    .insertOrReplace(task);

            // No events are posted while the session is inactive, even when notification is
            // requested.
            if (notifyUpdate && getSession().isActive()) {
                // Checked after the write, so it reflects the id the entity holds once stored.
                boolean isUpdate = task.getId() != null;

                if (isUpdate) {
                    getEventBus().post(new TaskUpdatedEvent(task));
                } else {
                    getEventBus().post(new TaskCreatedEvent(task));
                }
            }

            return task;
        });
    }

    /**
     * Zero or negative object ids mean there is no map object to request.
     */
    private void prefetchMapObject(MapObjectService mapObjectService, TaskEntity taskEntity) {
        if (taskEntity.getObjectId() > 0) {
            Log.d("request mapObject:" + taskEntity.getObjectId());
            // Fire-and-forget: the result is ignored and errors are only logged, so the task is
            // returned without waiting.
            mapObjectService
                    .getMapObject(taskEntity.getObjectId(), SOURCE_REMOTE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(
                            mapObjectEntity -> {
                            },
                            throwable -> Log.e(throwable));
        }
    }

    /**
     * Requests all distinct map objects of a sync in one call, in the background.
     */
    private void prefetchMapObjects(MapObjectService mapObjectService, ArrayList<Long> array) {
        Log.d("request mapObjects:" + CollectionUtils.toString(array));

        Trace tasksServicePrefetchMapObjects = FireBaseUtils.getTraceTasksServicePrefetchMapObjects();
        tasksServicePrefetchMapObjects.start();
        // The trace is already running, so the flag starts true; whichever callback fires first
        // stops it once.
        AtomicBoolean isTaskTasksServicePrefetchMapObjectsWorking = new AtomicBoolean(true);

        mapObjectService
                .syncMapObjectsByIDsFromServer(array)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(
                        mapObjectEntities -> {
                            // Guards against stopping the trace a second time if the sync emits
                            // more than once.
                            if (isTaskTasksServicePrefetchMapObjectsWorking.get()) {
                                tasksServicePrefetchMapObjects.stop();
                                isTaskTasksServicePrefetchMapObjectsWorking.set(false);
                            }
                        },
                        throwable -> {
                            if (isTaskTasksServicePrefetchMapObjectsWorking.get()) {
                                tasksServicePrefetchMapObjects.stop();
                                isTaskTasksServicePrefetchMapObjectsWorking.set(false);
                            }

                            Log.e(throwable);
                        });
    }

    /**
     * Syncs the custom-field form templates used by the tasks, then re-emits the same list
     * unchanged.
     */
    private Observable<List<TaskEntity>> prefetchFormTemplatesCustomFields(FormsTemplatesService
                                                                                   formsTemplatesService,
                                                                           List<TaskEntity>
                                                                                   taskEntities) {
        // Shortcut for an empty list, which needs no template sync.
        if (taskEntities.size() == 0) {
            return Observable.just(taskEntities);
        }

        Log.d("prefetch form templates for CustomFields");

        return Observable
                .just(taskEntities)
                .flatMap(new Func1<List<TaskEntity>, Observable<List<TaskEntity>>>() {
                    @Override
                    public Observable<List<TaskEntity>> call(List<TaskEntity> taskEntities) {
                        // Collects distinct positive template ids. Example: 5, 0, 5 and 9 give the
                        // request [5, 9].
                        LongSparseArray<Long> templateIdsArray = new LongSparseArray<>();
                        for (TaskEntity taskEntity : taskEntities) {
                            Long formTemplateId = taskEntity.getCustomFieldsFormTemplateId();
                            if(formTemplateId > 0) {
                                templateIdsArray.put(formTemplateId, formTemplateId);
                            }
                        }

                        int size = templateIdsArray.size();
                        ArrayList<Long> knownTemplateIds = new ArrayList<>(size);
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                knownTemplateIds.add(templateIdsArray.keyAt(i));
                            }
                        }

                        // When no task references a template, the list passes through without a
                        // server call.
                        if(size == 0) {
                            return Observable.just(taskEntities);
                        }

                        // The list is emitted again only when the sync emits, so callers wait for
                        // the templates.
                        return formsTemplatesService.syncTemplatesByIDs(knownTemplateIds)
                                .map(new Func1<List<FormTemplateEntity>, List<TaskEntity>>() {
                                    @Override
                                    public List<TaskEntity> call(List<FormTemplateEntity> formTemplateEntities) {
                                        Log.d("syncTemplatesByIDs::map");
                                        return taskEntities;
                                    }
                                });
                    }
                });
    }

    /**
     * For each task with a custom-field form URN, prefetches that form. Every task, with or
     * without a URN, is then written back to the cache with notification, and the list is emitted
     * once all writes finish.
     */
    private Observable<List<TaskEntity>> prefetchFormsForCustomFields (FormsService formsService,
                                                List<TaskEntity> taskEntities) {
        if (taskEntities.size() == 0) {
            return Observable.just(taskEntities);
        }

        Log.d("prefetch forms for CustomFields");

        return Observable
                .from(taskEntities)
                .flatMap(new Func1<TaskEntity, Observable<TaskEntity>>() {
                    @Override
                    public Observable<TaskEntity> call(TaskEntity taskEntity) {
                        // An empty URN means the task has no custom-field form to fetch.
                        if(TextUtils.isEmpty(taskEntity.getCustomFieldsFormUrn())) {
                            return Observable.just(taskEntity);
                        }
                        else {
                            return formsService.prefetchFormForTaskCustomFields(taskEntity);
                        }
                    }
                })
                .flatMap(taskEntity -> addTaskToCache(taskEntity, true))
                .toList();
    }

    /**
     * Same per-task form prefetch and cache write as prefetchFormsForCustomFields, followed by the
     * template sync, so the result arrives only after both stages finish.
     */
    private Observable<List<TaskEntity>> prefetchFormsAndTemplatesForCustomFields
            (FormsTemplatesService formsTemplatesService,
             FormsService formsService, List<TaskEntity> taskEntities)
    {
        if (taskEntities.size() == 0) {
            return Observable.just(taskEntities);
        }

        Log.d("prefetch forms for CustomFields");

        return Observable
                .from(taskEntities)
                .flatMap(new Func1<TaskEntity, Observable<TaskEntity>>() {
                    @Override
                    public Observable<TaskEntity> call(TaskEntity taskEntity) {
                        if(TextUtils.isEmpty(taskEntity.getCustomFieldsFormUrn())) {
                            return Observable.just(taskEntity);
                        }
                        else {
                            return formsService.prefetchFormForTaskCustomFields(taskEntity);
                        }
                    }
                })
                .flatMap(taskEntity -> addTaskToCache(taskEntity, true))
                .toList()
                .flatMap(new Func1<List<TaskEntity>, Observable<List<TaskEntity>>>() {
                    @Override
                    public Observable<List<TaskEntity>> call(List<TaskEntity> taskEntities) {
                        // Receives the cached entities, not the input list, so the template ids
                        // come from the written rows.
                        return prefetchFormTemplatesCustomFields(formsTemplatesService, taskEntities);
                    }
                });
    }

    /**
     * Single-task form and template prefetch: fetch the form, store the task, then fetch its
     * template from the server.
     */
    private Observable<TaskEntity> prefetchFormAndTemplateForCustomFields
            (FormsTemplatesService formsTemplatesService, FormsService formsService,
             TaskEntity taskEntity) {

        // Without a URN the task is emitted as is and is not written again.
        if(TextUtils.isEmpty(taskEntity.getCustomFieldsFormUrn())) {
            return Observable.just(taskEntity);
        }

        Log.d("prefetch form for CustomFields");

        // Errors in any step propagate, and getTask turns them into an ErrorEvent plus a cache
        // read.
        return formsService.prefetchFormForTaskCustomFields(taskEntity)
                .flatMap(new Func1<TaskEntity, Observable<TaskEntity>>() {
                    @Override
                    public Observable<TaskEntity> call(TaskEntity prefetchedTaskEntity) {
                        return addTaskToCache(prefetchedTaskEntity, true);
                    }
                })
                .flatMap(new Func1<TaskEntity, Observable<TaskEntity>>() {
                    @Override
                    public Observable<TaskEntity> call(TaskEntity cachedTaskEntity) {
                        // Reads the template id from the original parameter, not from the
                        // prefetched entity.
                        return formsTemplatesService.getTemplate
                                (taskEntity.getCustomFieldsFormTemplateId(), SOURCE_REMOTE)
                                .map(new Func1<FormTemplateEntity, TaskEntity>() {
                                    @Override
                                    public TaskEntity call(FormTemplateEntity formTemplateEntity) {
                                        // Emits the parameter object, not the cached one; getTask
                                        // re-reads the cache afterwards anyway.
                                        return taskEntity;
                                    }
                                });
                    }
                });
    }

    /**
     * Update entity or add new one
     */
    private TaskEntity updateOrInsert
            (DaoSession daoSession, Task serverTask, Date curTimelapse) {
        // Writes one server task and its child rows, and returns the entity with isNew or
        // isUpdated set for the caller's counts.
        TaskEntityDao taskEntityDao = daoSession.getTaskEntityDao();
        TaskStatusFormTemplateEntityDao taskStatusFormTemplateEntityDao
                = daoSession.getTaskStatusFormTemplateEntityDao();
        TaskFileAttachmentEntityDao taskFileAttachmentEntityDao
                = daoSession.getTaskFileAttachmentEntityDao();

        TaskEntity taskEntity;

        // The class-wide lock makes the load, the write and the child-row replacement one step
        // with respect to every other locked section, in any instance.
        synchronized (TasksService.class) {
            TaskEntity existingTask = taskEntityDao.load(serverTask.id);
            // Unknown id: creates the row, counted as new.
            if (existingTask == null) {
                taskEntity = TaskEntity.create(serverTask);
                taskEntity.isNew = true;

                // Mark task as update shown if already read or delivered
                if (!TaskUtils.isUnread(serverTask) || TaskUtils.isDelivered(serverTask)) {
                    // A task that is already read or delivered is not shown as new and not counted
                    // as fresh.
                    taskEntity.setUpdateShown(true);
                    taskEntity.isNew = false;
                }

                taskEntity.setCacheTimestamp(curTimelapse);
                taskEntityDao.insert(taskEntity);
            }
            else {
                // The old modified date and the equality check are taken before update merges the
                // server data, so both compare against the previous cached state.
                Date existingModifiedDate = existingTask.getModifiedDate();
                // Example: cached modified 10:00 and server modified 10:05 with changed content
                // sets UpdateShown false and isUpdated. The same date, or an unchanged task,
                // leaves both as update produced them.
                boolean isEquals = TaskUtils.equals(serverTask, existingTask);
                taskEntity = TaskEntity.update(existingTask, serverTask);

                // Mark task as updated if modified date changes
                if (serverTask.modifiedDate.getTime() > existingModifiedDate.getTime()
                        && !isEquals) {
                    taskEntity.setUpdateShown(false);
                    taskEntity.isUpdated = true;
                }

                // Every written row gets the current sync stamp, which is what protects it from
                // stale-row deletion.
                taskEntity.setCacheTimestamp(curTimelapse);
                taskEntityDao.update(taskEntity);

                // Existing child rows are removed so the server's arrays below fully replace them;
                // new tasks have none to remove.
                deleteStatusFormTemplates(taskStatusFormTemplateEntityDao, taskEntity.getId());
                deleteAttachments(taskFileAttachmentEntityDao, taskEntity.getId());
            }

            // ArrayUtils.size lets a missing array count as zero, so no child rows are inserted
            // for it.
            if (ArrayUtils.size(serverTask.statusFormTemplates) > 0) {
                for (TaskStatusFormTemplate taskStatusFormTemplate : serverTask.statusFormTemplates) {
                    TaskStatusFormTemplateEntity taskStatusFormEntity =
                            taskStatusFormTemplate.toEntity();
                    taskStatusFormEntity.setTaskEntity(taskEntity);
                    taskStatusFormTemplateEntityDao.insert(taskStatusFormEntity);
                }
            }

            if (ArrayUtils.size(serverTask.attachments) > 0) {
                for (TaskFileAttachment taskFileAttachment : serverTask.attachments) {
                    TaskFileAttachmentEntity taskFileAttachmentEntity =
                            taskFileAttachment.toEntity();
                    taskFileAttachmentEntity.setTaskEntity(taskEntity);
                    taskFileAttachmentEntityDao.insert(taskFileAttachmentEntity);
                }
            }
        }

        return taskEntity;
    }

    /**
     * Bulk-deletes one task's status form templates with a single statement.
     */
    private void deleteStatusFormTemplates
            (TaskStatusFormTemplateEntityDao taskStatusFormTemplateEntityDao, long taskId) {
        synchronized (TasksService.class) {
            // The rows are deleted in the database, but entities already loaded in the session's
            // identity scope stay attached.
            taskStatusFormTemplateEntityDao
                    .queryBuilder()
                    .where(TaskStatusFormTemplateEntityDao.Properties.TaskId.eq(taskId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Bulk-deletes one task's file attachments, under the same class lock as the other cache
     * writes.
     */
    private void deleteAttachments
            (TaskFileAttachmentEntityDao taskFileAttachmentEntityDao, long taskId) {
        synchronized (TasksService.class) {
            taskFileAttachmentEntityDao
                    .queryBuilder()
                    .where(TaskFileAttachmentEntityDao.Properties.TaskId.eq(taskId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Has source retention and no value list, so it only labels orderType parameters.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderTypeDef {
    }

    /**
     * Posted by addTaskToCache when a task with an id is written with notification.
     */
    public static class TaskUpdatedEvent {

        public final TaskEntity task;

        /**
         * The private constructor means only this class posts the event; it carries the written
         * instance itself, not a copy.
         */
        private TaskUpdatedEvent(TaskEntity task) {
            this.task = task;
        }

    }

    /**
     * Posted by addTaskToCache when, after the write, the entity still has no id.
     */
    public static class TaskCreatedEvent {

        public final TaskEntity task;

        private TaskCreatedEvent(TaskEntity task) {
            this.task = task;
        }

    }

    /**
     * Summary of a cache change. The list sync fills every field; single-task fetches and removal
     * send zero counts, unread -1 and the task id.
     */
    public static class CacheUpdatedEvent {

        /**
         * Count of new tasks.
         */
        public final int newCount;

        /**
         * Count of updated tasks.
         */
        public final int updatedCount;

        /**
         * Count of unread tasks.
         */
        public final int unreadCount;

        /**
         * Task id (the first new or updated task after sync).
         */
        public final long taskId;

        /**
         * Public, so other code can post the same summary event.
         */
        public CacheUpdatedEvent(int newCount, int updatedCount, int unreadCount, long taskId) {
            this.newCount = newCount;
            this.updatedCount = updatedCount;
            this.unreadCount = unreadCount;
            this.taskId = taskId;
        }

    }

}
