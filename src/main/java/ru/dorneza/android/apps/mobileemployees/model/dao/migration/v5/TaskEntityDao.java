/*
 * Maps TaskEntity objects to rows of a 31-column SQLite table named TASKS through greenDAO's
 * AbstractDao, which calls the overrides here to write, read and key entities. The static
 * createTable and dropTable methods manage the schema. The two bindValues overloads turn an entity
 * into statement parameters, and the two readEntity methods turn a cursor row back into an entity.
 * One column order ties everything together: schema position i is bind parameter i + 1, cursor
 * column offset + i, and the ordinal of the matching Properties constant. Adding, removing or
 * moving a column therefore means changing all four places in step. The session given to the
 * constructor is kept in a field and passed to each entity the base class attaches.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v5;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Class TaskEntityDao.
 */
public class TaskEntityDao extends AbstractDao<TaskEntity, Long>
{
	
	/** The Constant TABLENAME. */
	public static final String TABLENAME = "TASKS";

	
	/**
	 * Instantiates a new task entity dao.
	 *
	 * @param config
	 *            the config
	 */
	public TaskEntityDao(DaoConfig config)
	{
		// Without a session the daoSession field stays null, so attachEntity later passes null to
		// every entity it attaches.
		super(config);
	}

	
	/**
	 * Instantiates a new task entity dao.
	 *
	 * @param config
	 *            the config
	 * @param daoSession
	 *            the dao session
	 */
	public TaskEntityDao(DaoConfig config, DaoSession daoSession)
	{
		// The base class receives the session as well; the field set next keeps a typed reference
		// for attachEntity.
		super(config, daoSession);
		// Must run after super so the field is set before any entity can be attached through this
		// DAO.
		this.daoSession = daoSession;
	}

	/**
	 * Creates the table.
	 *
	 * @param db
	 *            the db
	 * @param ifNotExists
	 *            the if not exists
	 */
	public static void createTable(Database db, boolean ifNotExists)
	{
		// When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS "TASKS" and
		// does nothing on an existing table; when false, SQLite raises an error if the table
		// already exists.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Because _id is declared INTEGER PRIMARY KEY, SQLite makes it an alias of the rowid,
		// which is what lets updateKeyAfterInsert copy the insert's row id into the entity. Only
		// USER_ID, OBJECT_ID and TITLE are NOT NULL, and every other column accepts null, matching
		// the null checks in bindValues. Dates and booleans are stored as INTEGER. The quoted
		// table name here must stay equal to TABLENAME.
		db.execSQL("CREATE TABLE " + constraint + "\"TASKS\" (" + "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
				"\"EXTERNAL_ID\" TEXT," + // 1: externalId
				"\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
				"\"OBJECT_ID\" INTEGER NOT NULL ," + // 3: objectId
				"\"TITLE\" TEXT NOT NULL ," + // 4: title
				"\"DESCRIPTION\" TEXT," + // 5: description
				"\"ADDRESS\" TEXT," + // 6: address
				"\"LONGITUDE\" REAL," + // 7: longitude
				"\"LATITUDE\" REAL," + // 8: latitude
				"\"CLIENT_NAME\" TEXT," + // 9: clientName
				"\"CLIENT_PHONE\" TEXT," + // 10: clientPhone
				"\"SECOND_ADDRESS\" TEXT," + // 11: secondAddress
				"\"SECOND_LONGITUDE\" REAL," + // 12: secondLongitude
				"\"SECOND_LATITUDE\" REAL," + // 13: secondLatitude
				"\"PRIORITY\" INTEGER," + // 14: priority
				"\"STATUS\" INTEGER," + // 15: status
				"\"COMMENT_POLICY\" INTEGER," + // 16: commentPolicy
				"\"MARKER\" INTEGER," + // 17: marker
				"\"CREATION_DATE\" INTEGER," + // 18: creationDate
				"\"MODIFIED_DATE\" INTEGER," + // 19: modifiedDate
				"\"DELIVERY_DATE\" INTEGER," + // 20: deliveryDate
				"\"READ_DATE\" INTEGER," + // 21: readDate
				"\"START_DATE\" INTEGER," + // 22: startDate
				"\"DEADLINE_DATE\" INTEGER," + // 23: deadlineDate
				"\"DEADLINE_SHOWN\" INTEGER," + // 24: deadlineShown
				"\"UPDATE_SHOWN\" INTEGER," + // 25: updateShown
				"\"SYNC_FLAG\" INTEGER," + // 26: syncFlag
				"\"SYNC_UUID\" TEXT," + // 27: syncUuid
				"\"SYNC_TIMESTAMP\" INTEGER," + // 28: syncTimestamp
				"\"SYNC_FAIL_COUNT\" INTEGER," + // 29: syncFailCount
				"\"SYNC_FAIL_ERROR\" TEXT);"); // 30: syncFailError
	}

