/*
 * Shows flag reasons in a bottom sheet and turns the user's pick into a FlagBody for the listener.
 * Reasons are read once from the arguments, and every tap goes through onReasonClicked. The last
 * reason either flags at once or opens the input screen through the activity-result launcher,
 * whose result is matched back to the last reason. The sheet dismisses itself whenever it delivers
 * a FlagBody.
 */
package flagreason

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.flag.adapters.FlagReasonAdapter
import app.ui.binding.ActionMenuBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.flag.model.FlagBody
import com.evrinex.core.flag.model.FlagReason
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleFlag.view.ui.OtherFlagReasonActivity
import config.ColorScheme
import org.koin.android.ext.android.inject

/**
 * Bottom sheet listing the flag reasons passed in the arguments. Tapping a reason hands a
 * [FlagBody] back through [setOnFlagSelectedListener]; tapping the last reason opens
 * [OtherFlagReasonActivity] to collect a custom message unless `ignore_other_extra` is set.
 */
class FlagReasonsSheet : BottomSheetDialogFragment() {

    private val colorScheme: ColorScheme by inject()
    private val translationsManager by inject<TranslationsManager>()

    private val buttonTextColor: Int by lazy { colorScheme.primaryColor() }

    /**
     * Uses the typed getter on API 33 and above and the deprecated one below that. Missing
     * arguments or a missing list give an empty list, so lastIndex is -1 and no position counts as
     * last.
     */
    private val reasons: List<FlagReason> by lazy {
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelableArrayList(FLAG_REASONS_LIST_EXTRA, FlagReason::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelableArrayList<FlagReason>(FLAG_REASONS_LIST_EXTRA)
            }
        } ?: emptyList()
    }

    private val adapter: FlagReasonAdapter by lazy { FlagReasonAdapter(::onReasonClicked) }

    /**
     * Held only in memory, not in the arguments or saved state, so a recreated sheet has no
     * listener until one is set again.
     */
    var onFlagSelected: ((FlagBody) -> Unit)? = null

    private lateinit var binding: ActionMenuBinding

    // region Callbacks

    private fun onReasonClicked(position: Int) {
        val ignoreOther = arguments?.getBoolean(IGNORE_OTHER_EXTRA) ?: false
        val isLastReason = position == reasons.lastIndex

        // Only the last reason can open the free-text input, so callers must put the "other"
        // reason last in the list.
        if (isLastReason && !ignoreOther) {
            openOtherReasonInput(reasons[position])
        } else {
            // Example with three reasons and ignore_other_extra set: position 2 sends FlagBody(id,
            // ""), while positions 0 and 1 send a null message.
            val other = if (isLastReason) "" else null
            onFlagSelected?.invoke(FlagBody(reasons[position].hydraId, other))
            dismiss()
        }
    }

    private fun onCancelClicked(v: View) {
        dismiss()
    }

    private fun onOtherReasonResult(result: ActivityResult) {
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            // A cancelled activity or a missing value leaves the sheet open and sends nothing.
            val otherValue = result.data?.extras
                ?.getString("custom_flag_reason_value")
            if (otherValue != null) {
                // The custom text is always attached to the last reason, since that is the only
                // reason that opens the input screen.
                onFlagSelected?.invoke(FlagBody(reasons.lastOrNull()?.hydraId, otherValue))
                dismiss()
            }
        }
    }

    // endregion

    // region UI setup

    private fun bindContent() = binding.apply {
        title.text = arguments?.getString(FLAG_REASONS_FRAGMENT_TITLE_EXTRA)
            ?: translationsManager.getTranslationValueByKey(R.string.label_flag_reasons)
        btnCancel.setTranslated(R.string.button_cancel, -1)
        recyclerView.adapter = adapter
        adapter.submitList(reasons.map { it.copy() })
        btnClose.setOnClickListener {
            onCancelClicked(it)
        }
        btnCancel.setTextColor(buttonTextColor)
    }

    // endregion

    // region Other-reason flow

    private val otherReasonLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onOtherReasonResult(result)
    }

    private fun openOtherReasonInput(reason: FlagReason) {
        val intent = Intent(requireContext(), OtherFlagReasonActivity::class.java)
        intent.putExtra("flag_reason_name_extra", reason.title)
        otherReasonLauncher.launch(intent)
    }

    // endregion

    // region Lifecycle

    fun setOnFlagSelectedListener(listener: ((FlagBody) -> Unit)?) {
        onFlagSelected = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is assigned here, before bindContent reads it; reading the lateinit property any
        // earlier would throw.
        binding = ActionMenuBinding.inflate(inflater, container, false)
        bindContent()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // Opens the sheet fully expanded instead of at the peek height.
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    // endregion

    companion object {
        /**
         * These are keys into the arguments bundle; the list under the first key must hold
         * FlagReason parcelables.
         */
        const val FLAG_REASONS_LIST_EXTRA = "flag_reasons_list_extra"
        const val FLAG_REASONS_FRAGMENT_TITLE_EXTRA = "flag_reasons_fragment_title_extra"

        /** When true, tapping "Other" flags immediately with an empty message instead of opening the input screen. */
        const val IGNORE_OTHER_EXTRA = "ignore_other_extra"
    }
}
