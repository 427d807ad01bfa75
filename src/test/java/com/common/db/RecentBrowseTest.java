/*
 * Saves 31 masters as recent browses through CachedRecentBrowseSource while a list listener stays
 * registered. It checks that the listener ends with the 30 newest, newest first, and with fields
 * copied from the master bean. It then clears the store and checks the reported count and the
 * emptied list. Waiting uses SearchHistoryTest.await, which idles the main looper until the
 * background work lands.
 */
package com.common.db;

import android.content.Context;

import com.common.db.entity.RecentBrowse;
import com.common.db.repository.CachedRecentBrowseSource;
import com.common.db.repository.RecentBrowseSource;
import com.core.bean.MasterDetailsBean_v_1_4;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import static com.common.db.SearchHistoryTest.await;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RecentBrowseTest {
    private List<RecentBrowse> shown;
    /**
     * -1 means the clear callback has not run yet, so await can tell "not called" from a count of
     * 0.
     */
    private int cleared = -1;

    @Test
    public void keepsTheThirtyLatestMastersNewestFirstUntilCleared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final CachedRecentBrowseSource browses = DatabaseProvider.provideRecentBrowseRepository(context);
        // The listener is registered before any save; the test relies on it being called again
        // each time the stored list changes.
        browses.loadList(new RecentBrowseSource.ListCallback() {
            @Override
            public void onLoaded(List<RecentBrowse> recentBrowses) {
                shown = recentBrowses;
            }

            @Override
            public void onEmpty() {
                shown = Collections.emptyList();
            }
        });
        // i runs from 0 to 30, giving 31 masters, one more than the 30 kept, so m0 must be
        // dropped.
        for (int i = 0; i <= 30; i++) {
            MasterDetailsBean_v_1_4.DataBean master = new Gson().fromJson(
                    "{\"masterId\":\"m" + i + "\",\"masterName\":\"Master " + i + "\",\"answersNum\":" + i + "}",
                    MasterDetailsBean_v_1_4.DataBean.class);
            RecentBrowse browse = new RecentBrowse(master.masterId).copyFrom(master);
            // Adding i milliseconds makes each browse strictly later than the one before, so
            // newest-first order holds even when saves fall within the same millisecond.
            browse.browseTime = new Date(browse.browseTime.getTime() + i);
            browses.save(browse);
        }
        await(() -> browses.count() == 30 && shown != null && shown.size() == 30 && "m30".equals(shown.get(0).masterId));
        assertEquals("Master 30", shown.get(0).masterName);
        // The JSON's numeric answersNum of 30 comes out of copyFrom as the string answerNum "30".
        assertEquals("30", shown.get(0).answerNum);
        // The oldest shown is m1, which confirms that m0 was evicted.
        assertEquals("m1", shown.get(29).masterId);

        browses.clear(new RecentBrowseSource.CountCallback() {
            @Override
            public void onCount(int count) {
                cleared = count;
            }

            @Override
            public void onEmpty() {
                cleared = 0;
            }
        });
        // Clearing must report the 30 deleted rows and also push an empty list to the listener.
        await(() -> cleared == 30 && shown.isEmpty());
    }
}