	/**
	 * Drops the table.
	 *
	 * @param db
	 *            the db
	 * @param ifExists
	 *            the if exists
	 */
	public static void dropTable(Database db, boolean ifExists)
	{
		// With ifExists false, dropping a table that does not exist is an SQLite error; with true
		// it is silently skipped.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASKS\"";
		// Every row goes with the table, so data that must survive has to be copied out before
		// this runs.
		db.execSQL(sql);
	}

	/**
	 * Fills a prepared insert or update statement through greenDAO's own statement abstraction;
	 * the SQLiteStatement overload below does the same and the two must stay identical.
	 */
	@Override
	protected final void bindValues(DatabaseStatement stmt, TaskEntity entity)
	{
		// Clearing first matters because statements are reused: SQLite resets every parameter to
		// NULL here, so a field left unbound below is stored as NULL instead of keeping a previous
		// entity's value.
		stmt.clearBindings();

		// A null id leaves parameter 1 NULL, and on insert SQLite then picks a fresh rowid for the
		// INTEGER PRIMARY KEY column.
		Long id = entity.getId();
		if (id != null)
		{
			stmt.bindLong(1, id);
		}

		String externalId = entity.getExternalId();
		if (externalId != null)
		{
			stmt.bindString(2, externalId);
		}
		// userId and objectId come from primitive getters and are always bound, so they are never
		// null, matching their NOT NULL columns.
		stmt.bindLong(3, entity.getUserId());
		stmt.bindLong(4, entity.getObjectId());
		// Title is bound without a null check, so the entity must carry a title before it is
		// saved; its column is NOT NULL as well.
		stmt.bindString(5, entity.getTitle());

		String description = entity.getDescription();
		if (description != null)
		{
			stmt.bindString(6, description);
		}

		String address = entity.getAddress();
		if (address != null)
		{
			stmt.bindString(7, address);
		}

		// Coordinates are boxed Doubles. A null leaves the REAL column NULL rather than writing
		// 0.0, so a missing position stays distinct from a point at zero.
		Double longitude = entity.getLongitude();
		if (longitude != null)
		{
			stmt.bindDouble(8, longitude);
		}

		Double latitude = entity.getLatitude();
		if (latitude != null)
		{
			stmt.bindDouble(9, latitude);
		}

		String clientName = entity.getClientName();
		if (clientName != null)
		{
			stmt.bindString(10, clientName);
		}

		String clientPhone = entity.getClientPhone();
		if (clientPhone != null)
		{
			stmt.bindString(11, clientPhone);
		}

		String secondAddress = entity.getSecondAddress();
		if (secondAddress != null)
		{
			stmt.bindString(12, secondAddress);
		}

		Double secondLongitude = entity.getSecondLongitude();
		if (secondLongitude != null)
		{
			stmt.bindDouble(13, secondLongitude);
		}

		Double secondLatitude = entity.getSecondLatitude();
		if (secondLatitude != null)
		{
			stmt.bindDouble(14, secondLatitude);
		}

		// Integer fields widen to long for binding; for example, a priority of 3 is stored as
		// INTEGER 3 and read back with getInt.
		Integer priority = entity.getPriority();
		if (priority != null)
		{
			stmt.bindLong(15, priority);
		}

		Integer status = entity.getStatus();
		if (status != null)
		{
			stmt.bindLong(16, status);
		}

		Integer commentPolicy = entity.getCommentPolicy();
		if (commentPolicy != null)
		{
			stmt.bindLong(17, commentPolicy);
		}

		Integer marker = entity.getMarker();
		if (marker != null)
		{
			stmt.bindLong(18, marker);
		}

		// Each date is written as milliseconds since the epoch from getTime. For example, a Date
		// of 1000 ms is stored as 1000, and readEntity rebuilds it with new Date(1000).
		java.util.Date creationDate = entity.getCreationDate();
		if (creationDate != null)
		{
			stmt.bindLong(19, creationDate.getTime());
		}

		java.util.Date modifiedDate = entity.getModifiedDate();
		if (modifiedDate != null)
		{
			stmt.bindLong(20, modifiedDate.getTime());
		}

		java.util.Date deliveryDate = entity.getDeliveryDate();
		if (deliveryDate != null)
		{
			stmt.bindLong(21, deliveryDate.getTime());
		}

		java.util.Date readDate = entity.getReadDate();
		if (readDate != null)
		{
			stmt.bindLong(22, readDate.getTime());
		}

		java.util.Date startDate = entity.getStartDate();
		if (startDate != null)
		{
			stmt.bindLong(23, startDate.getTime());
		}

		java.util.Date deadlineDate = entity.getDeadlineDate();
		if (deadlineDate != null)
		{
			stmt.bindLong(24, deadlineDate.getTime());
		}

		// Booleans are stored as 1 for true and 0 for false, and null stays NULL, giving the
		// column three distinct states.
		Boolean deadlineShown = entity.getDeadlineShown();
		if (deadlineShown != null)
		{
			stmt.bindLong(25, deadlineShown ? 1L : 0L);
		}

		Boolean updateShown = entity.getUpdateShown();
		if (updateShown != null)
		{
			stmt.bindLong(26, updateShown ? 1L : 0L);
		}

		Boolean syncFlag = entity.getSyncFlag();
		if (syncFlag != null)
		{
			stmt.bindLong(27, syncFlag ? 1L : 0L);
		}

		// The sync fields follow the same rule as the rest: each is written only when set,
		// otherwise its column is left NULL by the earlier clear.
		String syncUuid = entity.getSyncUuid();
		if (syncUuid != null)
		{
			stmt.bindString(28, syncUuid);
		}

		java.util.Date syncTimestamp = entity.getSyncTimestamp();
		if (syncTimestamp != null)
		{
			stmt.bindLong(29, syncTimestamp.getTime());
		}

		Integer syncFailCount = entity.getSyncFailCount();
		if (syncFailCount != null)
		{
			stmt.bindLong(30, syncFailCount);
		}

		// Parameter 31 is the last one and matches the final column SYNC_FAIL_ERROR; a column
		// added to the schema needs a new bind here and in the other overload.
		String syncFailError = entity.getSyncFailError();
		if (syncFailError != null)
		{
			stmt.bindString(31, syncFailError);
		}
	}

