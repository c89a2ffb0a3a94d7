/*
 * Binds one leaderboard card: cover image, description with a three-line show-more toggle,
 * optional attribute column names and a community filter row. Tapping the filter row opens a
 * FilterDialog with copies of the communities. The applied result comes back through
 * onFiltersChanged2, which stores the checked communities in this holder, restyles the row and
 * passes their ids to the outer listener. bind must run first, because onFiltersChanged2 writes to
 * the lateinit leaderboard.
 */
package app.leaderboard2

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.filters2.FilterDialog
import app.todo.adapter2.BaseViewHolder
import app.ui.binding.LeaderboardBinding
import app.util.DrawableUtils
import com.melaleuca.cn.R
import com.evrinex.core.common.refactor.CommonFilterItem
import com.evrinex.core.community.model.CommunityFilter
import com.evrinex.core.leaderboards.model.Leaderboard
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView
import com.evrinex.evrinex.core.common.utils.loadImage
import leaderboard.adapters.FiltersListener

class LeaderboardViewHolder(itemView: View,
                            private val primaryColor: Int,
                            private val fragmentManager: FragmentManager?,
                            private val listener: FiltersListener?
) : BaseViewHolder(itemView), FiltersListener {
    private val binding = LeaderboardBinding.bind(itemView)
    /**
     * Resolved on each bind. unselectedColor fills the idle filter row background, and
     * selectedColor colours its arrow and text in that idle state.
     */
    private var unselectedColor: Int = 0
    private var selectedColor: Int = 0
    /**
     * True while the description shows all its lines. bind resets it to false, which matches the
     * three-line limit applied after layout.
     */
    private var expanded = false
    private lateinit var leaderboard: Leaderboard
    /**
     * Ids of the checked communities as strings, or null when none are checked. It is rebuilt on
     * every filter change.
     */
    private var selectedCommunityIds: ArrayList<String>? = null
    /**
     * Checked communities from the latest dialog result. Only onFiltersChanged2 fills it, and bind
     * reads it to style the row and choose its label.
     */
    private val selectedCommunities = arrayListOf<CommunityFilter>()
    /**
     * The name at index i of the attribute list is written into the view whose id sits at index i
     * here.
     */
    private val attributeViewIds = arrayListOf(
        R.id.first_attribute_name,
        R.id.second_attribute_name,
        R.id.third_attribute_name
    )

    fun bind(leaderboard: Leaderboard?) {
        // A null leaderboard leaves every view as it was.
        if (leaderboard == null) {
            return
        }

        this.leaderboard = leaderboard

        unselectedColor = ContextCompat.getColor(itemView.context, R.color.n50)
        selectedColor = ContextCompat.getColor(itemView.context, R.color.n500)

        binding.nameLabel.setTranslated(R.string.label_name, -1)
        binding.participantsLabel.setTranslated(R.string.label_participants, -1)
        binding.showMoreButton.setTranslated(R.string.button_show_more, -1)
        binding.showMoreButton.setTextColor(primaryColor)
        binding.showMoreArrow.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP)

        if (leaderboard.communityFilters?.isNotEmpty() == true) {
            binding.participantsContainer.visibility = View.VISIBLE
            bindCommunitiesFilter(leaderboard.communityFilters ?: arrayListOf())
        } else {
            binding.participantsContainer.visibility = View.GONE
        }

        binding.showMoreContainer.setOnClickListener { toggleDescription() }
        binding.leaderboardDescription.text = leaderboard.description
        expanded = false
        // The description starts with no line limit, so the posted check can read its full
        // lineCount before clamping it.
        binding.leaderboardDescription.maxLines = Integer.MAX_VALUE
        binding.showMoreArrow.rotation = 0f
        binding.leaderboardDescription.visibility =
            if (leaderboard.description == null) View.GONE else View.VISIBLE

        when (leaderboard.leaderboardType) {
            Leaderboard.LeaderboardType.TYPE_ATTRIBUTE -> bindAttributeNames(leaderboard.dataAttributes)
            else -> {}
        }

        // post waits until the text has been laid out, because lineCount is 0 before layout.
        binding.leaderboardDescription.post {
            updateShowMoreVisibility()
        }

        loadImage(
            leaderboard.cover,
            binding.leaderboardCover,
            binding.leaderboardCover.layoutParams.width,
            binding.leaderboardCover.layoutParams.height
        )
    }

    private fun styleFilterRow(
        container: View,
        arrow: ImageView,
        text: TranslatableCompatTextView,
        value: Int) {
        // With no background drawable the method returns early, so the arrow and the text are not
        // styled either.
        val resources = container.background ?: return
        // value is the number of selected communities. Zero gives the neutral look; any positive
        // count gives a 16% alpha primary fill with a primary-coloured arrow and text.
        when (value) {
            0 -> {
                DrawableUtils.tint(resources, unselectedColor, 0)
                arrow.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP)
                text.setTextColor(selectedColor)
            }

            else -> {
                DrawableUtils.tint(resources, DrawableUtils.withAlpha(primaryColor, 0.16f), 0)
                arrow.setColorFilter(primaryColor)
                text.setTextColor(primaryColor)
            }
        }
    }

    private fun bindCommunityFilterText(communities: List<CommunityFilter>, textView: TranslatableCompatTextView) {
        // If we do have communities then let's show one of them or count them.
        if (communities.isNotEmpty()) {
            if (communities.size == 1) {
                textView.text = communities.first().title
            } else {
                // With several communities the plural label receives the count, so three selected
                // gives the plural string filled with 3.
                textView.setTranslated(R.string.label_community_plural, communities.size)
            }
        }
        else {
            textView.setTranslated(R.string.label_all_communities, -1)
        }
    }

    private fun bindAttributeNames(names: List<String>?) {
        names?.forEachIndexed { index, attributeName ->
            itemView.findViewById<TextView>(attributeViewIds[index])?.apply {
                text = attributeName
                visibility = View.VISIBLE
            }
        }
    }

    private fun bindCommunitiesFilter(communities: List<CommunityFilter>) {
        val communitiesFilterContainer = binding.communitiesFilterRoot
        val communitiesFilterArrow = binding.communitiesArrowIcon
        val communitiesFilterText = binding.communitiesFilter

        // The row reflects this holder's own selection, not the isChecked flags stored on the
        // leaderboard's communities.
        styleFilterRow(communitiesFilterContainer, communitiesFilterArrow, communitiesFilterText, selectedCommunities.size)
        bindCommunityFilterText(selectedCommunities, communitiesFilterText)

        communitiesFilterContainer.setOnClickListener { openCommunityFilterDialog(communities) }
    }

    private fun openCommunityFilterDialog(items: List<CommunityFilter>) {
        val filtersSelector = FilterDialog<CommonFilterItem>()

        // The dialog gets copies, so changes it makes to them do not reach the leaderboard's
        // items. Applied results come back through onFiltersChanged2.
        val filters = items.map { it.copy() }
        filtersSelector.arguments = bundleOf(
            "filters_list" to filters,
            "filters_title" to R.string.label_communities
        )
        filtersSelector.setOnApplyCallback { onFilterSelected(it) }
        // Without a FragmentManager the dialog is built but never shown.
        filtersSelector.show(fragmentManager ?: return, "ListFilterSelector")
    }

    private fun onFilterSelected(items: List<CommonFilterItem>) {
        onFiltersChanged2(items)
    }

    private fun toggleDescription() {
        expanded = !expanded

        binding.leaderboardDescription.apply {
            if (expanded) {
                maxLines = Integer.MAX_VALUE
                binding.showMoreButton.setTranslated(R.string.button_show_less, -1)
                binding.showMoreArrow.animate().rotation(180f)
            } else {
                // Collapsing restores the same three-line limit that updateShowMoreVisibility
                // applies.
                maxLines = 3
                binding.showMoreButton.setTranslated(R.string.button_show_more, -1)
                binding.showMoreArrow.animate().rotation(0f)
            }
        }
    }

    private fun updateShowMoreVisibility() {
        // More than three laid-out lines means some text would be hidden, so the description is
        // clamped and show-more appears. Otherwise show-more stays gone and the description keeps
        // no limit.
        val hasHiddenText = binding.leaderboardDescription.lineCount > 3

        binding.leaderboardDescription.apply {
            if (hasHiddenText) {
                maxLines = 3
            }
        }

        binding.showMoreContainer.visibility = if (hasHiddenText) View.VISIBLE else View.GONE
    }

    override fun onFiltersChanged2(filters: List<CommonFilterItem>) {
        // The leaderboard keeps every CommunityFilter from the result, checked or not, so a later
        // bind or dialog starts from the applied state.
        leaderboard.communityFilters = filters.mapNotNull { it as? CommunityFilter }

        selectedCommunityIds = arrayListOf()
        selectedCommunities.clear()
        // For example, with A checked, B unchecked and C checked, selectedCommunities becomes A
        // and C, and the ids hold the communityId strings of A and C.
        filters.forEach {
            if (it.isChecked) {
                it as CommunityFilter
                selectedCommunities.add(it)
                selectedCommunityIds?.add(it.communityId.toString())
            }
        }

        // An empty selection is stored as null, but the listener still receives an empty list.
        if (selectedCommunityIds?.isEmpty() == true) {
            selectedCommunityIds = null
        }
        styleFilterRow(binding.communitiesFilterRoot, binding.communitiesArrowIcon, binding.communitiesFilter, selectedCommunities.size)
        bindCommunityFilterText(selectedCommunities, binding.communitiesFilter)

        val allCommunities = filters.mapNotNull { it as? CommunityFilter }

        // Rebinding replaces the click listener, so the next dialog opens with the updated list.
        bindCommunitiesFilter(allCommunities)

        listener?.onFiltersChanged(selectedCommunityIds ?: arrayListOf())
    }
}
