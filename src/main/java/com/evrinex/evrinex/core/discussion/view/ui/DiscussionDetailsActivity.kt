/*
 * Shows one discussion in detail: its title, relative date, author, HTML body in a WebView, and
 * like and flag controls. onCreate inflates the layout, wires the views, subscribes to the view
 * model's streams and only then passes the intent extras to the view model. Each stream has its
 * own renderer, which touches only its part of the layout. Like and flag clicks go to the view
 * model; a ShowFlagReasons event opens a sheet whose choice returns through submitFlag. On back,
 * the loaded discussion is handed to the caller as the result, and screen-view logging waits until
 * a discussion exists so it can use its title and id.
 */
package com.evrinex.evrinex.core.discussion.view.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.ui.binding.DiscussionDetailsBinding
import com.melaleuca.cn.R
import com.evrinex.core.discussions.model.Discussion
import com.evrinex.core.flag.model.FlagBody
import com.evrinex.core.user.model.User
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.search.ui.GlobalSearchScreen
import app.date.DateUtils
import app.date.HtmlContentFormatter
import app.discussion.DiscussionDetailsViewModel
import app.discussions.DiscussionActionsState
import app.discussions.FlagEvent
import flagreason.FlagReasonsSheet
import app.likes.LikeState
import app.mediapicker.GamifiedActivity
import app.mediapicker.ToolbarUtils
import org.jsoup.Jsoup
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.state.UiState
import app.util.FactoryWrapper
import app.util.WebViewUtils
import app.util.observeActivity
import app.util.resizeIframesInDocument
import app.util.setOnSafeClick
import app.util.setShimmerActive
import app.util.srcAtopColorFilter

class DiscussionDetailsActivity : GamifiedActivity() {

    private lateinit var binding: DiscussionDetailsBinding

    private val webViewSetup: FactoryWrapper by inject()
    private val htmlSanitizer: HtmlContentFormatter by inject()

    private val viewModel: DiscussionDetailsViewModel by viewModel()

    /**
     * Becomes true only after logScreenView finds a loaded discussion; bindDiscussion checks it so
     * repeated Loaded states log the screen once.
     */
    private var titleApplied = false
    private var backEnabled = true

    /**
     * Icons are created lazily on first use, after the activity has a context; getDrawable in a
     * plain initializer would run during construction, before a context is attached.
     */
    private val likeIcon by lazy { loadLikeIcon() }
    private val likeActiveIcon by lazy { loadLikeActiveIcon() }

    private val flagIcon by lazy { loadFlagIcon() }
    private val flagActiveIcon by lazy { loadFlagActiveIcon() }
    private val textColor by lazy { resolveTextColor() }

    /**
     * Registered in the constructor with the activity as lifecycle owner, so every back press
     * finishes through finishWithDiscussion rather than the default finish.
     */
    init {
        onBackPressedDispatcher.addCallback(this) {
            finishWithDiscussion()
        }
    }

    /**
     * With no discussion loaded, no result is set and the caller gets the default RESULT_CANCELED;
     * otherwise it gets RESULT_OK with the discussion under "discussion_extra".
     */
    private fun finishWithDiscussion() {
        val discussion = viewModel.discussion
        if (discussion != null) {
            Intent().apply {
                putExtra("discussion_extra", discussion)
                setResult(RESULT_OK, this)
            }
        }
        finish()
    }

    override fun shouldLogScreenView() = backEnabled

    /**
     * The passed title is ignored and replaced with "title (id)", for example "Welcome (42)"; with
     * no discussion nothing is logged and titleApplied stays false, so the next bindDiscussion
     * tries again.
     */
    override fun logScreenView(title: String?) {
        viewModel.discussion?.let {
            super.logScreenView("${it.title} (${it.id})")
            titleApplied = true
        }
    }

