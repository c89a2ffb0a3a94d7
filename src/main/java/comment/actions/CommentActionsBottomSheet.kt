/*
 * Shows a bottom sheet with the actions available for a comment, headed by the comment's text and
 * followed by a cancel button. The view model takes the fragment arguments and publishes action
 * items. Each emission refreshes the header text and submits the list to the adapter. Picking an
 * item calls the listener set through setListener and then dismisses the sheet.
 */
package comment.actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ActionMenuBinding
import app.util.htmlToTrimmedText
import app.util.observeFragment
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.evrinex.miteRio.actionsMenu.comments.CommentActionMenuItem
import com.evrinex.evrinex.miteRio.actionsMenu.comments.CommentsViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CommentActionsBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: ActionMenuBinding

    /**
     * Held only in memory, so it must be set through setListener before the sheet is shown. If the
     * fragment is recreated the field is null again, and a selection then only dismisses the
     * sheet.
     */
    private var listener: ((actionItem: CommentActionMenuItem) -> Unit)? = null

    private val viewModel: CommentsViewModel by viewModel()

    /**
     * Both this value and brandColor are resolved on first use in setupViews, after the fragment
     * is attached, because requireContext would throw before that.
     */
    private val parameters: Parameters? by lazy {
        configurationsManager.configuration?.config?.parameters
    }

    private val brandColor: Int by lazy {
        parameters?.colorSecondary.parseColorParameter(requireContext(), defaultColorRes = R.color.brand_secondary)
    }

    private val adapter: CommentActionMenuAdapter by lazy { CommentActionMenuAdapter(::onCommentActionSelected) }

    private val configurationsManager: ConfigurationsManager by inject()

    /**
     * Returns this so the call can be chained when building the sheet.
     */
    fun setListener(listener: (actionItem: CommentActionMenuItem) -> Unit): CommentActionsBottomSheet {
        this.listener = listener
        return this
    }

    /**
     * The listener runs before dismiss, so the caller receives the choice even though the sheet
     * closes right after.
     */
    private fun onCommentActionSelected(actionItem: CommentActionMenuItem) {
        listener?.invoke(actionItem)
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun setupViews() {
        with(binding) {
            cancelText.apply {
                setTranslated(R.string.button_cancel, -1)
                setTextColor(brandColor)
            }
            cardCancel.setOnSafeClick(::onCancelClicked)
            actionsList.adapter = adapter
        }
    }

    private fun updateCommentText() {
        val comment = viewModel.commentModel?.comment
        val content = comment?.content?.htmlToTrimmedText()
        binding.commentText.text = content
    }

    private fun observeComments() {
        viewModel.actionItems.observeFragment(this, ::onCommentsChanged)
    }

    private fun onCommentsChanged(comments: List<CommentActionMenuItem>) {
        // The header is refreshed on every emission, because commentModel is read from the view
        // model rather than passed in.
        updateCommentText()
        adapter.submitList(comments)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActionMenuBinding.inflate(inflater, container, false)

        setupViews()
        // The adapter is attached and observation is registered before the view model reads the
        // arguments.
        observeComments()

        viewModel.handleArguments(arguments)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
