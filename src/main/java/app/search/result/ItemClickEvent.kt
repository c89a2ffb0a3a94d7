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
     * Every event carries both indices, so a handler can read them without matching the subtype.
     * Events aimed at one level default the other index to 0.
     */
    abstract val categoryIndex: Int
    abstract val itemIndex: Int

    /**
     * Category-level events: only categoryIndex needs a value, so itemIndex defaults to 0.
     */
    data class OnSeeAllClicked(
        override val categoryIndex: Int,
        override val itemIndex: Int = 0
    ) : ItemClickEvent()

    data class OnChipCategoryClicked(
        override val categoryIndex: Int,
        override val itemIndex: Int = 0
    ) : ItemClickEvent()

    /**
     * Item-level events: itemIndex is required and categoryIndex defaults to 0 unless passed
     * explicitly.
     */
    data class OnPostClick(
        override val categoryIndex: Int = 0,
        override val itemIndex: Int,
        val postId: Long,
    ) : ItemClickEvent()

    data class OnDiscussionClick(
        override val categoryIndex: Int = 0,
        override val itemIndex: Int,
        val discussionId: Long,
    ) : ItemClickEvent()

    data class OnUserClick(
        override val categoryIndex: Int = 0,
        override val itemIndex: Int,
        val userId: Long,
    ) : ItemClickEvent()

    data class OnCommunityClick(
        override val categoryIndex: Int = 0,
        override val itemIndex: Int,
        val communityId: Long,
    ) : ItemClickEvent()

    /**
     * Programs, badges, library items and FAQs carry the whole model rather than an id.
     */
    data class OnProgramClick(
        override val categoryIndex: Int = 0,
        override val itemIndex: Int,
        val program: ProgramUIModel,
    ) : ItemClickEvent()

    data class OnTaskItemClick(
        override val categoryIndex: Int = 0,
        override val itemIndex: Int,
        val taskId: Long,
    ) : ItemClickEvent()

    /**
     * Rewards are keyed by a String uuid, unlike the Long ids of the other items.
     */
    data class OnRewardClick(
        override val categoryIndex: Int = 0,
        override val itemIndex: Int,
        val uuid: String,
    ) : ItemClickEvent()

    data class OnBadgeClick(
        override val categoryIndex: Int = 0,
        override val itemIndex: Int,
        val badge: BadgeItem,
    ) : ItemClickEvent()

    data class OnDLItemClick(
        override val categoryIndex: Int = 0,
        override val itemIndex: Int,
        val dlItem: TorvoViaItem,
    ) : ItemClickEvent()

    data class OnFaqItemClick(
        override val categoryIndex: Int = 0,
        override val itemIndex: Int,
        val faq: FAQ,
    ) : ItemClickEvent()
}
