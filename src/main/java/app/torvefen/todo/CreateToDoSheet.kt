/*
 * A bottom-sheet form for creating a to-do with a title, description, optional action-theme chip,
 * optional related contact and optional reminder date and time. The view is inflated once; the
 * view model's result stream then drives the progress overlay, theme chips, field errors, toasts
 * and completion. The date and time fields are read-only inputs that open Material pickers, and
 * their choices are kept in selectedDateMillis, selectedHour, selectedMinute and the shared
 * calendar. On save, the field values and a combined reminder timestamp go to viewModel.saveTodo.
 * A Done result is passed to the listener from setOnSelectedListener, and then the sheet closes.
 */
package app.torvefen.todo

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import app.dateformat.DateFormatHelper
import app.dateformat.DateFormatType
import app.ext.formatTimestamp
import app.ext.loadThumbnail
import app.ext.setTint
import app.util.showToast
import app.ui.binding.SheetCreateTodoBinding
import app.util.focusAndShowKeyboard
import app.util.hideSoftInput
import app.util.parseColorParameter
import app.util.setEnabledAndAlpha
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputEditText
import android.widget.EditText
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.timepicker.MaterialTimePicker
import com.melaleuca.cn.R
import com.evrinex.core.oppmantodo.model.ActionTheme
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenChip
import config.ColorScheme
import contactpicker.ContactPickerSheet
import contacts2.ContactsBottomSheet
import com.squareup.pollexor.Thumbor
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import validation.FieldError
import validation.FieldType
import validation.ValidationResult

/**
 * Open class with open viewModel, applyTitle and showActionThemes, so a subclass can reuse the
 * form with a different title, view model or theme preselection.
 */
open class CreateToDoSheet : BottomSheetDialogFragment() {
    private var onSelected: ((Any?) -> Unit)? = null
    protected open val viewModel by viewModel<PersonalTodoViewModel>()
    protected lateinit var binding: SheetCreateTodoBinding
    private val imageLoader: Thumbor by inject()
    protected val translations by inject<TranslationsManager>()
    protected val locale by lazy { translations.getParsedLocale() }
    private val permissions: PermissionsManager by inject()
    private val configurations: ConfigurationsManager by inject()
    private val colorScheme: ColorScheme by inject()
    private val configData by lazy { configurations.getConfiguration()?.config }
    /**
     * Raw selection from the date picker; null until a date is chosen or after the date is
     * cleared. combineDateTime corrects it for the zone offset.
     */
    protected var selectedDateMillis: Long? = null
    /**
     * Hour and minute stay null until the user picks a time or onDateSelected fills in the current
     * time.
     */
    protected var selectedHour: Int? = null
    protected var selectedMinute: Int? = null
    /**
     * Shared and mutated by formatTime, clearDateAndTime and combineDateTime; showTimePicker reads
     * its hour and minute as the fallback start time.
     */
    protected val calendar by lazy { Calendar.getInstance() }
    protected var contact: ContactUIModel? = null
    /**
     * Read from the system setting; it decides both the display pattern and the clock style of the
     * time picker.
     */
    private val is24Hour by lazy { DateFormat.is24HourFormat(requireContext()) }
    protected val timeFormat by lazy { createTimeFormat() }
    /**
     * Colors come from configuration parameters, with a brand resource passed to
     * parseColorParameter as the fallback argument.
     */
    private val colorSecondary by lazy {
        configData?.parameters?.colorSecondary.parseColorParameter(requireContext(), R.color.brand_secondary)
    }
    private val colorError by lazy {
        configData?.parameters?.colorError.parseColorParameter(requireContext(), R.color.error500)
    }
    /**
     * Configured date format used for the text in the date field.
     */
    protected val dateFormat by lazy { configurations.getDateFormat() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style applies before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates only once, so a recreated view reuses the same binding and keeps what was
        // entered; the observer, keyboard focus and theme load also run only on this first pass.
        if (!::binding.isInitialized) {
            binding = SheetCreateTodoBinding.inflate(inflater, container, false)
            observeViewModel()
            binding.etTitle.focusAndShowKeyboard()
            viewModel.loadThemes()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
        }
        setupViews()
    }

