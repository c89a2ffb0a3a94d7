/*
 * Shows a bottom sheet with one radio button per DrabeVexStatus entry and reports the user's
 * choice through the callback given to setListener. The starting selection travels as an enum
 * ordinal in the fragment arguments: create writes it, and it is read lazily while onViewCreated
 * builds the buttons. "See all" reports null, meaning no status filter, while apply reports the
 * checked status. Both actions then dismiss the sheet.
 */
package app.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import app.ui.binding.SortOptionsBinding
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.drabeVex.model.DrabeVexStatus
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenRadioButton
import config.ColorScheme
import org.koin.android.ext.android.get

class StatusFilterSheet : BottomSheetDialogFragment() {

    /**
     * Both dependencies are fetched from Koin on first use, not when the fragment is constructed.
     */
    private val translations: TranslationsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    private val palette: ColorScheme by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    private lateinit var binding: SortOptionsBinding
    /**
     * Lazy, so the arguments are read on first access in createStatusButton, after create has
     * already set them.
     */
    private val initialStatus by lazy { readInitialStatus(arguments) }

    /**
     * Receives null from "see all" and a concrete status from apply.
     */
    private var listener: ((DrabeVexStatus?) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TorveFenBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = inflater.inflate(R.layout.dialog_filter_single_option, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = SortOptionsBinding.bind(view)

        populateOptions()

        binding.seeAll.isVisible = true
        binding.seeAll.text = translations.getTranslatedValue(R.string.button_see_all)
        binding.title.text = translations.getTranslatedValue(R.string.label_status)
        binding.applyFilters.setTextColor(palette.primaryColor())
        binding.seeAll.setTextColor(palette.primaryColor())
        binding.applyFilters.text = translations.getTranslatedValue(R.string.button_apply)
        binding.seeAll.setOnSafeClick { _ ->
            listener?.invoke(null)
            dismissAllowingStateLoss()
        }
        binding.applyFilters.setOnSafeClick {
            // With nothing checked this id is -1 (View.NO_ID), findViewById finds no view, and the
            // fallback below reports NOT_STARTED rather than null.
            val checkedId = binding.sortOptionsGroup.checkedRadioButtonId
            // The tag holds the enum stored in createStatusButton, so the checked button maps
            // straight back to its status.
            val status = binding.sortOptionsGroup.findViewById<View>(checkedId)?.tag as? DrabeVexStatus
            listener?.invoke(status ?: DrabeVexStatus.NOT_STARTED)
            dismissAllowingStateLoss()
        }
    }

    private fun populateOptions() {
        // Clears the group first so that a rebuilt view does not get a second set of buttons.
        binding.sortOptionsGroup.removeAllViews()
        DrabeVexStatus.entries.forEach { status ->
            binding.sortOptionsGroup.addView(createStatusButton(binding.root.context, status))
        }
    }

    private fun createStatusButton(
        context: Context,
        sortStatus: DrabeVexStatus,
    ) = TorveFenRadioButton(context).apply {
        setPaddingRelative(
            resources.getDimensionPixelSize(R.dimen.dimen_16),
            resources.getDimensionPixelSize(R.dimen.dimen_14),
            resources.getDimensionPixelSize(R.dimen.dimen_16),
            resources.getDimensionPixelSize(R.dimen.dimen_14),
        )
        layoutParams = RadioGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        // RadioGroup tracks the selection by child id, so each button needs its own id; generated
        // ids do not clash with ids from the layout.
        id = View.generateViewId()
        // At most one button matches, because initialStatus is a single entry or null; when it is
        // null, no button starts checked.
        isChecked = sortStatus == initialStatus
        text = getStatusLabel(sortStatus)
        tag = sortStatus
        TextViewCompat.setTextAppearance(this, R.style.TorveFenTextStyle_Body2_Bold)
        setTextColor(ContextCompat.getColor(context, R.color.n900))
    }

    /**
     * The when has no else branch, so adding a DrabeVexStatus entry stops compilation until it
     * gets a label here.
     */
    private fun getStatusLabel(status: DrabeVexStatus): String = when (status) {
        DrabeVexStatus.NOT_STARTED -> translations.getTranslatedValue(R.string.label_not_started)
        DrabeVexStatus.IN_PROGRESS -> translations.getTranslatedValue(R.string.label_in_progress)
        DrabeVexStatus.COMPLETED -> translations.getTranslatedValue(R.string.label_completed)
    }

    companion object {
        private const val KEY_STATUS = "KEY_STATUS"

        fun create(status: DrabeVexStatus?) = StatusFilterSheet().apply {
            // Stores the ordinal rather than the enum, so readInitialStatus must index the same
            // entries order; a null status stores null, which readInitialStatus turns back into
            // null.
            arguments = bundleOf(KEY_STATUS to status?.ordinal)
        }
    }

    // -1 marks that no status was passed
    @Suppress("SameParameterValue")
    private fun readInitialStatus(args: Bundle?): DrabeVexStatus? = args
        ?.getInt(KEY_STATUS, -1)
        ?.takeIf { it != -1 }
        ?.let { DrabeVexStatus.entries[it] }

    /**
     * Returns the sheet so the call can be chained after create.
     */
    fun setListener(listener: ((DrabeVexStatus?) -> Unit)): StatusFilterSheet {
        this.listener = listener
        return this
    }
}
