package todo.sort

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import app.ui.binding.SortOptionsBinding
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.config.model.Parameters
import com.evrinex.core.oppmantodo.model.TodoSortOrder
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenRadioButton
import org.koin.android.ext.android.getKoin

class TodoSortDialog : BottomSheetDialogFragment() {

    /**
     * Assigned in onViewCreated; every later use needs the view to exist, or this throws.
     */
    private lateinit var binding: SortOptionsBinding

    /**
     * Get the values of manager according to lazy Mode
     */

    private val configurationsManager: ConfigurationsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }
    private val translationsManager: TranslationsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }
    private val permissionsManager: PermissionsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }

    /**
     * Resolved once per fragment on first access and reused by parameters.
     */
    private val configuration by lazy { resolveConfiguration() }

    /**
     * Calls requireContext, so it is first read in onViewCreated, after the fragment is attached.
     */
    private val secondaryColor by lazy { resolveSecondaryColor() }

    /**
     * Read once; every button created after that compares against the same value.
     */
    private val initialSortOrder by lazy { readSortOption() }

    private val parameters: Parameters?
        get() = configuration?.config?.parameters

    private fun resolveSecondaryColor(): Int =
        parseColorParameter(parameters?.colorSecondary, requireContext(), R.color.brand_secondary)


    private fun resolveConfiguration(): Configuration? = configurationsManager.getConfiguration()
    /**
     * Kept only in memory, not in arguments; when null, apply just dismisses.
     */
    private var listener: ((TodoSortOrder) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is created, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.TorveFenBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = inflater.inflate(R.layout.dialog_filter_single_option, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = SortOptionsBinding.bind(view)

        populateSortOptions()

        binding.title.text = translationsManager.getTranslatedValue(R.string.label_sort)

        binding.applyFilters.setTextColor(secondaryColor)
        binding.applyFilters.text = translationsManager.getTranslatedValue(R.string.button_apply)

        binding.applyFilters.setOnSafeClick {
            val checkedId = binding.sortOptionsGroup.checkedRadioButtonId
            val radioButton = binding.sortOptionsGroup.findViewById<View>(checkedId)
            // With nothing checked, checkedRadioButtonId is -1 and no view is found, so
            // EXPIRING_FIRST is sent. This happens when the initial order was FAVORITES_FIRST but
            // that option was hidden.
            val sortOption = radioButton?.tag as? TodoSortOrder ?: TodoSortOrder.EXPIRING_FIRST
            listener?.invoke(sortOption)
            dismiss()
        }
    }

    private fun createOptionButton(context: Context, order: TodoSortOrder): TorveFenRadioButton {
        return TorveFenRadioButton(context).apply {
            setPaddingRelative(
                resources.getDimensionPixelSize(R.dimen.dimen_16),
                resources.getDimensionPixelSize(R.dimen.dimen_14),
                resources.getDimensionPixelSize(R.dimen.dimen_16),
                resources.getDimensionPixelSize(R.dimen.dimen_14),
            )
            layoutParams = RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A generated unique id lets the RadioGroup track the checked button and keep the
            // options mutually exclusive.
            id = View.generateViewId()
            isChecked = order == initialSortOrder
            text = getSortLabel(order)
            // The tag carries the order that the apply handler reads back.
            tag = order
            TextViewCompat.setTextAppearance(this, R.style.TorveFenTextStyle_Body2_Bold)
            setTextColor(ContextCompat.getColor(context, R.color.n900))
        }
    }

    private fun getSortLabel(order: TodoSortOrder) = translationsManager.getTranslatedValue(
        when (order) {
            TodoSortOrder.FAVORITES_FIRST -> R.string.label_sort_favorites_first
            TodoSortOrder.NEWEST_FIRST -> R.string.label_sort_newest_first
            TodoSortOrder.OLDEST_FIRST -> R.string.label_sort_oldest_first
            TodoSortOrder.EXPIRING_FIRST -> R.string.label_sort_expire_first
            TodoSortOrder.UPCOMING_REMINDERS -> R.string.label_sort_upcoming_reminders
        },
    )

    /**
     * getInt returns 0 for a missing key, so only null arguments reach the EXPIRING_FIRST default;
     * a missing key yields entries[0], and an ordinal beyond entries throws.
     */
    private fun readSortOption(): TodoSortOrder =
        arguments?.getInt("KEY_SORT_OPTION")?.let { TodoSortOrder.entries[it] } ?: TodoSortOrder.EXPIRING_FIRST


    private fun populateSortOptions() {
        // Clearing first keeps a rebuilt view from holding duplicate buttons.
        binding.sortOptionsGroup.removeAllViews()
        // Buttons follow enum declaration order; FAVORITES_FIRST is left out when canUseMarks is
        // false.
        for (order in TodoSortOrder.entries) {
            if (order == TodoSortOrder.FAVORITES_FIRST && !permissionsManager.canUseMarks()) continue
            binding.sortOptionsGroup.addView(createOptionButton(binding.root.context, order))
        }
    }

    /**
     * Returns this dialog so the call can be chained after newInstance.
     */
    fun setOnApplyListener(listener: (TodoSortOrder) -> Unit) = apply {
        this.listener = listener
    }

    companion object Factory {
        fun newInstance(sortOption: TodoSortOrder) =
            TodoSortDialog().apply {
                // Stored as an ordinal, so the entries order must match between writing and
                // reading.
                arguments = bundleOf("KEY_SORT_OPTION" to sortOption.ordinal)
            }
    }
}