    protected open fun applyTitle() {
        binding.tvTitle.text = translations.getTranslatedValue(R.string.title_create_to_do)
    }

    private fun applyTranslations() {
        applyTitle()
        binding.tvSave.text =
            translations.getTranslatedValue(R.string.label_save)
        // The asterisk after the reminder-title label is drawn in the error color.
        binding.tvReminderTitle.text = buildSpannedString {
            append(translations.getTranslatedValue(R.string.label_reminder_title_hint))
            color(colorError) {
                append(" *")
            }
        }
        binding.tvCancel.text =
            translations.getTranslatedValue(R.string.button_cancel)
        binding.tvActionThemeHint.text =
            translations.getTranslatedValue(R.string.label_action_theme)
        binding.tvDescriptionLabel.text =
            translations.getTranslatedValue(R.string.label_description)
        binding.tvRelatedPerson.text =
            translations.getTranslatedValue(R.string.title_related_person)
        binding.tvAddContact.text =
            translations.getTranslatedValue(R.string.label_add)
        binding.tvRemindMe.text =
            translations.getTranslatedValue(R.string.label_remind_me)
        binding.tvSelectDate.text =
            translations.getTranslatedValue(R.string.label_select_date)
        binding.tvSelectTime.text =
            translations.getTranslatedValue(R.string.label_select_time)
    }

    private fun setupViews() {
        with(binding) {
            progressBar.indeterminateTintList = ColorStateList.valueOf(colorSecondary)
            applyTranslations()
            tvAddContact.setTextColor(colorSecondary)
            tvCancel.setOnSafeClick {
                view?.hideSoftInput()
                dismiss()
            }
            // The isPressed check skips programmatic setChecked calls, so only a user toggle
            // animates the reminder block.
            switchReminder.setOnCheckedChangeListener { button, isChecked ->
                if (button.isPressed) {
                    button.hideKeyboard()
                    runWithLayoutTransition {
                        llReminder.visibility = if (isChecked) View.VISIBLE else View.GONE
                        if (isChecked) {
                            // The delay matches the 200 ms bounds transition, so the scroll is
                            // measured after the reminder block reaches its final height.
                            scrollContainer.postDelayed(ScrollToBottomTask(this@CreateToDoSheet), ANIMATION_DURATION)
                        }
                    }
                }
            }
            tvSave.setOnSafeClick { save() }
            // Save starts disabled for a blank title; the watcher below keeps it in step as the
            // title changes.
            tvSave.setEnabledAndAlpha(!etTitle.text.isNullOrBlank())
            etTitle.addTextChangedListener(afterTextChanged = {
                tvSave.setEnabledAndAlpha(!it.isNullOrBlank())
                tilTitle.clearError()
            })
            etDescription.addTextChangedListener(afterTextChanged = {
                tilDescription.clearError()
            })

            setupDateField()
            setupTitleField()
            // If neither permission holds, the contact section stays hidden and its click handlers
            // are never set.
            val canUseRelatedContact = permissions.canUseTorveFen || permissions.canReadOtherProfile()
            llTargetContact.visibility = if (canUseRelatedContact) View.VISIBLE else View.GONE
            if (canUseRelatedContact) {
                ivClearContact.setOnSafeClick {
                    bindContact(null)
                    ivContactAvatar.hideKeyboard()
                }
                tvAddContact.setOnSafeClick { openContactPicker() }
                cvTargetContact.setOnSafeClick { openContactPicker() }
            }
        }
    }

    private fun setupDateField() {
        with(binding) {
            // The clear icon starts hidden; DateFieldWatcher shows it once the date field has
            // text.
            tilDate.setEndIconVisible(false)
            etDate.setupReadOnlyField {
                showDatePicker()
            }
            tilDate.setEndIconOnClickListener {
                clearDateAndTime(this)
            }
            etDate.addTextChangedListener(DateFieldWatcher(this))
        }
    }

    private fun SheetCreateTodoBinding.showDatePicker() {
        etDate.hideKeyboard()
        // Only today and later dates can be chosen, and an earlier pick is preselected when
        // present.
        val datePicker = MaterialDatePicker.Builder.datePicker()
            .setCalendarConstraints(buildDateConstraints())
            .setSelection(selectedDateMillis)
            .build()
        datePicker.addOnDismissListener { onDatePickerDismissed(it) }
        datePicker.addOnPositiveButtonClickListener { millis ->
            onDateSelected(this, millis)
        }
        datePicker.show(childFragmentManager, null)
    }

