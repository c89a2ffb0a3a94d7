/*
 * Runs the first step of creating a discussion, where the user picks communities from a list. The
 * view model owns the selection: row taps, select-all and deselect-all go to it, and each Loaded
 * state it emits redraws the list and sets which buttons show from the selection size. onCreate
 * wires the views and registers the observer before it asks the view model to restore a selection
 * from the intent extras. Next sends the selected ids to step two and closes this screen.
 */
package com.evrinex.evrinex.core.discussion.view.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.mediapicker.GamifiedActivity
import app.mediapicker.setupToolbar
import com.melaleuca.cn.R
import com.evrinex.core.community.model.Community
import community.CommunityPickerAdapter
import app.ui.binding.CreateDiscussionStep1Binding
import app.discussion.CommunitySelectionViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.state.UiState
import app.util.applyColor
import app.util.observeActivity
import app.util.setOnSafeClick

class CreateDiscussionStep1Activity : GamifiedActivity() {

    private lateinit var binding: CreateDiscussionStep1Binding

    private val viewModel: CommunitySelectionViewModel by viewModel()

    /**
     * Built on first use in setupRecycler, and each row tap reports a community id to
     * onCommunitySelected.
     */
    private val adapter by lazy { createAdapter() }
    /**
     * Lazy so the color lookup waits until the activity has a context; the first read is in
     * setupToolbar during onCreate.
     */
    private val textColor: Int by lazy { resolveTextColor(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CreateDiscussionStep1Binding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        observeState()

        // Extras may be null when the screen is opened without any, and restoreSelection receives
        // that null as is.
        viewModel.restoreSelection(intent?.extras)
    }

    private fun onCommunitySelected(id: Int) {
        viewModel.toggleCommunity(id)
    }

    private fun onSelectAllClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.selectAll()
    }

    private fun onDeselectAllClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.clearSelection()
    }

    private fun onNextClick(@Suppress("UNUSED_PARAMETER") view: View) {
        openStep2()
    }

    private fun setupViews() {
        setupToolbar()
        applyBackgroundDrawable()
        setupRecycler()
        setupLabels()

        binding.apply {
            selectAllRoot.setOnSafeClick(::onSelectAllClick)
            deselectAllRoot.setOnSafeClick(::onDeselectAllClick)
            nextButton.setOnSafeClick(::onNextClick)
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setupToolbar(this, false, primaryColor, -1)

        binding.toolbarTitle.run {
            setTextColor(textColor)
            setTranslated(R.string.title_navigation_discussions, -1)
        }
    }

    private fun setupRecycler() {
        binding.recyclerView.adapter = adapter
    }

    private fun setupLabels() {
        binding.apply {
            description.setTranslated(R.string.description_create_post_step_1, -1)
            selectAllLabel.setTranslated(R.string.label_select_all, -1)
            deselectAllLabel.setTranslated(R.string.label_deselect_all, -1)
        }
    }

    /**
     * Always tints the icon white, but recolors the container with primaryColor only when its
     * background is a GradientDrawable; any other background is left unchanged and null is
     * returned.
     */
    private fun applyBackgroundDrawable(): GradientDrawable? {
        binding.icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)

        return (binding.container.background as? GradientDrawable)?.apply { applyColor(primaryColor, 1) }
    }

    /**
     * Each item is submitted as a copy(), so the adapter holds different instances than the
     * emitted list. Visibility example: with 5 communities and 2 selected, select-all shows while
     * deselect-all and next are hidden. With 5 of 5 selected, deselect-all and next show. With an
     * empty list and nothing selected, the counts match, so deselect-all shows and next is hidden.
     */
    private fun updateCommunities(list: List<Community>) {
        adapter.submitList(list.map { it.copy() })
        binding.apply {
            selectAllRoot.visibility =
                if (viewModel.selectedCommunityIds.size != list.size) View.VISIBLE else View.GONE
            deselectAllRoot.visibility =
                if (viewModel.selectedCommunityIds.size == list.size) View.VISIBLE else View.GONE
            nextButton.visibility =
                if (viewModel.selectedCommunityIds.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun observeState() {
        viewModel.uiState.observeActivity(this, ::onStateChanged)
    }

    /**
     * Loaded data is cast unchecked to a list of communities. Loading and any other state leave
     * the screen as it is.
     */
    private fun onStateChanged(state: UiState<*>) {
        when (state) {
            is UiState.Loaded<*> -> {
                @Suppress("UNCHECKED_CAST")
                updateCommunities(state.data as List<Community>)
            }

            is UiState.Error<*> -> {
                showError(state.message)
            }

            else -> {
                // NO-OP
            }
        }
    }

    /**
     * FORWARD_RESULT hands any result that step two sets back to whoever started this activity,
     * which is needed because this activity finishes right away. The ids are copied into an
     * ArrayList under the same key that step two uses when it sends the user back here.
     */
    private fun openStep2() {
        val intent = Intent(this, CreateDiscussionStep2Activity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            putExtra("selected_community_extra_id", ArrayList(viewModel.selectedCommunityIds))
        }

        startActivity(intent)
        finish()
    }

    private fun createAdapter() = CommunityPickerAdapter(::onCommunitySelected)

    private companion object {
        // Shared by the lazy textColor and fixed to the n900 color resource.
        fun resolveTextColor(activity: CreateDiscussionStep1Activity): Int {
            return ContextCompat.getColor(activity, R.color.n900)
        }
    }
}
