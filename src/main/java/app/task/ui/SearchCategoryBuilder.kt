/*
 * Turns a list of search result previews into filter chips: a selected "all" chip first, then one
 * chip per preview with that category's translated label and the preview's total count. Labels
 * come from the translations manager. The ten category labels are looked up lazily and then kept
 * for the life of the builder, while the "all" label is looked up again on every call to
 * defaultCategoryItems. toCategoryItems is the entry point; it starts from defaultCategoryItems
 * and appends chips made by createCategoryItem.
 */
package app.task.ui

import app.search.result.ChipItem
import app.search.result.SearchCategory
import com.melaleuca.cn.R
import com.evrinex.core.search.model.SearchResultPreview
import com.evrinex.data.translate.manager.TranslationsManager

class SearchCategoryBuilder(
    private val translationsManager: TranslationsManager
) {

    /**
     * Resolved on first access and then reused, so a translation change after that does not reach
     * this instance; the other label fields below follow the same rule.
     */
    private val usersLabel by lazy {
        translationsManager.getTranslationValueByKey(R.string.label_users)
    }
    private val achievementsLabel by lazy {
        translationsManager.getTranslationValueByKey(R.string.label_achievements)
    }
    private val communitiesLabel by lazy {
        translationsManager.getTranslationValueByKey(R.string.label_communities)
    }
    private val discussionsLabel by lazy {
        translationsManager.getTranslationValueByKey(R.string.label_discussions)
    }
    private val documentsLabel by lazy {
        translationsManager.getTranslationValueByKey(R.string.label_documents)
    }
    private val helpLabel by lazy {
        translationsManager.getTranslationValueByKey(R.string.title_navigation_help_and_resources)
    }
    private val tasksLabel by lazy {
        translationsManager.getTranslationValueByKey(R.string.title_navigation_tasks)
    }
    private val postsLabel by lazy {
        translationsManager.getTranslationValueByKey(R.string.label_posts)
    }
    private val rewardsLabel by lazy {
        translationsManager.getTranslationValueByKey(R.string.label_rewards)
    }
    private val programsLabel by lazy {
        translationsManager.getTranslationValueByKey(R.string.label_programs)
    }

    /**
     * Chips follow the order of results, after the leading "all" chip, with no sorting or merging.
     * Two previews of one type give two chips, and an empty list gives just the "all" chip.
     * Example: a user preview with totalItems 5, then an FAQ preview with totalItems 2, yields
     * [ALL selected, USERS with the users label and 5, FAQ with the help label and 2].
     */
    fun toCategoryItems(results: List<SearchResultPreview>): List<ChipItem> {
        val categoryItems = defaultCategoryItems()
        for (item in results) {
            // This when is a statement, so it needs no else; a preview that matches no branch adds
            // nothing.
            when (item) {
                is SearchResultPreview.SearchResultUserPreview -> {
                    categoryItems.add(createCategoryItem(SearchCategory.USERS, usersLabel, item.totalItems))
                }
                is SearchResultPreview.SearchResultBadgePreview -> {
                    // Badge previews keep the BADGES category but are shown under the achievements
                    // label.
                    categoryItems.add(
                        createCategoryItem(
                            SearchCategory.BADGES, achievementsLabel,
                            item.totalItems
                        )
                    )
                }
                is SearchResultPreview.SearchResultCommunityPreview -> {
                    categoryItems.add(
                        createCategoryItem(
                            SearchCategory.COMMUNITIES, communitiesLabel,
                            item.totalItems
                        )
                    )
                }
                is SearchResultPreview.SearchResultDiscussionPreview -> {
                    categoryItems.add(
                        createCategoryItem(
                            SearchCategory.DISCUSSIONS, discussionsLabel,
                            item.totalItems
                        )
                    )
                }
                is SearchResultPreview.SearchResultDocumentsPreview -> {
                    categoryItems.add(
                        createCategoryItem(
                            SearchCategory.DOCUMENTS, documentsLabel,
                            item.totalItems
                        )
                    )
                }
                is SearchResultPreview.SearchResultFAQPreview -> {
                    // FAQ previews take the help-and-resources navigation title as their label.
                    categoryItems.add(createCategoryItem(SearchCategory.FAQ, helpLabel, item.totalItems))
                }
                is SearchResultPreview.SearchResultUserTaskPreview -> {
                    // User task previews take the tasks navigation title as their label.
                    categoryItems.add(
                        createCategoryItem(
                            SearchCategory.TASKS, tasksLabel,
                            item.totalItems
                        )
                    )
                }
                is SearchResultPreview.SearchResultPostsPreview -> {
                    categoryItems.add(
                        createCategoryItem(SearchCategory.POSTS, postsLabel, item.totalItems)
                    )
                }
                is SearchResultPreview.SearchResultRewardsPreview -> {
                    categoryItems.add(
                        createCategoryItem(SearchCategory.REWARDS, rewardsLabel, item.totalItems)
                    )
                }
                is SearchResultPreview.SearchResultLearningProgramsPreview -> {
                    categoryItems.add(
                        createCategoryItem(
                            SearchCategory.PROGRAMS, programsLabel, item.totalItems
                        )
                    )
                }
            }
        }
        return categoryItems
    }

    /**
     * Builds a new mutable list on every call so that toCategoryItems can append to it; the ALL
     * chip is the only one created here as selected.
     */
    fun defaultCategoryItems(): MutableList<ChipItem> {
        return mutableListOf(
            ChipItem(
                SearchCategory.ALL,
                translationsManager.getTranslationValueByKey(R.string.link_all),
                isSelected = true
            )
        )
    }

    private fun createCategoryItem(
        category: SearchCategory,
        label: String,
        totalItems: Int
    ): ChipItem {
        // isSelected is not passed, so these chips get ChipItem's default for it; totalItems is
        // copied unchanged into itemCount.
        return ChipItem(
            category = category,
            label = label,
            itemCount = totalItems
        )
    }
}
