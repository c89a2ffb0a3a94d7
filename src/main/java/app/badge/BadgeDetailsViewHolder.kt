/*
 * Renders one badge's detail card in a RecyclerView: a tinted header with a full-colour or greyed
 * icon and an unlock line, an optional subtitle, an HTML description in a web view, a PDF
 * certificate row, a wrapping tag list and a preview of users who unlocked the badge. Layout
 * managers, adapters and click listeners are wired once from init. Each bind stores the item, and
 * every bind step then reads it through badgeItem. User actions and the participant load request
 * are not handled here; they leave as BadgeEvent values through onEvent.
 */
package app.badge

import app.util.tint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.prefixWithoutSlash
import app.contacts.mapping.FileType
import app.cover.CoverLoader
import app.date.HtmlContentFormatter
import app.tasks.TagSelectorAdapter
import app.ui.binding.BadgeDetailsBinding
import app.util.FactoryProvider
import app.util.FactoryWrapper
import app.util.loadHtmlData
import app.util.setOnSafeClick
import app.util.parseColorParameter
import app.util.sanitizeDocument
import app.util.setSaturation
import app.util.setShimmerActive
import app.ext.setTint
import badgemodel.BadgeDetailsItem
import badgemodel.BadgeEvent
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.google.android.flexbox.FlexboxLayoutManager
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.core.participants.model.Participants
import com.evrinex.core.user.model.User
import com.evrinex.core.tag.model.Tag
import com.evrinex.evrinex.core.common.utils.loadImage
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import participants.ProfileGridAdapter
import permission.PermissionRequester
import app.state.UiState

/**
 * parameters is captured only by the lazy color lambdas and is not kept as a property. When it is
 * null, the color helpers receive null and R.color.brand_secondary as the default resource.
 */
