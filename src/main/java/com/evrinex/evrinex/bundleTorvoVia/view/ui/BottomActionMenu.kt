/*
 * Shows share, download and send-to-contact actions for one item, with labels translated once at
 * construction. Taps on each row are forwarded to callback properties that the host sets; a
 * callback left null makes its tap do nothing. setupMenu picks which rows show from the item's
 * file type and the user's permissions. It then hides the whole menu if no row is left visible.
 */
package com.evrinex.evrinex.bundleTorvoVia.view.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.melaleuca.cn.R
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager
import app.ui.binding.BottomActionMenuBinding
import app.util.setOnSafeClick
import app.contacts.mapping.FileType
import app.contacts.mapping.getDLItemType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BottomActionMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * These are read when the tap happens, so they can be set or replaced at any time after
     * construction.
     */
    var onShareButtonClick: (() -> Unit)? = null
    var onDownloadButtonClick: (() -> Unit)? = null
    var onSendToContactClick: (() -> Unit)? = null

    private val permissionsManager: PermissionsManager by inject()
    private val translationsManager: TranslationsManager by inject()

    private val binding: BottomActionMenuBinding

    init {
        orientation = VERTICAL
        binding = BottomActionMenuBinding.inflate(LayoutInflater.from(context), this)

        binding.tvSendToContact.text = translationsManager.getTranslatedValue(R.string.button_send_to_contact)
        binding.tvShare.text = translationsManager.getTranslatedValue(R.string.label_share)
        binding.tvDownload.text = translationsManager.getTranslatedValue(R.string.button_download)

        binding.llShare.setOnSafeClick { onShareButtonClick?.invoke() }
        binding.llDownload.setOnSafeClick { onDownloadButtonClick?.invoke() }
        binding.llSendToContact.setOnSafeClick { onSendToContactClick?.invoke() }
    }

    /**
     * True if at least one of the three action rows is visible; setupMenu uses it to decide
     * whether to show the menu at all.
     */
    private fun hasVisibleAction() = binding.llShare.isVisible ||
            binding.llDownload.isVisible ||
            binding.llSendToContact.isVisible

    fun setupMenu(item: TorvoViaItem) {
        with(binding) {
            val fileType =
              item.getDLItemType()
            // For SCRIPT only the send-to-contact row is set, and share and download keep their
            // current visibility. For any other type, send-to-contact is left as it is. Example: a
            // PDF that is not shareable, for a user without the internal-link permission, gets
            // share hidden and download shown.
            when (fileType) {
                FileType.SCRIPT -> {
                    binding.llSendToContact.isVisible = permissionsManager.canUseTorveFen
                }

                else -> {
                    llShare.isVisible = item.isShareable || permissionsManager.canCopyInternalLinkDLItem()
                    llDownload.isVisible = when (fileType) {
                        FileType.PDF, FileType.IMAGE, FileType.VIDEO -> true
                        else -> false
                    }
                }
            }
        }
        // Runs after the rows are updated, so the menu disappears when all three rows end up
        // hidden.
        this.isVisible = hasVisibleAction()
    }
}
