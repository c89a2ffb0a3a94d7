/*
 * Bottom sheet that shows a contact and lists their communication methods, then carries out the
 * share action the view model emits when one is picked. newInstance stores the share message in
 * arguments. onViewCreated expands the sheet, styles the views, binds the contact from that
 * message and passes the same arguments to the view model to load share data. The view model's
 * contact state drives the progress bar and the adapter's list. A method click goes back to the
 * view model, whose commands reach handleShareAction, which acts and then dismisses the sheet.
 * Colours come lazily from configuration parameters, with colour resources as fallbacks.
 */
package app.sharesheet

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import app.ext.copyToClipboard
import app.ext.loadThumbnail
import app.ext.setTint
import app.util.showToast
import app.ext.srcAtopFilter
import app.ui.binding.ShareSheetBinding
import app.util.parseColorParameter
import communication.methods.CommunicationMethodAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.CommunicationMethodUI
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import com.evrinex.evrinex.bundleTorveFen.senddl.share.ShareMessageModel
import com.squareup.pollexor.Thumbor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.state.UiState

class ShareSheetDialog : BottomSheetDialogFragment() {

    private val viewModel: ShareScriptViewModel by viewModel()
    private val translationsManager: TranslationsManager by inject()
    private val configurationsManager: ConfigurationsManager by inject()
    /**
     * Read once on first access and cached for the fragment's lifetime; parameters and every
     * resolved colour below derive from it.
     */
    private val configuration: Configuration? by lazy {
        configurationsManager.getConfiguration()
    }
    /**
     * Assigned only in onCreateView and only when not yet initialised, so a recreated view reuses
     * this binding.
     */
    private lateinit var binding: ShareSheetBinding
    private val parameters: Parameters? by lazy {
        configuration?.config?.parameters
    }
    /**
     * Each colour is lazy because its resolver calls requireContext(), which throws before the
     * fragment is attached, so the first read must come after attach.
     */
    private val colorSecondary: Int by lazy {
        resolveColorSecondary()
    }

    private val colorSecondary100: Int by lazy {
        resolveColorSecondary100()
    }

    private val colorSecondary200: Int by lazy {
        resolveColorSecondary200()
    }

    private val colorSecondary800: Int by lazy {
        resolveColorSecondary800()
    }

    private val colorSecondary900: Int by lazy {
        resolveColorSecondary900()
    }

    private val colorError: Int by lazy {
        resolveColorError()
    }

    private val imageLoader: Thumbor by inject()

    /**
     * Lazy so that colorSecondary and colorError are resolved when setupRecyclerView first touches
     * the adapter, which is after attach.
     */
    private val adapter: CommunicationMethodAdapter by lazy {
        createCommunicationMethodAdapter()
    }

    private fun createCommunicationMethodAdapter(): CommunicationMethodAdapter {
        return CommunicationMethodAdapter(
            translationsManager,
            colorSecondary,
            colorError,
            onMethodClicked = { method -> onCommunicationMethodSelected(method) }
        )
    }

    /**
     * Like the other resolvers, passes the configured value, which is null when configuration or
     * parameters are absent, to parseColorParameter together with a colour resource fallback.
     */
    private fun resolveColorSecondary100(): Int {

        return parseColorParameter(
            parameter = parameters?.colorSecondaryP100,
            requireContext(),
            defaultColorRes = R.color.secondary100
        )
    }

    private fun resolveColorSecondary200(): Int {

        return parseColorParameter(
            parameter = parameters?.colorSecondaryP200,
            requireContext(),
            defaultColorRes = R.color.secondary200
        )
    }

    private fun resolveColorSecondary800(): Int {

        return parseColorParameter(
            parameter = parameters?.colorSecondaryP800,
            requireContext(),
            defaultColorRes = R.color.secondary800
        )
    }

    private fun resolveColorSecondary900(): Int {

        return parseColorParameter(
            parameter = parameters?.colorSecondaryP900,
            requireContext(),
            defaultColorRes = R.color.secondary900
        )
    }

    private fun resolveColorSecondary(): Int {
        return parseColorParameter(
            parameter = parameters?.colorSecondary,
            requireContext(),
            defaultColorRes = R.color.brand_secondary
        )
    }

    private fun resolveColorError(): Int {
        return parseColorParameter(
            parameter = parameters?.colorError,
            requireContext(),
            defaultColorRes = R.color.error500
        )
    }

    /**
     * Scans in list order and launches the first intent some installed activity can handle; e.g.
     * for [a, b] where only b resolves, b starts. An empty list or no match shows a generic error
     * toast instead.
     */
    private fun startFirstResolvableIntent(intents: List<Intent>) {
        intents.firstOrNull {
            it.resolveActivity(requireContext().packageManager) != null
        }?.apply {
            // Assignment replaces any flags the chosen intent already carried rather than adding
            // to them.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(this)
        } ?: context?.showToast(translationsManager.getTranslationValueByKey(R.string.error_something_went_wrong))
    }

    private fun observeViewModel() {
        // The fragment itself is the lifecycle owner; together with the isInitialized guard in
        // onCreateView, these observers are registered once per fragment instance.
        viewModel.contactState.observe(this, ::handleContactState)
        viewModel.commands.observe(this, ::handleShareAction)
    }

