/*
 * Shows a bottom sheet for writing a named sales script with optional tags and `%placeholder%`
 * suggestions, and reports the save outcome to a caller-supplied listener. newInstance puts the
 * parent id and optional item into the arguments, and onCreate hands them to the view model. The
 * two EditText watchers push each edit into the view model. The view model's LiveData streams then
 * write the name, content, tags, validation errors, suggestions and save result back into the
 * views. onSaveClicked sends both fields to submit, and the result returns through onSaveResult,
 * which calls the listener and closes the sheet.
 */
package torvovia.folder

import com.evrinex.core.tag.model.Tag
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.adapters.SuggestionAdapter
import app.cover.CoverLoader
import app.torvovia.item.SalesScriptEditViewModel
import app.sharing.state.InputHint
import app.ui.binding.ScriptEditorBinding
import app.util.observeFragment
import app.util.observeSingleFragment
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.torvovia.model.QuasaViaItemBody
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ScriptEditorSheet : BottomSheetDialogFragment() {
    private lateinit var binding: ScriptEditorBinding

    private val scriptViewModel: SalesScriptEditViewModel by viewModel()
    private val translationsManager: TranslationsManager by inject()
    private val coverLoader: CoverLoader by inject()
    private val permissionsManager: PermissionsManager by inject()
    /**
     * Stays null until setOnSaveListener is called. If it is still null, onSaveResult only
     * dismisses the sheet.
     */
    private var saveListener: ((Boolean, QuasaViaItemBody) -> Unit)? = null
    /**
     * Read once, on first access in setupViews, so any later permission change does not alter tag
     * visibility.
     */
    private val canManageTags: Boolean by lazy { checkCanManageTags() }

    private fun checkCanManageTags(): Boolean {
        return permissionsManager.canManageTagsInPersonalLibrary()
    }

    private fun insertPercent() {
        binding.etScript.run {
            // Inserts at selectionStart without replacing any selected range.
            text?.insert(selectionStart, "%")
        }
    }

    // Replaces the placeholder fragment typed after the last '%' before the cursor with the chosen placeholder
    private fun applySuggestion(suggestion: InputHint.Suggestion) {
        val text = binding.etScript.text.toString()
        // When the view model returns a non-null value from getFolderId, that value is used as the
        // cursor position. Otherwise the EditText's selection start is used.
        val cursor = scriptViewModel.getFolderId() ?: binding.etScript.selectionStart
        if (cursor <= 0 || cursor > text.length) return

        // Searches backwards from the character just before the cursor, so a '%' at the cursor
        // position itself is not matched.
        val start = text.lastIndexOf('%', cursor - 1)
        if (start == -1) return

        val beforePercent = text.substring(0, start)
        val afterCursor = text.substring(cursor)

        val insertion = "%${suggestion.placeholder}%"
        // Worked example: text "Hi %na there" with the cursor at 6 and placeholder "name". start
        // is 3, beforePercent is "Hi " and afterCursor is " there". The result is "Hi %name%
        // there", and the caret goes to 3 + 6 = 9, right after the closing '%'.
        val newText = beforePercent + insertion + afterCursor

        // Replacing the whole text fires the etScript TextWatcher, so the view model receives the
        // new script as well.
        binding.etScript.setText(newText)
        binding.etScript.setSelection(start + insertion.length)
    }

    private fun onPopupShown(count: Int) {
        // Lists of one or two suggestions get a 16-pixel vertical offset for the dropdown; longer
        // lists get none.
        val offset = if (count > 2) 0 else 16
        binding.etScript.dropDownVerticalOffset = offset
    }

    private fun setupDropdown() {
        binding.etScript.setDropDownBackgroundResource(R.drawable.suggestions_dropdown)

        // This focus listener shows or hides the insert row by focus alone. The global layout
        // listener in setupKeyboardListener also sets that visibility on every layout pass.
        binding.inputScript.setOnFocusChanged { isFocused -> setInsertVisible(isFocused) }

        binding.etScript.setOnItemClickListener { parent, _, pos, _ ->
            val suggestion = parent.getItemAtPosition(pos) as? InputHint.Suggestion ?: return@setOnItemClickListener
            applySuggestion(suggestion)
        }
    }

    private fun setInsertVisible(isVisible: Boolean) {
        binding.llInsert.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun setupKeyboardListener() {
        // Runs on every layout pass of the root view. It decides from the visible window frame
        // whether the soft keyboard is open.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            binding.root.getWindowVisibleDisplayFrame(r)
            val screenHeight = binding.root.rootView.height
            // Worked example: with a root height of 2000 and a visible bottom of 1200,
            // keypadHeight is 800. That is more than 300 (15%), so the keyboard counts as shown.
            val keypadHeight = (screenHeight - r.bottom).toDouble()
            // The keyboard counts as shown once it covers more than 15% of the screen
            val isKeyboardVisible = keypadHeight > screenHeight * 0.15

            val shouldShow = isKeyboardVisible && binding.etScript.hasFocus()
            binding.llInsert.visibility = if (shouldShow) View.VISIBLE else View.GONE

            // Closing the keyboard also closes any open suggestion popup.
            if (!isKeyboardVisible) binding.etScript.dismissDropDown()
        }

        binding.llInsert.setOnSafeClick { onPercentClicked(it) }
    }

    private fun onPercentClicked(clicked: View) {
        insertPercent()
    }

    private fun observeViewModel() {
        // A true value selects the edit label and false selects the create label. The chosen text
        // goes into tvTitle.
        scriptViewModel.itemExistsEvent.observeSingleFragment(this) { updateSaveButtonText(it) }
        scriptViewModel.nameLiveData.observeFragment(this) { setScriptName(it) }
        scriptViewModel.salesScriptLiveData.observeFragment(this) { setScriptContent(it) }
        scriptViewModel.tags.observeFragment(this) { setTags(it) }
        scriptViewModel.nameValidLiveData.observeFragment(this) { updateNameError(it) }
        scriptViewModel.salesScriptValidLiveData.observeFragment(this) { updateContentError(it) }
        scriptViewModel.placeholdersLiveData.observeFragment(this) { setSuggestions(it) }
        scriptViewModel.resultLiveData.observeFragment(this) { onSaveResult(it) }
    }

    private fun updateSaveButtonText(edit: Boolean) {
        val translationKey = if (edit) {
            R.string.button_edit
        } else {
            R.string.toolbar_item_create_sales_script
        }
        binding.tvTitle.text = this.translationsManager.getTranslationValueByKey(translationKey)
    }

    private fun setScriptName(name: String) {
        binding.etScriptName.run {
            // Calling setText would fire the TextWatcher added in setupViews, which reports the
            // name back to the view model. The comparison makes sure only a differing value is
            // written into the field.
            if (text.toString() != name) {
                setText(name)
            }
        }
    }

    private fun setScriptContent(content: String) {
        binding.etScript.run {
            // Same guard as in setScriptName. It also keeps the cursor and the placeholder
            // dropdown state from being reset by an unchanged value.
            if (text.toString() != content) {
                setText(content)
            }
        }
    }

    private fun setTags(tags: List<Tag>?) {
        // A null list leaves the tag view as it is.
        tags?.run {
            binding.dlTagView.setTags(tags)
        }
    }

    private fun updateNameError(isValid: Boolean) {
        if (isValid) {
            binding.inputName.hideError()
        } else {
            binding.inputName.setErrorText(R.string.error_field_is_required)
            binding.inputName.showError()
        }
    }

    private fun updateContentError(isValid: Boolean) {
        if (isValid) {
            binding.inputScript.hideError()
        } else {
            binding.inputScript.setErrorText(R.string.error_field_is_required)
            binding.inputScript.showError()
        }
    }

    private fun setSuggestions(suggestions: List<InputHint>) {
        val context = requireContext()
        // A new adapter replaces the previous one on each emission. It gets onPopupShown for
        // sizing the dropdown and the view model's setFolderId as a callback.
        val adapter = SuggestionAdapter(
            context,
            suggestions,
            binding.etScript,
            ::onPopupShown,
            scriptViewModel::setFolderId
        )
        binding.etScript.setAdapter(adapter)
    }

    private fun onSaveResult(result: Pair<Boolean, QuasaViaItemBody>) {
        // first and second are passed through in order as the listener's Boolean and body
        // arguments.
        saveListener?.invoke(result.first, result.second)
        dismiss()
    }

    private fun setupLabels() {
        binding.tvCancel.text = translationsManager.getTranslationValueByKey(R.string.button_cancel)
        binding.tvSave.text = translationsManager.getTranslationValueByKey(R.string.label_save)

        val nameLabelText = SpannableStringBuilder().apply {
            append(translationsManager.getTranslatedValue(R.string.label_script_name))
            val spannableColor = ForegroundColorSpan(coverLoader.colorScheme.requiredMarkColor())
            // start is the label's length before " *" is added. For a four-character label, the
            // span covers [4, 6), so only the asterisk and its leading space take the
            // required-mark colour.
            val start = length
            append(" *")
            setSpan(spannableColor, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // The builder is wrapped in an immutable SpannedString before it is set as the label text.
        binding.tvScriptNameLabel.text = SpannedString(nameLabelText)

        val scriptLabelText = SpannableStringBuilder().apply {
            append(translationsManager.getTranslatedValue(R.string.label_script))
            val spannableColor = ForegroundColorSpan(coverLoader.colorScheme.requiredMarkColor())
            val start = length
            append(" *")
            setSpan(spannableColor, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        binding.tvScriptLabel.text = SpannedString(scriptLabelText)
        binding.tvUsePlaceholder.text = translationsManager.getTranslationValueByKey(R.string.label_use_placeholder)
        binding.tvInsertPlaceholder.text = translationsManager.getTranslationValueByKey(R.string.label_insert_placeholder)
    }

    private fun setupViews() {
        setupKeyboardListener()
        setupDropdown()
        setupLabels()

        binding.dlTagView.setFragmentManager(childFragmentManager)
        binding.dlTagView.setOnTagsChangedListener { tags -> onTagsChanged(tags) }
        // Tag editing is shown only when the tags permission is granted. The tags LiveData is
        // still observed either way.
        binding.dlTagView.visibility = if (canManageTags) View.VISIBLE else View.GONE

        binding.etScriptName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any edit clears the required-field error at once. The view model's validity
                // stream can show it again later.
                binding.inputName.hideError()
                scriptViewModel.onNameChanged(s)
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        binding.etScript.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.inputScript.hideError()
                scriptViewModel.onSalesScriptChanged(s)
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        binding.tvCancel.setOnSafeClick { onCancelClicked(it) }
        binding.tvSave.setOnSafeClick { onSaveClicked(it) }
    }

    private fun onTagsChanged(tags: List<Tag>) {
        // Writes straight into the view model's tags LiveData, whose observer passes the list back
        // to dlTagView through setTags.
        scriptViewModel.tags.value = tags
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onSaveClicked(view: View) {
        val name = binding.etScriptName.text.toString()
        val script = binding.etScript.text.toString()
        // The fields' current text is submitted. The outcome comes back through resultLiveData to
        // onSaveResult.
        scriptViewModel.submit(name, script)
    }

    /**
     * Returns this so that the call can be chained after newInstance.
     */
    fun setOnSaveListener(listener: (Boolean, QuasaViaItemBody) -> Unit): ScriptEditorSheet {
        this.saveListener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
        // Receives the bundle built in newInstance. The item in it may be null.
        scriptViewModel.restoreState(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is inflated only once per fragment instance. Later onCreateView calls return
        // the same root view.
        if (!::binding.isInitialized) {
            binding = ScriptEditorBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        // Observers are registered before setupViews attaches the listeners.
        observeViewModel()
        setupViews()
    }

    companion object {
        fun newInstance(parentId: String, item: TorvoViaItem?): ScriptEditorSheet {
            val sheet = ScriptEditorSheet()
            sheet.arguments = bundleOf(
                "folder_navigation_parent_id_extra" to parentId,
                "dl_item_name_extra" to item
            )
            return sheet
        }
    }
}
