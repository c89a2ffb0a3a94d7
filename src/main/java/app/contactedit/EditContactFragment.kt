/*
 * Runs the edit-contact bottom sheet on top of ContactEditorBottomSheet: it observes the view
 * model's ContactState stream and turns each state into bound fields, an error toast, or the end
 * of the edit. Callers chain setOnContactSelected, setOnCancel and setOnSaved before showing the
 * sheet; selectContact, cancelEdit and saveContact each fire their own callback and then clear all
 * three. Delete and unlink first open a confirmation sheet in the child fragment manager, and only
 * its callback asks the view model to act. Language and contact-type chips are rebound only when
 * the incoming list differs from the cached one, after which the checked chip is scrolled into
 * view.
 */
package app.contactedit

import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import app.contacts.editor.ContactEditorBottomSheet
import app.contacts.mapping.formatBirthday
import app.contacts.state.PreferredLanguageUI
import app.ext.loadThumbnail
import app.ext.setTextAndMoveCursor
import app.ext.showToast
import app.ui.sheet.DeleteConfirmSheet
import app.ui.sheet.UnlinkContactSheet
import app.util.setOnSafeClick
import com.google.android.material.chip.ChipGroup
import com.melaleuca.cn.R
import com.evrinex.core.analytics.model.InteractionParamValue
import com.evrinex.core.torvefen.model.Contact
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import com.evrinex.evrinex.bundleTorveFen.model.ContactTypeUIModel
import contact.state.ContactState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditContactFragment : ContactEditorBottomSheet() {

    override val viewModel: ContactEditViewModel by viewModel()
    private val permissionsManager: PermissionsManager by inject()
    /**
     * Lazy, so the permission is read once, on first use, and later permission changes are not
     * seen by this sheet.
     */
    private val canLinkContacts: Boolean by lazy { checkCanLinkContacts() }
    private var onContactSelected: ((Contact) -> Unit)? = null
    private var onCancel: (() -> Unit)? = null
    /**
     * Holds the last list passed to setLanguages, so an equal list can be skipped.
     */
    private var languages: List<PreferredLanguageUI>? = null
    private var contactTypes: List<ContactTypeUIModel>? = null
    private var onSaved: ((ContactUIModel) -> Unit)? = null

    private fun clearCallbacks() {
        onContactSelected = null
        onCancel = null
        onSaved = null
    }

    private fun checkCanLinkContacts() = permissionsManager.canLinkContactsToUser

    /**
     * Ignores the passed name and always logs the edit-contact screen name.
     */
    override fun logScreenView(screenName: InteractionParamValue) {
        super.logScreenView(InteractionParamValue.SCREEN_NAME_EDIT_CONTACT)
    }

    /**
     * Does nothing here, because observation of the view model starts in onViewCreated.
     */
    override fun initViewModel() {}

    /**
     * Returns this so the three setters can be chained before the sheet is shown.
     */
    fun setOnContactSelected(with: (Contact) -> Unit): EditContactFragment {
        this.onContactSelected = with
        return this
    }

    fun setOnCancel(with: () -> Unit): EditContactFragment {
        this.onCancel = with
        return this
    }

    fun setOnSaved(with: (ContactUIModel) -> Unit): EditContactFragment {
        this.onSaved = with
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupDeleteButton()
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so updates stop once the sheet's view is destroyed.
        viewModel.uiState.observe(viewLifecycleOwner) {
            handleViewState(it)
        }
    }

    private fun handleViewState(viewState: ContactState) {
        binding.progressContainer.run {
            // The progress overlay shows only for Empty; for example, a Details state hides it and
            // binds the fields.
            visibility = if (viewState is ContactState.Empty) View.VISIBLE else View.GONE
        }
        when (viewState) {
            is ContactState.Details -> bindContact(viewState.contactUIModel)
            is ContactState.Error -> {
                context?.let { showToast(it, viewState.message) }
                // When withDismiss is false, the toast is shown and the sheet stays open.
                if (viewState.withDismiss) {
                    dismissAllowingStateLoss()
                }
            }

            is ContactState.Edited -> selectContact(viewState.contact)
            ContactState.Removed -> cancelEdit()
            is ContactState.Unlinked -> saveContact(viewState.contactUIModel)
            ContactState.Empty -> {}
        }
    }

    private fun selectContact(contact: Contact) {
        // The callback runs while the sheet is still attached, and it is cleared before dismissing
        // so it cannot fire twice.
        onContactSelected?.invoke(contact)
        clearCallbacks()
        dismiss()
    }

    private fun cancelEdit() {
        // Here the sheet is dismissed first, allowing state loss, and the caller is told
        // afterwards.
        dismissAllowingStateLoss()
        onCancel?.invoke()
        clearCallbacks()
    }

    private fun saveContact(model: ContactUIModel) {
        dismiss()
        onSaved?.invoke(model)
        clearCallbacks()
    }

    private fun bindContact(contact: ContactUIModel) {
        setBirthday(contact.birthDate)
        // Unlink is offered only when the contact has a related user and the permission allows
        // linking.
        setUnlinkVisible(contact.relatedUserId != null && canLinkContacts)
        binding.run {
            avatarImage.loadThumbnail(
                contact.avatar ?: defaultAvatar, imageLoader
            )
            firstNameInput.setTextAndMoveCursor(contact.firstName)
            lastNameInput.setTextAndMoveCursor(contact.lastName)
            addressInput.setTextAndMoveCursor(contact.address)
            descriptionInput.setTextAndMoveCursor(contact.description)
            // A null birthDate sets null text, which leaves the field empty.
            birthdayInput.setText(contact.birthDate?.formatBirthday(translationsManager.getParsedLocale()))
        }
    }

    private fun setupDeleteButton() {
        // Posted so styling runs after the views are attached; if the view is already gone,
        // nothing happens.
        view?.post { styleDeleteButton() }
    }

    private fun styleDeleteButton() {
        binding.deleteUserContainer.isVisible = true
        binding.deleteUserButton.run {
            setCompoundDrawablesRelative(
                ContextCompat.getDrawable(context, R.drawable.ic_delete_24dp)?.apply {
                    val imageSize = resources.getDimensionPixelSize(R.dimen.dimen_20)
                    // setCompoundDrawablesRelative uses the drawable's existing bounds, so a
                    // square of imageSize by imageSize pixels is set here first.
                    bounds = Rect(0, 0, imageSize, imageSize)
                }, null, null, null
            )
            setTextColor(themeColors.getActionTextColor())
            TextViewCompat.setCompoundDrawableTintList(
                this, ColorStateList.valueOf(themeColors.getActionIconColor())
            )
            text = translationsManager.getTranslatedValue(R.string.button_delete_contact)
            setOnSafeClick { onDeleteClick(it) }
        }
    }

    private fun onDeleteClick(view: View) {
        showDeleteDialog()
    }

    private fun setUnlinkVisible(visible: Boolean) {
        // Posted like the delete button styling, and skipped when there is no view.
        view?.post { bindUnlinkSection(visible) }
    }

    private fun bindUnlinkSection(visible: Boolean) {
        with(binding) {
            unlinkContactContainer.isVisible = visible
            if (visible) {
                unlinkDetailsText.text = translationsManager.getTranslatedValue(
                    R.string.label_info_unlink_contact_details
                )
                unlinkButton.run {
                    setTextColor(themeColors.getActionTextColor())
                    TextViewCompat.setCompoundDrawableTintList(
                        this, ColorStateList.valueOf(themeColors.getActionIconColor())
                    )
                    text = translationsManager.getTranslatedValue(R.string.label_unlink_contact)
                }
                // The click handler is attached only while the section is visible.
                unlinkContactSection.setOnSafeClick { onUnlinkClick(it) }
            }
        }
    }

    private fun onUnlinkClick(view: View) {
        showUnlinkDialog()
    }

    private fun showDeleteDialog() {
        DeleteConfirmSheet().setCallback {
            // Runs only when the user confirms; the result arrives later as a Removed state, which
            // leads to cancelEdit.
            confirmDelete()
        }.show(
            childFragmentManager,
            DeleteConfirmSheet::class.java.simpleName
        )
    }

    private fun confirmDelete() {
        viewModel.deleteContact()
    }

    private fun showUnlinkDialog() {
        UnlinkContactSheet().setCallback {
            // The confirmed unlink comes back as an Unlinked state, which leads to saveContact.
            confirmUnlink()
        }.show(
            childFragmentManager,
            UnlinkContactSheet::class.java.simpleName
        )
    }

    private fun confirmUnlink() {
        viewModel.unlinkContact()
    }

    override fun setTitle() {
        binding.titleText.text = translationsManager.getTranslatedValue(R.string.title_edit_contact)
    }

    override fun setLanguages(languages: List<PreferredLanguageUI>) {
        // Compares the lists by content, so an equal list causes no rebind and no scroll jump.
        if (this.languages != languages) {
            this.languages = languages
            super.setLanguages(languages)
            scrollChipIntoView(binding.languageGroup, binding.languageScrollView)
        }
    }

    override fun setContactTypes(contactTypes: List<ContactTypeUIModel>) {
        if (this.contactTypes != contactTypes) {
            this.contactTypes = contactTypes
            super.setContactTypes(contactTypes)
            scrollChipIntoView(binding.contactTypeGroup, binding.typeScrollView)
        }
    }

    private fun scrollChipIntoView(chipGroup: ChipGroup, scrollView: HorizontalScrollView) {
        // checkedChipId is View.NO_ID when no chip is checked, so findViewById returns null and
        // nothing scrolls.
        chipGroup.findViewById<View?>(chipGroup.checkedChipId)?.let { chip ->
            chipGroup.post {
                // Subtracting the group's start padding lines the chip up with the visible edge;
                // for example, a chip at x 240 with padding 16 scrolls to 224.
                scrollView.scrollTo(chip.x.toInt() - chipGroup.paddingStart, chip.top)
            }
        }
    }
}
