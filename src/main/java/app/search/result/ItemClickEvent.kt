/*
 * Models clicks in a list grouped into categories. Every event carries a category index and an
 * item index, and ten of the twelve also carry the clicked item's id or model. Category-level
 * clicks default the item index to zero, while item-level clicks default the category index to
 * zero.
 */
package app.search.result

import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.faq.model.FAQ
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list.model.ProgramUIModel

/**
 * Sealed class representing item click events
 */
sealed class ItemClickEvent {
    /**
     * Section where the click happened; item events default it to 0, so a caller that omits it
     * reports 0 rather than the real section.
     */
    abstract val categoryIndex: Int
    /**
     * Position of the clicked item within its category; SeeAllClick and ChipCategoryClick default
     * it to 0 because they target a whole category.
     */
    abstract val itemIndex: Int

    data class SeeAllClick(
        override val categoryIndex: Int,
        override val itemIndex: Int = 0
    ) : ItemClickEvent()

    data class ChipCategoryClick(
        override val categoryIndex: Int,
        override val itemIndex: Int = 0
    ) : ItemClickEvent()

    data class PostClick(
        override val categoryIndex: Int = 0,
        override val itemIndex: Int,
        val postId: Long,
    ) : ItemClickEvent()

    data class DiscussionClick(
        override val categoryIndex: Int = 0,
        override val itemIndex: Int,
        val discussionId: Long,
    ) : ItemClickEvent()

    data class UserClick(
        override val categoryIndex: Int = 0,
        override val itemIndex: Int,
        val userId: Long,
    ) : ItemClickEvent()

    data class CommunityClick(
        override val categoryIndex: Int = 0,
        override val itemIndex: Int,
        val communityId: Long,
    ) : ItemClickEvent()

    /**
     * Program, badge, TorvoVia and FAQ clicks carry the whole model instead of an id, so data
     * class equality also compares those models.
     */
    data class ProgramClick(
        override val categoryIndex: Int = 0,
        override val itemIndex: Int,
        val program: ProgramUIModel,
    ) : ItemClickEvent()

    data class TaskItemClick(
        override val categoryIndex: Int = 0,
        override val itemIndex: Int,
        val taskId: Long,
    ) : ItemClickEvent()

    /**
     * Rewards are keyed by a String uuid rather than a Long id.
     */
    data class RewardClick(
        override val categoryIndex: Int = 0,
        override val itemIndex: Int,
        val uuid: String,
    ) : ItemClickEvent()

    data class BadgeClick(
        override val categoryIndex: Int = 0,
        override val itemIndex: Int,
        val badge: BadgeItem,
    ) : ItemClickEvent()

    data class TorvoViaItemClick(
        override val categoryIndex: Int = 0,
        override val itemIndex: Int,
        val dlItem: TorvoViaItem,
    ) : ItemClickEvent()

    data class FaqItemClick(
        override val categoryIndex: Int = 0,
        override val itemIndex: Int,
        val faq: FAQ,
    ) : ItemClickEvent()
}
