package zenmelin

import com.evrinex.evrinex.miteRio.model.FeedUIModel

/** A tap on a row of the company feed, carrying the row it came from. */
sealed class FeedEvent {
    abstract val model: FeedUIModel

    /** Open the post. */
    data class ItemClick(override val model: FeedUIModel) : FeedEvent()

    /** Like or unlike the post. */
    data class Like(override val model: FeedUIModel) : FeedEvent()

    /** Open the post's action menu. */
    data class More(override val model: FeedUIModel) : FeedEvent()

    /** Open the post at its comments. */
    data class Comment(override val model: FeedUIModel) : FeedEvent()

    /** Dismiss a reported row. */
    data class Dismiss(override val model: FeedUIModel) : FeedEvent()
}
