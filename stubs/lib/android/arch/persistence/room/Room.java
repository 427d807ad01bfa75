// Stand-in for android.arch.persistence.room.Room (Room runtime 1.1.1, not served on Maven Central): the entry
// point that builds a database from the class Room's processor generated for it (<Database>_Impl).
package android.arch.persistence.room;

import android.content.Context;

public class Room {

    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        return new RoomDatabase.Builder<>(context, klass, name);
    }
}
