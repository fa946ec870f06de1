/*
 * Hosts the chat screen by inflating the data-bound layout and, on creation, placing a new
 * ChatFragment with no arguments into frame_container.
 */
package com.app.constructflowapp.activity.chat

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.app.constructflowapp.R
import com.app.constructflowapp.databinding.ActivityChatListBinding

class ChatListActivity : AppCompatActivity() {
    private var receiverId : String=""
    var binding: ActivityChatListBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding   = DataBindingUtil.setContentView(this, R.layout.activity_chat_list)
        setFragment(null)

    }
    /**
     * Builds a fresh ChatFragment on each call and replaces whatever fragment occupies
     * frame_container; commitAllowingStateLoss lets the commit run even after state has been
     * saved.
     */
    fun setFragment(mBundle: Bundle?) {
        val mChatListFragment = ChatFragment()
        mChatListFragment.arguments = mBundle
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.frame_container, mChatListFragment)
        ft.commitAllowingStateLoss()
    }
}
