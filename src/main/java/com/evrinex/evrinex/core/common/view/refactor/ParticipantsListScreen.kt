/*
 * Activity that shows a searchable, paged list of participants backed by a ParticipantsViewModel.
 * Each edit copies the typed text into searchQuery. A search runs only from the keyboard's search
 * action or the clear button, which first copy the query into submittedQuery. The adapter's paging
 * calls reuse submittedQuery. The view model's UiState decides which of the shimmer, the list and
 * the empty-results view is visible. onCreate starts observing before setupViews and before
 * initializing the view model with the intent extras.
 */
package com.evrinex.evrinex.core.common.view.refactor

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.mediapicker.GamifiedActivity
import app.mediapicker.ToolbarUtils
import com.melaleuca.cn.R
import app.ui.binding.ParticipantsBinding
import org.koin.android.ext.android.inject
import participants.ParticipantsAdapter
import participants.ParticipantsViewModel
import app.state.UiState
import app.util.DrawableUtils
import app.util.hideKeyboardFromActivity
import app.util.observeActivity
import app.util.setShimmerActive

class ParticipantsListScreen : GamifiedActivity(), TextView.OnEditorActionListener{
    private val viewModel: ParticipantsViewModel by inject()
    /**
     * Paging calls loadMore with submittedQuery, the text of the last search that actually ran,
     * so typed text that was never submitted is not used.
     */
    private val participantsAdapter = ParticipantsAdapter(::loadMoreParticipants)
    /**
     * Lazy because resources cannot be read from the activity while its properties are being
     * constructed; the value is resolved on first use in setupViews.
     */
    private val textColor by lazy { ContextCompat.getColor(this, R.color.n900) }
    private val hintColor by lazy { ContextCompat.getColor(this, R.color.n500) }
    /**
     * Tracks the search bar text on every edit, whether or not it was submitted.
     */
    private var searchQuery = ""
    private var submittedQuery = ""

    lateinit var binding: ParticipantsBinding

    private fun setupViews() {
        // The search bar gets a 1dp outline in the hint color and a fill of color 0, which is
        // fully transparent.
        binding.searchBar.background.apply {
            DrawableUtils.setStroke(
                this,
                hintColor,
                DrawableUtils.dpToPx(1)
            )

            DrawableUtils.setSolidColor(
                this,
                0
            )
        }

        //region toolbar settings
        ToolbarUtils.setupToolbar(binding.toolbar, this, false, schemeAccentColor, Color.WHITE)
        //endregion toolbar settings

        binding.navigationTitle.apply {
            setTextColor(textColor)
            setTranslatedText(R.string.label_participants, Color.WHITE)
        }

        binding.searchBar.apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    searchQuery = s.toString()
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            })
            // Routes the keyboard's action key to onEditorAction below.
            setOnEditorActionListener(this@ParticipantsListScreen)
        }
        binding.participantsList.apply {
            adapter = participantsAdapter
        }
        binding.emptyContentImage.setColorFilter(schemeAccentColor, PorterDuff.Mode.SRC_ATOP)
        binding.emptyContentTitle.setTranslatedText(R.string.label_no_results, Color.WHITE)

        binding.clearButton.setColorFilter(schemeAccentColor)
        binding.clearButtonRoot.setOnClickListener { onClearClicked(binding) }
    }

    /**
     * The list is emptied right away, before any new state arrives. submittedQuery is reset before
     * search so later paging also uses the empty query.
     */
    private fun onClearClicked(binding: ParticipantsBinding) {
        binding.searchBar.text?.clear()
        searchQuery = ""
        participantsAdapter.submitList(emptyList())
        submittedQuery = searchQuery
        viewModel.search(searchQuery)
    }

    private fun loadMoreParticipants() {
        viewModel.loadMore(submittedQuery)
    }

    private fun observeState() {
        observeActivity(viewModel.getState(), this) { state ->
            when (state) {
                is UiState.Loaded -> {
                    binding.shimmerViewContainer.setShimmerActive(false)
                    // An empty result shows the no-results view in place of the list.
                    binding.emptyContentRoot.isVisible = state.data.isEmpty()
                    binding.participantsList.isVisible = state.data.isNotEmpty()
                    participantsAdapter.submitList(state.data)
                }
                is UiState.Error -> {
                    binding.shimmerViewContainer.setShimmerActive(false)
                    // Error only stops the shimmer; the list and the empty view keep their
                    // visibility, which after Loading is hidden for both.
                    showError(state.message)
                }
                is UiState.Loading -> {
                    binding.shimmerViewContainer.setShimmerActive(true)
                    // Both are hidden so only the shimmer is visible until Loaded or Error.
                    binding.participantsList.isVisible = false
                    binding.emptyContentRoot.isVisible = false
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ParticipantsBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Observation is set up before initialize runs.
        observeState()
        setupViews()
        viewModel.initialize(intent.extras)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                // submittedQuery is updated before the search so loadMoreParticipants pages the
                // same query.
                submittedQuery = searchQuery
                viewModel.search(searchQuery)
                hideKeyboardFromActivity()

                // Returning true consumes the search action. Any other action id returns false and
                // falls through to the default handling.
                return true
            }
        }

        return false
    }
}
