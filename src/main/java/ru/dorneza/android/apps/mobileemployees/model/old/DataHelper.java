package ru.dorneza.android.apps.mobileemployees.model.old;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;

/**
 * Класс-хелпер для работы с объектами.
 * 
 * @param <T>
 *            тип работы с которым осуществляет объект класса.
 */
public abstract class DataHelper<T> {
	public static final int FIELD_TYPE_UNSPEC = -1;
	public static final int FIELD_TYPE_NULL = 0;
	public static final int FIELD_TYPE_INTEGER = 1;
	public static final int FIELD_TYPE_FLOAT = 2;
	public static final int FIELD_TYPE_STRING = 3;
	public static final int FIELD_TYPE_BLOB = 4;

	/**
	 * One lock shared by every DataHelper subclass, so all tables are accessed one call at a time
	 * across helpers.
	 */
	private static ReentrantLock sLock = new ReentrantLock();

	private final Class<T> mType;
	private final Context mContext;
	private SQLiteDatabase mDb;

	protected DataHelper(Class<T> type, Context context, SQLiteDatabase db) {
		if (type == null) {
			throw new NullPointerException("'type' must not be null");
		}

		if (context == null) {
			throw new NullPointerException("'context' must not be null");
		}

		if (db == null) {
			throw new NullPointerException("'db' must not be null");
		}

		mType = type;
		mContext = context;
		mDb = db;

		// Проверка членов класса на валидность
		for (Field field : type.getFields()) {
			SQLiteSerializableField annotation = field
					.getAnnotation(SQLiteSerializableField.class);

			// Обрабатываем только те члены, которые помечены
			if (annotation != null) {
				boolean hasGetterSetter = hasGetterSetter(annotation);

				// Либо указываем оба метода - и геттер, и сеттер,
				// либо не указываем ни одного
				if (annotation.setter().length() > 0
						&& annotation.getter().length() == 0) {
					throw new GetterSetterNotSpecifiedException(type, field);
				}

				if (annotation.setter().length() == 0
						&& annotation.getter().length() > 0) {
					throw new GetterSetterNotSpecifiedException(type, field);
				}

				// Если описаны геттер и сеттер, то тип
				// должен быть указан
				if (hasGetterSetter && annotation.type() <= 0) {
					throw new TypeNotSpecifiedException(type, field);
				}

				// Геттер и сеттер должны быть реализованы
				if (hasGetterSetter && !isGetterSetterMethodsDefined(annotation)) {
					throw new GetterSetterMethodsNotDefinedException(type, field);
				}

				// Если геттер и сеттер не задан, то проверяем тип
				// напрямую
				Class<?> classType = field.getType();

				// Without accessors only these Java types can be mapped; boxed types such as
				// Integer are rejected.
				if (!hasGetterSetter
						&& classType != boolean.class
						&& classType != double.class
						&& classType != float.class
						&& classType != int.class
						&& classType != long.class
						&& classType != short.class
						&& classType != String.class
						&& classType != byte[].class) {
					throw new TypeNotSupportedException(type, field);
				}
			}
		}
	}

	public Context getContext() {
		return mContext;
	}

	public SQLiteDatabase getDb() {
		return mDb;
	}

	/**
	 * Each lock must be paired with unlock on the same thread, since ReentrantLock counts nested
	 * holds.
	 */
	public static void lock() {
		sLock.lock();
	}
	
	public static void unlock() {
		sLock.unlock();
	}
	
	/**
	 * Получает имя таблицы для работы с определённым классом
	 * @return	имя таблицы для работы с определённым классом
	 */
	protected abstract String getTableName();

	/**
	 * Вставляет объекты в БД
	 * @param objs объекты, которые надо вставить в БД
	 */
	public void insert(T[] objs) {
		for (T obj : objs) {
			insert(obj);
		}
	}

	/**
	 * Вставляет запись в БД
	 * @param obj	объект, который надо вставить в БД
	 * @return	id, под которым объект сохранился в БД, если удалось; иначе -1
	 */
	public long insert(T obj) {
		// Exceptions are logged and swallowed, so unlock is always reached and a failure shows up
		// only as -1.
		lock();
		long result = -1;

		try {
			ContentValues values = objectToContentValues(obj);
			// An object with no writable annotated fields produces no insert and returns -1.
			if (values.size() > 0) {
				result = mDb.insertOrThrow(getTableName(), null, values);
			}
		} catch (Exception e) {
			Log.e(e);
		}

		unlock();
		return result;
	}

