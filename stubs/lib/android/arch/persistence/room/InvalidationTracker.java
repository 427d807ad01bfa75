// Stand-in for android.arch.persistence.room.InvalidationTracker (Room runtime 1.1.1, not served on Maven
// Central): keeps the observers of the database's tables and tells them which tables the statements changed.
package android.arch.persistence.room;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Room records changes with SQLite triggers and refreshes observers on a background executor. This
 * stub guesses the written table from the statement text and notifies on the writing thread.
 */
public class InvalidationTracker {
    /** The table an INSERT, UPDATE or DELETE writes to. */
    private static final Pattern WRITTEN_TABLE = Pattern.compile("(?i)\\b(?:INTO|UPDATE|FROM)\\s+`?(\\w+)`?");

    private final Set<String> mTableNames;
    private final Set<String> mChangedTables = new HashSet<>();
    private final List<Observer> mObservers = new CopyOnWriteArrayList<>();

    public InvalidationTracker(RoomDatabase database, String... tableNames) {
        mTableNames = new HashSet<>(Arrays.asList(tableNames));
    }

    public void addObserver(Observer observer) {
        mObservers.add(observer);
    }

    public void removeObserver(Observer observer) {
        mObservers.remove(observer);
    }

    void noteWrite(String sql) {
        Matcher matcher = WRITTEN_TABLE.matcher(sql);
        if (matcher.find() && mTableNames.contains(matcher.group(1))) {
            synchronized (mChangedTables) {
                mChangedTables.add(matcher.group(1));
            }
        }
    }

    void notifyWrites() {
        Set<String> changed;
        synchronized (mChangedTables) {
            if (mChangedTables.isEmpty()) return;
            changed = new HashSet<>(mChangedTables);
            mChangedTables.clear();
        }
        for (Observer observer : mObservers) {
            Set<String> tables = new HashSet<>(Arrays.asList(observer.mTables));
            tables.retainAll(changed);
            if (!tables.isEmpty()) {
                observer.onInvalidated(tables);
            }
        }
    }

    public abstract static class Observer {
        final String[] mTables;

        protected Observer(String[] tables) {
            mTables = tables;
        }

        public abstract void onInvalidated(Set<String> tables);
    }
}
