/*
 * Shows a consent dialog whose HTML text gets links in the primary colour, and routes the user's
 * choice to the caller's two callbacks. Accepting runs positiveAction. Declining opens a second
 * confirmation dialog, where going back reopens the policy dialog and rejecting runs
 * negativeAction. Every dialog is styled after it is shown, and all texts come from the
 * translations manager by resource key.
 */
package app

import android.content.Context
import android.content.DialogInterface
import android.text.method.LinkMovementMethod
import android.widget.TextView
import app.util.htmlToColoredLinks
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import config.ColorScheme
import androidx.appcompat.app.AlertDialog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ChinaPolicyDialog : KoinComponent {

    /**
     * Each text is looked up on first display, not at construction, and the same string is reused
     * whenever the policy dialog is shown again from the confirmation step.
     */
    private val policyText: String by lazy { loadPolicyText() }
    private val acceptText: String by lazy { loadAcceptText() }
    private val declineText: String by lazy { loadDeclineText() }
    private val confirmationText: String by lazy { loadConfirmationText() }
    private val goBackText: String by lazy { loadGoBackText() }
    private val rejectText: String by lazy { loadRejectText() }

    private val translationsManager by inject<TranslationsManager>()
    private val colorScheme by inject<ColorScheme>()

    private fun loadPolicyText(): String {
        return translationsManager.getTranslationValueByKey(R.string.company_mel_china_policy_pop_up_text)
    }

    private fun loadAcceptText(): String {
        return translationsManager.getTranslationValueByKey(R.string.company_mel_china_policy_pop_up_accept)
    }

    private fun loadDeclineText(): String {
        return translationsManager.getTranslationValueByKey(R.string.company_mel_china_policy_pop_up_decline)
    }

    private fun loadConfirmationText(): String {
        return translationsManager.getTranslationValueByKey(R.string.company_mel_china_confirmation_pop_up_text)
    }

    private fun loadGoBackText(): String {
        return translationsManager.getTranslationValueByKey(R.string.company_mel_china_confirmation_pop_up_go_back)
    }

    private fun loadRejectText(): String {
        return translationsManager.getTranslationValueByKey(R.string.company_mel_china_confirmation_pop_up_reject)
    }

    /**
     * The caller's actions are passed through every step, so the decline-and-go-back loop can
     * repeat any number of times and ends only through Accept or Reject, each of which runs one
     * callback.
     */
    fun showPolicyDialog(
        context: Context,
        positiveAction: () -> Unit,
        negativeAction: () -> Unit
    ) {
        val htmlPolicyText = policyText.htmlToColoredLinks(colorScheme.primaryColor)
        val alertDialogBuilder = MaterialAlertDialogBuilder(context)
        alertDialogBuilder
            .setMessage(htmlPolicyText)
            .setCancelable(false)
            .setPositiveButton(acceptText) { dialog, _ ->
                onPositiveClicked(positiveAction, dialog)
            }
            .setNegativeButton(declineText) { dialog, _ ->
                onDeclineClicked(context, positiveAction, negativeAction, dialog)
            }

        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()

        alertDialog.findViewById<TextView>(android.R.id.message)?.apply {
            movementMethod = LinkMovementMethod()
            setLinksClickable(true)
        }

        // Styling runs after show() because the buttons and message view exist only once the
        // dialog has been shown.
        styleDialog(alertDialog)
    }

    private fun onPositiveClicked(
        positiveAction: () -> Unit,
        dialog: DialogInterface,
    ) {
        positiveAction()
        dialog.dismiss()
    }

    private fun onDeclineClicked(
        context: Context,
        positiveAction: () -> Unit,
        negativeAction: () -> Unit,
        dialog: DialogInterface,
    ) {
        // The confirmation is shown before this dialog is dismissed, so the two overlap briefly,
        // and the original callbacks are carried into it.
        showConfirmation(context, positiveAction, negativeAction)
        dialog.dismiss()
    }

    private fun showConfirmation(
        context: Context,
        positiveAction: () -> Unit,
        negativeAction: () -> Unit
    ) {
        val htmlConfirmationText = confirmationText.htmlToColoredLinks(colorScheme.primaryColor)

        val alertDialogBuilder = MaterialAlertDialogBuilder(context)

        alertDialogBuilder
            .setMessage(htmlConfirmationText)
            .setCancelable(false)
            .setPositiveButton(goBackText) { dialog, _ ->
                onGoBackClicked(context, positiveAction, negativeAction, dialog)
            }
            .setNegativeButton(rejectText) { dialog, _ ->
                onRejectClicked(negativeAction, dialog)
            }

        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()

        styleDialog(alertDialog)
    }

    // Colors the buttons and makes links in the message clickable
    private fun styleDialog(alertDialog: AlertDialog) {
        // Negative buttons take the secondary colour and positive ones the primary colour, in both
        // dialogs.
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(colorScheme.secondaryColor)
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(colorScheme.primaryColor)

        alertDialog.findViewById<TextView>(android.R.id.message)?.apply {
            movementMethod = LinkMovementMethod()
            setLinksClickable(true)
        }
    }

    private fun onGoBackClicked(
        context: Context,
        positiveAction: () -> Unit,
        negativeAction: () -> Unit,
        dialog: DialogInterface,
    ) {
        // Dismisses first, then builds a fresh policy dialog with the same callbacks, so no
        // callback runs on this path.
        dialog.dismiss()
        showPolicyDialog(context, positiveAction, negativeAction)
    }

    private fun onRejectClicked(negativeAction: () -> Unit, dialog: DialogInterface) {
        // Only this reject path runs negativeAction; declining the first dialog does not.
        negativeAction()
        dialog.dismiss()
    }
}