internal class BadgeDetailsViewHolder(
    itemView: View,
    parameters: Parameters?,
    private val coverLoader: CoverLoader,
    private val htmlUtils: HtmlContentFormatter,
    private val fragmentManager: FragmentManager,
    private val permissionManager: PermissionRequester,
    private val onEvent: (BadgeEvent) -> Unit,
) : RecyclerView.ViewHolder(itemView) {

    private val binding = BadgeDetailsBinding.bind(itemView)
    /**
     * Assigned only in bind. Reading badgeItem before the first bind throws
     * UninitializedPropertyAccessException, and the additional-content and root click handlers
     * both read it.
     */
    private lateinit var detailsItem: BadgeDetailsItem

    /**
     * Lazy, but setupViews touches it from init, so it is created while the holder is constructed.
     */
    private val webViewHelper by lazy { createWebViewHelper(itemView) }

    /**
     * bindHeader chooses between lockedColor and unlockedColor per badge. unlockedColor and
     * secondaryColor share the brand_secondary default but read different parameter fields.
     */
    private val lockedColor by lazy { itemView.getPlaceholderColor() }
    private val unlockedColor by lazy { itemView.resolveSecondaryP050Color(parameters) }
    private val secondaryColor by lazy { itemView.resolveSecondaryColor(parameters) }

    private val tagAdapter by lazy { createTagAdapter() }
    private val participantAdapter by lazy { createParticipantAdapter() }



    /**
     * Runs once per holder, while bind runs again each time the holder is recycled, so one-time
     * wiring belongs here.
     */
    init {
        setupViews()
    }

    /**
     * Each step sets both the shown and the hidden state of its views, so a recycled holder keeps
     * nothing from the badge it showed before.
     */
    fun bind(detailsItem: BadgeDetailsItem) {
        this.detailsItem = detailsItem
        bindHeader()
        bindSubtitle()
        bindDescription()
        bindPdfSection()
        bindTags()
        bindParticipants()
    }

    private fun BadgeEvent.emit() = onEvent.invoke(this)

    /**
     * Taps on the outer container and on the close button both emit Dismiss.
     */
    private fun onContainerClick(view: View) = BadgeEvent.Dismiss.emit()

    private fun onCloseClick(view: View) = BadgeEvent.Dismiss.emit()

    /**
     * badgeItem is read at click time, so the event carries the badge from the latest bind.
     */
    private fun onAdditionalContentClick(view: View) = BadgeEvent.AdditionalContentClick(badgeItem).emit()

    private fun onRootClick(view: View) = BadgeEvent.RootClick(badgeItem).emit()

    private fun onTagClick(tag: Tag) = BadgeEvent.TagClick(tag).emit()

    private fun onProfileSelected(profile: User) = BadgeEvent.ProfileClick(profile).emit()

    private fun setupViews() {

        //Setup web view helper
        webViewHelper.attach(binding.webView, permissionManager, fragmentManager)

        // Setup tags list
        binding.rvTags.layoutManager = FlexboxLayoutManager(itemView.context, FlexDirection.ROW, FlexWrap.WRAP).apply {
            justifyContent = JustifyContent.CENTER
        }
        binding.rvTags.adapter = tagAdapter

        // Setup participants list
        binding.unlockedUsers.participantsList.layoutManager = FlexboxLayoutManager(itemView.context, FlexDirection.ROW, FlexWrap.NOWRAP).apply {
            justifyContent = JustifyContent.CENTER
        }
        binding.unlockedUsers.participantsList.adapter = participantAdapter

        //Setup participants text color
        binding.unlockedUsers.unlockedUsersText.setTextColor(secondaryColor)

        // Setup click listeners
        binding.flParentContainer.setOnSafeClick(::onContainerClick)
        binding.btnClose.setOnSafeClick(::onCloseClick)
        binding.additionalContent.setOnSafeClick(::onAdditionalContentClick)
        binding.unlockedUsers.root.setOnSafeClick(::onRootClick)
    }

    private fun bindHeader() {
        // The background is tinted with unlockedColor when the badge is unlocked and with the
        // fixed n50 placeholder otherwise.
        val badge = badgeItem

        // Badge background color
        binding.badgeBackground.background.tint(
            if (badge.isUnlocked) unlockedColor else lockedColor,
            1
        )

        binding.title.text = badge.title
        bindBadgeIcon()
        bindUnlockedDate()
    }

    /**
     * unlockedImage is loaded in every case. A locked badge is shown by setting saturation to 0
     * and making both lock views visible.
     */
    private fun bindBadgeIcon() {
        val badge = badgeItem

        // Show locked icon
        binding.ivBadgeLockBackground.isVisible = !badge.isUnlocked
        binding.ivBadgeLockIcon.isVisible = !badge.isUnlocked

        // Set image saturation
        binding.ivBadgeIcon.setSaturation(if (badge.isUnlocked) 1f else 0f)

        loadImage(
            badge.unlockedImage,
            binding.ivBadgeIcon,
            binding.ivBadgeIcon.layoutParams.width,
            binding.ivBadgeIcon.layoutParams.height
        )
    }

    private fun bindDescription() {
        val webView = binding.webView
        val badge = badgeItem
        // For example, a locked badge with a blank lockedDescription hides the web view and loads
        // nothing, even if unlockedDescription has text.
        val description = if (badge.isUnlocked) badge.unlockedDescription else badge.lockedDescription

        if (description.isNullOrBlank()) {
            webView.isVisible = false
        } else {
            webView.isVisible = true

            // The order matters. "a&nbsp;b" becomes "a b" before formatting, and link text is
            // shortened only after the parsed document is sanitized.
            val formattedHtml = description.replace(Regex("&nbsp;"), " ")
                .let(htmlUtils::formatHtml)
                .let(Jsoup::parse)
                .let(Document::sanitizeDocument)
                .apply(htmlUtils::shortenLinkText)
                .html()

            // Loaded as UTF-8 text/html built from the sanitized document's html() output.
            webView.loadHtmlData(formattedHtml, "text/html; charset=utf-8", "UTF-8")
        }
    }

    private fun bindPdfSection() {
        val badge = badgeItem

        // The section appears only when both conditions hold; otherwise the divider and the row
        // are hidden together.
        if (badge.isUnlocked && !badge.pdfLink.isNullOrBlank()) {
            binding.dividerAdditionalContentTop.isVisible = true
            binding.additionalContent.isVisible = true

            // A title "Marathon" shows as "Marathon.pdf".
            binding.pdfTitle.text = badge.title + ".pdf"

            val pdfCertificateImage = badge.pdfCertificateImage
            // A null or blank preview image falls back to the bundled PDF drawable. Otherwise the
            // value goes through prefixWithoutSlash with the portal base and is loaded as a
            // DOCUMENT cover.
            if (pdfCertificateImage.isNullOrBlank()) {
                binding.ivPdfIcon.setImageResource(R.drawable.ic_file_pdf)
            } else {
                val previewUrl = pdfCertificateImage.prefixWithoutSlash("https://portal.example/")
                coverLoader.loadCover(previewUrl, binding.ivPdfIcon, FileType.DOCUMENT)
            }

        } else {
            binding.dividerAdditionalContentTop.isVisible = false
            binding.additionalContent.isVisible = false
        }
    }

    private fun bindTags() {
        // A null or empty tag list hides the list, but submitList still receives that value.
        binding.rvTags.isVisible = !badgeItem.tags.isNullOrEmpty()
        tagAdapter.submitList(badgeItem.tags)
    }

    private fun bindSubtitle() {
        // The text is set even when hidden, so a stale subtitle is overwritten.
        binding.subtitle.isVisible = !badgeItem.subtitle.isNullOrBlank()
        binding.subtitle.text = badgeItem.subtitle
    }

    private fun bindParticipants() {
        val participantsBinding = binding.unlockedUsers
        // Cleared first so that avatars from a previously bound badge are not visible while
        // loading, on error or when the section is hidden.
        participantAdapter.submitList(emptyList())

        // When the flag is off, the section is hidden and no load event is emitted.
        if (!badgeItem.showPeopleWhoUnlockedTheBadge) {
            // Hide participant section
            participantsBinding.root.isVisible = false
            return
        }

        // Load participants
        when (val state = detailsItem.participantsState) {

            is UiState.Error -> {
                // On error, the shimmer is stopped and the whole section is hidden rather than
                // showing a message.
                setParticipantsLoading(false)
                participantsBinding.root.isVisible = false
            }

            UiState.Loading -> {
                participantsBinding.root.isVisible = true
                setParticipantsLoading(true)
                // This is emitted on every bind that sees Loading, so rebinding in that state
                // sends the request again.
                BadgeEvent.LoadParticipants(badgeItem).emit()
            }

            is UiState.Loaded<*> -> {
                setParticipantsLoading(false)

                // Assumes a Loaded state here always holds Participants. Any other payload would
                // fail with ClassCastException when its fields are read.
                @Suppress("UNCHECKED_CAST")
                val participants = (state as UiState.Loaded<Participants>).data
                if (participants.participants.isEmpty()) {
                    participantsBinding.root.isVisible = false
                } else {
                    participantsBinding.root.isVisible = true

                    participantsBinding.unlockedUsersText.apply {
                        // totalItems is passed to both strings, which are joined with one space.
                        setTranslated(R.string.link_count_users, participants.totalItems)
                        append(" ")
                        appendTranslated(R.string.msg_unlocked_this_badge, participants.totalItems)
                    }

                    // Show only first 7 profiles
                    participantAdapter.submitList(participants.participants.take(7))
                }
            }
        }
    }

    /**
     * The shimmer and the real content are mutually exclusive: loading true shows only the
     * shimmer, and false hides it and shows the text and list.
     */
    private fun setParticipantsLoading(loading: Boolean) = binding.unlockedUsers.run {
        shimmerContainer.setShimmerActive(loading)
        unlockedUsersText.isVisible = !loading
        participantsList.isVisible = !loading
    }

    private fun bindUnlockedDate() {
        val badge = badgeItem

        // Locked badges show "not received". Unlocked badges show either a plain unlocked label
        // or, when a formatted date exists, the "unlocked on" label followed by the date.
        if (!badge.isUnlocked) {
            binding.unlockedAt.setTranslated(R.string.label_badge_not_received, -1)
            return
        }

        if (badge.unlockedAtFormatted == null) {
            binding.unlockedAt.setTranslated(R.string.label_badge_unlocked, -1)

        } else {
            // The leading space separates the date from the translated label text.
            val formattedDate = " " + badge.unlockedAtFormatted
            binding.unlockedAt.setTranslated(R.string.label_badge_unlocked_on, -1)
            binding.unlockedAt.append(formattedDate)
        }
    }

    /**
     * Re-read from detailsItem on every access, so it always reflects the latest bind.
     */
    private val badgeItem
        get() = detailsItem.badge

    /**
     * The locked tint is a fixed resource color and does not depend on parameters.
     */
    private fun View.getPlaceholderColor() = ContextCompat.getColor(context, R.color.n50)


    private fun View.resolveSecondaryColor(parameters: Parameters?) =
        parameters?.colorSecondary.parseColorParameter(context, R.color.brand_secondary)

    private fun View.resolveSecondaryP050Color(parameters: Parameters?) =
        parameters?.colorSecondaryP050.parseColorParameter(context, R.color.brand_secondary)

    private fun createTagAdapter() = TagSelectorAdapter(::onTagClick)

    private fun createParticipantAdapter() = ProfileGridAdapter(R.dimen.image_view_32, ::onProfileSelected)

    private fun createWebViewHelper(view: View) = FactoryWrapper(FactoryProvider(view.context))

}
