/*
 * Reads and writes cached text templates through the greenDAO session that BaseService provides.
 * Templates are listed with the highest TemplateSortWeight first, which is the order the adapter's
 * drag weights rely on. Adding and updating both use insertOrReplace, so each one can create or
 * overwrite a row.
 */
package ru.dorneza.android.apps.mobileemployees.feature.texttemplates.service;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import ru.dorneza.android.apps.mobileemployees.common.usecase.service.BaseService;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.dao.TextTemplatesEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TextTemplatesEntityDao;

public class TextTemplatesService extends BaseService {
    public TextTemplatesService(Session session) {
        super(session);
    }

    public List<TextTemplatesEntity> getTextTemplatesFromCache() {
        Log.called();
        QueryBuilder<TextTemplatesEntity> queryBuilder = getDaoSession().getTextTemplatesEntityDao().queryBuilder();
        // In descending order the largest weight lands at position 0, which matches the adapter
        // raising the weights of rows above a moved one.
        queryBuilder.orderDesc(TextTemplatesEntityDao.Properties.TemplateSortWeight);
        return queryBuilder.list();
    }

    public TextTemplatesEntity getTextTemplateFromCache(long id) {
        Log.called();
        QueryBuilder<TextTemplatesEntity> queryBuilder = getDaoSession().getTextTemplatesEntityDao().queryBuilder();
        queryBuilder.where(TextTemplatesEntityDao.Properties.Id.eq(id));
        // unique() returns null when no row has this id, and greenDAO throws if more than one row
        // matches.
        return queryBuilder.build().unique();
    }

    public void addTextTemplateToCache(TextTemplatesEntity textTemplatesEntity) {
        Log.called();
        // An existing row with the same key is overwritten, so adding a template that is already
        // cached updates it.
        getDaoSession().getTextTemplatesEntityDao().insertOrReplace(textTemplatesEntity);
    }

    public void deleteTextTemplateFromCache(TextTemplatesEntity textTemplatesEntity) {
        Log.called();
        getDaoSession().getTextTemplatesEntityDao().delete(textTemplatesEntity);
    }

    public void updateTextTemplateFromCache(TextTemplatesEntity textTemplatesEntity) {
        Log.called();
        // This is the same call as addTextTemplateToCache, so updating a template that is not yet
        // cached inserts it.
        getDaoSession().getTextTemplatesEntityDao().insertOrReplace(textTemplatesEntity);
    }
}
