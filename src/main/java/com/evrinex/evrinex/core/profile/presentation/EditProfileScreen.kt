/*
 * Runs the edit-profile screen: profile attributes are shown as rows of a RecyclerView adapter,
 * and row events are sent to date pickers, a media selector dialog or the view model. onCreate
 * builds the toolbar and the list, asks the view model to load the profile, then observes
 * resultLiveData, and handleViewState turns each state into adapter updates, toasts or a
 * confirmation popup. The loading overlay is switched on by a name update or an image pick and
 * switched off by every state, by an error and by a cancelled media pick. pendingDateKey links a
 * picker launch to its returned result.
 */
package com.evrinex.evrinex.core.profile.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.attributes.EditProfileAdapter
import com.melaleuca.cn.R
import com.evrinex.core.profile.model.Profile
import com.evrinex.evrinex.core.common.customs.views.ActionConfirmationPopupView
import com.evrinex.evrinex.core.common.view.ui.ProfileDatePickerViewScreen
import com.evrinex.evrinex.core.common.view.ui.ProfileDateTimePickerViewScreen
import app.ui.binding.EditProfileBinding
import rl.FormEvent
import rl.ProfileAttribute
import form.ProfileViewState
import interfaces.MediaFileListener
import app.mediapicker.GamifiedActivity
import app.mediapicker.MediaSelectorDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.profile.ProfileViewModel
import app.util.FileResolver
import app.util.formatWithPattern
import app.util.hideKeyboardFromActivity
import app.util.observeActivity
import app.util.setOnSafeClick
import app.util.setShimmerActive

class EditProfileScreen : GamifiedActivity(), MediaFileListener {

    private lateinit var binding: EditProfileBinding
    private lateinit var editProfileAdapter: EditProfileAdapter
    private val viewModel: ProfileViewModel by viewModel()
    private val fileHelper by inject<FileResolver>()

    override fun shouldLogScreenView(): Boolean = true

    private val confirmationPopup by lazy { ActionConfirmationPopupView(this) }

