/*
 * Shows a profile avatar and lets the profile's owner pick, check and upload a replacement image.
 * onCreate reads AvatarArgs from the intent, fills the name and image, and shows the change-photo
 * button only for the user's own profile when uploads are permitted. The button opens
 * MediaSelectorDialog, whose choice returns through onMediaSelected; that method resolves the
 * file, checks its size and calls uploadAvatar. The view model's status then drives the shimmer
 * overlay, error toasts, and the new image plus the activity result. The size limit and messages
 * are read lazily from configuration and translations on first use.
 */
package com.evrinex.evrinex.core.profile.presentation

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import com.melaleuca.cn.R
import com.evrinex.evrinex.core.profile.model.AvatarArgs
import com.squareup.picasso.Picasso
import app.ui.binding.AvatarBinding
import app.date.mimeType
import app.date.isSizeBelowMb
import interfaces.MediaFileListener
import app.mediapicker.GamifiedActivity
import app.mediapicker.MediaSelectorDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.profile.AvatarUploadViewModel
import app.state.UiState
import app.util.FileResolver
import app.util.formatWithPattern
import app.util.observeActivity
import app.util.setOnSafeClick
import app.util.setShimmerActive

class AvatarScreen : GamifiedActivity(), MediaFileListener {
    private val viewModel : AvatarUploadViewModel by viewModel()
    private val fileResolver by inject<FileResolver>()

    private lateinit var binding: AvatarBinding

    /**
     * Uses the configured avatar limit in megabytes, or 5.0 when any step of the configuration
     * chain is null.
     */
    private val maxFileSizeMb by lazy { readAvatarSizeLimit() }
    private val maxFileSizeText by lazy { loadMaxFileSizeText() }
    /**
     * Building this message reads maxFileSizeText and maxFileSizeMb, so all three resolve together
     * on first use.
     */
    private val fileTooLargeMessage by lazy { loadFileTooLargeMessage() }
    private val imageErrorMessage by lazy { loadImageErrorMessage() }

    override fun onMediaSelected(eventType: Int, listUri: List<Uri>) {
        // Only the first Uri is used, and first() throws on an empty list; eventType is not
        // checked.
        val file = fileResolver.getFile(listUri.first())

        if (file == null) {
            showError(imageErrorMessage)
            return
        }

        // Size validation
        if (!file.isSizeBelowMb(maxFileSizeMb)) {
            showError(fileTooLargeMessage)
            return
        }
        val name = file.name
        val mime = file.mimeType ?: "image/*"
        viewModel.uploadAvatar(name, file, mime)
    }

    // ---------------- UI ----------------

    override fun onMediaCancelled() {
        // Turns the shimmer overlay off when the picker is dismissed without a choice.
        binding.disabledScreen.setShimmerActive(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AvatarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // API 33 and up uses the typed lookup; older versions use the untyped one with a safe
        // cast. Either way, missing or wrong-typed extras give null args, so the name is empty and
        // the button is hidden.
        val args = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("avatar_args_extra", AvatarArgs::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("avatar_args_extra") as? AvatarArgs
        }

        binding.apply {
            // Header profile
            fullName.text = args?.fullName

            // FAB tint
            changePhotoFab.backgroundTintList = ColorStateList.valueOf(schemeAccentColor)
            // Both checks must hold; null args count as not my profile.
            changePhotoFab.visibility = if (args?.isMyProfile == true && permissionsManager.canUpdateAvatar()) View.VISIBLE else View.GONE
            changePhotoFab.setOnSafeClick(::onChangePhotoClick)

            // Back
            backButton.setOnClickListener(::onBackClick)

            // Avatar image
            Picasso.get()
                .load(args?.avatarUrl)
                .centerCrop()
                .fit()
                .into(avatarImage)
        }

        viewModel.status.observeActivity(this) { state ->
            onStateChanged(state)
        }
    }

    private fun onChangePhotoClick(view: View) {
        openMediaSelector()
    }

    private fun onBackClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    // ---------------- State ----------------

    private fun onStateChanged(state: UiState<Any?>) {
        // The overlay is on only while Loading; any other state turns it off before being handled.
        binding.disabledScreen.setShimmerActive(state is UiState.Loading)
        when (state) {
            is UiState.Error -> showError(state.message)
            is UiState.Loaded<*> -> applyAvatarResult(state.data as String)
            else -> {}
        }
    }

    private fun applyAvatarResult(result: String) {
        Picasso.get()
            .load(result)
            .centerCrop()
            .fit()
            .into(binding.avatarImage)
        val resultIntent = Intent().apply {
            putExtra("avatar_url_extra", result)
        }
        // Sets the result without finishing, so the caller gets the new URL under
        // "avatar_url_extra" when the user leaves.
        setResult(Activity.RESULT_OK, resultIntent)
    }

    @JvmName("showErrorText")
    private fun showError(message: String) {
        binding.disabledScreen.setShimmerActive(false)
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    // ---------------- Media ----------------

    private fun openMediaSelector() {
        MediaSelectorDialog().apply {
            arguments = Bundle().apply {
                // Asks the dialog to crop the chosen image before returning it.
                putInt("media_selector_event_type", 111)
                putBoolean("media_selector_need_to_crop", true)
            }
        }.show(supportFragmentManager, MediaSelectorDialog::class.java.simpleName)
    }

    // ---------------- Config / Labels ----------------

    private fun readAvatarSizeLimit(): Double =
        configurationsManager.configuration
            ?.config
            ?.parameters
            ?.userAvatarSizeLimit
            ?.value
            ?.toDouble()
            ?: 5.0 // fallback

    private fun loadMaxFileSizeText() =
        getString(R.string.placeholder_max_file_size)

    /**
     * Replaces the placeholder text inside the translated message with the formatted limit, for
     * example the 5.0 fallback passed through formatWithPattern.
     */
    private fun loadFileTooLargeMessage() =
        translationsManager.getTranslationValueByKey(R.string.error_uploaded_file_too_large)
            .replace(maxFileSizeText, maxFileSizeMb.formatWithPattern())

    private fun loadImageErrorMessage() =
        translationsManager.getTranslationValueByKey(R.string.message_cloud_image_error)

}
