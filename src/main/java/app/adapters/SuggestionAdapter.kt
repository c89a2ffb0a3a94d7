/*
 * Feeds input hints to a MaterialAutoCompleteTextView popup. The filter looks at the text before
 * the cursor, finds the last '%' marker and narrows the Suggestion items by what was typed after
 * it. Published results replace filteredItems, which getItem, getCount and the view-type methods
 * read. Example rows use their own layout and cannot be selected. Callbacks report each pass's
 * result count and, when a choice is converted to text, the cursor position.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import app.sharing.state.InputHint
import app.ui.binding.SuggestionItemBinding
import app.ui.binding.TextItemBinding
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.melaleuca.cn.R

class SuggestionAdapter(
    context: Context,
    private val items: List<InputHint>,
    private val textView: MaterialAutoCompleteTextView,
    private val onPopupShown: (suggestionsCount: Int) -> Unit,
    private val onCursorPosition: (position: Int) -> Unit,
) : ArrayAdapter<InputHint>(context, 0, items), Filterable {

    private val inflater = LayoutInflater.from(context)
    /**
     * Starts as the full list. publishResults swaps it, and the overridden getItem and getCount
     * read it in place of the base adapter's list.
     */
    private var filteredItems: List<InputHint> = items

    override fun getItem(position: Int): InputHint = filteredItems[position]

    override fun getCount(): Int = filteredItems.size

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getViewTypeCount(): Int = 2

    // Resolved against the filtered list, matching getItem
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is InputHint.Suggestion -> ITEM_TYPE_SUGGESTION
        is InputHint.Example -> ITEM_TYPE_EXAMPLE
    }

    /**
     * Example rows are shown but cannot be chosen, which is why areAllItemsEnabled returns false.
     */
    override fun isEnabled(position: Int): Boolean =
        getItem(position) !is InputHint.Example

    override fun areAllItemsEnabled(): Boolean = false

    /**
     * Inflates a fresh view on every call and does not reuse convertView.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return when (val item = getItem(position)) {
            is InputHint.Suggestion -> {
                val binding = SuggestionItemBinding.bind(
                    inflater.inflate(R.layout.item_suggestion, parent, false)
                )
                binding.placeholderText.text = item.placeholder
                binding.descriptionText.text = item.description
                binding.root
            }

            is InputHint.Example -> {
                val binding = TextItemBinding.bind(
                    inflater.inflate(R.layout.item_suggestion_example, parent, false)
                )
                binding.tvTitle.text = item.label
                binding.tvDescription.text = item.text
                binding.root
            }
        }
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            // Falls back to the field's current text when no constraint is passed.
            val query = constraint?.toString() ?: textView.text?.toString().orEmpty()
            val cursor = textView.selectionStart

            // Runs only when the cursor is inside the text. Otherwise the results keep a count of
            // 0 and null values.
            if (cursor > 0 && cursor <= query.length) {
                // Searches backwards from the character just before the cursor. For example, with
                // "a %pa" and the cursor at 5, atIndex is 2.
                val atIndex = query.lastIndexOf('%', cursor - 1)
                val result = if (atIndex != -1 && atIndex < cursor) {
                    val charBefore = query.getOrNull(atIndex - 1)
                    // A '%' counts only at the start of the text, after a space or after another
                    // '%'. With "x%pa" the result is empty.
                    val isValidPrefix =
                        charBefore == null || charBefore == ' ' || charBefore == '%'
                    when {
                        // A '%' that is the last character of the text shows every item, Examples
                        // included.
                        atIndex == query.length - 1 && isValidPrefix -> items

                        isValidPrefix -> {
                            // The trimmed text between the marker and the cursor is the prefix.
                            // For "a %pa" with the cursor at 5 it is "pa", which keeps only
                            // Suggestions whose placeholder starts with "pa" in any case.
                            val filterText = query.substring(atIndex + 1, cursor)
                            items.filter {
                                it is InputHint.Suggestion &&
                                    it.placeholder.startsWith(filterText.trim(), ignoreCase = true)
                            }
                        }

                        else -> emptyList<InputHint.Suggestion>()
                    }
                } else {
                    emptyList()
                }
                filterResults.values = result
                filterResults.count = result.size
            }
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            @Suppress("UNCHECKED_CAST")
            onPopupShown(results?.count ?: 0)
            (results?.values as? List<InputHint> ?: return).let {
                filteredItems = it
                notifyDataSetChanged()
            }
        }

        // Picking an item returns the field's current text, not the item's text. The cursor
        // position is reported first.
        override fun convertResultToString(resultValue: Any?): CharSequence {
            onCursorPosition(textView.selectionStart)
            return textView.text.toString()
        }
    }

    /**
     * View-type ids must stay below getViewTypeCount, which is 2.
     */
    companion object {
        private const val ITEM_TYPE_SUGGESTION = 0
        private const val ITEM_TYPE_EXAMPLE = 1
    }
}
