/*
 * Runs the second step of creating a discussion, where the user enters a title and content and
 * then posts it. The communities chosen in step one arrive as intent extras and go to the view
 * model's restoreSelection. Back does not simply close this screen: it reopens step one with that
 * selection. Posting trims both fields and calls postDiscussion, and a Loaded state is taken as
 * the created Discussion, whose details screen opens. Each navigation forwards the result and
 * finishes this activity.
 */
package com.evrinex.evrinex.core.discussion.view.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import app.mediapicker.GamifiedActivity
import app.mediapicker.setupToolbar
import com.melaleuca.cn.R
import com.evrinex.core.discussions.model.Discussion
import app.ui.binding.CreateDiscussionStep2Binding
import app.discussion.DiscussionViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.state.UiState
import app.util.hideKeyboardFromActivity
import app.util.observeActivity
import app.util.setOnSafeClick

class CreateDiscussionStep2Activity : GamifiedActivity() {

    private lateinit var binding: CreateDiscussionStep2Binding

    private val textColor: Int by lazy { resolveTextColor(this) }

    private val viewModel: DiscussionViewModel by viewModel()

    init {
        // Registered at construction with this activity as lifecycle owner, so it is active while
        // the activity is started and replaces the default back behavior.
        onBackPressedDispatcher.addCallback(this) {
            navigateBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CreateDiscussionStep2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        observeState()

        viewModel.restoreSelection(intent?.extras)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Hides the keyboard whenever the window loses focus, for example when a dialog or another
        // activity comes on top.
        if (!hasFocus) {
            hideKeyboardFromActivity()
        }
    }

    private fun setupViews() {
        setupToolbar()

        binding.apply {
            title.apply {
                setTranslatedHint(R.string.label_enter_discussion_title, -1)
                // Both text listeners recheck both fields, so an edit to either one can show or
                // hide the button.
                doAfterTextChanged { updateNextButton() }
            }

            content.apply {
                setTranslatedHint(R.string.label_enter_discussion_content, -1)
                doAfterTextChanged { updateNextButton() }
            }

            nextButton.setOnSafeClick { onSubmitClick(binding) }
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setupToolbar(this, false, primaryColor, -1)

        binding.toolbarTitle.run {
            setTextColor(textColor)
            setTranslated(R.string.title_navigation_discussions, -1)
        }
    }

    private fun observeState() {
        viewModel.uiState.observeActivity(this, ::onStateChanged)
    }

    private fun onStateChanged(state: UiState<*>) {
        when (state) {
            is UiState.Loaded<*> -> {
                // The loaded data is treated as the newly posted discussion, and only its id is
                // sent on.
                openDetails(state.data as Discussion)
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
     * Values are trimmed before posting, so "  Hi " is sent as "Hi". The button only shows when
     * both fields are non-blank, so a click through it never posts an empty field.
     */
    private fun onSubmitClick(binding: CreateDiscussionStep2Binding) {
        viewModel.postDiscussion(
            title = binding.title.text.toString().trim(),
            content = binding.content.text.toString().trim(),
        )
    }

    /**
     * Example: title "abc" with content "   " makes hasContent false, so the button is gone until
     * the content has some non-space text.
     */
    private fun updateNextButton() {
        val title = binding.title.text?.toString()
        val hasTitle = !title.isNullOrBlank()

        val content = binding.content.text?.toString()
        val hasContent = !content.isNullOrBlank()

        binding.nextButton.visibility = if (hasTitle && hasContent) View.VISIBLE else View.GONE
    }

    private fun openDetails(discussion: Discussion) {
        val intent = Intent(this, DiscussionDetailsActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            // The details screen receives only the id under this key, not the Discussion object.
            putExtra("discussion_id_extra", discussion.id)
        }

        startActivity(intent)
        finish()
    }

    private fun navigateBack() {
        val intent = Intent(this, CreateDiscussionStep1Activity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            // Uses the same key that step one uses when it opens this screen, so the selection
            // returns and can be restored there.
            putExtra("selected_community_extra_id", viewModel.selectedCommunityIds)
        }

        startActivity(intent)
        finish()
    }

    private companion object {
        fun resolveTextColor(activity: CreateDiscussionStep2Activity): Int {
            return ContextCompat.getColor(activity, R.color.n900)
        }
    }
}
