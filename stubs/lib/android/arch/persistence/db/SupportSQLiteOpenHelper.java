// Stand-in for android.arch.persistence.db.SupportSQLiteOpenHelper (android.arch.persistence:db 1.1.1, not served
// on Maven Central): opens, creates and upgrades the database file through the framework's SQLiteOpenHelper.
package android.arch.persistence.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * In the library this is an interface that also offers getReadableDatabase, close and
 * getDatabaseName; this stub is a class that only opens the writable database.
 */
public class SupportSQLiteOpenHelper {
    private final SQLiteOpenHelper mDelegate;

    public SupportSQLiteOpenHelper(Configuration configuration) {
        final Callback callback = configuration.callback;
        mDelegate = new SQLiteOpenHelper(configuration.context, configuration.name, null, callback.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(new SupportSQLiteDatabase(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(new SupportSQLiteDatabase(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                callback.onOpen(new SupportSQLiteDatabase(db));
            }
        };
    }

    public SupportSQLiteDatabase getWritableDatabase() {
        return new SupportSQLiteDatabase(mDelegate.getWritableDatabase());
    }

    public interface Factory {
        SupportSQLiteOpenHelper create(Configuration configuration);
    }

    public abstract static class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public abstract void onCreate(SupportSQLiteDatabase db);

        public abstract void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion);

        public abstract void onOpen(SupportSQLiteDatabase db);
    }

    public static class Configuration {
        public final Context context;
        public final String name;
        public final Callback callback;

        Configuration(Context context, String name, Callback callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }

        public static Builder builder(Context context) {
            return new Builder(context);
        }

        public static class Builder {
            private final Context mContext;
            private String mName;
            private Callback mCallback;

            Builder(Context context) {
                mContext = context;
            }

            public Builder name(String name) {
                mName = name;
                return this;
            }

            public Builder callback(Callback callback) {
                mCallback = callback;
                return this;
            }

            /**
             * Builds without checks, whereas the library's builder rejects a missing context or
             * callback.
             */
            public Configuration build() {
                return new Configuration(mContext, mName, mCallback);
            }
        }
    }
}
