package com.common.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import java.util.UUID;

@Entity(tableName = "search_history",
        indices = {@Index(value = "search_name", unique = true)})
public class SearchHistory {
    @ColumnInfo(name = "search_name") public String name;
    @Ignore public String uuid;
    // Stays 0 until Room assigns a value on insert, since autoGenerate treats 0 as unset.
    @ColumnInfo(name = "id") @PrimaryKey(autoGenerate = true) public int rowId;

    public SearchHistory(String name) {
        // The one-argument form fills uuid with a random UUID.
        this(UUID.randomUUID().toString(), name);
    }

    public SearchHistory(String uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }
}