	/**
	 * Загружает все объекты, хранящиеся в локальной базе
	 * @return	объекты, загруженные из базы данных
	 */
	public T[] selectAll() {
		return select(false, null, null, null, null, null, null, null);
	}

	/**
	 * Удаляет всё содержимое таблицы
	 */
	public void deleteAll() {
		lock();
		
		try {
			// Any failure is silently ignored; callers cannot tell whether rows were removed.
			getDb().delete(getTableName(), null, null);
		} catch (Exception e) {
			
		}
		
		unlock();
	}

	/**
	 * Обновляет запись таблицы
	 * @param obj	объект, который надо обновить
	 * @param whereClause
	 * @param whereArgs
	 * @param excludedColumns
	 * @return	количество обновлённых записей
	 */
	protected int update(T obj, String whereClause, String[] whereArgs,
			String[] excludedColumns) {
		lock();
		int result = 0;

		try {
			ContentValues values = objectToContentValues(obj);
			if (excludedColumns != null) {
				for (String column : excludedColumns) {
					// Keys are column names from the annotation's name(), not Java field names.
					values.remove(column);
				}
			}

			if (values.size() > 0) {
				result = mDb.update(getTableName(), values, whereClause, whereArgs);
			}
		} catch (Exception e) {
		}
		
		unlock();
		return result;
	}

