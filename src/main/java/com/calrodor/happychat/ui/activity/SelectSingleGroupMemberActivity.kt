/*
 * Reads the group's members from the local database, drops the excluded ids and shows the
 * nicknames in a plain list built in code. A tap caches that member's user info in
 * RongUserInfoManager, returns the id as the result and closes the screen.
 */
package com.calrodor.happychat.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.calrodor.happychat.db.DbManager
import com.calrodor.happychat.ui.BaseActivity
import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imlib.model.UserInfo

/**
 * Lists the members of the group in "target_id", less those in "exculde_id_list"; the tapped member's id
 * comes back as "target_id", with its user info cached.
 */
class SelectSingleGroupMemberActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra means no member is excluded.
        val excludeIds = intent.getStringArrayListExtra("exculde_id_list") ?: arrayListOf()
        // The query runs in onCreate, on the main thread.
        val members = DbManager.getInstance(this).groupMemberDao
            .getGroupMemberListInfo(intent.getStringExtra("target_id") ?: "")
            .filter { it.userId !in excludeIds }

        val listView = ListView(this)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, members.map { it.nickname })
        // position indexes members directly, because the adapter shows the nicknames mapped from
        // members in the same order.
        listView.setOnItemClickListener { _, _, position, _ ->
            val member = members[position]
            RongUserInfoManager.getInstance().refreshUserInfoCache(
                UserInfo(member.userId, member.nickname, member.portraitUri?.let { Uri.parse(it) })
            )
            setResult(RESULT_OK, Intent().putExtra("target_id", member.userId))
            finish()
        }
        setContentView(listView)
    }
}
