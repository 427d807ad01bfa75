/*
 * Saves five search words through CachedSearchHistorySource while a list listener is registered.
 * It checks that only the last four remain, newest first, and that each listener update arrives on
 * the main looper. Clearing must then report the four removed rows and empty the list. The shared
 * await helper drives the Robolectric main looper while the database work runs on other threads;
 * RecentBrowseTest uses it too.
 */
package com.common.db;

import android.content.Context;
import android.os.Looper;

import com.common.db.entity.SearchHistory;
import com.common.db.repository.CachedSearchHistorySource;
import com.common.db.repository.SearchHistorySource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {
    /**
     * These fields are volatile because await reads them on the test thread in a loop while
     * callbacks write them.
     */
    private volatile List<SearchHistory> shown;
    private volatile int cleared = -1;
    private volatile boolean offMainThread;

    @Test
    public void keepsTheLastFourWordsNewestFirstUntilCleared() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        CachedSearchHistorySource history = DatabaseProvider.provideSearchHistoryRepository(context);
        history.loadList(new SearchHistorySource.ListCallback() {
            @Override
            public void onLoaded(List<SearchHistory> searchHistories) {
                offMainThread |= Looper.myLooper() != Looper.getMainLooper();
                shown = searchHistories;
            }

            @Override
            public void onEmpty() {
                shown = Collections.emptyList();
            }
        });
        // Five words against a limit of four, so the first one, 八字, has to be evicted.
        for (final String word : new String[]{"八字", "塔罗", "风水", "姓名", "婚姻"}) {
            history.save(new SearchHistory(word));
            // Waiting until each word is on top before saving the next fixes the save order, and
            // so the expected newest-first order.
            await(() -> shown != null && !shown.isEmpty() && word.equals(shown.get(0).name));
        }
        // The count is read from the DAO directly, so the limit is checked in the table itself and
        // not only in the list shown.
        await(() -> AppDatabase.getInstance(context).searchHistoryDao().countAll() == 4);
        assertEquals(Arrays.asList("婚姻", "姓名", "风水", "塔罗"), names(shown));

        history.clear(new SearchHistorySource.CountCallback() {
            @Override
            public void onCount(int count) {
                cleared = count;
            }

            @Override
            public void onEmpty() {
                cleared = 0;
            }
        });
        await(() -> cleared == 4 && shown.isEmpty());
        assertFalse(offMainThread);
    }

    private static List<String> names(List<SearchHistory> histories) {
        List<String> names = new ArrayList<>();
        for (SearchHistory history : histories) {
            names.add(history.name);
        }
        return names;
    }

    /** Runs the main looper until the io threads have brought the database to the expected state. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The 10-second deadline turns a condition that never holds into a "timed out" failure
        // instead of a hang.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // The sleep gives the io threads time to write; idling then runs the callbacks they
            // posted to the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
