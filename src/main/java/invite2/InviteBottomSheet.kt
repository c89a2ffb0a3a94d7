/*
 * Shows an invite bottom sheet for one contact and lets the user pick a communication method to
 * send an invite link. newInstance packs the contact, link and resend flag into arguments. The
 * first onCreateView inflates the binding and subscribes to the view model. onViewCreated expands
 * the sheet, styles the views and binds the contact, then hands the whole bundle to the view
 * model. Loaded states fill the method list. A tap on a method goes to viewModel.share, and each
 * ShareAction that comes back copies, launches or opens a chooser, then dismisses the sheet.
 */
package invite2

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.enrollment.model.InviteLink
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.CommunicationMethodUI
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import communication.methods.CommunicationMethodAdapter
import app.ui.binding.InviteShareSheetBinding
import app.ext.copyToClipboard
import app.ext.loadThumbnail
import app.ext.setTint
import app.util.showToast
import com.squareup.pollexor.Thumbor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sharesheet.ShareAction
import ui.state.UiState
import app.util.parseColorParameter

class InviteBottomSheet : BottomSheetDialogFragment() {

    private val translationsManager by inject<TranslationsManager>()
    private val configurationsManager by inject<ConfigurationsManager>()
    private val imageLoader by inject<Thumbor>()
    private val viewModel by viewModel<ContactShareViewModel>()

    /**
     * Both values are read once. When the configuration or its config is missing, parameters is
     * null, so every color resolver below gets a null parameter.
     */
    private val configuration by lazy { configurationsManager.configuration }
    private val parameters by lazy { configuration?.config?.parameters }

    /**
     * These lazy colors call requireContext when first read, so they must first be touched while
     * the fragment is attached, as setupViews does.
     */
    private val brandSecondaryColor by lazy { resolveBrandSecondaryColor() }

    private val secondaryColor100: Int by lazy { resolveSecondary100Color() }
    private val secondaryColor200: Int by lazy { resolveSecondary200Color() }
    private val secondaryColor800: Int by lazy { resolveSecondary800Color() }
    private val secondaryColor900: Int by lazy { resolveSecondary900Color() }
    private val errorColor: Int by lazy { resolveErrorColor() }


    /**
     * Built on first use in setupViews. The brand and error colors are captured at that moment and
     * are not re-read later.
     */
    private val adapter by lazy {
        CommunicationMethodAdapter(
            translationsManager,
            brandSecondaryColor,
            errorColor,
            onMethodClicked = { method -> handleMethodSelected(method) }
        )
    }

    /**
     * Optional callbacks set through the chained setters. Each call site uses ?., so an unset
     * listener is simply skipped.
     */
    private var onLinkCopiedListener: ((String) -> Unit)? = null
    private var onMethodSelectedListener: ((CommunicationMethodUI) -> Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the sheet theme here, in onCreate, so it is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
    }


    private lateinit var binding : InviteShareSheetBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept across view recreation. The guard means observers are registered
        // only once, together with the first inflation.
        if (!::binding.isInitialized) {
            binding = InviteShareSheetBinding.inflate(inflater, container, false)
            observeViewModel()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Views and the adapter are set up before any contact data is bound or requested.
        setupViews()
        loadContactFromArguments()
    }

    /**
     * The contact is bound twice. Name and avatar come from arguments at once, and
     * handleContactState rebinds them when the view model reports Success. Missing arguments or a
     * missing contact throws and crashes the sheet.
     */
    private fun loadContactFromArguments() {
        val args = arguments ?: throw UnsupportedOperationException("Should pass contact data")

        // API 33 and later use the typed getter. Older versions cast the untyped result, so a
        // value of another type becomes null and hits the throw.
        @Suppress("DEPRECATION")
        val contact = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable(CONTACT_EXTRA, ContactUIModel::class.java)
        } else {
            args.getParcelable<Parcelable>(CONTACT_EXTRA) as? ContactUIModel
        } ?: throw UnsupportedOperationException("Should pass contact data")

        binding.bindContact(contact, imageLoader)