    //Loading

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DiscussionDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        observeViewModel()
        // The observers are attached before the view model gets the extras, so the states it
        // derives from them already have a listener.
        viewModel.loadArguments(intent?.extras)
    }

    //Discussion UI

    private fun renderDiscussionState(state: UiState<Discussion>) {
        // The shimmer runs only while Loading; both Loaded and Error stop it, but only Loaded
        // shows the content view.
        when (state) {
            UiState.Loading -> {
                binding.defaultView.visibility = View.GONE
                binding.shimmerViewContainer.setShimmerActive(true)
            }

            is UiState.Loaded -> {
                binding.defaultView.visibility = View.VISIBLE
                binding.shimmerViewContainer.setShimmerActive(false)
                bindDiscussion(state.data)
            }

            is UiState.Error -> {
                binding.defaultView.visibility = View.GONE
                binding.shimmerViewContainer.setShimmerActive(false)
                showError(state.message)
            }
        }
    }

    private fun bindDiscussion(discussion: Discussion) {
        if (!titleApplied) {
            logScreenView()
        }

        // createdAt is parsed to epoch seconds and then formatted relative to now in the locale
        // reported by translationsManager.
        binding.dateText.text = DateUtils.formatRelativeTime(
            epochSeconds = DateUtils.parseEpochSeconds(discussion.createdAt),
            locale = translationsManager.getParsedLocale(),
        )
        binding.discussionTitle.text = discussion.title

        bindAuthor(discussion.author)
        // A null body becomes an empty string, so the sanitizer and the parser always receive
        // text.
        bindContent(discussion.content.orEmpty())
    }

    private fun bindAuthor(user: User?) {
        val currentUser = userDataManager.currentUser
        // With a null author this is false and the flag button keeps its visibility.
        val isLoggedUser = user != null && currentUser?.id == user.id

        // This only ever hides the flag button; bindLikesState also sets its visibility from
        // hasFlag, so whichever of the two runs later decides what is shown.
        if (isLoggedUser) {
            binding.flagIconRoot.visibility = View.GONE
        }

        val avatar = user?.avatar

        loadImage(
            avatar,
            binding.authorAvatar,
            binding.authorAvatar.layoutParams.width,
            binding.authorAvatar.layoutParams.height,
        )
        binding.authorName.text = user?.fullName
    }

    private fun bindContent(content: String) {
        val webView = binding.webView

        // The body is first passed through the formatter, then parsed by Jsoup, and its iframes
        // are resized for this context before the result is loaded.
        val document = Jsoup.parse(htmlSanitizer.formatHtml(content))
        val safeHtml = document.resizeIframesInDocument(this)

        // The chrome client is set before the HTML is loaded, so the page's frames have it from
        // the start, with webViewContainer as the fullscreen host.
        WebViewUtils.setFrameChromeClient(targetView = webView, fullscreenContainer = binding.webViewContainer)

        WebViewUtils.loadHtmlData(webView, safeHtml, "text/html; charset=utf-8", "UTF-8")
    }

    private fun observeViewModel() {
        viewModel.discussionState.observeActivity(this) { renderDiscussionState(it) }
        viewModel.flagReasonsState.observeActivity(this) { onFlagStateChanged(it) }
        viewModel.flagReasonsEvents.observeActivity(this) { handleFlagReasons(it) }
        viewModel.flagState.observeActivity(this) { bindFlagState(it) }
        viewModel.likesState.observeActivity(this) { bindLikeState(it) }
        // actionsState drives more than likes: it also sets the visibility of the flag button and
        // the comments container.
        viewModel.actionsState.observeActivity(this) { bindLikesState(it) }
    }

    /**
     * Loading blocks flag clicks and Loaded allows them again; on Error only the message is shown,
     * and clickability keeps whatever value it had before.
     */
    private fun updateFlagRootClickable(state: UiState<*>) {
        when (state) {
            UiState.Loading -> binding.flagIconRoot.isClickable = false
            is UiState.Error -> showError(state.message)

            is UiState.Loaded -> binding.flagIconRoot.isClickable = true
        }
    }

    private fun bindLikesState(state: DiscussionActionsState) {
        binding.likesIconRoot.apply {
            // The likes control stays visible while likes exist even if liking is off; for
            // example, likesEnabled=false and hasLikes=true shows the count but ignores taps.
            visibility = if (state.likesEnabled || state.hasLikes) View.VISIBLE else View.GONE
            isEnabled = state.likesEnabled
            isClickable = state.likesEnabled
        }

        val likesCountVisibility = if (state.hasLikes) View.VISIBLE else View.GONE
        binding.likesCount.visibility = likesCountVisibility

        val flagVisibility = if (state.hasFlag) View.VISIBLE else View.GONE
        binding.flagIconRoot.visibility = flagVisibility

        val commentsVisibility = if (state.hasComments) View.VISIBLE else View.GONE
        binding.fragmentContainerComments.visibility = commentsVisibility
    }

    private fun onFlagStateChanged(state: UiState<*>) {
        updateFlagRootClickable(state)
    }

    /**
     * Loaded updates the icon and swaps the flagged and normal views; Error keeps the previous
     * look but makes the button clickable again so the user can retry.
     */
    private fun bindFlagState(state: UiState<Boolean>) {
        binding.apply {
            flagIconRoot.isClickable = when (state) {
                UiState.Loading -> false
                is UiState.Loaded -> {
                    setFlagged(state.data)
                    true
                }

                is UiState.Error -> {
                    showError(state.message)
                    true
                }
            }
        }
    }

    /**
     * An Error still carries isLiked and likesCount, so the icon and count are restored to those
     * values before the message appears.
     */
    private fun bindLikeState(state: LikeState) {
        binding.likesIconRoot.apply {
            isClickable = when (state) {
                LikeState.Loading -> false
                is LikeState.Completed -> {
                    setLikeState(state.isLiked, state.likesCount)
                    true
                }

                is LikeState.Error -> {
                    setLikeState(state.isLiked, state.likesCount)
                    showError(state.message)
                    true
                }
            }
        }
    }

    private fun handleFlagReasons(state: FlagEvent) {
        when (state) {
            is FlagEvent.ShowFlagReasons -> showFlagReasonsDialog(state.reasons)
        }
    }

    //Init Views

    private fun setupViews() {
        setupToolbar()
        setupWebView()
        setupFlaggedLabels()
        setupShowButton()

        binding.flagIconRoot.setOnSafeClick(::onFlagClicked)
        binding.likesIconRoot.setOnSafeClick(::onLikeClicked)
    }

    private fun onFlagClicked(view: View) {
        viewModel.onFlagClicked()
    }

    private fun onLikeClicked(view: View) {
        viewModel.onLikeClicked()
    }

    private fun showFlagReasonsDialog(reasons: List<*>) {
        FlagReasonsSheet().apply {
            // The reasons travel to the sheet in its arguments; the FlagBody the user picks comes
            // back through onFlagReasonSelected to submitFlag.
            arguments = bundleOf("flag_reasons_list_extra" to reasons)
            setOnFlagSelectedListener(::onFlagReasonSelected)
        }.show(supportFragmentManager, "flag_reasons_fragment")
    }

    private fun onFlagReasonSelected(body: FlagBody) {
        viewModel.submitFlag(body)
    }

    private fun openSearch() {
        val intent = Intent(this, GlobalSearchScreen::class.java)
        startActivity(intent)
    }

    private fun setupFlaggedLabels() {
        binding.flaggedLabel.setTranslatedText(R.string.label_flagged_discussion, -1)
        binding.youFlaggedLabel.setTranslatedText(R.string.label_you_flagged_discussion, -1)
    }

    private fun setupShowButton() {
        binding.showButton.apply {
            setTranslatedText(R.string.label_show, -1)
            // Index 2 of compoundDrawablesRelative is the end drawable; the layout must set one,
            // otherwise this call throws on null.
            compoundDrawablesRelative[2].setColorFilter(srcAtopColorFilter(appColorScheme.accentColor))
            // Reveals a flagged post's content for this screen only; a later setFlagged(true)
            // hides it again.
            setOnClickListener {
                binding.apply {
                    postFlaggedView.visibility = View.GONE
                    postDefaultView.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun setupToolbar() {
        binding.toolbarBinding.apply {
            ToolbarUtils.setupToolbar(
                toolbar = toolbar,
                activity = this@DiscussionDetailsActivity,
                showTitle = false,
                color = appColorScheme.accentColor,
                color2 = -1,
            )
            searchIcon.apply {
                setColorFilter(appColorScheme.accentColor)
                setOnClickListener {
                    openSearch()
                }
            }
            toolbarTitle.run {
                setTextColor(textColor)
                setTranslated(R.string.title_navigation_discussions, -1)
            }
        }
    }

    private fun resolveTextColor() = ContextCompat.getColor(this, R.color.n900)

    //Init WebView

    private fun setupWebView() {
        webViewSetup.attach(binding.webView, componentHelper, supportFragmentManager)
    }

    //Flag

    private fun setFlagged(isFlagged: Boolean) {
        // Exactly one of postFlaggedView and postDefaultView is visible after this call, chosen by
        // isFlagged.
        binding.flagButton.background = if (isFlagged) flagActiveIcon else flagIcon

        binding.postFlaggedView.visibility = if (isFlagged) View.VISIBLE else View.GONE
        binding.postDefaultView.visibility = if (isFlagged) View.GONE else View.VISIBLE
    }

    private fun loadFlagIcon() = ContextCompat.getDrawable(this, R.drawable.flag)

    /**
     * mutate() gives this drawable its own state, so the accent tint does not spread to other
     * drawables from the same resource; if the resource lookup returns null, the tint step is
     * skipped.
     */
    private fun loadFlagActiveIcon() = ContextCompat.getDrawable(this, R.drawable.flag_active)
        ?.mutate().also { icon ->
            icon?.colorFilter = srcAtopColorFilter(appColorScheme.accentColor)
        }

    //Like

    private fun setLikeState(isLiked: Boolean, likesCount: Int) {
        // The count is shown as plain digits, for example 3 becomes "3", and the active or normal
        // icon is chosen by isLiked.
        binding.likesCount.text = likesCount.toString()
        binding.likeIconView.setImageDrawable(if (isLiked) likeActiveIcon else likeIcon)
    }

    private fun loadLikeIcon() = ContextCompat.getDrawable(this, R.drawable.like)

    /**
     * Tinted like the active flag icon: mutated first so the accent filter stays on this copy.
     */
    private fun loadLikeActiveIcon() = ContextCompat.getDrawable(this, R.drawable.like_active)
        ?.mutate().also { icon ->
            icon?.colorFilter = srcAtopColorFilter(appColorScheme.accentColor)
        }
}