    /**
     * The progress bar is visible only during Loading; Success rebinds the header and fills the
     * list, and Error toasts the message.
     */
    private fun handleContactState(state: UiState) {
        binding.progressBar.isVisible = state is UiState.Loading
        when (state) {
            is UiState.Loading -> {
                // ignore
            }

            is UiState.Success -> {
                (state.data as ContactUIModel).also {
                    // The cast throws ClassCastException if Success carries anything other than a
                    // ContactUIModel.
                    bindContact(it)
                    adapter.submitList(it.communicationMethods)
                }
            }

            is UiState.Error -> {
                context?.showToast(state.message)
            }
        }
    }

    /**
     * Every branch falls through to dismiss(), so the sheet closes after any action, including
     * when no intent resolved and only the error toast was shown.
     */
    private fun handleShareAction(action: ShareAction) {
        when (action) {
            is ShareAction.CopyAction -> {
                requireContext().copyToClipboard(action.message)
                // The callback is optional; with none set through setCopiedCallback, the text is
                // still copied but no one is notified.
                copiedCallback?.invoke(translationsManager.getTranslatedValue(R.string.label_message_copied))
            }

            is ShareAction.DefaultShareAction -> {
                startActivity(
                    Intent.createChooser(action.intent, translationsManager.getTranslationValueByKey(R.string.label_send))
                )
            }

            is ShareAction.ShareWithClipboardAction -> {
                // Copying comes first, so the clipboard holds the message whether or not any
                // intent resolves.
                requireContext().copyToClipboard(action.message)
                startFirstResolvableIntent(action.intents)
            }
        }
        dismiss()
    }

    private fun bindContact(contact: ContactUIModel) {
        binding.tvContactName.text = contact.fullName
        binding.ivAvatar.loadThumbnail(contact.avatar, imageLoader)
    }

    /**
     * On API 33 and up the typed getter is used, below it the deprecated untyped one with a safe
     * cast. Missing arguments throw. Arguments without a valid message skip both binding and
     * loading, leaving the sheet empty. The view model receives the whole bundle, not the parsed
     * message.
     */
    private fun loadShareMessage() {
        this.arguments?.let {
            val shareMessage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("SHARE_MESSAGE_EXTRA", ShareMessageModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("SHARE_MESSAGE_EXTRA") as? ShareMessageModel
            }

            shareMessage?.let { message ->
                bindContact(message.contact)
                viewModel.loadShareData(this.arguments)
            }
        } ?: run { throw UnsupportedOperationException("Should pass share message") }
    }

    /**
     * Not kept in arguments, so it is lost when the system recreates the fragment.
     */
    private var copiedCallback: ((String) -> Unit)? = null

    companion object Factory {
        /**
         * Supplies the arguments that loadShareMessage requires; a dialog built with the bare
         * constructor throws there.
         */
        fun newInstance(
            shareMessage: ShareMessageModel
        ): ShareSheetDialog {
            return ShareSheetDialog().apply {
                arguments = bundleOf("SHARE_MESSAGE_EXTRA" to shareMessage)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is created, for the style to apply.
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating and observing only once prevents duplicate observers if the view is created
        // again for the same fragment.
        if (!::binding.isInitialized) {
            binding = ShareSheetBinding.inflate(inflater, container, false)
            observeViewModel()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        // The adapter is attached here, before loadShareMessage starts the load whose result fills
        // it.
        setupViews()
        loadShareMessage()
    }

    private fun setupRecyclerView() {
        binding.rvShareMethods.adapter = adapter

        // The guard keeps a reused binding from stacking another divider each time the view is set
        // up.
        if (binding.rvShareMethods.itemDecorationCount == 0) {
            val size = resources.getDimension(R.dimen.dimen_16).toInt()
            val divider = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
            // A blank drawable of that size makes the divider act purely as fixed spacing between
            // horizontal items.
            val drawable = GradientDrawable().apply {
                setSize(size, size)
            }
            divider.setDrawable(drawable)
            binding.rvShareMethods.addItemDecoration(divider)
        }
    }

    private fun bindTranslations() {
        binding.tvCancel.text =
            translationsManager.getTranslationValueByKey(R.string.button_cancel)
        binding.tvTitle.text =
            translationsManager.getTranslationValueByKey(R.string.label_send)
        binding.tvContentTitle.text =
            translationsManager.getTranslationValueByKey(R.string.label_message_will_be_copied)
        binding.tvContentMessage.text =
            translationsManager.getTranslationValueByKey(R.string.label_share_sheet_detail_description)
    }

    private fun setupViews() {
        bindTranslations()
        setupRecyclerView()
        binding.progressBar.indeterminateTintList =
            ColorStateList.valueOf(colorSecondary)
        // mutate() keeps the colour filter from altering the drawable state shared with other
        // views using the same resource.
        binding.ivCopy.background.mutate()
            .setColorFilter(srcAtopFilter(colorSecondary200))
        binding.cvMessage.setCardBackgroundColor(ColorStateList.valueOf(colorSecondary100))

        binding.tvContentTitle.setTextColor(colorSecondary900)
        binding.tvContentMessage.setTextColor(colorSecondary800)
        binding.ivCopy.setTint(colorSecondary900)
        // Cancel only dismisses; no action is sent to the view model.
        binding.tvCancel.setOnClickListener { this.dismiss() }
    }

    private fun onCommunicationMethodSelected(method: CommunicationMethodUI) {
        viewModel.onMethodSelected(method)
    }

    /**
     * Returns this for chaining, e.g. newInstance(message).setCopiedCallback { text -> ... }.
     */
    fun setCopiedCallback(copiedCallback: (String) -> Unit): ShareSheetDialog {
        this.copiedCallback = copiedCallback
        return this
    }
}