	/**
	 * Выполняет запрос к БД
	 * @param distinct
	 * @param columns
	 * @param selection
	 * @param selectionArgs
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @param limit
	 * @return объекты, соответствующие запросу
	 */
	protected T[] select(boolean distinct, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		lock();
		
		int pos = 0;
		T[] result = null;

		try {
			String[] availableColumns = null;

			if (columns == null) {
				// ROWID is always requested first, so the result includes a rowid column even when
				// the caller passes specific columns.
				availableColumns = new String[] { "ROWID", "*" };
			} else {
				availableColumns = new String[columns.length + 1];
				availableColumns[0] = "ROWID";
				System.arraycopy(columns, 0, availableColumns, 1,
						columns.length);
			}

			Cursor cursor = getDb().query(distinct, getTableName(), availableColumns,
					selection, selectionArgs, groupBy, having, orderBy, limit);

			if (cursor != null) {
				if (cursor.getCount() > 0 && cursor.moveToFirst()) {
					// The array is sized to the row count; rows whose object comes back null leave
					// trailing null slots.
					result = (T[]) Array.newInstance(this.mType, cursor.getCount());

					while (!cursor.isAfterLast()) {
						T obj = createObjectFromCursor(cursor);

						if (obj != null) {
							result[pos++] = obj;
						}

						cursor.moveToNext();
					}
				}

				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		} catch (Exception e) {
			Log.e(e);
		}

		unlock();
		// Returns null, not an empty array, when no rows match or the query fails.
		return result;
	}

	/**
	 * Находит первый объект, соответствующий параметрам
	 * @param columns
	 * @param selection
	 * @param selectionArgs
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @return первый найденный объект
	 */
	protected T selectFirst(String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		T result = null;

			// Limit "1" makes the underlying select return at most one row.
			T[] list = select(false, columns, selection, selectionArgs, groupBy,
					having, orderBy, "1");

			if (list != null && list.length > 0) {
				result = list[0];
			}

		return result;
	}

	/**
	 * Удаляет записи
	 * @param whereClause
	 * @param whereArgs
	 */
	protected void delete(String whereClause, String[] whereArgs) {
		lock();
		
		try {
			getDb().delete(getTableName(), whereClause, whereArgs);
		} catch (Exception e) {
			
		}
		
		unlock();
	}

	/**
	 * Считает количество записей
	 * @return количество записей
	 */
	protected long countAll() {
		lock();
		// Wrapped in try/finally so the shared lock is released even if the query throws.
		try {
			long result = DatabaseUtils.longForQuery(getDb(), "SELECT COUNT (*) FROM "
					+ getTableName(), null);
			return result;
		} finally {
			unlock();
		}
	}

	/**
	 * Считает количество записей, удовлетворяющих условиям
	 * @param whereClause
	 * @param whereArgs
	 * @return количество найденных записей
	 */
	protected long count(String whereClause, String[] whereArgs) {
		lock();
		try {
			String sql = "SELECT COUNT (*) FROM " + getTableName();

			if (whereClause != null) {
				// whereClause is appended verbatim; values should go through whereArgs placeholders.
				sql += " WHERE " + whereClause;
			}

			long result = DatabaseUtils.longForQuery(getDb(), sql, whereArgs);
			return result;
		} finally {
			unlock();
		}
	}

	/**
	 * Преобразует сохраняемый в БД объект в объект ContentValues
	 * @param obj
	 * @return
	 */
	protected ContentValues objectToContentValues(T obj) {
		ContentValues result = new ContentValues();

		// Обойдём все сериализуемые поля
		for (Field field : mType.getFields()) {
			SQLiteSerializableField anno = field
					.getAnnotation(SQLiteSerializableField.class);

			// Read-only fields are loaded from the cursor but never written back.
			if (anno != null && !anno.isReadOnly()) {
				if (hasGetterSetter(anno)) {
					// Если у поля заданы геттер и сеттер, то получить значение
					// можно через них.

					// Сохраняем значение в объект из класса Values с
					// приведением
					// к тому типу, который задан через поле type.

					try {
						Method getter = mType.getMethod(anno.getter());

						if (anno.type() == FIELD_TYPE_BLOB) {
							result.put(anno.name(), (byte[]) getter.invoke(obj));
						} else if (anno.type() == FIELD_TYPE_FLOAT) {
							// The getter must return a boxed Double (or Long below); any other
							// return type throws ClassCastException, which the catch swallows, so
							// the column is omitted.
							result.put(
									anno.name(),
									Double.valueOf((Double) getter.invoke(obj)));
						} else if (anno.type() == FIELD_TYPE_INTEGER) {
							result.put(anno.name(),
									Long.valueOf((Long) getter.invoke(obj)));
						} else if (anno.type() == FIELD_TYPE_STRING) {
							result.put(anno.name(), (String) getter.invoke(obj));
						} else {
							throw new RuntimeException();
						}
					} catch (Exception e) {
					}
				} else {
					// Если геттер с сеттером не задан, то пытаемся получить его
					// значение напрямую

					try {
						// Проверяем тип поля в классе и сохраняем значение на
						// основе этих данных
						Class<?> objectType = field.getType();

						if (objectType == boolean.class) {
							result.put(anno.name(), field.getBoolean(obj));
						} else if (objectType == double.class) {
							result.put(anno.name(), field.getDouble(obj));
						} else if (objectType == float.class) {
							result.put(anno.name(), field.getFloat(obj));
						} else if (objectType == int.class) {
							result.put(anno.name(), field.getInt(obj));
						} else if (objectType == long.class) {
							result.put(anno.name(), field.getLong(obj));
						} else if (objectType == short.class) {
							result.put(anno.name(), field.getShort(obj));
						} else if (objectType == String.class) {
							result.put(anno.name(), (String) field.get(obj));
						} else if (objectType == byte[].class) {
							result.put(anno.name(), (byte[]) field.get(obj));
						} else {
							// This runtime exception is not an IllegalAccessException, so it
							// propagates out of the method.
							throw new TypeNotSupportedException(obj.getClass(), field);
						}
					} catch (IllegalAccessException e) {
					}
				}
			}
		}

		return result;
	}

	protected boolean hasGetterSetter(SQLiteSerializableField annotation) {
		return ((annotation.setter() != null) && (annotation.setter().length() > 0))
				&& ((annotation.getter() != null) && (annotation.getter().length() > 0));
	}

	protected boolean isGetterSetterMethodsDefined(SQLiteSerializableField annotation) {
		try {
			// The setter must take exactly the Java type mapped from type(), e.g. INTEGER requires
			// a long parameter, not int or Long.
			mType.getMethod(annotation.setter(),
					getTypeByFieldType(annotation.type()));
			mType.getMethod(annotation.getter());
		} catch (NoSuchMethodException e) {
			return false;
		}

		return true;
	}

	/**
	 * Maps annotation types to setter parameter types: INTEGER to long, FLOAT to double, BLOB to
	 * byte[], STRING to String.
	 */
	protected Class<?> getTypeByFieldType(int type) {
		if (type == FIELD_TYPE_BLOB) {
			return byte[].class;
		} else if (type == FIELD_TYPE_FLOAT) {
			return double.class;
		} else if (type == FIELD_TYPE_INTEGER) {
			return long.class;
		} else if (type == FIELD_TYPE_STRING) {
			return String.class;
		} else {
			throw new RuntimeException("Oops... Something strange!");
		}
	}

	protected T newInstanceOfGenericType() throws IllegalAccessException,
			InstantiationException {
		// Requires T to have an accessible no-argument constructor.
		return mType.newInstance();
	}

	protected Map<String, Field> getSerializableFieldsMap() {
		Map<String, Field> map = new HashMap<String, Field>();

		for (Field field : mType.getFields()) {
			SQLiteSerializableField anno = field
					.getAnnotation(SQLiteSerializableField.class);

			if (anno != null) {
				// Two fields with the same column name collide; the later one in getFields order
				// wins.
				map.put(anno.name(), field);
			}
		}

		return map;
	}

	protected T createObjectFromCursor(Cursor cursor) {
		if (cursor == null) {
			throw new NullPointerException("'cursor' must not be null");
		}

		T obj = null;

		try {
			obj = newInstanceOfGenericType();
			String[] columnNames = cursor.getColumnNames();
			Map<String, Field> fieldsMap = getSerializableFieldsMap();

			for (String columnName : columnNames) {
				Field field = fieldsMap.get(columnName);

				if (field != null) {
					// Any exception while setting a field stops filling the object, but the partly
					// filled object is still returned.
					setFiledValueFromCursor(obj, field, cursor,
							cursor.getColumnIndex(columnName));
				}
			}
		} catch (Exception e) {
		}

		return obj;
	}

	protected Object getColumnValue(SQLiteSerializableField anno, Cursor cursor,
			int columnIndex) {
		Object columnValue = null;

		try {
			// Non-blob values are read as a string first so that a failing typed read below still
			// leaves a usable value.
			if (anno.type() != FIELD_TYPE_BLOB) {
				columnValue = cursor.getString(columnIndex);
			}

			if (anno.type() == FIELD_TYPE_FLOAT) {
				columnValue = cursor.getDouble(columnIndex);
			} else if (anno.type() == FIELD_TYPE_INTEGER) {
				columnValue = cursor.getLong(columnIndex);
			} else if (anno.type() == FIELD_TYPE_STRING) {
				columnValue = cursor.getString(columnIndex);
			} else if (anno.type() == FIELD_TYPE_BLOB) {
				columnValue = cursor.getBlob(columnIndex);
			} else {
				throw new RuntimeException();
			}
		} catch (Exception e) {
			// Остаётся строковое значение, прочитанное первым
		}

		return columnValue;
	}

	protected void setFiledValueFromCursor(T obj, Field field, Cursor cursor,
			int columnIndex) throws NoSuchMethodException, InvocationTargetException,
			IllegalAccessException {
		SQLiteSerializableField anno = field
				.getAnnotation(SQLiteSerializableField.class);

		if (anno != null) {
			if (hasGetterSetter(anno)) {
				Method setter = mType.getMethod(anno.setter(),
						getTypeByFieldType(anno.type()));

				// The setter is responsible for storing the value in the object.
				setter.invoke(obj, getColumnValue(anno, cursor, columnIndex));
			} else {
				// Проверяем тип поля в классе и сохраняем значение на
				// основе этих данных
				Class<?> objectType = field.getType();

				if (objectType == boolean.class) {
					// Any nonzero integer, e.g. 2, maps to true; booleans are stored as integers.
					field.setBoolean(obj,
							(cursor.getInt(columnIndex) == 0 ? false : true));
				} else if (objectType == double.class) {
					field.setDouble(obj, cursor.getDouble(columnIndex));
				} else if (objectType == float.class) {
					field.setFloat(obj, cursor.getFloat(columnIndex));
				} else if (objectType == int.class) {
					field.setInt(obj, cursor.getInt(columnIndex));
				} else if (objectType == long.class) {
					field.setLong(obj, cursor.getLong(columnIndex));
				} else if (objectType == short.class) {
					field.setShort(obj, cursor.getShort(columnIndex));
				} else if (objectType == String.class) {
					field.set(obj, cursor.getString(columnIndex));
				} else if (objectType == byte[].class) {
					field.set(obj, cursor.getBlob(columnIndex));
				} else {
					throw new TypeNotSupportedException(obj.getClass(), field);
				}
			}
		}
	}
	
	protected void close() {
		if (mDb != null) {
			// Nulling the reference makes repeated close calls harmless, but later queries through
			// this helper will fail.
			mDb.close();
			mDb = null;
		}
	}
}
