/*
 * Holds the app's SQLite database, happychat.db at schema version 1, as one shared helper, and
 * reads group members from it through GroupMemberDao. getInstance creates the helper on its first
 * call. onCreate makes the table when the database is first opened, and the DAO runs its queries
 * through the helper's readable database.
 */
package com.calrodor.happychat.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's local database of group members.
 */
class DbManager private constructor(context: Context) :
    SQLiteOpenHelper(context.applicationContext, "happychat.db", null, 1) {

    /**
     * Built with this helper, so each DAO query opens the database through it.
     */
    val groupMemberDao = GroupMemberDao(this)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE group_member (group_id TEXT NOT NULL, user_id TEXT NOT NULL, nickname TEXT," +
                    " portrait_uri TEXT, PRIMARY KEY (group_id, user_id))"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        /**
         * Set by the first getInstance call and returned by every later one.
         */
        private var instance: DbManager? = null

        /**
         * Synchronized, so two threads making the first call cannot build two helpers.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): DbManager =
            instance ?: DbManager(context).also { instance = it }
    }
}

data class GroupMember(val userId: String, val nickname: String, val portraitUri: String?)

class GroupMemberDao(private val helper: SQLiteOpenHelper) {
    /** 群成员列表 */
    fun getGroupMemberListInfo(groupId: String): List<GroupMember> {
        val list = ArrayList<GroupMember>()
        helper.readableDatabase.rawQuery(
            "SELECT user_id, nickname, portrait_uri FROM group_member WHERE group_id = ?", arrayOf(groupId)
        ).use {
            while (it.moveToNext()) {
                // A null nickname becomes an empty string, while a null portrait stays null.
                list.add(GroupMember(it.getString(0), it.getString(1) ?: "", it.getString(2)))
            }
        }
        return list
    }
}
