/*
 * Maps AppPermissionEntity objects to rows of the APP_PERMISSIONS SQLite table for greenDAO's
 * AbstractDao. The static createTable and dropTable methods build and remove the table and its
 * five single-column indexes. The instance methods convert between entity and row: bindValues
 * fills an insert or update statement by parameter position, and the two readEntity methods read a
 * cursor row back by column offset. Column order in createTable, bind positions and Properties
 * ordinals all follow one sequence (id, pname, cname, title, allowed, installed, syncFlag), so
 * adding or moving a column means changing all three together.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v5;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

// Обработка таблицы Разрешения Приложений
public class AppPermissionEntityDao extends org.greenrobot.greendao.AbstractDao<AppPermissionEntity, Long> {

    /**
     * Name of the table handled here; the SQL in createTable and dropTable repeats it as a
     * literal, so renaming the table means editing those strings as well.
     */
    public static final String TABLENAME = "APP_PERMISSIONS";

    public AppPermissionEntityDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public AppPermissionEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    /**
     * Создание таблицы в БД
     *
     * @param db
     * @param ifNotExists
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes before the table and before every index, so with ifNotExists true a
        // repeated call on an existing schema passes without error. With false, an existing table
        // or index makes the statement fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_PERMISSIONS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PNAME\" TEXT NOT NULL ," + // 1: pname
                "\"CNAME\" TEXT NOT NULL ," + // 2: cname
                "\"TITLE\" TEXT NOT NULL ," + // 3: title
                "\"ALLOWED\" INTEGER," + // 4: allowed
                "\"INSTALLED\" INTEGER," + // 5: installed
                "\"SYNC_FLAG\" INTEGER);"); // 6: syncFlag
        // индексы
        db.execSQL("CREATE INDEX " + constraint + "IDX_APP_PERMISSIONS_PNAME ON \"APP_PERMISSIONS\"" +
                " (\"PNAME\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_APP_PERMISSIONS_CNAME ON \"APP_PERMISSIONS\"" +
                " (\"CNAME\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_APP_PERMISSIONS_ALLOWED ON \"APP_PERMISSIONS\"" +
                " (\"ALLOWED\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_APP_PERMISSIONS_INSTALLED ON \"APP_PERMISSIONS\"" +
                " (\"INSTALLED\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_APP_PERMISSIONS_SYNC_FLAG ON \"APP_PERMISSIONS\"" +
                " (\"SYNC_FLAG\");");
    }

    /**
     * Удаление таблицы в БД
     *
     * @param db
     * @param ifExists
     */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes together with the table, so the five indexes from
        // createTable need no statements of their own here.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_PERMISSIONS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppPermissionEntity entity) {
        // A null field is handled by skipping its bind. Clearing first makes each skipped slot
        // bind as SQL NULL instead of keeping the value the previous entity left on a reused
        // statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so the AUTOINCREMENT key lets SQLite choose a new
        // row id on insert; updateKeyAfterInsert then copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each parameter index is the Properties ordinal plus one. The three text columns are
        // declared NOT NULL, so they are bound without a null check, and the entity must carry
        // values for them.
        stmt.bindString(2, entity.getPname());
        stmt.bindString(3, entity.getCname());
        stmt.bindString(4, entity.getTitle());

        Boolean allowed = entity.getAllowed();
        if (allowed != null) {
            // Booleans are stored as 1 or 0, and a null stays unbound and becomes NULL, so true,
            // false and unknown all survive a round trip.
            stmt.bindLong(5, allowed ? 1L : 0L);
        }

        Boolean installed = entity.getInstalled();
        if (installed != null) {
            stmt.bindLong(6, installed ? 1L : 0L);
        }

        Integer syncFlag = entity.getSyncFlag();
        if (syncFlag != null) {
            stmt.bindLong(7, syncFlag);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppPermissionEntity entity) {
        // Same mapping as the DatabaseStatement overload above, for the platform statement type;
        // the two must be kept identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getPname());
        stmt.bindString(3, entity.getCname());
        stmt.bindString(4, entity.getTitle());

        Boolean allowed = entity.getAllowed();
        if (allowed != null) {
            stmt.bindLong(5, allowed ? 1L : 0L);
        }

        Boolean installed = entity.getInstalled();
        if (installed != null) {
            stmt.bindLong(6, installed ? 1L : 0L);
        }

        Integer syncFlag = entity.getSyncFlag();
        if (syncFlag != null) {
            stmt.bindLong(7, syncFlag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice that starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public AppPermissionEntity readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its Properties ordinal; with offset 3, for example,
        // allowed comes from cursor column 7. Any non-zero stored flag reads as true, 0 as false,
        // and NULL as null.
        AppPermissionEntity entity = new AppPermissionEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // pname
                cursor.getString(offset + 2), // cname
                cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // allowed
                cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // installed
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // syncFlag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppPermissionEntity entity, int offset) {
        // Refills an existing entity using the same offsets and conversions as the
        // constructor-based readEntity above, so a change to one must be made in the other.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPname(cursor.getString(offset + 1));
        entity.setCname(cursor.getString(offset + 2));
        entity.setTitle(cursor.getString(offset + 3));
        entity.setAllowed(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setInstalled(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setSyncFlag(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppPermissionEntity entity, long rowId) {
        // Copies the row id SQLite assigned on insert into the entity, so later updates or deletes
        // through the same object address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppPermissionEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppPermissionEntity entity) {
        // An entity has a key only once its id is set, either by the caller or by
        // updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Таблица Разрешения Приложений
     */
    public static class Properties {
        // id
        public final static Property Id =
                new Property(0, Long.class, "id", true, "_id");
        // Имя пакета
        public final static Property Pname =
                new Property(1, String.class, "pname", false, "PNAME");
        // Имя класса
        public final static Property Cname =
                new Property(2, String.class, "cname", false, "CNAME");
        // Название
        public final static Property Title =
                new Property(3, String.class, "title", false, "TITLE");
        // Разрешено
        public final static Property Allowed =
                new Property(4, Boolean.class, "allowed", false, "ALLOWED");
        // Установлено
        public final static Property Installed =
                new Property(5, Boolean.class, "installed", false, "INSTALLED");
        // Флаг синхронизации
        public final static Property SyncFlag =
                new Property(6, Integer.class, "syncFlag", false, "SYNC_FLAG");
    }
}
