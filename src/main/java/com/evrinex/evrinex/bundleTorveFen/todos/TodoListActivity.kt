package com.evrinex.evrinex.bundleTorveFen.todos

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.melaleuca.cn.R
import app.mediapicker.BaseNavActivity

class TodoListActivity : BaseNavActivity() {

    override fun getStartDestinationId(): Int {
        val todoItemId = intent?.extras?.getString("todo_item_id_extra")
        return if (todoItemId != null && todoItemId.isNotBlank()) {
            R.id.toDoItemDetailsFragment
        } else {
            R.id.toDoListFragment
        }
    }

    /**
     * Always enables the up arrow, starting from an empty bundle when the base class returns none.
     */
    override fun getIntentExtras(): Bundle =
        (super.getIntentExtras() ?: bundleOf()).apply {
            putBoolean("arrow_up_enabled_extra", true)
        }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val extras = intent.extras
        val todoItemId = extras?.getString("todo_item_id_extra")
        // Relaunches from recents are skipped, so an old item id does not reopen the details.
        val launchedFromHistory = intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0
        if (todoItemId != null && todoItemId.isNotBlank() && !launchedFromHistory) {
            navController.navigate(R.id.action_to_todo_details_inclusive, intent.extras)
        }
    }

}
