/*
 * Room entity for the recent_browse table, keeping one row per master with display fields (name,
 * header image, tag) and three counts stored as text. Rows are filled from either of two bean
 * types by copyFrom, which also stamps the current time. toDataBean turns a row back into a
 * MasterListBean.DataBean for list display.
 */
package com.common.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.core.bean.MasterDetailsBean_v_1_4;
import com.core.bean.MasterListBean;
import com.core.bean.ServiceListBean;

import java.util.Date;

/**
 * 最近浏览model
 */
@Entity(tableName = "recent_browse",
        indices = {@Index(value = "master_id", unique = true)}
)
public class RecentBrowse {
    @ColumnInfo(name = "master_name") public String masterName;
    // The primary key and the unique index both sit on master_id, so the table holds at most one
    // row per master.
    @ColumnInfo(name = "master_id") @PrimaryKey @NonNull public String masterId;
    @ColumnInfo(name = "master_header") public String masterHeader;
    @ColumnInfo(name = "master_tag") public String masterTag;
    @ColumnInfo(name = "answer_num") public String answerNum;
    @ColumnInfo(name = "focus_num") public String focusNum;
    @ColumnInfo(name = "evaluation_num") public String evaluationNum;
    // Set to the time of the latest copyFrom; CachedRecentBrowseSource passes this value to
    // deleteBefore when it prunes old rows.
    @ColumnInfo(name = "browse_time") public Date browseTime;

    public RecentBrowse(@NonNull String masterId) {
        this.masterId = masterId;
    }

    // Maps the stored fields back onto the list bean one by one; browseTime is not carried over.
    public MasterListBean.DataBean toDataBean() {
        MasterListBean.DataBean bean = new MasterListBean.DataBean();
        bean.masterId = masterId;
        bean.masterName = masterName;
        bean.headImage = masterHeader;
        bean.tag = masterTag;
        bean.answersNum = answerNum;
        bean.focusNum = focusNum;
        bean.evaluationNum = evaluationNum;
        return bean;
    }

    @Deprecated
    public RecentBrowse copyFrom(ServiceListBean.DataBean bean) {
        masterId = bean.masterId;
        masterName = bean.masterName;
        masterHeader = bean.headImage;
        masterTag = bean.tag;
        // Counts are saved as text, so a count of 12, for example, is stored as "12".
        answerNum = String.valueOf(bean.answersNum);
        focusNum = String.valueOf(bean.focusNum);
        evaluationNum = String.valueOf(bean.evaluationNum);
        // Each copy restamps the time, so viewing a master again makes its row the newest.
        browseTime = new Date();
        return this;
    }

    public RecentBrowse copyFrom(MasterDetailsBean_v_1_4.DataBean bean) {
        masterId = bean.masterId;
        masterName = bean.masterName;
        masterHeader = bean.headImage;
        masterTag = bean.tag;
        answerNum = String.valueOf(bean.answersNum);
        focusNum = String.valueOf(bean.focusNum);
        evaluationNum = String.valueOf(bean.evaluationNum);
        browseTime = new Date();
        return this;
    }

}
