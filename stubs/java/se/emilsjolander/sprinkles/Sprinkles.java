// Stand-in for Sprinkles (se.emilsjolander.sprinkles): the app's SQLite database and its migrations.
// The database's version counts the migrations applied so far, so each added migration runs once,
// in the order added, the first time it is added on a database.
package se.emilsjolander.sprinkles;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class Sprinkles {
    private static Sprinkles sInstance;
    final SQLiteDatabase mDb;
    private int mMigrationCount;

    private Sprinkles(Context context) {
        mDb = context.openOrCreateDatabase("sprinkles.db", Context.MODE_PRIVATE, null);
    }

    public static synchronized Sprinkles init(Context context) {
        if (sInstance != null) sInstance.mDb.close();
        sInstance = new Sprinkles(context.getApplicationContext());
        return sInstance;
    }

    static SQLiteDatabase db() { return sInstance.mDb; }

    public void addMigration(Migration migration) {
        if (++mMigrationCount <= mDb.getVersion()) return;
        mDb.beginTransaction();
        try {
            migration.doMigration(mDb);
            mDb.setVersion(mMigrationCount);
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }
}