	/**
	 * Same mapping as the DatabaseStatement overload, used when the base class works with a plain
	 * Android SQLiteStatement; a change to one overload must be copied to the other, or the two
	 * paths write different rows.
	 */
	@Override
	protected final void bindValues(SQLiteStatement stmt, TaskEntity entity)
	{
		// As in the other overload, clearing leaves every skipped parameter NULL instead of
		// holding a value from an earlier bind.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null)
		{
			stmt.bindLong(1, id);
		}

		String externalId = entity.getExternalId();
		if (externalId != null)
		{
			stmt.bindString(2, externalId);
		}
		// Bound unconditionally for the same reason as above: primitive longs have no null state.
		stmt.bindLong(3, entity.getUserId());
		stmt.bindLong(4, entity.getObjectId());
		stmt.bindString(5, entity.getTitle());

		String description = entity.getDescription();
		if (description != null)
		{
			stmt.bindString(6, description);
		}

		String address = entity.getAddress();
		if (address != null)
		{
			stmt.bindString(7, address);
		}

		Double longitude = entity.getLongitude();
		if (longitude != null)
		{
			stmt.bindDouble(8, longitude);
		}

		Double latitude = entity.getLatitude();
		if (latitude != null)
		{
			stmt.bindDouble(9, latitude);
		}

		String clientName = entity.getClientName();
		if (clientName != null)
		{
			stmt.bindString(10, clientName);
		}

		String clientPhone = entity.getClientPhone();
		if (clientPhone != null)
		{
			stmt.bindString(11, clientPhone);
		}

		String secondAddress = entity.getSecondAddress();
		if (secondAddress != null)
		{
			stmt.bindString(12, secondAddress);
		}

		Double secondLongitude = entity.getSecondLongitude();
		if (secondLongitude != null)
		{
			stmt.bindDouble(13, secondLongitude);
		}

		Double secondLatitude = entity.getSecondLatitude();
		if (secondLatitude != null)
		{
			stmt.bindDouble(14, secondLatitude);
		}

		Integer priority = entity.getPriority();
		if (priority != null)
		{
			stmt.bindLong(15, priority);
		}

		Integer status = entity.getStatus();
		if (status != null)
		{
			stmt.bindLong(16, status);
		}

		Integer commentPolicy = entity.getCommentPolicy();
		if (commentPolicy != null)
		{
			stmt.bindLong(17, commentPolicy);
		}

		Integer marker = entity.getMarker();
		if (marker != null)
		{
			stmt.bindLong(18, marker);
		}

		java.util.Date creationDate = entity.getCreationDate();
		if (creationDate != null)
		{
			stmt.bindLong(19, creationDate.getTime());
		}

		java.util.Date modifiedDate = entity.getModifiedDate();
		if (modifiedDate != null)
		{
			stmt.bindLong(20, modifiedDate.getTime());
		}

		java.util.Date deliveryDate = entity.getDeliveryDate();
		if (deliveryDate != null)
		{
			stmt.bindLong(21, deliveryDate.getTime());
		}

		java.util.Date readDate = entity.getReadDate();
		if (readDate != null)
		{
			stmt.bindLong(22, readDate.getTime());
		}

		java.util.Date startDate = entity.getStartDate();
		if (startDate != null)
		{
			stmt.bindLong(23, startDate.getTime());
		}

		java.util.Date deadlineDate = entity.getDeadlineDate();
		if (deadlineDate != null)
		{
			stmt.bindLong(24, deadlineDate.getTime());
		}

		Boolean deadlineShown = entity.getDeadlineShown();
		if (deadlineShown != null)
		{
			stmt.bindLong(25, deadlineShown ? 1L : 0L);
		}

		Boolean updateShown = entity.getUpdateShown();
		if (updateShown != null)
		{
			stmt.bindLong(26, updateShown ? 1L : 0L);
		}

		Boolean syncFlag = entity.getSyncFlag();
		if (syncFlag != null)
		{
			stmt.bindLong(27, syncFlag ? 1L : 0L);
		}

		String syncUuid = entity.getSyncUuid();
		if (syncUuid != null)
		{
			stmt.bindString(28, syncUuid);
		}

		java.util.Date syncTimestamp = entity.getSyncTimestamp();
		if (syncTimestamp != null)
		{
			stmt.bindLong(29, syncTimestamp.getTime());
		}

		Integer syncFailCount = entity.getSyncFailCount();
		if (syncFailCount != null)
		{
			stmt.bindLong(30, syncFailCount);
		}

		String syncFailError = entity.getSyncFailError();
		if (syncFailError != null)
		{
			stmt.bindString(31, syncFailError);
		}
	}

