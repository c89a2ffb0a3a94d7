/*
 * Builds an alert dialog around one text field set in a padded frame, with labels from the
 * translations manager. Confirm passes the typed text, empty if nothing was typed, to rejectReview
 * on the activity's view model; Close has no handler and only dismisses.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.report.review.ReportReviewDetailViewModel
import com.evrinex.data.translate.manager.TranslationsManager
import com.melaleuca.cn.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Withholds the unit result under review: the reviewer may give a reason (optional), and Confirm
 * withholds the result through the review screen's view model; Close leaves it as it is.
 */
class OptionalDialog : DialogFragment() {

    private val translationsManager: TranslationsManager by inject()
    /**
     * Scoped to the hosting activity, so this is the same instance the review screen holds and the
     * rejection updates its state.
     */
    private val viewModel: ReportReviewDetailViewModel by activityViewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val reason = EditText(requireContext()).apply {
            // With an id, the field's typed text can be saved and restored with the dialog's view
            // state.
            id = R.id.etRejectReason
            hint = translationsManager.getTranslationValueByKey(R.string.label_reject_reason_optional)
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(translationsManager.getTranslationValueByKey(R.string.button_reject_task_unit))
            .setView(FrameLayout(requireContext()).apply {
                // Padding is horizontal only, keeping the field off the dialog's side edges.
                val margin = resources.getDimensionPixelSize(R.dimen.dimen_24)
                setPadding(margin, 0, margin, 0)
                addView(reason)
            })
            .setPositiveButton(translationsManager.getTranslationValueByKey(R.string.button_confirm)) { _, _ ->
                viewModel.rejectReview(reason.text.toString())
            }
            .setNegativeButton(translationsManager.getTranslationValueByKey(R.string.button_close), null)
            .create()
    }
}
