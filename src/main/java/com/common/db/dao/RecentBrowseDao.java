/*
 * Declares the queries that Room backs for recent_browse rows keyed by master_id.
 */
package com.common.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import io.reactivex.Flowable;

import com.common.db.entity.RecentBrowse;

import java.util.Date;
import java.util.List;

/**
 * Data Access Object for the recent_browse table.
 */
@Dao
public interface RecentBrowseDao {
    /**
     * REPLACE on the master_id key means that browsing the same item again overwrites its row and
     * refreshes browse_time.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RecentBrowse browse);

    /**
     * Emits the 30 most recently browsed rows, newest first, and emits again after each change to
     * the table.
     */
    @Query("SELECT * FROM recent_browse ORDER BY browse_time DESC LIMIT 30")
    Flowable<List<RecentBrowse>> getRecentBrowses();

    @Query("SELECT COUNT(*) FROM recent_browse")
    long countAll();

    @Query("DELETE FROM recent_browse")
    int deleteAll();

    @Query("DELETE FROM recent_browse WHERE master_id = :masterId")
    int deleteByMasterId(String masterId);

    @Query("DELETE FROM recent_browse WHERE browse_time < :browseTime")
    int deleteBrowsedBefore(Date browseTime);
}
