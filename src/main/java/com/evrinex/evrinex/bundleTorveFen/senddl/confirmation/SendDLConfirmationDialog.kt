package com.evrinex.evrinex.bundleTorveFen.senddl.confirmation

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmapOrNull
import androidx.core.os.bundleOf
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.cover.CoverLoader
import app.ext.loadThumbnail
import app.util.showToast
import app.ui.binding.SendDlConfirmationBinding
import app.util.parseColorParameter
import app.util.setOnSafeClick
import app.contacts.mapping.CommunicationMethodType
import app.contacts.mapping.FileType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.imageview.ShapeableImageView
import com.melaleuca.cn.R
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.EventUI
import com.squareup.pollexor.Thumbor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SendDLConfirmationDialog : BottomSheetDialogFragment() {
	private lateinit var binding: SendDlConfirmationBinding

	private var onCancelCallback: (() -> Unit)? = null
	private var onCompleteCallback: ((Boolean) -> Unit)? = null
	private var finished = false
	private var sent = false

	private val translationsManager by inject<TranslationsManager>()
	private val configurationsManager by inject<ConfigurationsManager>()
	private val imageLoader by inject<Thumbor>()
	private val mediaLoader by inject<CoverLoader>()
	private val viewModel by viewModel<ConfirmationViewModel>()

	/**
	 * These lazy values need requireContext(), so they are first read only after the fragment is
	 * attached, in setupButtons.
	 */
	private val configuration by lazy { fetchConfiguration() }
	private val successColor100 by lazy { resolveSuccess100Color() }
	private val successColor600 by lazy { resolveSuccess600Color() }
	private val successColor500 by lazy { resolveSuccess500Color() }
	private val secondaryColor by lazy { resolveSecondaryColor() }

	private val dismissRunnable = Runnable { dismissIfShowing() }
	private fun dismissIfShowing() {
		// Skips the delayed dismissal when the dialog is already gone or being removed. State loss
		// is allowed because this may run after state has been saved.
		dialog?.takeIf { it.isShowing && (isRemoving.not()) }?.run { dismissAllowingStateLoss() }
	}

	/**
	 * Resolves the secondary brand color.
	 *
	 * @return The resolved secondary color as an integer, falling back to the default value.
	 */
	private fun resolveSecondaryColor() = configuration?.config?.parameters?.colorSecondary.parseColorParameter(
		requireContext(),
		R.color.brand_secondary,
	)

	/**
	 * Resolves the success100 color for the UI.
	 *
	 * @return The resolved color as an integer, falling back to the default value.
	 */
	private fun resolveSuccess100Color() = configuration?.config?.parameters?.colorSuccess100.parseColorParameter(
		requireContext(),
		R.color.success100,
	)

	/**
	 * Resolves the success600 color for the UI.
	 *
	 * @return The resolved color as an integer, falling back to the default value.
	 */
	private fun resolveSuccess600Color() = configuration?.config?.parameters?.colorSuccess600.parseColorParameter(
		requireContext(),
		R.color.success600,
	)

	/**
	 * Resolves the success color (success500) for the UI.
	 *
	 * @return The resolved color as an integer, falling back to the default value.
	 */
	private fun resolveSuccess500Color() = configuration?.config?.parameters?.colorSuccess.parseColorParameter(
        requireContext(),
        R.color.success500,
    )
	/**
	 * Fetches the current configuration.
	 *
	 * @return The current configuration or null if not found.
	 */
	private fun fetchConfiguration() = configurationsManager.configuration

	/**
	 * Loads the app icon drawable for the given package name.
	 *
	 * @param context Context to access the PackageManager.
	 * @param packageName The package name of the app to retrieve the icon for.
	 * @return The app icon as a drawable, or null if not found.
	 */
	private fun loadAppIcon(context: Context, packageName: String?): Drawable? {
		if (packageName == null) return null
		// Yields null when the package is not installed, so the caller falls back to the method's
		// resource icon.
		return runCatching { context.packageManager.getApplicationIcon(packageName) }.getOrNull()
	}

	/**
	 * Retrieves the default avatar URL from the configuration.
	 *
	 * @return The default avatar URL as a string, or null if not available.
	 */
	private fun getDefaultAvatarUrl(): String? {
		return configuration?.config?.parameters?.torveFenUserDefaultAvatar?.value
	}

	/**
	 * Resets the progress state and clears the loading indicators for the confirmation and decline buttons.
	 */
	private fun resetProgressButtons() {
		binding.btnYes.stopLoading()
		binding.btnNo.stopLoading()
	}

	/**
	 * Sets up the observer for the view model's state and handles state changes.
	 */
	private fun observeViewModel() {
		viewModel.state.observe(viewLifecycleOwner) { state -> handleViewState(state) }
	}

	private fun handleViewState(state: ConfirmationState) = when (state) {
		is ConfirmationState.Completed -> {
			// Marks the flow finished before the delayed dismissal, so onDismiss does not decline
			// an event that was already completed.
			sent = true
			finished = true
			playCompletionTransition()
		}
		is ConfirmationState.Declined -> {
			// Only the completed path sets `sent` to true, so after "Not yet" the complete callback
			// receives false, and after Completed it receives true.
			sent = false
			finished = true
			dismiss()
		}
		is ConfirmationState.Details -> {
			bindEvent(state.event)
		}
		is ConfirmationState.Error -> {
			// The user can retry after an error, so the buttons are unlocked and their spinners
			// stopped.
			context?.showToast(state.message)
			setButtonsEnabled(true)
			resetProgressButtons()
		}
	}

	/**
	 * Displays the drawable in the icon ImageView as a centered bitmap of the icon size,
	 * or center-cropped as is if it cannot be converted to a bitmap.
	 */
	private fun showIconDrawable(drawable: Drawable) {
		val imageView = binding.ivCommunicationMethod
		val borderWidth = imageView.resources.getDimensionPixelSize(R.dimen.dimen_2)
		// The border width is added to each axis, so the bitmap is the icon size plus one border
		// width in both directions.
		val desiredHeight = imageView.resources.getDimensionPixelSize(R.dimen.opp_man_icon_small_height) + borderWidth
		val desiredWidth = imageView.resources.getDimensionPixelSize(R.dimen.opp_man_icon_small_width) + borderWidth
		val cropped = drawable.toBitmapOrNull(desiredWidth, desiredHeight)
		if (cropped != null) {
			// CENTER shows the pre-sized bitmap unscaled. CENTER_CROP is used only for drawables
			// that could not be rasterised.
			imageView.scaleType = ImageView.ScaleType.CENTER
			imageView.setImageBitmap(cropped)
		} else {
			imageView.scaleType = ImageView.ScaleType.CENTER_CROP
			imageView.setImageDrawable(drawable)
		}
	}

	/**
	 * Enables or disables the confirmation and decline buttons in the dialog.
	 *
	 * @param enabled If true, both buttons are enabled; if false, both buttons are disabled.
	 */
	private fun setButtonsEnabled(enabled: Boolean) {
		binding.apply {
			btnYes.isEnabled = enabled
			btnNo.isEnabled = enabled
		}
	}

	/**
	 * Binds the event UI details to the corresponding views in the confirmation dialog.
	 *
	 * @param ui The event UI data containing all display information.
	 */
	private fun bindEvent(ui: EventUI) {
		// The placeholders are replaced literally, and a missing event name becomes an empty
		// string.
		val caption = translationsManager.getTranslatedValue(R.string.title_did_send_event_to_contact)
			.replace("%contact.full_name%", ui.contactFullName)
			.replace("%event_name%", ui.eventName.orEmpty())

		binding.tvTitle.text = caption

		// With no contact avatar, the configured default is used, which may itself be null.
		binding.ivAvatar.loadThumbnail(ui.avatarUrl ?: getDefaultAvatarUrl(), imageLoader)
		bindSharingIcon(ui.communicationMethod ?: CommunicationMethodType.DEFAULT_SHARING)
		binding.ivPlay.visibility = if (ui.fileType == FileType.VIDEO) View.VISIBLE else View.GONE
		binding.ivEventCover.apply {
			mediaLoader.setCoverUrl(
				ui.coverUrl,
				binding.ivEventCover,
				ui.fileType,
				layoutParams.width,
				layoutParams.height
			)
		}
	}

	/**
	 * Binds the sharing icon for the given communication method to the icon ImageView.
	 *
	 * If an app icon is found, displays it. Otherwise, falls back to the drawable resource if there is one,
	 * tinting it if necessary, and applies padding when the method has no package name.
	 *
	 * @param communicationMethod The communication method whose icon should be displayed.
	 */
	private fun bindSharingIcon(communicationMethod: CommunicationMethodType) {
		val imageView = binding.ivCommunicationMethod
		loadAppIcon(imageView.context, communicationMethod.packageName)?.let {
			showIconDrawable(it)
		} ?: run {
			communicationMethod.iconRes?.let { iconRes ->
				val hasTintPackageName = communicationMethod != CommunicationMethodType.COPY &&
						communicationMethod != CommunicationMethodType.DEFAULT_SHARING &&
						communicationMethod.packageName == null
				// mutate() keeps the tint from changing other users of the same drawable resource.
				val drawable = ContextCompat.getDrawable(imageView.context, iconRes)
					?.mutate()
					?.also { if (hasTintPackageName) it.setTint(secondaryColor) }
				imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
				imageView.setImageDrawable(drawable)
				if (communicationMethod.packageName == null) {
					val padding = imageView.resources.getDimensionPixelSize(R.dimen.dimen_8)
					// Padding applies only to icons with no package name. It is posted, so it is
					// set after the current pass on the view's queue.
					imageView.post { applyIconPadding(imageView, padding) }
				}
			}
		}
	}

	private fun applyIconPadding(view: ImageView, padding: Int) {
		view.setPadding(padding, padding, padding, padding)
	}

	private fun setupButtons() {
		binding.apply {
			btnNo.text = translationsManager.getTranslatedValue(R.string.button_not_yet)
			btnYes.text = translationsManager.getTranslatedValue(R.string.button_confirm_sending_message)
			btnCompleted.text = translationsManager.getTranslatedValue(R.string.button_completed)
			btnYes.setTextColor(successColor500)
			btnYes.iconTint = ColorStateList.valueOf(successColor500)
			btnCompleted.setTextColor(successColor600)
			btnCompleted.iconTint = ColorStateList.valueOf(successColor600)
			btnCompleted.setBackgroundColor(successColor100)
			btnCompleted.setOnClickListener { dismiss() }
		}
		binding.btnYes.setOnSafeClick {
			// Both buttons are disabled before the request so a second tap cannot start another
			// action. They are re-enabled only by the Error state.
			setButtonsEnabled(false)
			binding.btnYes.startLoading()
			viewModel.complete()
		}
		binding.btnNo.setOnSafeClick {
			setButtonsEnabled(false)
			binding.btnNo.startLoading()
			viewModel.declineAndDelete()
		}
	}

	/**
	 * Swaps the answer buttons for the completed button and dismisses the dialog after a delay.
	 */
	private fun playCompletionTransition(): AutoTransition {
		// The dialog closes itself 3000 ms after completion unless the user taps the completed
		// button first.
		binding.root.postDelayed(dismissRunnable, 3000L)

		return AutoTransition().apply {
			setDuration(200L)
			addTarget(binding.btnYes)
			addTarget(binding.btnNo)
			addTarget(binding.btnCompleted)
			TransitionManager.beginDelayedTransition(binding.root, this)

			binding.btnCompleted.visibility = View.VISIBLE
			binding.btnYes.visibility = View.INVISIBLE
			binding.btnNo.visibility = View.INVISIBLE
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = SendDlConfirmationBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onDestroyView() {
		// Drops the pending auto-dismiss so it cannot run against a destroyed view.
		binding.root.removeCallbacks(dismissRunnable)
		super.onDestroyView()
	}

	/**
	 * Runs on every dismissal. Without a prior Completed or Declined state the event is declined
	 * and the cancel callback fires; otherwise the complete callback gets `sent`. Both callbacks
	 * are cleared afterwards so each fires at most once.
	 */
	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		if (!finished) {
			viewModel.decline()
			onCancelCallback?.invoke()
		} else {
			onCompleteCallback?.invoke(sent)
		}
		onCompleteCallback = null
		onCancelCallback = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The observer is registered before restoreEvent, so the Details state that binds the
		// views is handled.
		observeViewModel()
		setupButtons()
		viewModel.restoreEvent(arguments)
		(dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
	}

	fun setOnCancelCallback(onCancel: (() -> Unit)?) = apply { onCancelCallback = onCancel }
	fun setOnCompleteCallback(onComplete: ((sent: Boolean) -> Unit)?) = apply { onCompleteCallback = onComplete }

	companion object {
		fun newInstance(eventUI: EventUI) = SendDLConfirmationDialog().apply {
			// The event travels in the arguments so restoreEvent can read it again when the
			// fragment is recreated. The callbacks are not kept and must be set again.
			arguments = bundleOf("activity_log_extra" to eventUI)
		}
	}
}
