/*
 * Shows an account deletion screen in which the delete button opens a confirmation dialog, and
 * only that confirmation calls the view model's deleteAccount. The view model's resultLiveData is
 * observed from onCreate and handled in handleState. A loaded result returns RESULT_OK to the
 * caller and closes the screen, and an error is shown. Views are bound before observation starts.
 */
package com.evrinex.evrinex.core.settings.ui

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.mediapicker.GamifiedActivity
import app.ui.binding.ActivityAccountDeletionBinding
import com.melaleuca.cn.R
import dialogs.AccountDeletionConfirmDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.notifications.settings.AccountDeletionViewModel
import app.state.UiState
import app.util.observeActivity
import app.util.setOnSafeClick

class AccountDeletionScreen : GamifiedActivity() {
    private lateinit var binding: ActivityAccountDeletionBinding
    private val viewModel: AccountDeletionViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be assigned here before bindViews or handleState touch
        // it.
        binding = ActivityAccountDeletionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindViews()
        observeState()
    }

    /**
     * Loading changes nothing on screen, and the loaded payload is ignored.
     */
    private fun handleState(state: UiState<Any?>) = when (state) {
        is UiState.Loading -> Unit
        is UiState.Loaded -> {
            // The result is set before finish so the calling activity receives RESULT_OK.
            setResult(Activity.RESULT_OK)
            finish()
        }
        is UiState.Error -> showError(state.message)
    }

    private fun bindViews() {
        binding.arrowBack.setOnSafeClick(::onBackClicked)
        binding.toolbar.setTranslatedText(R.string.label_account_deletion, -1)
        binding.btnDelete.apply {
            // The button takes the app color scheme's primary color as its tint, with white text.
            backgroundTintList = ColorStateList.valueOf(appColorScheme.primaryColor)
            setTextColor(Color.WHITE)
            setTranslatedText(R.string.button_request_account_deletion, -1)
        }
        binding.description.setTranslatedText(R.string.description_account_deletion, -1)
        binding.btnDelete.setOnSafeClick(::onDeleteClicked)
    }

    private fun onBackClicked(v: View) = onBackPressedDispatcher.onBackPressed()

    private fun onDeleteClicked(v: View) = showConfirmDialog()

    private fun showConfirmDialog() {
        // Deletion starts only from the dialog's confirm callback. The dialog is shown with its
        // class's simple name as the tag.
        AccountDeletionConfirmDialog()
            .setOnConfirm(::confirmDeletion)
            .show(supportFragmentManager, AccountDeletionConfirmDialog::class.simpleName)
    }

    private fun confirmDeletion() {
        viewModel.deleteAccount()
    }

    private fun observeState() {
        viewModel.resultLiveData.observeActivity(this, ::handleState)
    }
}
