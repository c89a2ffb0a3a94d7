/*
 * Lists languages as radio-button rows and, after a tap, leaves only the tapped row checked. A tap
 * copies every item with isChecked true only at the tapped position and submits the copies.
 * LanguageDiffCallback then rebinds only the rows whose content changed. Row tint colors come from
 * the configuration read once when the adapter is built, with color resources as fallbacks.
 */
package app.language

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.translate.model.Language
import com.evrinex.data.config.manager.ConfigurationsManager
import app.ui.binding.LanguageItemBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LanguageAdapter : ListAdapter<Language, LanguageAdapter.LanguageViewHolder>(LanguageDiffCallback()),
    KoinComponent {
    private val configurationsManager: ConfigurationsManager by inject()

    /**
     * Read once at construction, so an adapter created before the configuration exists keeps null
     * and uses the fallback colors.
     */
    private val configuration: Configuration? = configurationsManager.configuration

    inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = LanguageItemBinding.bind(itemView)

        /**
         * Color.parseColor throws IllegalArgumentException for a malformed configured value; a
         * null at any step falls back to brand_secondary.
         */
        val brandSecondaryColor: Int by lazy {
            return@lazy configuration?.config?.parameters?.colorSecondary?.value?.let {
                Color.parseColor(it)
            } ?: ContextCompat.getColor(itemView.context, R.color.brand_secondary)
        }

        val neutralColor: Int by lazy {
            return@lazy ContextCompat.getColor(itemView.context, R.color.n500)
        }

        /**
         * Built while the holder is constructed, which forces both lazy colors at once; unchecked
         * rows get n500 and checked rows get the secondary color.
         */
        private val tintList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            ),
            intArrayOf(
                neutralColor,
                brandSecondaryColor
            )
        )

        fun bindLanguage(language: Language) {
            binding.rbLanguage.buttonTintList = tintList
            binding.rbLanguage.isChecked = language.isChecked
            binding.tvNativeValue.text = language.nativeValue
            binding.tvLangValue.text = language.langValue
            binding.root.setOnClickListener { selectLanguage(it) }
        }

        /**
         * adapterPosition is read at tap time; if it is NO_POSITION (-1), no copy is checked.
         * Example: with three items, a tap on index 1 yields false, true, false.
         */
        private fun selectLanguage(view: View) {
            val newList = mutableListOf<Language>()
            currentList.forEachIndexed { index, language ->
                newList.add(language.copy(isChecked = index == adapterPosition))
            }
            // submitList diffs the new list against the current one, and onBindViewHolder then
            // applies the new isChecked values to the changed rows.
            submitList(newList)
        }
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = getItem(position)
        holder.bindLanguage(language)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        return LanguageViewHolder(view)
    }
}
