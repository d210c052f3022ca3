/*
 * Loads form templates, their items and their item conditions, keeping a greenDAO copy of server
 * data and answering reads from that copy. The public get methods concatenate a cache observable
 * and a server observable picked by the data source type; unless the type is SOURCE_SEQUENCE, only
 * the first non-null emission reaches the subscriber. Server branches store each template through
 * updateOrInsert, and the list variants then query the cache again, so callers always get the
 * cache's type filter and alphabetical order. In these get methods a failed request is logged,
 * posted to the event bus as an ErrorEvent and replaced by the cached result. Every database write
 * and delete in this class runs under the class lock.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.service;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.perf.metrics.Trace;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import ru.dorneza.android.apps.mobileemployees.common.usecase.service.BaseService;
import ru.dorneza.android.apps.mobileemployees.common.util.firebase.FireBaseUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.java.ArrayUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.java.CollectionUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.forms.common.FormsUiUtils;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormTemplate;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormTemplateItem;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormTemplateItemCondition;
import ru.dorneza.android.apps.mobileemployees.model.api.results.FormTemplateInfoResult;
import ru.dorneza.android.apps.mobileemployees.model.dao.DaoSession;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemConditionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemConditionEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemEntityDao;

import rx.Observable;

@SuppressWarnings("WeakerAccess")
public class FormsTemplatesService extends BaseService {

    @SuppressWarnings("unused")
    public final static int ORDER_BY_ALPHABET = 0;
    public final static int ORDER_BY_NONE = Integer.MAX_VALUE;

    /**
     * SOURCE retention means this annotation exists only for source-level checks and is absent
     * from compiled classes.
     */
    @SuppressWarnings("WeakerAccess")
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderTypeDef {
    }

    public FormsTemplatesService(@NonNull final Session session) {
        super(session);

    }

    /**
     * Passes no event-bus message, so an ErrorEvent raised by this call carries null for it.
     */
    @CheckResult
    public Observable<FormTemplateEntity> getTemplate(final long formTemplateID, final int dataSourceType) {
        return getTemplate(formTemplateID, dataSourceType, null);
    }

    // data source types: 0 - cache only, 1 - server only, 3 - emit from all sources
    @CheckResult
    public Observable<FormTemplateEntity> getTemplate(final long formTemplateID, final int dataSourceType, @Nullable final String eventBusError) {

        // concat subscribes to the server observable only after the cache observable completes,
        // and takeFirst unsubscribes after the first non-null value. So for a combined source a
        // cached template ends the stream and no request is made, while a missing one lets the
        // cache complete empty and the server is asked. With SOURCE_SEQUENCE both values are
        // emitted, cache first.
        return Observable
                .concat(
                        (dataSourceType == SOURCE_REMOTE) ? Observable.empty() : getTemplateFromCache(formTemplateID),
                        (dataSourceType == SOURCE_LOCAL) ? Observable.empty() : getTemplateFromServer(formTemplateID)
                                .flatMap(formTemplateEntity -> {
                                    // The server map yields null when the response had no
                                    // template; a cache lookup takes its place, and that lookup
                                    // emits nothing if the id is not stored.
                                    if (formTemplateEntity == null) {
                                        return getTemplateFromCache(formTemplateID);
                                    }
                                    return Observable.just(formTemplateEntity);
                                })
                                .onErrorResumeNext(throwable -> {
                                    Log.e(throwable);
                                    getEventBus().post(new ErrorEvent(throwable, eventBusError));
                                    return getTemplateFromCache(formTemplateID);
                                })
                )
                .compose(it -> dataSourceType == SOURCE_SEQUENCE ? it : it.takeFirst(formTemplateEntity -> formTemplateEntity != null));

    }

    @CheckResult
    public Observable<List<FormTemplateEntity>> getTemplatesByIDs(final ArrayList<Long> formTemplateIDs, final int dataSourceType) {

        // Same cache-then-server order as getTemplate; here the server branch discards the stored
        // list and re-queries the cache with the same ids, so only templates of the regular type
        // are emitted, alphabetically sorted.
        return Observable
                .concat(
                        (dataSourceType == SOURCE_REMOTE) ? Observable.empty() : getTemplatesFromCacheByIDs(formTemplateIDs),
                        (dataSourceType == SOURCE_LOCAL) ? Observable.empty() : getTemplatesFromServerByIDs(formTemplateIDs)
                                .flatMap(formTemplateEntities -> getTemplatesFromCacheByIDs(formTemplateIDs))
                                .onErrorResumeNext(throwable -> {
                                    // On failure the error is posted without a message and the
                                    // cached list for the ids is emitted instead.
                                    Log.e(throwable);
                                    getEventBus().post(new ErrorEvent(throwable, null));
                                    return getTemplatesFromCacheByIDs(formTemplateIDs);
                                })
                )
                .compose(it -> dataSourceType == SOURCE_SEQUENCE ? it : it.takeFirst(formTemplateEntities -> formTemplateEntities != null));

    }

    @CheckResult
    public Observable<List<FormTemplateEntity>> syncTemplatesByIDs(final ArrayList<Long> formTemplateIDs) {

        // The trace is started here and stopped in the map or in the error handler, whichever the
        // server stream reaches.
        final Trace trace = FireBaseUtils.getTraceTemplatesServicePrefetchFormTemplatesByIds();
        trace.start();

        final Observable<List<FormTemplateEntity>> observable = syncTemplatesFromServerByIDs(formTemplateIDs)
                .map(formTemplateEntities -> {
                    trace.stop();
                    return formTemplateEntities;
                })
                .onErrorResumeNext(throwable -> {
                    trace.stop();
                    if (!(throwable instanceof NoSuchElementException)) {
                        Log.e(throwable);
                        getEventBus().post(new ErrorEvent(throwable, null));
                    }
                    return Observable.empty();
                });

        return observable;

    }

    @CheckResult
    public Observable<List<FormTemplateEntity>> getTemplates(final int dataSourceType, int orderType) {

        // Cache-then-server pattern for all templates of the regular type; the server branch
        // stores templates and then reads the sorted list back from the cache.
        return Observable
                .concat(
                        (dataSourceType == SOURCE_REMOTE) ? Observable.empty() : getTemplatesFromCache(orderType),
                        (dataSourceType == SOURCE_LOCAL) ? Observable.empty() : getTemplatesFromServer(orderType)
                                .flatMap(formTemplateEntities -> getTemplatesFromCache(orderType))
                                .onErrorResumeNext(throwable -> {
                                    Log.e(throwable);
                                    // This ErrorEvent is built without a message argument, unlike
                                    // the id-based variants.
                                    getEventBus().post(new ErrorEvent(throwable));
                                    return getTemplatesFromCache(orderType);
                                })
                )
                .compose(it -> dataSourceType == SOURCE_SEQUENCE ? it : it.takeFirst(formTemplateEntities -> formTemplateEntities != null));

    }

    @CheckResult
    public Observable<List<FormTemplateItemEntity>> getTemplateItems(final long formTemplateID) {

        // Items are served from the database only; there is no server branch.
        return getTemplateItemsFromCache(formTemplateID);

    }

    @CheckResult
    public Observable<List<FormTemplateItemConditionEntity>> getTemplateItemConditions(final long formTemplateItemID) {

        // Conditions are also served from the database only.
        return getTemplateItemConditionsFromCache(formTemplateItemID);

    }

    ///////////////////////////////////////////////////////////////////////////
    // TEMPLATE
    ///////////////////////////////////////////////////////////////////////////

    private Observable<FormTemplateEntity> getTemplateFromCache(final long formTemplateID) {

        // Emits the stored template only if its row exists and always completes, which is what
        // lets concat move on to the server on a cache miss.
        return Observable.create(subscriber -> {
            final FormTemplateEntity formTemplateIDEntity = getDaoSession().getFormTemplateEntityDao().load(formTemplateID);
            if (formTemplateIDEntity != null) {
                subscriber.onNext(formTemplateIDEntity);
            }
            subscriber.onCompleted();
        });

    }

    private Observable<FormTemplateEntity> getTemplateFromServer(final long formTemplateID) {

        // A response without a template is mapped to a null item rather than skipped; getTemplate
        // turns that null into a cache lookup.
        return getSession().getMobileEmployeesApi()
                .getFormTemplate(getSession().getSessionId(), formTemplateID)
                .map(formTemplateInfoResult -> formTemplateInfoResult.formTemplate != null ? updateOrInsert(getDaoSession(), formTemplateInfoResult.formTemplate) : null);

    }

    ///////////////////////////////////////////////////////////////////////////
    // TEMPLATES
    ///////////////////////////////////////////////////////////////////////////

    private Observable<List<FormTemplateEntity>> getTemplatesFromCache(int orderType) {

        return Observable.create(subscriber -> {
            final QueryBuilder<FormTemplateEntity> queryBuilder = getDaoSession().getFormTemplateEntityDao().queryBuilder();
            // Only regular-type templates are listed, and they are sorted alphabetically in place
            // before emission.
            queryBuilder.where(FormTemplateEntityDao.Properties.Type.eq(FormTemplate.TYPE_REGULAR_FORM));

            final List<FormTemplateEntity> formTemplateEntities = queryBuilder.list();
            // An empty result completes without emitting, so a combined source falls through to
            // the server.
            if (!CollectionUtils.isEmpty(formTemplateEntities)) {

                FormsUiUtils.orderFormTemplatesByAlphabet(formTemplateEntities);

                subscriber.onNext(formTemplateEntities);

            }

            subscriber.onCompleted();

        });

    }

    private Observable<List<FormTemplateEntity>> getTemplatesFromServer(int orderType) {

        // The session id is read once, when the observable is built, and reused for the list
        // request and every per-template request.
        final String sessionId = getSession().getSessionId();

        return getSession().getMobileEmployeesApi()
                .getFormTemplateList(sessionId)
                .flatMap(formTemplateListResult -> {

                    // With no list items the stream is empty, toList then emits an empty list, and
                    // the map below neither deletes nor stores anything.
                    if (ArrayUtils.isEmpty(formTemplateListResult.templateListItems)) {
                        return Observable.empty();
                    }

                    return Observable.from(Arrays.asList(formTemplateListResult.templateListItems));

                })
                .flatMap(formTemplateListItem -> getSession().getMobileEmployeesApi().getFormTemplate(sessionId, formTemplateListItem.formTemplateID).onErrorResumeNext(throwable -> Observable.empty()))
                .toList()
                .map(formTemplateInfoResults -> {

                    // Each listed template was fetched separately, and a failing fetch was dropped
                    // silently, so this list holds only the successes, in completion order. If at
                    // least one succeeded, all regular templates are deleted and rewritten.
                    // Example: cache holds A, B, C and the server lists A and B; both fetches
                    // succeed, so C leaves the cache. If every fetch fails, the cache is left as
                    // it was.
                    if (!formTemplateInfoResults.isEmpty()) {
                        deleteTemplates();
                    }

                    final List<FormTemplateEntity> formTemplateEntities = new ArrayList<>();
                    for (FormTemplateInfoResult formTemplateInfoResult : formTemplateInfoResults) {
                        // Results without a template body are skipped, so the returned list can be
                        // shorter than the server list.
                        if (formTemplateInfoResult.formTemplate != null) {
                            formTemplateEntities.add(updateOrInsert(getDaoSession(), formTemplateInfoResult.formTemplate));
                        }
                    }

                    return formTemplateEntities;

                });

    }

    ///////////////////////////////////////////////////////////////////////////
    // TEMPLATES BY IDs
    ///////////////////////////////////////////////////////////////////////////

    private Observable<List<FormTemplateEntity>> getTemplatesFromCacheByIDs(final ArrayList<Long> formTemplateIDs) {

        // The query is built when the method is called and run again on each subscription through
        // list().
        final QueryBuilder<FormTemplateEntity> queryBuilder = getDaoSession().getFormTemplateEntityDao().queryBuilder();
        queryBuilder.where(FormTemplateEntityDao.Properties.Id.in(formTemplateIDs));
        queryBuilder.where(FormTemplateEntityDao.Properties.Type.eq(FormTemplate.TYPE_REGULAR_FORM));

        return Observable.create(subscriber -> {
            final List<FormTemplateEntity> formTemplateEntities = queryBuilder.list();
            // An empty result completes without emitting, letting a combined source fall through
            // to the server.
            if (!CollectionUtils.isEmpty(formTemplateEntities)) {
                FormsUiUtils.orderFormTemplatesByAlphabet(formTemplateEntities);
                subscriber.onNext(formTemplateEntities);
            }
            subscriber.onCompleted();
        });

    }

    private Observable<List<FormTemplateEntity>> getTemplatesFromServerByIDs(final ArrayList<Long> formTemplateIDs) {

        final String sessionId = getSession().getSessionId();

        return getSession().getMobileEmployeesApi()
                .getFormTemplatesByIDs(sessionId, formTemplateIDs)
                .flatMap(formTemplatesResult -> {

                    // An empty server response deletes every cached template of the regular type,
                    // not only the requested ids, and emits nothing, so the server branch of
                    // getTemplatesByIDs then produces no list.
                    if (ArrayUtils.isEmpty(formTemplatesResult.formTemplates)) {
                        deleteTemplates();
                        return Observable.empty();
                    }

                    // The whole array is wrapped as one list, so the map below runs once per
                    // response.
                    return Observable.just(Arrays.asList(formTemplatesResult.formTemplates));

                })
                .map(formTemplates -> {

                    final List<FormTemplateEntity> formTemplateEntities = new ArrayList<>(formTemplates.size());
                    final DaoSession daoSession = getDaoSession();
                    // Null entries are skipped, and the rest are stored in server order.
                    for (FormTemplate formTemplate : formTemplates) {
                        if (formTemplate != null) {
                            formTemplateEntities.add(updateOrInsert(daoSession, formTemplate));
                        }
                    }

                    return formTemplateEntities;

                });

    }

    ///////////////////////////////////////////////////////////////////////////
    // SYNC TEMPLATES BY IDs
    ///////////////////////////////////////////////////////////////////////////

    private Observable<List<FormTemplateEntity>> syncTemplatesFromServerByIDs(final ArrayList<Long> formTemplateIDs) {

        // The session id is captured once, when the observable is built.
        final String sessionId = getSession().getSessionId();

        return getSession().getMobileEmployeesApi()
                .getFormTemplatesByIDs(sessionId, formTemplateIDs)
                .flatMap(formTemplatesResult -> {

                    // An empty server response clears every cached template of the regular type
                    // before this branch returns.
                    if (ArrayUtils.isEmpty(formTemplatesResult.formTemplates)) {
                        deleteTemplates();
                        return null;
                    }

                    return Observable.just(Arrays.asList(formTemplatesResult.formTemplates));

                })
                .map(formTemplates -> {

                    if (CollectionUtils.isEmpty(formTemplates)) {
                        return null;
                    }

                    final List<FormTemplateEntity> formTemplateEntities = new ArrayList<>(formTemplates.size());
                    final DaoSession daoSession = getDaoSession();
                    // Each non-null template is upserted, and the returned entities follow the
                    // server's order.
                    for (FormTemplate formTemplate : formTemplates) {
                        if (formTemplate != null) {
                            formTemplateEntities.add(updateOrInsert(daoSession, formTemplate));
                        }
                    }

                    return formTemplateEntities;

                });

    }

    ///////////////////////////////////////////////////////////////////////////
    // TEMPLATE ITEMS
    ///////////////////////////////////////////////////////////////////////////

    private Observable<List<FormTemplateItemEntity>> getTemplateItemsFromCache(final long formTemplateID) {

        // Items of one template, in ascending OrderNumber; rx().list() emits a single list, which
        // is empty when the template has no items.
        return getDaoSession()
                .getFormTemplateItemEntityDao().queryBuilder()
                .where(FormTemplateItemEntityDao.Properties.TemplateId.eq(formTemplateID))
                .orderAsc(FormTemplateItemEntityDao.Properties.OrderNumber)
                .rx()
                .list();

    }

    private Observable<List<FormTemplateItemEntity>> getTemplateItemsFromServer(final long formTemplateID) {
        return Observable.error(new UnsupportedOperationException());
    }

    ///////////////////////////////////////////////////////////////////////////
    // TEMPLATE ITEMS CONDITIONS
    ///////////////////////////////////////////////////////////////////////////

    private Observable<List<FormTemplateItemConditionEntity>> getTemplateItemConditionsFromCache(final long formTemplateItemID) {

        // Conditions are matched by item id and returned in no particular order.
        return getDaoSession()
                .getFormTemplateItemConditionEntityDao().queryBuilder()
                .where(FormTemplateItemConditionEntityDao.Properties.ItemId.eq(formTemplateItemID))
                .rx()
                .list();

    }

    private Observable<List<FormTemplateItemConditionEntity>> getTemplateItemConditionsFromServer(final long formTemplateID) {
        return Observable.error(new UnsupportedOperationException());
    }

    // ================================================================================
    // DB HELPERS
    // ================================================================================

    private FormTemplateEntity updateOrInsert(@NonNull final DaoSession daoSession, final FormTemplate formTemplate) {

        final FormTemplateEntityDao formTemplateDao = daoSession.getFormTemplateEntityDao();

        // This is the same lock the delete helpers take, so within this class an upsert cannot
        // interleave with a delete, even across service instances.
        synchronized (FormsTemplatesService.class) {

            // The row is keyed by the server's template id, so a repeated download updates the
            // existing row instead of adding one.
            FormTemplateEntity formTemplateEntity = formTemplateDao.load(formTemplate.id);
            if (formTemplateEntity == null) {
                formTemplateEntity = FormTemplateEntity.create(formTemplate);
                formTemplateDao.insert(formTemplateEntity);
            } else {
                // For an existing template the header row is updated, then its conditions and
                // items are deleted by template id, so the nested lists are replaced, not merged.
                // Example: 5 stored items and 3 sent means 3 items afterwards.
                formTemplateEntity = FormTemplateEntity.update(formTemplateEntity, formTemplate);
                formTemplateDao.update(formTemplateEntity);
                deleteTemplateItemConditions(formTemplateEntity);
                deleteTemplateItems(formTemplateEntity);
            }

            // A template without items keeps only its header row; any earlier items were already
            // removed above.
            if (ArrayUtils.isEmpty(formTemplate.items)) {
                return formTemplateEntity;
            }

            for (final FormTemplateItem formTemplateItem : formTemplate.items) {

                final FormTemplateItemEntity formTemplateItemEntity = FormTemplateItemEntity.create(formTemplateItem);
                // Items point to their template through the template entity's id.
                formTemplateItemEntity.setTemplateId(formTemplateEntity.getId());
                daoSession.getFormTemplateItemEntityDao().insert(formTemplateItemEntity);

                if (ArrayUtils.isEmpty(formTemplateItem.conditions)) {
                    continue;
                }

                for (final FormTemplateItemCondition formTemplateItemCondition : formTemplateItem.conditions) {

                    final FormTemplateItemConditionEntity formTemplateItemConditionEntity = FormTemplateItemConditionEntity.create(formTemplateItemCondition);
                    // The item id is read after the item insert, which relies on that insert
                    // having given the item its generated key. Conditions also carry the template
                    // id, which is what deleteTemplateItemConditions and deleteTemplates match on.
                    formTemplateItemConditionEntity.setItemId(formTemplateItemEntity.getId());
                    formTemplateItemConditionEntity.setTemplateId(formTemplateItemEntity.getTemplateId());
                    daoSession.getFormTemplateItemConditionEntityDao().insert(formTemplateItemConditionEntity);

                }

            }

            return formTemplateEntity;

        }

    }

    private void deleteTemplates() {

        synchronized (FormsTemplatesService.class) {

            // The subquery selects the ids of type 0 rows in FORM_TEMPLATES, so conditions and
            // items are deleted before templates; deleting templates first would leave the
            // subquery with no ids and the children in place.
            final WhereCondition.StringCondition fromFormTemplateIds = new WhereCondition.StringCondition("TEMPLATE_ID IN (SELECT _id FROM FORM_TEMPLATES WHERE TYPE=0)");

            getDaoSession().getFormTemplateItemConditionEntityDao().queryBuilder().where(fromFormTemplateIds).buildDelete().executeDeleteWithoutDetachingEntities();
            getDaoSession().getFormTemplateItemEntityDao().queryBuilder().where(fromFormTemplateIds).buildDelete().executeDeleteWithoutDetachingEntities();
            getDaoSession().getFormTemplateEntityDao().queryBuilder().where(FormTemplateEntityDao.Properties.Type.eq(FormTemplate.TYPE_REGULAR_FORM)).buildDelete().executeDeleteWithoutDetachingEntities();

        }

    }

    private void deleteTemplateItems(@NonNull final FormTemplateEntity formTemplateEntity) {

        synchronized (FormsTemplatesService.class) {
            // Removes every item whose TemplateId matches; conditions are cleared separately by
            // deleteTemplateItemConditions.
            getDaoSession().getFormTemplateItemEntityDao()
                    .queryBuilder()
                    .where(FormTemplateItemEntityDao.Properties.TemplateId.eq(formTemplateEntity.getId()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }

    }

    private void deleteTemplateItemConditions(@NonNull final FormTemplateEntity formTemplateEntity) {

        synchronized (FormsTemplatesService.class) {
            // Removes every condition whose TemplateId matches; updateOrInsert calls this before
            // deleting the items.
            getDaoSession().getFormTemplateItemConditionEntityDao()
                    .queryBuilder()
                    .where(FormTemplateItemConditionEntityDao.Properties.TemplateId.eq(formTemplateEntity.getId()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }

    }

}
