/*
 * Reads and writes typed values in the application's default SharedPreferences, looking the store
 * up again from the Context on each call. Writes go through an editor and apply(), so they commit
 * in the background but later reads see them at once. Types the store lacks are encoded: doubles
 * as raw long bits, dates as epoch milliseconds, boolean arrays as one key per element, and
 * objects or integer lists as Gson JSON, with failed parses returning the caller's default.
 */
package ru.dorneza.android.apps.mobileemployees.model.data.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class PreferencesUtils {

	private static final Gson GSON = new Gson();

	//region Application

	public static boolean hasValue(Context context, String key) {
		return sharedPreferences(context).contains(key);
	}

	public static boolean getValue(Context context, String key, boolean defaultValue) {
		return sharedPreferences(context).getBoolean(key, defaultValue);
	}

	public static void putValue(Context context, String key, boolean value) {
		sharedPreferencesEditor(context).putBoolean(key, value).apply();
	}

	public static int getValue(Context context, String key, int defaultValue) {
		return sharedPreferences(context).getInt(key, defaultValue);
	}

	public static void putValue(Context context, String key, int value) {
		sharedPreferencesEditor(context).putInt(key, value).apply();
	}

	public static float getValue(Context context, String key, float defaultValue) {
		return sharedPreferences(context).getFloat(key, defaultValue);
	}

	public static void putDateValue(Context context, String key, Date value) {
		// value must be non-null; only its millisecond time is stored.
		sharedPreferencesEditor(context).putLong(key, value.getTime()).apply();
	}

	public static Date getDateValue(Context context, String key, Date defaultValue) {
		// defaultValue must be non-null because its time is read even when the key exists; a new
		// Date is returned each time.
		return new Date(sharedPreferences(context).getLong(key, defaultValue.getTime()));
	}


	public static void putValue(Context context, String key, float value) {
		sharedPreferencesEditor(context).putFloat(key, value).apply();
	}

	public static double getValue(Context context, String key, double defaultValue) {
		return Double.longBitsToDouble(sharedPreferences(context).getLong(key, Double.doubleToLongBits(defaultValue)));
	}

	public static void putValue(Context context, String key, double value) {
		// The store has no double type and a float would lose precision, so the double's bits are
		// kept in a long.
		sharedPreferencesEditor(context).putLong(key, Double.doubleToLongBits(value)).apply();
	}

	public static String getValue(Context context, String key, String defaultValue) {
		return sharedPreferences(context).getString(key, defaultValue);
	}

	public static void putValue(Context context, String key, String value) {
		sharedPreferencesEditor(context).putString(key, value).apply();
	}

	/**
	 * Fills the caller's array in place and returns it, with its length deciding how many keys are
	 * read, e.g. key "flags" with length 3 reads flags-0, flags-1 and flags-2.
	 */
	public static boolean[] getValueArray(Context context, String key, boolean[] values, boolean defaultValue) {
		Objects.requireNonNull(values);
		SharedPreferences preferences = sharedPreferences(context);
		for (int i = 0; i < values.length; i++) {
			values[i] = preferences.getBoolean(createArrayValueName(key, i), defaultValue);
		}
		return values;
	}

	public static void putValueArray(Context context, String key, boolean[] values) {
		SharedPreferences.Editor editor = sharedPreferencesEditor(context);
		// Each element gets its own key; keys past the new length left by an earlier longer array
		// stay in the store.
		for (int i = 0; i < values.length; i++) {
			editor.putBoolean(createArrayValueName(key, i), values[i]);
		}
		editor.apply();
	}

	public static <T> T getValue(Context context, String key, T defaultValue, Class<T> clazz) {

		// A missing key reads as the empty string, which skips parsing and returns defaultValue.
		String jsonString = getValue(context, key, "");

		if (!TextUtils.isEmpty(jsonString)) {
			try {
				// Gson's adapter for the raw class has no type parameters, so generic collections
				// need a TypeToken, as getValueListOfInteger uses.
				return GSON.getAdapter(clazz).fromJson(jsonString);
			} catch (Exception e) {
				e.printStackTrace();
				return defaultValue;
			}
		}

		return defaultValue;
	}

	public static boolean contains(Context context, String key) {
		return sharedPreferences(context).contains(key);
	}

	/**
	 * Stores the object as JSON through the String overload; a null value removes the key so later
	 * typed reads return their defaults.
	 */
	public static void putValue(Context context, String key, Object value) {
		if (value != null) {
			putValue(context, key, GSON.toJson(value));
		} else {
			sharedPreferencesEditor(context).remove(key).apply();
		}
	}

	public static List<Integer> getValueListOfInteger(Context context, String key, List<Integer> defaultValue) {
		String json = PreferencesUtils.getValue(context, key, "");
		if (!TextUtils.isEmpty(json)) {
			try {
				Type collectionType = new TypeToken<List<Integer>>() {
				}.getType();
				// The TypeToken keeps the Integer element type so Gson builds Integers instead of
				// its default number type.
				return GSON.fromJson(json, collectionType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return defaultValue;
	}

	//endregion

	//region Helpers

	public static SharedPreferences sharedPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static SharedPreferences.Editor sharedPreferencesEditor(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).edit();
	}

	/**
	 * Element keys join the base key and index with a hyphen, so a separate key such as "a-0"
	 * would share storage with element 0 of array "a".
	 */
	private static String createArrayValueName(String key, int index) {
		return key + "-" + index;
	}

	//endregion

	//region Constructors

	private PreferencesUtils() {
	}

	//endregion
}
