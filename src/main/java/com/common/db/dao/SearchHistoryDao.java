/*
 * Declares the Room queries for saved search terms, keyed by an auto-increment id.
 */
package com.common.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import io.reactivex.Flowable;

import com.common.db.entity.SearchHistory;

import java.util.List;

/**
 * Data Access Object for the search_history table.
 */
@Dao
public interface SearchHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SearchHistory history);

    @Delete
    void delete(SearchHistory history);

    /**
     * Emits the four newest terms by id, highest first, and emits again whenever search_history
     * changes.
     */
    @Query("SELECT * FROM search_history ORDER BY id DESC LIMIT 4")
    Flowable<List<SearchHistory>> getSearchHistories();

    @Query("SELECT COUNT(*) FROM search_history")
    Long countAll();

    @Query("DELETE FROM search_history")
    int deleteAll();

    /**
     * Removes every row whose id is below maxId; the row with id maxId itself is kept.
     */
    @Query("DELETE FROM search_history WHERE id < :maxId")
    void deleteOlderThan(int maxId);
}
