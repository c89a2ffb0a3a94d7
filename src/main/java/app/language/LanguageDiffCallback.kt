/*
 * Rows match on langCode, and a row is rebound whenever any field, isChecked included, differs.
 */
package app.language

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.translate.model.Language

class LanguageDiffCallback : DiffUtil.ItemCallback<Language>() {
    override fun areItemsTheSame(oldItem: Language, newItem: Language): Boolean {
       return oldItem.langCode == newItem.langCode
    }

    override fun areContentsTheSame(oldItem: Language, newItem: Language): Boolean {
        return oldItem == newItem
    }
}
