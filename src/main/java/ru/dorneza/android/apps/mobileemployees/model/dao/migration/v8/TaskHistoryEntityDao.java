/*
 * Keeps the table name and the column descriptors of the task history table at schema version 8,
 * frozen so that migration code can refer to the old layout by name. Each Property records its
 * index, Java type, property name, whether it is the primary key, and the SQL column name.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v8;

import org.greenrobot.greendao.Property;

/**
 * Table "TASK_HISTORIES" as it stood at schema version 8. Only what the migration recipes read of this
 * snapshot is kept: the column names.
 */
public class TaskHistoryEntityDao {

    /**
     * The SQL table name that migration statements use for this snapshot.
     */
    public static final String TABLENAME = "TASK_HISTORIES";

    /**
     * Properties of entity TaskHistoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key, mapped to the "_id" column. Indices run from 0
         * to 20 without gaps, one per column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskUpdateId = new Property(1, Long.class, "taskUpdateId", false, "TASK_UPDATE_ID");
        /**
         * TaskId, NewStatus and OldStatus use primitive types, so in this layout they have no null
         * value on the Java side; the other properties are boxed types, String or Date.
         */
        public final static Property TaskId = new Property(2, long.class, "taskId", false, "TASK_ID");
        public final static Property Longitude = new Property(3, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(4, Double.class, "latitude", false, "LATITUDE");
        public final static Property Radius = new Property(5, Integer.class, "radius", false, "RADIUS");
        public final static Property Address = new Property(6, String.class, "address", false, "ADDRESS");
        /**
         * Dates are declared as java.util.Date; their stored SQL form is chosen by greenDAO, not
         * here.
         */
        public final static Property Timestamp = new Property(7, java.util.Date.class, "timestamp", false, "TIMESTAMP");
        public final static Property NewStatus = new Property(8, int.class, "newStatus", false, "NEW_STATUS");
        public final static Property OldStatus = new Property(9, int.class, "oldStatus", false, "OLD_STATUS");
        public final static Property Comment = new Property(10, String.class, "comment", false, "COMMENT");
        public final static Property ChangedBy = new Property(11, String.class, "changedBy", false, "CHANGED_BY");
        /**
         * Image ids are held in one String column rather than a separate table.
         */
        public final static Property ImageIds = new Property(12, String.class, "imageIds", false, "IMAGE_IDS");
        public final static Property AttachmentContainerId = new Property(13, String.class, "attachmentContainerId", false, "ATTACHMENT_CONTAINER_ID");
        public final static Property FormId = new Property(14, Long.class, "formId", false, "FORM_ID");
        public final static Property SyncFlag = new Property(15, Boolean.class, "syncFlag", false, "SYNC_FLAG");
        public final static Property SyncUuid = new Property(16, String.class, "syncUuid", false, "SYNC_UUID");
        public final static Property SyncTimestamp = new Property(17, java.util.Date.class, "syncTimestamp", false, "SYNC_TIMESTAMP");
        public final static Property SyncFailCount = new Property(18, Integer.class, "syncFailCount", false, "SYNC_FAIL_COUNT");
        public final static Property SyncFailError = new Property(19, String.class, "syncFailError", false, "SYNC_FAIL_ERROR");
        public final static Property IsDeleted = new Property(20, Boolean.class, "isDeleted", false, "IS_DELETED");
    }

}
