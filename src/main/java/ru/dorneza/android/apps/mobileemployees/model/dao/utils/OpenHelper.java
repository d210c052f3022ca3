/*
 * Supplies schema creation, upgrade and downgrade for the greenDAO database. Construction builds a
 * list of migration steps indexed by the version they start from. onUpgrade either runs each step
 * from the old version up to the new one in order or, when no step exists for the old version,
 * drops every table and recreates the schema. Downgrades always drop and recreate. Every step gets
 * the same Database, so step N must leave the schema in the shape that step N+1 expects.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.dao.DaoMaster;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.MigrationRecipeFrom10To11;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.MigrationRecipeFrom11To12;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.MigrationRecipeFrom12To13;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.MigrationRecipeFrom13To14;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.MigrationRecipeFrom14To15;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.MigrationRecipeFrom15To16;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.MigrationRecipeFrom16To17;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.MigrationRecipeFrom17To18;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.MigrationRecipeFrom18To19;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.MigrationRecipeFrom19To20;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.MigrationRecipeFrom20To21;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.MigrationRecipeFrom3To4;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.MigrationRecipeFrom4To5;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.MigrationRecipeFrom5To6;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.MigrationRecipeFrom6To7;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.MigrationRecipeFrom7To8;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.MigrationRecipeFrom8To9;
import ru.dorneza.android.apps.mobileemployees.model.dao.migration.MigrationRecipeFrom9To10;

public class OpenHelper extends DaoMaster.OpenHelper {

	/**
	 * Index i holds the recipe that moves the schema from version i to i+1, so list position must
	 * match version number.
	 */
	private final List<MigrationRecipe> migrationRecipes = new ArrayList<>();

	//region Constructors

	public OpenHelper(Context context, String name) {
		super(context, name);
		init();
	}

	public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory);
		init();
	}

	//endregion

	//region Private logic

	private void init() {
		// Versions 0 to 2 have no recipe, so upgrades from them drop and recreate all tables;
		// these three entries keep later indexes aligned with version numbers.
		migrationRecipes.add(null);
		migrationRecipes.add(null);
		migrationRecipes.add(null);
		migrationRecipes.add(new MigrationRecipeFrom3To4());
		migrationRecipes.add(new MigrationRecipeFrom4To5());
		migrationRecipes.add(new MigrationRecipeFrom5To6());
		migrationRecipes.add(new MigrationRecipeFrom6To7());
		migrationRecipes.add(new MigrationRecipeFrom7To8());
		migrationRecipes.add(new MigrationRecipeFrom8To9());
		migrationRecipes.add(new MigrationRecipeFrom9To10());
		migrationRecipes.add(new MigrationRecipeFrom10To11());
		migrationRecipes.add(new MigrationRecipeFrom11To12());
		migrationRecipes.add(new MigrationRecipeFrom12To13());
		migrationRecipes.add(new MigrationRecipeFrom13To14());
		migrationRecipes.add(new MigrationRecipeFrom14To15());
		migrationRecipes.add(new MigrationRecipeFrom15To16());
		migrationRecipes.add(new MigrationRecipeFrom16To17());
		migrationRecipes.add(new MigrationRecipeFrom17To18());
		migrationRecipes.add(new MigrationRecipeFrom18To19());
		migrationRecipes.add(new MigrationRecipeFrom19To20());
		migrationRecipes.add(new MigrationRecipeFrom20To21());
	}

	//endregion

	//region Actually

	@Override
	public void onCreate(Database db) {
		super.onCreate(db);

		Log.i("Creating schema");
	}

	@Override
	public void onUpgrade(Database db, int oldVersion, int newVersion) {
		Log.i("Upgrading schema from version " + oldVersion + " to " + newVersion);
		// Only the starting version decides the path, e.g. oldVersion 2 drops everything while
		// oldVersion 5 runs recipes.
		if (migrationRecipes.get(oldVersion) != null) {
			// Checks the whole chain before running any step, so a gap fails the upgrade before
			// the schema is touched instead of halfway through.
			for (int version = oldVersion; version < newVersion; version++) {
				MigrationRecipe recipe = null;
				// An index past the end of the list is caught here and reported as a missing
				// recipe.
				try {
					recipe = migrationRecipes.get(version);
				} catch (Exception ignored) {
				}
				if (recipe == null)
					throw new RuntimeException("Do not have MigrationRecipe from version " + version);
			}
			// Runs recipes in ascending order, e.g. from 18 to 21 it applies indexes 18, 19 and
			// 20, that is 18To19, 19To20 and 20To21.
			while (oldVersion < newVersion) {
				MigrationRecipe recipe = migrationRecipes.get(oldVersion);
				recipe.apply(db);
				oldVersion++;
			}
		} else {
			Log.i("Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
			// Passing true makes the drops tolerate tables that the old schema does not have.
			DaoMaster.dropAllTables(db, true);
			// Rebuilds the current schema from scratch, so all previously stored rows are lost.
			onCreate(db);
		}
	}

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Wraps the raw SQLiteDatabase so the platform callback reaches the greenDAO Database
        // overload.
        onDowngrade(wrap(db), oldVersion, newVersion);
    }

    public void onDowngrade(Database db, int oldVersion, int newVersion) {
        Log.i("Downgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }

	//endregion

	//region Sub types

	public interface MigrationRecipe {
		/**
		 * Receives the open database during onUpgrade and must move the schema exactly one version
		 * forward.
		 */
		void apply(Database db);
	}

	//endregion
}
