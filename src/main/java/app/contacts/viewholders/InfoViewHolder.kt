/*
 * Renders one labelled info line of a profile's about section: birthday, language or address. The
 * info type picks both the start icon and the label string. The text is built as a semibold
 * translated label, then ": ", then the value. The divider below the line shows only when the
 * item's hasDivider is set.
 */
package app.contacts.viewholders

import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.res.ResourcesCompat
import app.ui.binding.AboutValueBinding
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.ext.toTypefaceSpan
import ui.model.InfoType
import ui.model.ProfileItem

class InfoViewHolder(
    itemView: View,
    private val translationsManager: TranslationsManager,
) : RecyclerView.ViewHolder(itemView) {

    private val binding = AboutValueBinding.bind(itemView)

    fun bindItem(item: ProfileItem.UserAboutValue) {
        bindInfoIcon(item.type)
        binding.bindInfoLabel(item)
        binding.divider.isVisible = item.hasDivider
    }

    fun bindInfoIcon(type: InfoType) {
        binding.aboutValueText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            when (type) {
                InfoType.BIRTHDAY -> R.drawable.ic_cake_24dp
                InfoType.LANGUAGE -> R.drawable.ic_language_24dp
                InfoType.ADDRESS -> R.drawable.ic_location_city_24dp
            },
            0,
            0,
            0,
        )
    }

    private fun AboutValueBinding.bindInfoLabel(item: ProfileItem.UserAboutValue) {
        // The takeIf chain gives BIRTHDAY and LANGUAGE their own labels, and every other type
        // falls through to the address label.
        bindLabelledValue(
            R.string.label_birthday.takeIf { item.type == InfoType.BIRTHDAY }
                ?: R.string.label_preferred_language.takeIf { item.type == InfoType.LANGUAGE }
                ?: R.string.label_address,
            item.value,
        )
    }

    private fun AboutValueBinding.bindLabelledValue(
        @StringRes labelResId: Int,
        sequence: CharSequence?,
    ) = with(aboutValueText) {
        // A null value clears the whole text, including the label.
        text = sequence?.let {
            SpannableStringBuilder().apply {
                val typefaceSpan =
                    semiBoldTypeface
                        ?.toTypefaceSpan()
                        ?: Typeface.DEFAULT.style
                // The span starts where the label starts and ends at the length reached after
                // appending ": ". For example, with a translation of Birthday it covers 0 to 10,
                // and the value appended after it keeps the default style.
                val spanStart = length
                append("${translationsManager.getTranslatedValue(labelResId)}: ")
                setSpan(
                    typefaceSpan,
                    spanStart,
                    length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                )
                append(it)
            }.let { SpannedString(it) }
        }
    }

    /**
     * The font is loaded once per holder, on first use, from the item view's context.
     */
    private val semiBoldTypeface: Typeface? by lazy {
        ResourcesCompat.getFont(itemView.context, R.font.inter_semibold)
    }
}
