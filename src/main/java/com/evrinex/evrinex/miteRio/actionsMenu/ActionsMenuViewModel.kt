package com.evrinex.evrinex.miteRio.actionsMenu

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evrinex.core.zenmeLin.model.Post

/**
 * The post actions sheet (ActionsMenuBottomSheet): the post it was opened for ("post_item_extra",
 * null when the feed model is not a post) and the actions offered on it.
 */
class ActionsMenuViewModel : ViewModel() {

    var currentPost: Post? = null
        private set

    private val actionsData = MutableLiveData<List<PostMenuActionItem>>()
    val actions: LiveData<List<PostMenuActionItem>> = actionsData

    fun loadArguments(arguments: Bundle?) {
        currentPost = arguments?.let { BundleCompat.getParcelable(it, "post_item_extra", Post::class.java) }
        actionsData.value = listOf(PostMenuActionItem.ReportActionItem)
    }
}