        // The whole bundle is passed, including the invite link and resend flag, which this class
        // never reads itself.
        viewModel.loadContact(arguments)
    }

    private fun setupViews() {
        binding.bindTexts()
        binding.shareMethodList.setupRecyclerView(adapter)

        binding.progressBar.indeterminateTintList =
            ColorStateList.valueOf(brandSecondaryColor)

        binding.copyImage.backgroundTintList = ColorStateList.valueOf(secondaryColor200)
        binding.messageCard.setCardBackgroundColor(ColorStateList.valueOf(secondaryColor100))
        binding.contentTitleText.setTextColor(secondaryColor900)
        binding.contentMessageText.setTextColor(secondaryColor800)
        binding.copyImage.setTint(secondaryColor900)

        // Bound as a method reference, so onCloseClicked takes the unused View parameter.
        binding.closeText.setOnClickListener(::onCloseClicked)

    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun observeViewModel() {
        // Observers use the fragment itself as lifecycle owner, not the view lifecycle.
        viewModel.state.observe(this, ::handleContactState)
        viewModel.events.observe(this, ::handleShareEvent)
    }

    private fun InviteShareSheetBinding.bindTexts() {
        closeText.text = translationsManager.getTranslationValueByKey(R.string.button_close)
        titleText.text = translationsManager.getTranslationValueByKey(R.string.label_invite_to_app)
        contentTitleText.text = translationsManager.getTranslationValueByKey(R.string.label_enrollment_link_will_be_copied)
        contentMessageText.text = translationsManager.getTranslationValueByKey(R.string.label_share_sheet_detail_description)
    }

    private fun handleContactState(state: UiState) {
        // The progress bar shows only during Loading. Success and Error both hide it.
        binding.progressBar.isVisible = state is UiState.Loading

        when (state) {
            is UiState.Success -> {
                // Assumes the Success payload is a ContactUIModel; any other type throws
                // ClassCastException.
                val contact = state.data as ContactUIModel
                binding.bindContact(contact, imageLoader)
                adapter.submitList(contact.communicationMethods)
            }
            is UiState.Error -> {
                // context? means an error arriving after detach shows no toast.
                context?.showToast(state.message)
            }
            is UiState.Loading -> Unit
        }
    }
    /**
     * Every branch ends in dismiss, so the sheet closes after any share action.
     */
    private fun handleShareEvent(event: ShareAction) {
        when (event) {
            is ShareAction.CopyAction -> {
                requireContext().copyToClipboard(event.message)
                onLinkCopiedListener?.invoke(
                    translationsManager.getTranslatedValue(R.string.label_invitation_link_copied)
                )
            }

            is ShareAction.ShareWithClipboardAction -> {
                // The message is placed on the clipboard before the target app opens.
                requireContext().copyToClipboard(event.message)
                launchFirstResolvableIntent(event.intents)
            }

            is ShareAction.DefaultShareAction -> {
                // The system chooser is titled with the translated send label.
                startActivity(
                    Intent.createChooser(
                        event.intent,
                        translationsManager.getTranslationValueByKey(R.string.label_send)
                    )
                )
            }
        }

        dismiss()
    }

    /**
     * Picks the first intent, in list order, that resolves to an activity. For [a, b] where only b
     * resolves, b is launched. An empty list or one with no resolvable entry shows the generic
     * error toast instead.
     */
    private fun launchFirstResolvableIntent(intents: List<Intent>) {
        val intent = intents.firstOrNull { it.resolveActivity(requireContext().packageManager) != null }

        if (intent != null) {
            // Replaces any existing flags, so the target starts in a fresh task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

            startActivity(intent)
        } else {
            context?.showToast(translationsManager.getTranslationValueByKey(R.string.error_something_went_wrong))
        }
    }

    /**
     * The external listener is notified before the view model starts the share.
     */
    private fun handleMethodSelected(method: CommunicationMethodUI) {
        onMethodSelectedListener?.invoke(method)
        viewModel.share(method)
    }

    /**
     * The count check keeps a reused RecyclerView from stacking a second divider if setup runs
     * again. The divider is a fill-less GradientDrawable 16dp square, used only as horizontal
     * spacing between items.
     */
    private fun RecyclerView.setupRecyclerView(adapter: CommunicationMethodAdapter) {
        this.adapter = adapter

        if (itemDecorationCount == 0) {
            val drawable = GradientDrawable().apply {
                val sizeInPixels = resources.getDimension(R.dimen.dimen_16).toInt()
                setSize(sizeInPixels, sizeInPixels)
            }
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.HORIZONTAL).apply { setDrawable(drawable) })
        }
    }
    /**
     * Returns the sheet so setters can be chained after newInstance, e.g. newInstance(c, link,
     * false).setOnMethodSelectedListener { }.setOnLinkCopiedListener { }.
     */
    fun setOnMethodSelectedListener(listener: (CommunicationMethodUI) -> Unit): InviteBottomSheet {
        onMethodSelectedListener = listener
        return this
    }
    fun setOnLinkCopiedListener(listener: (String) -> Unit): InviteBottomSheet {
        onLinkCopiedListener = listener
        return this
    }

    private fun InviteShareSheetBinding.bindContact(contact: ContactUIModel, imageLoader: Thumbor) {
        contactNameText.text = contact.fullName
        avatarImage.loadThumbnail(contact.avatar, imageLoader)
    }

    /**
     * Each resolver passes its configuration parameter (null when no configuration is loaded) to
     * parseColorParameter together with a color resource of the matching role.
     */
    private fun resolveErrorColor(): Int {
        return parseColorParameter(parameters?.colorError, requireContext(), R.color.error500)
    }

    private fun resolveSecondary100Color(): Int {
        return parseColorParameter(parameters?.colorSecondaryP100, requireContext(), R.color.secondary100)
    }

    private fun resolveBrandSecondaryColor(): Int {
        return parseColorParameter(parameters?.colorSecondary, requireContext(), R.color.brand_secondary)
    }

    private fun resolveSecondary200Color(): Int {
        return parseColorParameter(parameters?.colorSecondaryP200, requireContext(), R.color.secondary200)
    }

    private fun resolveSecondary800Color(): Int {
        return parseColorParameter(parameters?.colorSecondaryP800, requireContext(), R.color.secondary800)
    }

    private fun resolveSecondary900Color(): Int {
        return parseColorParameter(parameters?.colorSecondaryP900, requireContext(), R.color.secondary900)
    }

    companion object {

        /**
         * Bundle keys. Only CONTACT_EXTRA is read directly; the other two reach the view model
         * inside the arguments bundle.
         */
        private const val CONTACT_EXTRA = "contact_extra"
        private const val INVITE_LINK_EXTRA = "invite_link_extra"
        private const val IS_RESEND = "IS_RESEND"
        fun newInstance(contact: ContactUIModel,
                        inviteLink: InviteLink,
                        isResend: Boolean): InviteBottomSheet {
            return InviteBottomSheet().apply {
                arguments = bundleOf(
                    CONTACT_EXTRA to contact,
                    INVITE_LINK_EXTRA to inviteLink,
                    IS_RESEND to isResend
                )
            }
        }
    }
}
