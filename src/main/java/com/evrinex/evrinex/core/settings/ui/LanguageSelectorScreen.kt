/*
 * Shows a list of languages and saves the one the user checked. onCreate wires the views, then
 * subscribes to the view model's two states before asking it to load the languages. languagesState
 * fills the adapter, and profileState reports how the save went. A successful save reloads the
 * list with loadLanguages(true) and shows a confirmation popup. The language code sent to
 * selectLanguage comes only from the checked row in the adapter's current list.
 */
package com.evrinex.evrinex.core.settings.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.LanguageSelectorBinding
import com.melaleuca.cn.R
import com.evrinex.core.translate.model.Language
import com.evrinex.evrinex.core.common.customs.views.ActionConfirmationPopupView
import app.language.LanguageAdapter
import app.mediapicker.GamifiedActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.notifications.settings.LanguageViewModel
import app.state.UiState
import app.util.DrawableUtils
import app.util.addDivider
import app.util.observeActivity
import app.util.setOnSafeClick

class LanguageSelectorScreen : GamifiedActivity() {

    private val viewModel by viewModel<LanguageViewModel>()

    private lateinit var binding: LanguageSelectorBinding

    private val adapter = LanguageAdapter()
    /**
     * Lazy, so the popup is built only when the first successful save needs it, after the activity
     * has a context.
     */
    private val confirmationPopup by lazy { ActionConfirmationPopupView(this) }
    /**
     * Resolving a color needs this activity as a context, so it is read lazily on first use
     * instead of during field initialization.
     */
    private val backgroundColor by lazy { ContextCompat.getColor(this, R.color.black_opacity_8) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LanguageSelectorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val viewBinding = binding

        viewBinding.title.setTranslated(R.string.label_language, -1)

        viewBinding.saveButton.setOnClickListener(::saveSelectedLanguage)

        viewBinding.arrowBack.setOnSafeClick(::onBackClicked)

        viewBinding.languageList.apply {
            layoutManager = LinearLayoutManager(this@LanguageSelectorScreen)
            // With no item animator, rows redrawn by submitList change without animation.
            itemAnimator = null
            adapter = this@LanguageSelectorScreen.adapter
            addDivider(DrawableUtils.dpToPx(64), color = backgroundColor)
        }

        // The observers are attached before loadLanguages, so the first state the load emits has a
        // handler.
        observeViewModel()
        viewModel.loadLanguages()
    }

    private fun saveSelectedLanguage(view: View) {
        // Takes the first checked row's code. If no row is checked, or the list is empty, "en" is
        // sent. For example, with nothing checked this calls selectLanguage("en").
        viewModel.selectLanguage(adapter.currentList.find { it.isChecked }?.langCode ?: "en")
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun observeViewModel() {
        val viewBinding = binding
        observeActivity(viewModel.languagesState, this) { handleLanguagesState(viewBinding, it) }
        observeActivity(viewModel.profileState, this) { handleSaveState(it) }
    }

    private fun handleLanguagesState(viewBinding: LanguageSelectorBinding, state: UiState<List<Language>>) {
        when (state) {
            is UiState.Loaded -> {
                adapter.submitList(state.data)
                // The translated title is set again on each loaded list, including the reload that
                // follows a save.
                viewBinding.title.setTranslated(R.string.label_language, -1)
            }

            is UiState.Error -> showError(state.message)
            else -> {
                //no-op
            }
        }
    }

    private fun handleSaveState(state: UiState<*>) {
        when (state) {
            is UiState.Loaded -> {
                // A successful save triggers a fresh load, so the checked state shown comes back
                // from the view model rather than from the adapter's local toggles.
                viewModel.loadLanguages(true)
                confirmationPopup.show(
                    binding.root,
                    icon = R.drawable.ic_done_white_24dp,
                    color = appColorScheme.primaryColor,
                    message = translationsManager.getTranslationValueByKey(R.string.label_saved),
                )
            }

            is UiState.Error -> showError(state.message)
            else -> Unit
        }
    }
}
