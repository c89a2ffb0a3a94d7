package com.evrinex.evrinex.miteRio.actionsMenu.comments

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evrinex.evrinex.miteRio.details.comments.model.CommentUIModel

/**
 * The comment actions sheet (CommentActionsBottomSheet): the comment it was opened for
 * ("comment_item_extra") and the actions the comment allows: delete when it could be deleted,
 * report when reports are enabled.
 */
class CommentsViewModel : ViewModel() {

    var commentModel: CommentUIModel? = null
        private set

    private val actionItemsData = MutableLiveData<List<CommentActionMenuItem>>()
    val actionItems: LiveData<List<CommentActionMenuItem>> = actionItemsData

    fun handleArguments(arguments: Bundle?) {
        val model = arguments?.let {
            BundleCompat.getParcelable(it, "comment_item_extra", CommentUIModel::class.java)
        }
        commentModel = model
        actionItemsData.value = buildList {
            if (model?.couldBeDeleted == true) add(CommentActionMenuItem.DeleteActionItem)
            if (model?.reportsEnabled == true) add(CommentActionMenuItem.ReportActionItem)
        }
    }
}