    private fun SheetCreateTodoBinding.onDatePickerDismissed(onDismiss: DialogInterface?) {
        // Restores the non-focusable state that setupReadOnlyField set, so the field does not keep
        // focus after the picker closes.
        etDate.isFocusableInTouchMode = false
        etDate.clearFocus()
    }

    /**
     * If the time is empty, it defaults to the current hour and minute and the time picker opens,
     * chaining date then time. Example: a date picked at 14:05 with no time sets selectedHour 14
     * and selectedMinute 5, and the picker opens at 14:05. An existing time is kept.
     */
    private fun SheetCreateTodoBinding.onDateSelected(binding: SheetCreateTodoBinding, millis: Long?) {
        selectedDateMillis = millis
        etDate.setText(millis!!.formatTimestamp(dateFormat, locale))
        if (binding.etTime.text.isNullOrBlank()) {
            val now = Calendar.getInstance()
            selectedHour = now.get(Calendar.HOUR_OF_DAY)
            selectedMinute = now.get(Calendar.MINUTE)
            binding.etTime.setText(timeFormat.format(now.time))
            showTimePicker()
        }
    }

    /**
     * Resets picker state and sets the calendar to now. Clearing the date text triggers
     * DateFieldWatcher, which hides the clear icon and disables the time field.
     */
    private fun SheetCreateTodoBinding.clearDateAndTime(binding: SheetCreateTodoBinding) {
        selectedDateMillis = null
        selectedHour = null
        selectedMinute = null
        calendar.timeInMillis = System.currentTimeMillis()
        binding.etDate.text?.clear()
        binding.etTime.text?.clear()
    }

    /**
     * Sets up the time field as a read-only picker trigger and clears its error on any change.
     */
    private fun setupTitleField() {
        with(binding) {
            etTime.setupReadOnlyField {
                showTimePicker()
            }
            etTime.addTextChangedListener(afterTextChanged = {
                tilTime.clearError()
            })
        }
    }

    /**
     * With a null key listener the text cannot be typed, and no touch focus means a tap raises no
     * keyboard. The click turns focus on briefly to highlight the field, then opens the picker,
     * whose dismiss handler turns it off again.
     */
    private fun EditText.setupReadOnlyField(onClick: () -> Unit) {
        keyListener = null
        isFocusableInTouchMode = false
        setOnSafeClick {
            isFocusableInTouchMode = true
            requestFocus()
            onClick()
        }
    }

