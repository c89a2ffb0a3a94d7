/*
 * A form row whose outlined button sends an external-link event for the bound report. The button
 * colors, error color and click listener are set once from init. Each bind sets the title, the
 * description and the button label from reportFieldOptions. setContent reads its value as a done
 * flag: true puts a check icon on the button, while false, null or any non-Boolean value removes
 * it.
 */
package app.content.holder

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.detail.DetailsItem
import app.detail.FormEvent
import app.ui.binding.ReportButtonBinding
import app.util.setOnSafeClick
import com.melaleuca.cn.R

open class ReportButtonViewHolder(
    itemView: View,
    private val eventListener: (FormEvent) -> Unit
) : BaseUnitViewHolder(itemView) {

    private val viewBinding = ReportButtonBinding.bind(itemView)

    /**
     * This must follow viewBinding, since enableLinks styles views reached through binding.
     */
    init {
        enableLinks()
    }

    open fun bindReportItem(item: DetailsItem.ReportDetailsItem) {
        // This calls the base bindWithData directly, because this class's override calls back into
        // bindReportItem.
        super.bindWithData(item)
        setTitle(item.report.title, item.report.isRequired)
        setDescription(item.report.description)
        // A null reportFieldOptions leaves the button with no label.
        binding.btnAction.text = item.report.reportFieldOptions?.title
    }

    override val binding
        get() = viewBinding

    override val descriptionView: TextView
        get() = binding.tvDescription

    override val titleView: TextView
        get() = binding.tvTitle

    override fun showError(message: String) {
        super.showError(message)
        binding.tvError.apply {
            visibility = View.VISIBLE
            text = message
        }
    }

    override fun hideError() {
        super.hideError()
        binding.tvError.visibility = View.GONE
    }

    override fun enableLinks() {
        super.enableLinks()
        binding.btnAction.apply {
            // The stroke, icon tint and text share one state list built from the single
            // colorSecondary value.
            val linkColor = ColorStateList.valueOf(colorSecondary)
            strokeColor = linkColor
            iconTint = linkColor
            setTextColor(linkColor)
            setOnSafeClick {
                // The cast reads the item at click time, so the event carries whatever item is
                // bound then.
                eventListener(FormEvent.FieldChangeEvent.OnExternalLinkClick(item as DetailsItem.ReportDetailsItem))
            }
        }
        binding.tvError.setTextColor(ColorStateList.valueOf(colorError))
    }

    override fun setContent(item: Any?) {
        ((item as? Boolean) ?: false).let {
            if (it) binding.btnAction.icon =
                ContextCompat.getDrawable(itemView.context, R.drawable.ic_check_white_24dp)
            else binding.btnAction.icon = null
        }

    }

    override fun bindWithData(item: DetailsItem) {
        bindReportItem(item as DetailsItem.ReportDetailsItem)
    }
}