	/**
	 * The base class calls this when it attaches an entity to the DAO, such as after loading or
	 * inserting it. The base work runs first, then the entity receives this DAO's session.
	 */
	@Override
	protected final void attachEntity(TaskEntity entity)
	{
		super.attachEntity(entity);
		// The value is whatever the two-argument constructor stored, or null when the one-argument
		// constructor was used.
		entity.__setDaoSession(daoSession);
	}

	/**
	 * Reads only the primary key at the given cursor offset; a NULL _id yields null rather than 0.
	 */
	@Override
	public Long readKey(Cursor cursor, int offset)
	{
		return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
	}

	/**
	 * Builds a new entity from the row starting at offset, reading offset + 0 through offset + 30
	 * in schema order. With offset 5, for instance, the id comes from cursor column 5 and the
	 * title from column 9. The offset lets the same mapping read TASKS columns that sit after
	 * other columns in a wider cursor.
	 */
	@Override
	public TaskEntity readEntity(Cursor cursor, int offset)
	{
		// Nullable columns check isNull first because getLong, getDouble and getInt return
		// primitives that cannot represent NULL. USER_ID, OBJECT_ID and TITLE skip the check
		// because their columns are NOT NULL. Booleans are read with getShort != 0, so any nonzero
		// value, such as 2, becomes true, and dates are rebuilt with new Date from the stored
		// milliseconds.
		return new TaskEntity(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)),
		                      cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
		                      cursor.getLong(offset + 2),
		                      cursor.getLong(offset + 3),
		                      cursor.getString(offset + 4),
		                      cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
		                      cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
		                      cursor.isNull(offset + 7) ? null : Double.valueOf(cursor.getDouble(offset + 7)),
		                      cursor.isNull(offset + 8) ? null : Double.valueOf(cursor.getDouble(offset + 8)),
		                      cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
		                      cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
		                      cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
		                      cursor.isNull(offset + 12) ? null : Double.valueOf(cursor.getDouble(offset + 12)),
		                      cursor.isNull(offset + 13) ? null : Double.valueOf(cursor.getDouble(offset + 13)),
		                      cursor.isNull(offset + 14) ? null : Integer.valueOf(cursor.getInt(offset + 14)),
		                      cursor.isNull(offset + 15) ? null : Integer.valueOf(cursor.getInt(offset + 15)),
		                      cursor.isNull(offset + 16) ? null : Integer.valueOf(cursor.getInt(offset + 16)),
		                      cursor.isNull(offset + 17) ? null : Integer.valueOf(cursor.getInt(offset + 17)),
		                      cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)),
		                      cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)),
		                      cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)),
		                      cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)),
		                      cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)),
		                      cursor.isNull(offset + 23) ? null : new java.util.Date(cursor.getLong(offset + 23)),
		                      cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0,
		                      cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0,
		                      cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0,
		                      cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27),
		                      cursor.isNull(offset + 28) ? null : new java.util.Date(cursor.getLong(offset + 28)),
		                      cursor.isNull(offset + 29) ? null : Integer.valueOf(cursor.getInt(offset + 29)),
		                      cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
	}

	/**
	 * Refreshes an existing entity in place from the row at offset, using the same column order
	 * and null handling as the constructor-based reader. Every field is overwritten, including the
	 * id, so a NULL column clears the matching field.
	 */
	@Override
	public void readEntity(Cursor cursor, TaskEntity entity, int offset)
	{
		// The id is overwritten too, so the entity takes the key of whatever row the cursor points
		// at.
		entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
		entity.setExternalId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		// No isNull check here, since USER_ID and OBJECT_ID are NOT NULL columns and the entity
		// holds them as primitives.
		entity.setUserId(cursor.getLong(offset + 2));
		entity.setObjectId(cursor.getLong(offset + 3));
		entity.setTitle(cursor.getString(offset + 4));
		entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setLongitude(cursor.isNull(offset + 7) ? null : Double.valueOf(cursor.getDouble(offset + 7)));
		entity.setLatitude(cursor.isNull(offset + 8) ? null : Double.valueOf(cursor.getDouble(offset + 8)));
		entity.setClientName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setClientPhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setSecondAddress(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setSecondLongitude(cursor.isNull(offset + 12) ? null : Double.valueOf(cursor.getDouble(offset + 12)));
		entity.setSecondLatitude(cursor.isNull(offset + 13) ? null : Double.valueOf(cursor.getDouble(offset + 13)));
		entity.setPriority(cursor.isNull(offset + 14) ? null : Integer.valueOf(cursor.getInt(offset + 14)));
		entity.setStatus(cursor.isNull(offset + 15) ? null : Integer.valueOf(cursor.getInt(offset + 15)));
		entity.setCommentPolicy(cursor.isNull(offset + 16) ? null : Integer.valueOf(cursor.getInt(offset + 16)));
		entity.setMarker(cursor.isNull(offset + 17) ? null : Integer.valueOf(cursor.getInt(offset + 17)));
		// Each timestamp comes back as a new Date object built from the stored milliseconds, so
		// the entity never shares a Date with another entity read from the same row.
		entity.setCreationDate(cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)));
		entity.setModifiedDate(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
		entity.setDeliveryDate(cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)));
		entity.setReadDate(cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)));
		entity.setStartDate(cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)));
		entity.setDeadlineDate(cursor.isNull(offset + 23) ? null : new java.util.Date(cursor.getLong(offset + 23)));
		// The reverse of the insert conversion: 0 becomes false, any other stored number becomes
		// true, and NULL stays null.
		entity.setDeadlineShown(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
		entity.setUpdateShown(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
		entity.setSyncFlag(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
		entity.setSyncUuid(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
		entity.setSyncTimestamp(cursor.isNull(offset + 28) ? null : new java.util.Date(cursor.getLong(offset + 28)));
		entity.setSyncFailCount(cursor.isNull(offset + 29) ? null : Integer.valueOf(cursor.getInt(offset + 29)));
		entity.setSyncFailError(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
	}

	/**
	 * Called by the base class after an insert. Because _id aliases the rowid, SQLite's new row id
	 * is the primary key. For example, inserting with a null id and getting row id 42 sets the
	 * entity id to 42 and returns 42 as the key.
	 */
	@Override
	protected final Long updateKeyAfterInsert(TaskEntity entity, long rowId)
	{
		entity.setId(rowId);
		return rowId;
	}

	/**
	 * Returns null for a null entity and otherwise its id, which is null until the entity is
	 * inserted or given an id.
	 */
	@Override
	public Long getKey(TaskEntity entity)
	{
		if (entity != null)
		{
			return entity.getId();
		}
		return null;
	}

	/**
	 * Unlike getKey, this dereferences the entity without a check, so callers must pass a non-null
	 * entity. A null id means the row has no key yet.
	 */
	@Override
	public boolean hasKey(TaskEntity entity)
	{
		return entity.getId() != null;
	}

	/**
	 * Returning true lets the base class run update operations for this entity type.
	 */
	@Override
	protected final boolean isEntityUpdateable()
	{
		return true;
	}
	
	
	/**
	 * The Class Properties.
	 */
	public static class Properties
	{
		
		/** The Constant Id. */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		
		/** The Constant ExternalId. */
		public final static Property ExternalId = new Property(1, String.class, "externalId", false, "EXTERNAL_ID");
		
		/** The Constant UserId. */
		public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
		
		/** The Constant ObjectId. */
		public final static Property ObjectId = new Property(3, long.class, "objectId", false, "OBJECT_ID");
		
		/** The Constant Title. */
		public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
		
		/** The Constant Description. */
		public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
		
		/** The Constant Address. */
		public final static Property Address = new Property(6, String.class, "address", false, "ADDRESS");
		
		/** The Constant Longitude. */
		public final static Property Longitude = new Property(7, Double.class, "longitude", false, "LONGITUDE");
		
		/** The Constant Latitude. */
		public final static Property Latitude = new Property(8, Double.class, "latitude", false, "LATITUDE");
		
		/** The Constant ClientName. */
		public final static Property ClientName = new Property(9, String.class, "clientName", false, "CLIENT_NAME");
		
		/** The Constant ClientPhone. */
		public final static Property ClientPhone = new Property(10, String.class, "clientPhone", false, "CLIENT_PHONE");
		
		/** The Constant SecondAddress. */
		public final static Property SecondAddress = new Property(11, String.class, "secondAddress", false, "SECOND_ADDRESS");
		
		/** The Constant SecondLongitude. */
		public final static Property SecondLongitude = new Property(12, Double.class, "secondLongitude", false, "SECOND_LONGITUDE");
		
		/** The Constant SecondLatitude. */
		public final static Property SecondLatitude = new Property(13, Double.class, "secondLatitude", false, "SECOND_LATITUDE");
		
		/** The Constant Priority. */
		public final static Property Priority = new Property(14, Integer.class, "priority", false, "PRIORITY");
		
		/** The Constant Status. */
		public final static Property Status = new Property(15, Integer.class, "status", false, "STATUS");
		
		/** The Constant CommentPolicy. */
		public final static Property CommentPolicy = new Property(16, Integer.class, "commentPolicy", false, "COMMENT_POLICY");
		
		/** The Constant Marker. */
		public final static Property Marker = new Property(17, Integer.class, "marker", false, "MARKER");
		
		/** The Constant CreationDate. */
		public final static Property CreationDate = new Property(18, java.util.Date.class, "creationDate", false, "CREATION_DATE");
		
		/** The Constant ModifiedDate. */
		public final static Property ModifiedDate = new Property(19, java.util.Date.class, "modifiedDate", false, "MODIFIED_DATE");
		
		/** The Constant DeliveryDate. */
		public final static Property DeliveryDate = new Property(20, java.util.Date.class, "deliveryDate", false, "DELIVERY_DATE");
		
		/** The Constant ReadDate. */
		public final static Property ReadDate = new Property(21, java.util.Date.class, "readDate", false, "READ_DATE");
		
		/** The Constant StartDate. */
		public final static Property StartDate = new Property(22, java.util.Date.class, "startDate", false, "START_DATE");
		
		/** The Constant DeadlineDate. */
		public final static Property DeadlineDate = new Property(23, java.util.Date.class, "deadlineDate", false, "DEADLINE_DATE");
		
		/** The Constant DeadlineShown. */
		public final static Property DeadlineShown = new Property(24, Boolean.class, "deadlineShown", false, "DEADLINE_SHOWN");
		
		/** The Constant UpdateShown. */
		public final static Property UpdateShown = new Property(25, Boolean.class, "updateShown", false, "UPDATE_SHOWN");
		
		/** The Constant SyncFlag. */
		public final static Property SyncFlag = new Property(26, Boolean.class, "syncFlag", false, "SYNC_FLAG");
		
		/** The Constant SyncUuid. */
		public final static Property SyncUuid = new Property(27, String.class, "syncUuid", false, "SYNC_UUID");
		
		/** The Constant SyncTimestamp. */
		public final static Property SyncTimestamp = new Property(28, java.util.Date.class, "syncTimestamp", false, "SYNC_TIMESTAMP");
		
		/** The Constant SyncFailCount. */
		public final static Property SyncFailCount = new Property(29, Integer.class, "syncFailCount", false, "SYNC_FAIL_COUNT");
		
		/** The Constant SyncFailError. */
		public final static Property SyncFailError = new Property(30, String.class, "syncFailError", false, "SYNC_FAIL_ERROR");
	}
	
	/** The daoSession. */
	private DaoSession daoSession;
}