    /**
     * Key of the attribute whose picker is open; each launch overwrites it, so only the most
     * recent picker's result reaches the right row.
     */
    private var pendingDateKey = ""

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires; a cancelled picker or a result without the extra leaves the
     * list unchanged.
     */
    private val profileDatePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringExtra("profile_date_picker_extras")?.let { date ->
            editProfileAdapter.setDatePicker(date, pendingDateKey)
        }
    }

    private val profileDateTimePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringExtra("profile_date_time_picker_extras")?.let { dateTime ->
            editProfileAdapter.setDateTimePicker(dateTime, pendingDateKey)
        }
    }

    /**
     * Read once on first use; if any link of the configuration chain is null the limit falls back
     * to 5.0, and the same holds for the cover limit.
     */
    private val avatarSizeLimit: Double by lazy {
        configurationsManager.configuration?.config?.parameters?.userAvatarSizeLimit?.value?.toDouble() ?: 5.0
    }
    private val coverSizeLimit: Double by lazy {
        configurationsManager.configuration?.config?.parameters?.userCoverSizeLimit?.value?.toDouble() ?: 5.0
    }
    /**
     * Translated template whose placeholder text is swapped for the formatted size in the
     * ShowMessage branch of handleViewState.
     */
    private val fileTooLargeMessage by lazy {
        translationsManager.getTranslationValueByKey(R.string.error_uploaded_file_too_large)
    }
    private val placeholderMaxFileSize by lazy { getString(R.string.placeholder_max_file_size) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        // The adapter must exist before the observer below fires, because handleViewState reads
        // the lateinit editProfileAdapter.
        setupRecyclerView()
        viewModel.loadProfile()
        viewModel.resultLiveData.observeActivity(this) { handleViewState(it) }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Losing focus, for example when a picker or dialog opens, hides the soft keyboard.
        if (!hasFocus) {
            hideKeyboardFromActivity()
        }
    }

    @JvmName("showErrorText")
    private fun showError(message: String) {
        binding.disabledScreen.setShimmerActive(false)
        editProfileAdapter.resetHeader()
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onMediaCancelled() {
        binding.disabledScreen.setShimmerActive(false)
    }

    private fun handleViewState(viewState: ProfileViewState) {
        // Every state first clears the overlay, whatever branch follows.
        binding.disabledScreen.setShimmerActive(false)
        when (viewState) {
            is ProfileViewState.ItemsSubmitted -> editProfileAdapter.submitList(viewState.items)
            is ProfileViewState.ErrorsShown -> editProfileAdapter.showErrors(viewState.items)
            is ProfileViewState.ItemsUpdated -> if (viewState.items.isNotEmpty()) {
                // Copies of the changed items and of the adapter's current list go to the view
                // model, which answers with a later state; an empty update is ignored.
                viewModel.applyCustomAttributes(
                    viewState.items.toCollection(ArrayList()),
                    editProfileAdapter.currentList.toCollection(ArrayList())
                )
            }
            is ProfileViewState.ValidationFailed -> viewModel.mapValidationErrors(viewState.error, editProfileAdapter.currentList.toCollection(ArrayList()))
            is ProfileViewState.ShowError -> showError(viewState.message)
            is ProfileViewState.Saved -> {
                // RESULT_OK plus the state's intent is what the calling screen receives when this
                // activity finishes; a null profile leaves the rows untouched.
                setResult(RESULT_OK, viewState.intent)
                viewState.profile?.let { updateProfileInList(it) }
            }
            is ProfileViewState.SavedWithMessage -> {
                setResult(RESULT_OK, viewState.intent)
                updateProfileInList(viewState.profile)
                confirmationPopup.show(
                    binding.root,
                    R.drawable.ic_done_white_24dp,
                    appColorScheme.primaryColor,
                    viewState.message
                )
            }
            is ProfileViewState.ProfileUpdated -> updateProfileInList(viewState.profile)
            is ProfileViewState.ShowMessage -> showError(
                fileTooLargeMessage.replace(placeholderMaxFileSize, viewState.amount.formatWithPattern())
            )
        }
    }

    private fun setupRecyclerView() {
        editProfileAdapter = EditProfileAdapter { handleAdapterAction(it) }
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = editProfileAdapter
            isNestedScrollingEnabled = false
        }
    }

    private fun handleAdapterAction(action: FormEvent) {
        when (action) {
            is FormEvent.UpdateProfileName -> binding.disabledScreen.setShimmerActive(
                viewModel.updateProfileName(action.name, action.surname, action.notify, action.attributes)
            )
            is FormEvent.DateEvent -> {
                pendingDateKey = action.key
                profileDatePickerLauncher.launch(Intent(this@EditProfileScreen, ProfileDatePickerViewScreen::class.java))
            }
            is FormEvent.OpenMediaSelector -> openMediaSelector(action.eventType)
            is FormEvent.DateTimeEvent -> {
                pendingDateKey = action.key
                profileDateTimePickerLauncher.launch(Intent(this@EditProfileScreen, ProfileDateTimePickerViewScreen::class.java))
            }
        }
    }

    private fun setupToolbar() {
        binding.arrowBack.setOnSafeClick { onBackClicked() }
        binding.toolbar.title = translationsManager.getTranslatedValue(R.string.label_profile_settings_edit_profile)
        // Without the manage-profile permission the save button is hidden, so the form cannot be
        // submitted from the toolbar.
        binding.saveButton.isVisible = permissionsManager.canManageProfile()
        binding.saveButton.setOnSafeClick { onSaveClicked() }
    }

    private fun onBackClicked() {
        finish()
    }

    private fun onSaveClicked() {
        // The keyboard is hidden before the adapter submits its rows.
        hideKeyboardFromActivity()
        editProfileAdapter.submit()
    }

    private fun openMediaSelector(eventType: Int) {
        val mediaSelectorDialog = MediaSelectorDialog()
        // The event type travels to the dialog and comes back in onMediaSelected, which uses it to
        // choose the size limit; cropping is always requested.
        val bundle = Bundle().apply {
            putInt("media_selector_event_type", eventType)
            putBoolean("media_selector_need_to_crop", true)
        }
        mediaSelectorDialog.arguments = bundle
        mediaSelectorDialog.show(supportFragmentManager, "media_selector_fragment")
    }

    override fun onMediaSelected(eventType: Int, listUri: List<Uri>) {
        // Only the first URI is used, and if it cannot be resolved to a file nothing happens and
        // the overlay stays off.
        listUri.firstOrNull()?.let { uri ->
            fileHelper.getFile(uri)?.let { file ->
                binding.disabledScreen.setShimmerActive(true)
                // Each branch passes its own limit; with no configuration, 111 and 222 both check
                // against 5.0.
                when (eventType) {
                    // avatar image
                    111 -> {
                        viewModel.handleImagePicked(avatarSizeLimit, eventType, file)
                    }
                    // cover image
                    222 -> {
                        viewModel.handleImagePicked(coverSizeLimit, eventType, file)
                    }
                }
            }
        }
    }

    /**
     * Copies the current list so submitList receives a new list instance, and replaces only the
     * Header, FirstName, LastName and Email rows with copies holding the new profile. Other rows
     * keep their instances. For example, a list of Header, Email and a date row yields two new
     * rows and one unchanged row.
     */
    private fun updateProfileInList(profile: Profile) {
        val list = editProfileAdapter.currentList.toMutableList()

        for (i in list.indices) {
            val item = list[i]

            if (item is ProfileAttribute.Header) {
                list[i] = item.copy(profile = profile)
            }

            if (item is ProfileAttribute.FirstName) {
                list[i] = item.copy(profile = profile)
            }

            if (item is ProfileAttribute.LastName) {
                list[i] = item.copy(profile = profile)
            }

            if (item is ProfileAttribute.Email) {
                list[i] = item.copy(profile = profile)
            }
        }

        editProfileAdapter.submitList(list)
    }
}
