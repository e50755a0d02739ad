/*
 * Same columns and unique rule as the read_announcement model, but kept in a separate read_notices
 * table.
 */
package com.peltezo.barge.model.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "read_notices")
public class ReadNotice extends Model {

    public ReadNotice() {

    }

    public ReadNotice(String companyId, String userId, int noticeId, long timestamp) {
        this.companyId = companyId;
        this.userId = userId;
        this.noticeId = noticeId;
        this.timestamp = timestamp;
    }

    /**
     * Saving a row whose company, user and notice ids match an existing row replaces that row, so
     * each triple appears at most once.
     */
    @Column(name = "company_id", uniqueGroups = {"group1"}, onUniqueConflicts = {Column.ConflictAction.REPLACE})
    public String companyId;

    @Column(name = "user_id", uniqueGroups = {"group1"}, onUniqueConflicts = {Column.ConflictAction.REPLACE})
    public String userId;

    @Column(name = "notice_id", uniqueGroups = {"group1"}, onUniqueConflicts = {Column.ConflictAction.REPLACE})
    public int noticeId;

    /**
     * Indexed so queries that filter or sort on timestamp stay fast as the table grows.
     */
    @Column(name = "timestamp", index = true)
    public long timestamp;
}
