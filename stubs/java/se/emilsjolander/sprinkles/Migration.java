// Stand-in for Sprinkles' Migration: one schema change.
package se.emilsjolander.sprinkles;

import android.database.sqlite.SQLiteDatabase;

public abstract class Migration {
    protected abstract void doMigration(SQLiteDatabase db);
}
