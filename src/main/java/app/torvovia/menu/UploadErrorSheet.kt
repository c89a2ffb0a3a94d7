/*
 * Presents a failed upload's file name and error text in a bottom sheet and reports the user's
 * choice through one callback. create packs the item's error message and file name into the
 * fragment arguments. onCreateView inflates the layout, and bindContent reads those arguments
 * back, fills in the translated texts and wires the buttons. Retry and Remove send
 * UploadErrorAction.RETRY or REMOVE to the listener from setActionListener and then dismiss, while
 * Cancel only dismisses.
 */
package app.torvovia.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.sharing.state.DLItemUiModel
import app.sharing.state.UploadErrorAction
import app.cover.CoverLoader
import app.ui.binding.UploadErrorSheetBinding
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import org.koin.android.ext.android.inject

/**
 * Bottom sheet shown when a file upload failed.
 * The user can:
 * 1 - Retry the upload
 * 2 - Remove the file
 * 3 - Cancel
 */
class UploadErrorSheet : BottomSheetDialogFragment() {

	private lateinit var binding: UploadErrorSheetBinding

	private val coverLoader: CoverLoader by inject()

	private val translationsManager: TranslationsManager by inject()

	/**
	 * Null until setActionListener is called, in which case Retry and Remove dismiss without
	 * reporting anything.
	 */
	private var actionCallback: ((UploadErrorAction) -> Unit)? = null

	/**
	 * Sets listener for upload error action selected.
	 */
	fun setActionListener(listener: (UploadErrorAction) -> Unit): UploadErrorSheet {
		actionCallback = listener
		return this
	}

	private fun bindContent() {
		// If either argument is missing, it is treated as empty text so the buttons still work.
		val errorMessage = arguments?.getString(ERROR_MESSAGE_EXTRA).orEmpty()
		val fileName = arguments?.getString(FILE_NAME_EXTRA).orEmpty()

		// Every occurrence of the placeholder string in the translated template is replaced by
		// fileName, and the error text follows on a new line. For file a.pdf and error timeout,
		// the text is the filled template, a line break, then timeout. An empty error still leaves
		// the trailing line break.
		val errorMsgBuilder =
			StringBuilder().append(
				translationsManager.getTranslationValueByKey(R.string.message_file_upload_failed).replace(
					ContextCompat.getString(requireContext(), R.string.placeholder_name),
					fileName
				)
			)
				.append("\n$errorMessage")

		binding.tvMessage.text = errorMsgBuilder

		binding.tvRetry.setTranslated(R.string.button_retry, -1)
		binding.tvRemove.setTranslated(R.string.label_remove, -1)
		binding.tvCancel.setTranslated(R.string.button_cancel, -1)

		// Remove takes the scheme's error colour, while Retry and Cancel share the accent colour.
		binding.tvRemove.setTextColor(coverLoader.colorScheme.errorColor)
		binding.tvRetry.setTextColor(coverLoader.colorScheme.accentColor)
		binding.tvCancel.setTextColor(coverLoader.colorScheme.accentColor)

		binding.tvRetry.setOnSafeClick { onRetryClicked(it) }
		binding.tvRemove.setOnSafeClick { onRemoveClicked(it) }
		binding.cvCancel.setOnSafeClick { onCancelClicked(it) }
	}

	private fun onRetryClicked(view: View) {
		actionCallback?.invoke(UploadErrorAction.RETRY)
		dismiss()
	}

	private fun onRemoveClicked(view: View) {
		actionCallback?.invoke(UploadErrorAction.REMOVE)
		dismiss()
	}

	private fun onCancelClicked(view: View) {
		dismiss()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(0, R.style.TransparentBottomSheetDialogTheme)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = UploadErrorSheetBinding.inflate(inflater, container, false)
		// bindContent uses binding, so it runs right after inflation and before the view is
		// returned.
		bindContent()
		return binding.root
	}

	/**
	 * Opens the bottom sheet fully expanded.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val bottomSheetDialog = dialog as? BottomSheetDialog
		val behavior: BottomSheetBehavior<*>? =
			bottomSheetDialog?.behavior

		behavior?.state = BottomSheetBehavior.STATE_EXPANDED
	}

	/**
	 * Default factory for the component.
	 */
	companion object Factory {

		/**
		 * These keys are private, so only create writes these arguments and only bindContent reads
		 * them.
		 */
		private const val ERROR_MESSAGE_EXTRA = "error_message_extra"
		private const val FILE_NAME_EXTRA = "file_name_extra"

		/**
		 * Creates an instance of the [UploadErrorSheet] with specified parameters.
		 *
		 * @param dlItemUIModel Item whose upload failed.
		 */
		fun create(dlItemUIModel: DLItemUiModel): UploadErrorSheet {
			val sheet = UploadErrorSheet()

			// If body or file is null, the bundle holds a null file name.
			sheet.arguments = bundleOf(
				ERROR_MESSAGE_EXTRA to dlItemUIModel.errorMessage,
				FILE_NAME_EXTRA to dlItemUIModel.body?.file?.name
			)
			return sheet
		}
	}
}