    private class DateFieldWatcher(private val binding: SheetCreateTodoBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            binding.tilDate.setEndIconVisible(!s.isNullOrBlank())
            binding.tilDate.clearError()
            // The time field is enabled only while a date is present.
            binding.tilTime.isEnabled = !s.isNullOrBlank()
        }
    }

    /**
     * Picks a locale-specific 12- or 24-hour pattern according to is24Hour.
     */
    private fun createTimeFormat(): SimpleDateFormat {
        return SimpleDateFormat(
            if (is24Hour) DateFormatHelper.getBestPattern(DateFormatType.TIME_24H, locale)
            else DateFormatHelper.getBestPattern(DateFormatType.TIME_12H, locale),
            locale
        )
    }

    private fun showTimePicker() {
        view?.hideKeyboard()
        val timePicker = MaterialTimePicker.Builder()
            .setTimeFormat(if (is24Hour) 1 else 0)
            .setHour(selectedHour ?: calendar.get(Calendar.HOUR_OF_DAY))
            .setMinute(selectedMinute ?: calendar.get(Calendar.MINUTE))
            .build()
        timePicker.addOnDismissListener { onTimePickerDismissed(it) }
        timePicker.addOnPositiveButtonClickListener {
            onTimeSelected(timePicker, it)
        }
        timePicker.show(childFragmentManager, null)
    }

    private fun onTimePickerDismissed(onDismiss: DialogInterface?) {
        binding.etTime.isFocusableInTouchMode = false
        binding.etTime.clearFocus()
    }

    /**
     * Stores the picked hour and minute for combineDateTime and shows them in the field's locale
     * pattern.
     */
    private fun onTimeSelected(timePicker: MaterialTimePicker, view: View?) {
        selectedHour = timePicker.hour
        selectedMinute = timePicker.minute
        binding.etTime.setText(formatTime(timePicker.hour, timePicker.minute))
    }

    private fun buildDateConstraints(): CalendarConstraints {
        return CalendarConstraints.Builder()
            .setValidator(DateValidatorPointForward.now())
            .build()
    }

    /**
     * Writes the hour and minute into the shared calendar and formats only its time part;
     * formatTime(9, 30) shows 09:30 in the active pattern.
     */
    private fun formatTime(hour: Int, minute: Int): String {
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        return timeFormat.format(calendar.time)
    }

    /**
     * Rebuilds every chip on each call and hides the hint and row for an empty list. The observer
     * passes no themeId, so no chip starts checked there.
     */
    protected open fun showActionThemes(themes: List<ActionTheme>, themeId: String? = null) {
        runWithLayoutTransition {
            with(binding) {
                val hasThemes = themes.isNotEmpty()

                tvActionThemeHint.isVisible = hasThemes
                svActionTheme.isVisible = hasThemes

                cgActionTheme.removeAllViews()

                themes.forEach { theme ->
                    cgActionTheme.addView(
                        root.context.createThemeChip(
                            title = theme.title.orEmpty(),
                            themeId = theme.id.orEmpty(),
                            checked = theme.id == themeId,
                        )
                    )
                }

                // Only hides the keyboard; save reads the checked chip when it runs.
                cgActionTheme.setOnCheckedStateChangeListener { group, checkedIds ->
                    cgActionTheme.hideKeyboard()
                }
            }
        }
    }

    /**
     * A generated id lets checkedChipId find the chip, and the tag carries the theme id that save
     * sends as the category.
     */
    private fun Context.createThemeChip(title: String, themeId: String, checked: Boolean): TorveFenChip {
        val chip = TorveFenChip(this)
        chip.id = View.generateViewId()
        chip.isCheckedIconVisible = false
        chip.isCheckable = true
        chip.isChecked = checked
        chip.text = title
        chip.tag = themeId
        return chip
    }

    /**
     * A null contact clears the name, avatar and favorite mark, and shows the add link again.
     */
    protected fun bindContact(contact: ContactUIModel?) {
        this.contact = contact
        val hasContact = contact != null
        with(binding) {
            tvContactName.text = contact?.fullName

            if (hasContact) {
                // A contact without an avatar uses the configured default avatar URL, which may be
                // null.
                val avatarUrl = contact?.avatar ?: getDefaultAvatarUrl()

                ivContactAvatar.loadThumbnail(
                    url = avatarUrl,
                    thumbor = imageLoader,
                )

                ivFavorite.isVisible = contact?.isFavorite ?: false
                ivFavorite.setTint(colorScheme.favoriteIconColor)
                ivFavorite.setBackgroundColor(colorScheme.favoriteBackgroundColor)
            } else {
                ivFavorite.isVisible = false
                ivContactAvatar.setImageDrawable(null)
            }
        }
        // Swaps the contact card and the add link inside a transition so the change animates.
        runWithLayoutTransition {
            binding.updateContactVisibility(hasContact)
        }
    }

    private fun SheetCreateTodoBinding.updateContactVisibility(hasContact: Boolean) {
        cvTargetContact.isVisible = hasContact
        tvAddContact.isVisible = !hasContact
    }

    private fun getDefaultAvatarUrl(): String? {
        return configData?.parameters?.torveFenUserDefaultAvatar?.value
    }

    /**
     * With no chip checked, checkedChipId is View.NO_ID, findViewById returns null and the
     * category is null.
     */
    private fun save() {
        val checkedThemeId = binding.cgActionTheme.checkedChipId
        binding.tvSave.hideSoftInput()
        viewModel.saveTodo(
            title = binding.etTitle.text.toString().trim(),
            description = binding.etDescription.text.toString().trim(),
            category = binding.cgActionTheme.findViewById<View>(checkedThemeId)?.tag?.toString(),
            model = contact,
            reminderAt = combineDateTime()
        )
    }

    /**
     * Returns null when the reminder switch is off, 0L when it is on but no date is set, and
     * otherwise the local date at the picked time. Example: at UTC+2 the selection's offset of
     * 7,200,000 ms is subtracted, giving that date at local midnight; then 09:30 is applied.
     */
    private fun combineDateTime(): Long? {
        if (!binding.switchReminder.isChecked) return null
        return if (!binding.etDate.text.isNullOrBlank()) {
            calendar.apply {
                // Shift the picked date by the local zone offset before applying the time
                timeInMillis = selectedDateMillis
                    ?.minus(TimeZone.getDefault().getOffset(selectedDateMillis ?: 0L)) ?: 0
                set(Calendar.HOUR_OF_DAY, selectedHour ?: 0)
                set(Calendar.MINUTE, selectedMinute ?: 0)
            }.timeInMillis
        } else {
            0L
        }
    }

    /**
     * Animates on the root's parent so the sheet's size change is animated; without a ViewGroup
     * parent the block runs with no animation.
     */
    private fun runWithLayoutTransition(block: () -> Unit) {
        (binding.root.parent as? ViewGroup)?.apply {
            TransitionManager.beginDelayedTransition(this, ChangeBounds().apply { duration = ANIMATION_DURATION })
        }
        block()
    }

    /**
     * Hides the keyboard and also clears whichever view in the dialog has focus.
     */
    private fun View.hideKeyboard() {
        hideSoftInput()
        dialog?.currentFocus?.clearFocus()
    }

    /**
     * The chosen contact is bound straight into the form through bindContact.
     */
    private fun SheetCreateTodoBinding.openContactPicker() {
        view?.hideKeyboard()
        ContactPickerSheet.newInstance()
            .setOnContactSelected {
                bindContact(it)
            }
            .show(childFragmentManager, ContactsBottomSheet::class.java.simpleName)
    }

    /**
     * Maps each error to the input layout for its field type; several errors can show at once.
     */
    protected fun showErrors(errors: List<FieldError>) {
        with(binding) {
            errors.forEach { error ->
                when (error.type) {
                    FieldType.TITLE -> tilTitle.showError(error.message)
                    FieldType.TIME -> tilTime.showError(error.message)
                    FieldType.DATE -> tilDate.showError(error.message)
                    FieldType.DESCRIPTION -> tilDescription.showError(error.message)
                }
            }
        }
    }

    /**
     * Returns this so the listener can be set while the sheet is being created.
     */
    fun setOnSelectedListener(listener: (Any?) -> Unit): CreateToDoSheet {
        onSelected = listener
        return this
    }

    private fun observeViewModel() {
        viewModel.result.observe(viewLifecycleOwner) { result ->
            binding.flProgress.isVisible = result is ValidationResult.Loading
            when (result) {
                is ValidationResult.Themes -> showActionThemes(result.themes)
                is ValidationResult.Errors -> showErrors(result.errors)
                is ValidationResult.Message -> context?.showToast(result.message)
                is ValidationResult.Done -> {
                    onSelected?.invoke(result.todo)
                    dismiss()
                }
                else -> {}
            }
        }
    }

    /**
     * Posted with a delay from the reminder toggle so the scroll runs after the layout transition.
     */
    private class ScrollToBottomTask(private val sheet: CreateToDoSheet) : Runnable {
        override fun run() {
            sheet.runScrollToBottom()
        }
    }

    private fun runScrollToBottom() {
        scrollToBottom()
    }

    /**
     * Scrolls by the gap between content bottom and visible bottom. Example: last child bottom
     * 1500 plus padding 20, minus scrollY 300 plus height 900, scrolls 320 pixels; a gap of zero
     * or less moves nothing or up.
     */
    private fun scrollToBottom() {
        with(binding.scrollContainer) {
            val lastChild = getChildAt(childCount - 1)
            val bottom = lastChild.bottom + paddingBottom
            smoothScrollBy(0, bottom - (scrollY + height))
        }
    }

    companion object {
        /**
         * Used both as the transition length and as the delay before scrolling to the reminder
         * block.
         */
        private const val ANIMATION_DURATION = 200L
    }
}
