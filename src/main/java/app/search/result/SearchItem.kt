/*
 * Wraps each kind of search-result model in one sealed type, so a single results list can hold
 * mixed entries that each carry a UUID and a loader flag. Every subclass holds its model as a
 * nullable field, so a placeholder row can be built with no model at all. Each subclass overrides
 * the no-argument copy() to pass on isLoader and uuid and to call copy() on the model, or to pass
 * null when there is no model.
 */
package app.search.result

import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.core.zenmeLin.model.Post
import com.evrinex.core.community.model.Community
import com.evrinex.core.discussions.model.Discussion
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.faq.model.FAQ
import com.evrinex.core.drabeVex.model.DrabeVex
import com.evrinex.core.search.model.SearchResultUserTask
import com.evrinex.core.user.model.User
import com.evrinex.core.widget.model.RewardItem

import java.util.UUID

sealed class SearchItem {
    /**
     * Set apart from the model field, so a loader row and a null model are not tied together by
     * anything in this type.
     */
    abstract val isLoader: Boolean
    /**
     * Defaults to a fresh random value per construction, so two items built from equal models
     * still differ under data-class equality unless the same uuid is passed in.
     */
    abstract val uuid: UUID
    /**
     * For example, PostSearchItem(isLoader = true) gives a placeholder with post null and a new
     * uuid.
     */
    data class PostSearchItem(override val isLoader: Boolean = false, override val uuid: UUID = UUID.randomUUID(), val post: Post? = null): SearchItem() {
        /**
         * When post is null the safe call yields null, so copying a placeholder gives another
         * placeholder with the same uuid.
         */
        override fun copy(): PostSearchItem = PostSearchItem(isLoader, uuid, post?.copy())
    }
    data class CommunitySearchItem(override val isLoader: Boolean = false, override val uuid: UUID = UUID.randomUUID(), val communityItem: Community? = null): SearchItem() {
        override fun copy(): CommunitySearchItem = CommunitySearchItem(isLoader, uuid, communityItem?.copy())
    }
    data class BadgeSearchItem(override val isLoader: Boolean = false, override val uuid: UUID = UUID.randomUUID(), val badgeItem: BadgeItem? = null): SearchItem() {
        override fun copy(): BadgeSearchItem = BadgeSearchItem(isLoader, uuid, badgeItem?.copy())
    }
    data class UserSearchItem(override val isLoader: Boolean = false, override val uuid: UUID = UUID.randomUUID(), val user: User? = null): SearchItem() {
        override fun copy(): UserSearchItem = UserSearchItem(isLoader, uuid, user?.copy())
    }
    data class FAQSearchItem(override val isLoader: Boolean = false, override val uuid: UUID = UUID.randomUUID(), val faq: FAQ? = null): SearchItem() {
        override fun copy(): FAQSearchItem = FAQSearchItem(isLoader, uuid, faq?.copy())
    }
    data class TaskSearchItem(override val isLoader: Boolean = false, override val uuid: UUID = UUID.randomUUID(), val task: SearchResultUserTask? = null): SearchItem() {
        override fun copy(): TaskSearchItem = TaskSearchItem(isLoader, uuid, task?.copy())
    }
    data class DrabeVexSearchItem(override val isLoader: Boolean = false, override val uuid: UUID = UUID.randomUUID(), val drabeVex: DrabeVex? = null): SearchItem() {
        override fun copy(): DrabeVexSearchItem = DrabeVexSearchItem(isLoader, uuid, drabeVex?.copy())
    }
    data class DiscussionSearchItem(override val isLoader: Boolean = false, override val uuid: UUID = UUID.randomUUID(), val discussion: Discussion? = null): SearchItem() {
        override fun copy(): DiscussionSearchItem = DiscussionSearchItem(isLoader, uuid, discussion?.copy())
    }
    data class DocumentSearchItem(override val isLoader: Boolean = false, override val uuid: UUID = UUID.randomUUID(), val dlItem: TorvoViaItem? = null): SearchItem() {
        override fun copy(): DocumentSearchItem = DocumentSearchItem(isLoader, uuid, dlItem?.copy())
    }
    /**
     * As with the other subclasses, RewardSearchItem() with no arguments gives an empty,
     * non-loader entry with a new uuid.
     */
    data class RewardSearchItem(override val isLoader: Boolean = false, override val uuid: UUID = UUID.randomUUID(), val reward: RewardItem? = null): SearchItem() {
        override fun copy(): RewardSearchItem = RewardSearchItem(isLoader, uuid, reward?.copy())
    }
    // Same flags and uuid, with a copy of the wrapped model.
    abstract fun copy(): SearchItem
}
