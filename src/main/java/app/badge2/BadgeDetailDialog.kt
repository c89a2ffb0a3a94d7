/*
 * Shows a full-screen dialog for one unlocked badge, which it reads from the
 * "selected_badge_extra" argument. The dialog has a header, a subtitle, an HTML description, an
 * optional PDF download, tags and a row of other users who unlocked the badge. onCreateView
 * inflates the binding, wires adapters, listeners and the spinning logo, and starts observing
 * participant results. onViewCreated then reads the badge, dismisses if it is missing, fills each
 * section and asks the participants view model to load. Participant results arrive asynchronously
 * through handleParticipantsState, which either fills or hides that block, and taps open a
 * download sheet or other screens as new-task activities.
 */
package app.badge2

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.badge3.BadgeListViewModel
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.melaleuca.cn.R
import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.core.participants.model.Participants
import com.evrinex.core.user.model.User
import com.evrinex.core.tag.model.Tag
import com.evrinex.core.upload.refactor.model.RWFile
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.bundleBadge.view.ui.BadgeListScreen
import com.evrinex.evrinex.bundleBadge.view.ui.BadgeParticipantsScreen
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.profile.presentation.ProfileScreen
import app.cover.CoverLoader
import app.ui.binding.BadgeDetailBinding
import app.torvovia.menu.DownloadDialog
import app.ext.prefixWithoutSlash
import app.contacts.mapping.FileType
import app.date.HtmlContentFormatter
import app.ui.listeners.MotionListener
import org.jsoup.Jsoup
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import participants.MessageInputState
import participants.ParticipantsResult
import participants.ParticipantsViewModel
import participants.ProfileGridAdapter
import permission.Permission
import permission.PermissionRequester
import app.tasks.TagSelectorAdapter
import app.util.FactoryProvider
import app.util.FactoryWrapper
import app.util.loadHtmlData
import app.util.observeFragment
import app.util.parseColorParameter
import app.util.normalizeDocument
import app.util.setOnSafeClick
import app.util.setShimmerActive

/**
 * Dialog with more details about a newly unlocked badge.
 */
class BadgeDetailDialog : DialogFragment() {

    private val badgeViewModel by viewModel<BadgeListViewModel>()
    private val participantsViewModel by viewModel<ParticipantsViewModel>()
    private val htmlContentFormatter by inject<HtmlContentFormatter>()
    private val configurationsManager by inject<ConfigurationsManager>()
    /**
     * Nullable and lazy, so the two colors below fall back to the brand secondary resource when
     * the configuration, its parameters or the specific field is missing.
     */
    private val parameters by lazy { configurationsManager.configuration?.config?.parameters }
    private val currentProfileManager by inject<CurrentProfileManager>()
    /**
     * Cached by lazy on first use, so every later read in this dialog (greeting, avatar, badge
     * list extra) sees the same user value.
     */
    private val currentUser by lazy { currentProfileManager.getCurrentUser() }
    private val translationsManager by inject<TranslationsManager>()
    private val permissionsManager by inject<PermissionsManager>()
    /**
     * Built as a field initializer, so this dialog instance has one requester, shared by the web
     * view delegate and the download permission path.
     */
    private val permissionRequester = PermissionRequester(this)

    /**
     * Both colors call requireContext, so they must first be read after the fragment is attached;
     * their first reads are in setupViews and bindHeader.
     */
    private val secondaryColor: Int by lazy {
        parseColorParameter(parameters?.colorSecondary, requireContext(), R.color.brand_secondary)
    }

    private val secondaryLightColor: Int by lazy {
        parseColorParameter(parameters?.colorSecondaryP050, requireContext(), R.color.brand_secondary)
    }

    /**
     * Each tag tap is routed to openBadgeList with the tapped tag.
     */
    private val tagsAdapter by lazy { TagSelectorAdapter(this::openBadgeList) }

