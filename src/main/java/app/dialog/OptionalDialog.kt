package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.evrinex.data.translate.manager.TranslationsManager
import com.melaleuca.cn.R
import org.koin.android.ext.android.inject

/**
 * Tells the reviewer that the unit under review is optional: it can be approved or withheld
 * without affecting whether the task is completed.
 */
class OptionalDialog : DialogFragment() {

    private val translationsManager: TranslationsManager by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(translationsManager.getTranslationValueByKey(R.string.label_optional))
            .setMessage(translationsManager.getTranslationValueByKey(R.string.msg_optional_unit_review))
            .setPositiveButton(translationsManager.getTranslationValueByKey(R.string.button_close), null)
            .create()
}
