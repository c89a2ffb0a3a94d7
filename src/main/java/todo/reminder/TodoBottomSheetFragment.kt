package todo.reminder

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import app.dateformat.DateFormatHelper
import app.dateformat.DateFormatType
import app.ext.formatDate
import app.ext.formatTimestamp
import app.ext.toPickerSelection
import app.util.showToast
import app.ui.binding.TodoBottomSheetBinding
import app.util.hideSoftInput
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.melaleuca.cn.R
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import todo.result.ReminderState
import validation.FieldError
import validation.FieldType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Bottom sheet fragment for creating or editing a To-Do reminder.
 *
 * Displays and manages:
 *  - Reminder toggle switch
 *  - Date selection (via MaterialDatePicker)
 *  - Time selection (via MaterialTimePicker)
 *  - Save / Cancel actions
 *
 * Communicates results through a callback set via [setResultCallback].
 */
class TodoBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * lateinit because it is created in onCreateView; the isInitialized check there keeps one
     * binding for the life of the fragment instance.
     */
    private lateinit var binding: TodoBottomSheetBinding
    private val viewModel by viewModel<TodoReminderViewModel>()
    private val translationsManager: TranslationsManager by inject()

    /**
     * Read once on first use; both the time formatter and the date text use this locale.
     */
    private val locale: Locale by lazy { translationsManager.getParsedLocale() }
    private val configurationsManager: ConfigurationsManager by inject()
    private val configData by lazy { configurationsManager.configuration?.config }
    /**
     * One Calendar is shared and changed by reminderMillis, formatTime, updateReminder and the
     * clear icon, so it holds whatever was written last; each reader sets the fields it needs
     * before reading.
     */
    private val calendar: Calendar by lazy { Calendar.getInstance() }
    /**
     * Read lazily and cached, so a change to the system 24-hour setting made while this fragment
     * lives is not picked up.
     */
    private val is24HourFormat by lazy {
        DateFormat.is24HourFormat(requireContext())
    }
    /**
     * Builds a locale-specific pattern for 24-hour or 12-hour display, matching the clock format
     * used by the time picker.
     */
    private val timeFormatter by lazy {
        val type = when {
            is24HourFormat -> DateFormatType.TIME_24H
            else -> DateFormatType.TIME_12H
        }
        SimpleDateFormat(DateFormatHelper.getBestPattern(type, locale), locale)
    }

    /** Optional callback invoked when the view model reports the reminder as finished. */
    private var resultCallback: ((Any?) -> Unit)? = null
    private val colorSecondary by lazy {
        parseColorParameter(
            configData?.parameters?.colorSecondary, requireContext(), R.color.brand_secondary
        )
    }
    private val dateFormat: String by lazy {
        configurationsManager.getDateFormat()
    }
    /**
     * Day chosen in the date picker, in the picker's UTC-midnight selection form, or null when no
     * day is chosen.
     */
    private var selectedDateMillis: Long? = null
    /**
     * Hour and minute stay null until they are picked, loaded by updateReminder, or filled in
     * after a date is picked; both are reset by the clear icon.
     */
    private var selectedHour: Int? = null
    private var selectedMinute: Int? = null
    /**
     * Gives three kinds of result: null when the switch is off, 0L when it is on but the date text
     * is blank, otherwise a local timestamp built from the stored day, hour and minute.
     */
    private val reminderMillis: Long?
        get() = if (binding.reminderSwitch.isChecked) {
            if (!binding.etDate.text.isNullOrBlank()) {
                // Removes the default time zone's offset from the selected date
                val dateMillis = selectedDateMillis?.let {
                    // Example: in a UTC+2 zone, a selection S at UTC midnight minus 7,200,000 ms
                    // is local midnight of the same day; adding hour 9 and minute 30 then gives
                    // 09:30 local time on that day.
                    val offset = TimeZone.getDefault().getOffset(it)
                    it - offset
                } ?: 0L
                // The calendar uses the default time zone, so the hour and minute set next are
                // local wall-clock values.
                calendar.timeInMillis = dateMillis
                calendar[Calendar.HOUR_OF_DAY] = selectedHour ?: 0
                calendar[Calendar.MINUTE] = selectedMinute ?: 0
                calendar.timeInMillis
            } else {
                0L
            }
        } else {
            null
        }


    /**
     * Sets a callback to be invoked when the user finishes interacting with the reminder sheet.
     *
     * @param block the callback to receive the value of the finished reminder
     * @return this [TodoBottomSheetFragment] instance
     */
    fun setResultCallback(block: (Any?) -> Unit): TodoBottomSheetFragment {
        // Returns the fragment so the call can be chained after newInstance.
        resultCallback = block
        return this

    }

    private fun setupTimeInput() {
        // The time field takes no typing; tapping it opens the time picker.
        makeReadOnlyClickable(binding.etTime) {
            showTimePicker()
        }
        binding.etTime.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // Runs after every change, including setText from the pickers and from
                // updateReminder, so an error shown by showFieldErrors is cleared once a new time
                // is written.
                binding.tilTime.clearError()
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {

            }
        })
    }

    /**
     * Lifecycle method called when the fragment is first created.
     *
     * Sets the dialog style to a custom TorveFenBottomSheetDialog theme.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)

    }

    /**
     * The title set here is replaced by updateReminder once a RemindData state arrives.
     */
    private fun applyTranslations() = with(translationsManager) {
        binding.tvSave.text = getTranslatedValue(R.string.label_save)
        binding.tvTitle.text = getTranslatedValue(R.string.title_create_to_do)
        binding.tvCancel.text = getTranslatedValue(R.string.button_cancel)
        binding.tvRemindMe.text = getTranslatedValue(R.string.label_remind_me)
        binding.tvSelectDate.text = getTranslatedValue(R.string.label_select_date)
        binding.tvSelectTime.text = getTranslatedValue(R.string.label_select_time)

    }

    private fun setupViews() {
        with(binding) {
            // Apply theme color to loader
            progressBar.indeterminateTintList = ColorStateList.valueOf(colorSecondary)

            applyTranslations()
            tvCancel.setOnSafeClick(::onCancelClicked)
            // The listener acts only on user presses; see onReminderToggled.
            reminderSwitch.setOnCheckedChangeListener(::onReminderToggled)
            tvSave.setOnSafeClick(::onSaveClicked)
            setupDateField()
            setupTimeInput()
        }
    }

    private fun onCancelClicked(v: View) {
        view?.hideSoftInput()
        dismiss()
    }

    private fun onReminderToggled(
        button: CompoundButton, isChecked: Boolean
    ) {
        // isPressed is true only while the user is touching the switch, so a checked state set
        // from code does not animate or change the reminder section.
        if (button.isPressed) {
            button.hideSoftInput()
            runWithTransition {
                setReminderVisibility(isChecked)
            }
        }
    }

    private fun setReminderVisibility(isChecked: Boolean) {
        // Only the section's visibility changes; reminderMillis reads the switch itself, not this
        // visibility.
        binding.llReminder.visibility = if (isChecked) VISIBLE else GONE
    }

    private fun onSaveClicked(v: View) {
        // Sends null, 0L or a timestamp; the reply comes back through the states handled in
        // observeViewModel.
        viewModel.saveReminderTime(reminderMillis)
    }


    private fun showTimePicker() {
        // Starts from the stored hour and minute, otherwise from the shared calendar, which may
        // still hold the last time written to it rather than the current time.
        val picker = MaterialTimePicker.Builder().setTimeFormat(
            if (is24HourFormat) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H
        ).setHour(selectedHour ?: calendar[Calendar.HOUR_OF_DAY])
            .setMinute(selectedMinute ?: calendar[Calendar.MINUTE]).build()

        // Runs on both confirm and cancel, and undoes the touch focus granted in
        // makeReadOnlyClickable so the field is read-only again until the next tap.
        picker.addOnDismissListener {
            binding.etTime.isFocusableInTouchMode = false
            binding.etTime.clearFocus()
        }

        picker.addOnPositiveButtonClickListener {
            selectedHour = picker.hour
            selectedMinute = picker.minute
            binding.etTime.setText(formatTime(picker.hour, picker.minute))
        }

        picker.show(childFragmentManager, null)
    }

    /**
     * Changes only the hour and minute of the shared calendar, keeping its date, and formats the
     * result with the locale pattern.
     */
    private fun formatTime(hour: Int, minute: Int): String {
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        return timeFormatter.format(calendar.time)
    }

    /**
     * Only FieldError entries are shown: DATE goes to the date field, TIME to the time field, and
     * other types and error kinds are ignored.
     */
    private fun ReminderState.Failure.showFieldErrors() = errors.filterIsInstance<FieldError>().forEach { err ->
        val field = when (err.type) {
            FieldType.DATE -> binding.tilDate
            FieldType.TIME -> binding.tilTime
            else -> null
        }
        field?.showError(err.message)

    }

    private fun setupDateField() {
        // Hidden at start; the text watcher shows it only while the date field has text.
        binding.tilDate.setEndIconVisible(false)
        makeReadOnlyClickable(binding.etDate) { showDatePicker() }
        // Resets the calendar to now so the next time picker opens at the current time instead of
        // the cleared one.
        binding.tilDate.setEndIconOnClickListener {
            selectedDateMillis = null
            selectedHour = null
            selectedMinute = null
            calendar.timeInMillis = System.currentTimeMillis()
            binding.etDate.text?.clear()
            binding.etTime.text?.clear()
        }

        binding.etDate.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                binding.tilDate.setEndIconVisible(!editable.isNullOrBlank())
                binding.tilDate.clearError()
                // The time field stays disabled while the date is empty, so a time can only be
                // chosen after a day.
                binding.tilTime.isEnabled = !editable.isNullOrBlank()
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {

            }
        })
    }

    private fun showDatePicker() {
        // A null selection opens the picker with no day preselected.
        val datePicker = MaterialDatePicker.Builder.datePicker().setCalendarConstraints(
                buildCalendarConstraints()
            ).setSelection(selectedDateMillis).build()

        datePicker.addOnDismissListener {
            binding.etDate.isFocusableInTouchMode = false
            binding.etDate.clearFocus()
        }

        datePicker.addOnPositiveButtonClickListener { millis ->
            selectedDateMillis = millis
            binding.etDate.setText(millis.formatTimestamp(dateFormat, locale))
            // Picking a date with the time still empty fills in the current time, as the selected
            // hour and minute too, and opens the time picker straight away.
            if (binding.etTime.text.isNullOrBlank()) {
                // A fresh Calendar is used, so the shared one is not changed here; showTimePicker
                // then opens on the hour and minute just stored.
                val now = Calendar.getInstance()
                selectedHour = now[Calendar.HOUR_OF_DAY]
                selectedMinute = now[Calendar.MINUTE]
                binding.etTime.setText(timeFormatter.format(now.time))
                showTimePicker()
            }
        }

        datePicker.show(childFragmentManager, null)
    }


    /**
     * Called once the view for this fragment is created.
     *
     * Expands the bottom sheet, locks dragging and sets up the UI.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED  // open fully
            isDraggable = false                          // lock dragging
        }
        // Views are wired after the sheet is set to fully expanded with dragging locked.
        setupViews()

    }

    /**
     * Called to create the view hierarchy associated with this fragment.
     *
     * Sets up view binding, observes ViewModel states, and triggers loading of reminder details
     * from the arguments (if available).
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The observer and the load request are set up only when the binding is first created, so
        // a recreated view reuses the binding without loading again.
        if (!::binding.isInitialized) {
            binding = TodoBottomSheetBinding.inflate(inflater, container, false)
            observeViewModel()
            viewModel.loadTodoFromBundle(arguments)
        }
        return binding.root
    }

    private fun observeViewModel() {
        viewModel.liveData.observe(viewLifecycleOwner) { state ->
            binding.flProgress.isVisible = state is ReminderState.Loading
            when (state) {
                is ReminderState.RemindData -> {
                    state.selectedDate.updateReminder()
                }

                is ReminderState.Error -> context?.showToast(state.message)
                is ReminderState.Success -> {
                    // The model is passed to the callback before the sheet is dismissed.
                    resultCallback?.invoke(state.todoUIModel)
                    dismiss()
                }

                is ReminderState.Failure -> {
                    state.showFieldErrors()
                }

                else -> Unit
            }
        }
    }

    private fun Date?.updateReminder() {
        // A null date hides swRemind and sets the "remind me" title; a date shows swRemind and
        // sets the "edit reminder" title.
        binding.swRemind.visibility = if (this == null) GONE else VISIBLE
        binding.tvTitle.text = when {
            this == null -> translationsManager.getTranslatedValue(R.string.label_remind_me)
            else -> translationsManager.getTranslatedValue(R.string.label_edit_reminder)
        }
        // Stored so showDatePicker preselects this day and reminderMillis can build on it; a null
        // date clears the stored selection.
        selectedDateMillis = this?.toPickerSelection()
        this?.let {
            // The hour and minute are read through the calendar in the default time zone, so the
            // time picker opens on the stored local time.
            calendar.time = it
            val h = calendar[Calendar.HOUR_OF_DAY]
            selectedHour = h
            selectedMinute = calendar[Calendar.MINUTE]
            binding.etDate.setText(it.formatDate(dateFormat, locale))
            binding.etTime.setText(timeFormatter.format(it.time))
        }
    }

    companion object {
        /**
         * Factory method to create a new [TodoBottomSheetFragment] instance with the given reminder
         * item passed as an argument.
         *
         * @param todoItemModel the [TodoUIModel] to display/edit in the bottom sheet
         * @return a new instance of [TodoBottomSheetFragment]
         */
        fun newInstance(todoItemModel: TodoUIModel) = TodoBottomSheetFragment().apply {
            // bundleOf needs a type that a Bundle can hold, such as Parcelable or Serializable, or
            // it throws; the whole arguments bundle goes to loadTodoFromBundle.
            arguments = bundleOf("todo_item_extra" to todoItemModel)
        }

    }

    private fun makeReadOnlyClickable(
        view: TextInputEditText,
        block: () -> Unit,
    ) {
        // Without a key listener the soft keyboard cannot edit the text; only code such as the
        // pickers sets it.
        view.keyListener = null   // disables keyboard input
        view.isFocusableInTouchMode = false // prevents focus by touch
        view.setOnSafeClick { v ->
            with(view) {
                // Focus is allowed and requested just for this tap, so the field looks focused
                // while the picker is open; the picker's dismiss listener takes it away again.
                isFocusableInTouchMode = true
                requestFocus()
            }
            block()
        }
    }

    /**
     * DateValidatorPointForward.now() disables days before today in the date picker.
     */
    private fun buildCalendarConstraints(): CalendarConstraints =
        CalendarConstraints.Builder().setValidator(DateValidatorPointForward.now()).build()

    /**
     * Bounds changes made inside the block animate over 200 ms on the sheet's parent; if the root
     * has no ViewGroup parent, the block still runs without animation.
     */
    private fun runWithTransition(block: () -> Unit) {
        (binding.root.parent as? ViewGroup)?.let { parentView ->
            val transition = ChangeBounds()
            transition.duration = 200
            TransitionManager.beginDelayedTransition(parentView, transition)
        }

        block()
    }
}