    private lateinit var binding: BadgeDetailBinding
    /**
     * Assigned only in onViewCreated; every bind function and click handler that reads it depends
     * on that assignment having happened.
     */
    private lateinit var badgeItem: BadgeItem

    private val imageLoader by inject<CoverLoader>()

    private val participantsAdapter by lazy {
        ProfileGridAdapter(
            R.dimen.image_view_32,
            this::openProfile
        )
    }

    /**
     * One shared Runnable instance, which rotateLogo also passes as its own end action, so each
     * finished turn starts the next.
     */
    private val rotateRunnable by lazy { Runnable { rotateLogo() } }

    private val webViewDelegate by lazy { FactoryWrapper(FactoryProvider(requireContext())) }

    override fun getTheme() = android.R.style.Theme_Material_Light_NoActionBar_Fullscreen

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        // If the window is null, the slide animation is simply not set and the dialog still shows.
        window?.attributes?.windowAnimations = R.style.DialogSlideBottomAnimation
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding must be assigned before setupViews, which reads it. The participants
        // observer is registered here, before onViewCreated starts the load.
        binding = BadgeDetailBinding.inflate(inflater, container, false)
        setupViews()
        observeParticipants()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // API 33 and above use the typed getParcelable; older versions read an untyped Parcelable
        // and cast it, giving null for any other type.
        val item: BadgeItem? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable("selected_badge_extra", BadgeItem::class.java)
            } else {
                arguments?.getParcelable<Parcelable>("selected_badge_extra") as? BadgeItem
            }
        // A missing or wrong-typed badge closes the dialog and returns before badgeItem would be
        // read while still uninitialized.
        if (item == null) {
            dismiss()
            return
        }
        badgeItem = item

        bindHeader()
        bindSubtitle()
        bindUnlockedDescription()
        bindPdfSection()
        bindTags()

        // With the flag off, the block is hidden and nothing loads. With the flag on but a null
        // id, no load starts and the block keeps its layout state.
        if (!badgeItem.showPeopleWhoUnlockedTheBadge) {
            binding.unlockedUsers.root.visibility = View.GONE
        } else {
            badgeItem.id?.let { badgeId ->
                participantsViewModel.loadParticipants(
                    type = MessageInputState.BADGE,
                    id = badgeId
                )
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cancelling the animator means the end action is not run, which breaks the rotation loop
        // started by rotateRunnable.
        binding.rotatingLogo.animate().cancel()
    }

    private fun setupViews() {
        // The description web view gets the shared permission requester and the parent fragment
        // manager for whatever it opens.
        webViewDelegate.attach(binding.descriptionWebView, permissionRequester, parentFragmentManager)

        // Tags wrap onto new rows, and each row is centered.
        val flexboxLayout = FlexboxLayoutManager(requireContext(), FlexDirection.ROW, FlexWrap.WRAP)
        flexboxLayout.justifyContent = JustifyContent.CENTER
        binding.rvTags.layoutManager = flexboxLayout
        binding.rvTags.adapter = tagsAdapter

        // Starts the first turn immediately; later turns are chained by rotateLogo.
        rotateRunnable.run()

        loadImage(
            url = currentUser?.avatar,
            imageView = binding.ivProfileAvatar,
            width = binding.ivProfileAvatar.layoutParams.width,
            height = binding.ivProfileAvatar.layoutParams.height
        )

        // Fills the translated template by replacing the name placeholder; a null first name
        // becomes an empty string rather than the text "null".
        binding.greetingText.text = translationsManager
            .getTranslationValueByKey(R.string.greeting_congratulations_name)
            .replace(getString(R.string.placeholder_name), currentUser?.firstName.orEmpty())

        binding.progressBar.indeterminateTintList = ColorStateList.valueOf(secondaryColor)

        binding.unlockedUsers.participantsList.apply {
            // NOWRAP keeps the avatars on one centered line; bindParticipants limits them to
            // seven.
            layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW, FlexWrap.NOWRAP).apply {
                justifyContent = JustifyContent.CENTER
            }
            adapter = participantsAdapter
        }

        binding.unlockedUsers.unlockedUsersText.apply {
            setTextColor(secondaryColor)
        }

        binding.motionContainer.addTransitionListener(object : MotionListener {
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // Only completion of the step_9 state triggers the move; other states are ignored.
                when (currentId) {
                    R.id.step_9 -> {
                        moveMotionContainer()
                    }
                }
            }
        })

        bindButtons()
    }

    private fun bindHeader() {
        binding.background.setBackgroundColor(secondaryLightColor)
        binding.title.text = badgeItem.title
        loadImage(
            url = badgeItem.unlockedImage,
            imageView = binding.ivBadgeIcon,
            width = binding.ivBadgeIcon.layoutParams.width,
            height = binding.ivBadgeIcon.layoutParams.height
        )
        binding.unlockedNewText.setTranslated(R.string.label_you_unlocked_new_badge, -1)
    }

    private fun bindSubtitle() {
        // A null, empty or whitespace-only subtitle hides the view; the text is still assigned
        // either way.
        val hasSubtitle = !badgeItem.subtitle.isNullOrBlank()
        binding.subtitle.visibility = if (hasSubtitle) View.VISIBLE else View.GONE
        binding.subtitle.text = badgeItem.subtitle
    }

    private fun bindUnlockedDescription() {
        val description = badgeItem.unlockedDescription
        if (description.isNullOrBlank()) {
            binding.descriptionWebView.visibility = View.GONE
            return
        }
        binding.descriptionWebView.visibility = View.VISIBLE

        // Non-breaking space entities become plain spaces before formatting, e.g.
        // "Top&nbsp;Seller" becomes "Top Seller".
        val text = description.replace("&nbsp;".toRegex(), " ")
        val html = htmlContentFormatter.formatHtml(text)
        val document = Jsoup.parse(html)
        // The formatted HTML is parsed, normalized, and then has its link text shortened in place
        // before being serialized back to a string for the web view.
        val preparedDocument = document.normalizeDocument()

        htmlContentFormatter.shortenLinkText(preparedDocument)

        val validHtml = preparedDocument.html()
        binding.descriptionWebView.loadHtmlData(validHtml, "text/html; charset=utf-8", "UTF-8")
    }

    private fun bindPdfSection() {
        val pdfLink = badgeItem.pdfLink
        val isVisible = !pdfLink.isNullOrBlank()
        if (isVisible) {
            binding.dividerAdditionalContentTop.visibility = View.VISIBLE
            binding.additionalContent.visibility = View.VISIBLE
            // The shown file name is the badge title plus ".pdf", e.g. "Gold.pdf".
            binding.pdfTitle.text = "${badgeItem.title}.pdf"
            val pdfIconPath = badgeItem.pdfCertificateImage

            // Without a certificate image the bundled PDF icon is shown. Otherwise the path is
            // passed through prefixWithoutSlash with the portal base and loaded as a document
            // cover.
            if (pdfIconPath.isNullOrBlank()) {
                binding.ivPdfIcon.setImageResource(R.drawable.ic_file_pdf)
            } else {
                imageLoader.loadCover(
                    link = pdfIconPath.prefixWithoutSlash("https://portal.example/"),
                    imageView = binding.ivPdfIcon,
                    fileType = FileType.DOCUMENT
                )
            }
        } else {
            binding.dividerAdditionalContentTop.visibility = View.GONE
            binding.additionalContent.visibility = View.GONE
        }
    }

    private fun bindTags() {
        // Null or empty tags hide the list; submitList is still called with the raw, possibly
        // null, value.
        val hasTags = !badgeItem.tags.isNullOrEmpty()
        binding.rvTags.visibility = if (hasTags) View.VISIBLE else View.GONE
        tagsAdapter.submitList(badgeItem.tags)
    }

    private fun observeParticipants() {
        participantsViewModel.resultState.observeFragment(this, this::handleParticipantsState)
    }

    private fun handleParticipantsState(state: ParticipantsResult) {
        when (state) {
            is ParticipantsResult.Success -> bindParticipants(state.data)
            else -> binding.unlockedUsers.root.visibility = View.GONE
        }
    }

    private fun bindParticipants(participants: Participants) {
        // The block shows only when the returned list is non-empty, but the text uses totalItems.
        // For example, totalItems 25 with 12 returned reads as 25 users while seven avatars are
        // shown.
        binding.unlockedUsers.root.visibility =
            if (participants.participants.isNotEmpty()) View.VISIBLE else View.GONE
        binding.unlockedUsers.shimmerContainer.setShimmerActive(false)
        binding.unlockedUsers.participantsList.visibility = View.VISIBLE
        binding.unlockedUsers.unlockedUsersText.apply {
            visibility = View.VISIBLE
            setTranslated(R.string.link_count_users, participants.totalItems)
            append(" ")
            appendTranslated(R.string.msg_unlocked_this_badge, participants.totalItems)
        }
        // take keeps at most seven: a list of 3 stays 3, and a list of 12 shows its first 7.
        val items = participants.participants.take(7)
        participantsAdapter.submitList(items)
    }

    private fun bindButtons() = with(binding) {
        btnClose.setOnSafeClick { dismiss() }
        additionalContent.setOnSafeClick { onDownloadClicked() }
        unlockedUsers.root.setOnSafeClick { openParticipants() }
    }

    private fun onDownloadClicked() {
        // Below Android 10 writing the downloaded file needs the storage permission
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Below Android 10 the download waits for the storage permission; if it is denied,
            // nothing happens.
            permissionRequester.withPermissions(Permission.WriteStoragePermission).launch { granted ->
                if (granted) downloadPdf()
            }
            return
        }

        downloadPdf()
    }

    private fun downloadPdf() {
        // The file to download is built from the badge title and PDF link and passed to the sheet
        // under "download_file_extra", with the badge-PDF flag set.
        val fileToDownload = RWFile(
            fileName = badgeItem.title,
            url = badgeItem.pdfLink
        )
        DownloadDialog()
            .apply {
                arguments = bundleOf(
                    "download_file_extra" to fileToDownload,
                    "download_file_badge_pdf" to true
                )
            }.show(childFragmentManager, "download_file_bottom_sheet")
        // The click is logged after the sheet is shown, whether or not the download later
        // succeeds.
        badgeViewModel.logDownloadClick(badgeItem)
    }

    private fun openProfile(profile: User) {
        // Without permission to read other profiles, avatar taps do nothing.
        if (!permissionsManager.canReadOtherProfile()) return
        val intent = Intent(requireContext(), ProfileScreen::class.java)
            .putExtra("user_id_extra", profile.id)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun openBadgeList(tag: Tag) {
        // CLEAR_TOP together with NEW_TASK reuses an existing badge list screen if there is one.
        // The current user and a one-element tag list are passed as extras.
        val intent = Intent(requireContext(), BadgeListScreen::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("profile_extra", currentUser)
            .putExtra("selected_tags_extra", arrayListOf(tag))
        startActivity(intent)
    }

    private fun openParticipants() {
        val intent = Intent(requireContext(), BadgeParticipantsScreen::class.java)
            .putExtra("selected_badge_extra", badgeItem)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    // Re-posts the same runnable when finished, so the logo keeps spinning until cancelled
    private fun rotateLogo() {
        binding.rotatingLogo
            .animate()
            .setDuration(10000L)
            .rotationBy(-360f)
            .setInterpolator(LinearInterpolator())
            .withEndAction(rotateRunnable)
            .start()
    }

    // Moves the finished animation from the root into the content container
    private fun moveMotionContainer() {
        val motionContainer = binding.motionContainer
        // The view must be removed from the root first, because a view can have only one parent
        // and addView throws IllegalStateException otherwise.
        binding.root.removeView(motionContainer)
        binding.container.addView(motionContainer)
    }
}
