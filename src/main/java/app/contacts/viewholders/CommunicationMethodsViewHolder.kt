/*
 * Shows a contact's communication methods as a horizontal list nested inside one profile row. The
 * holder creates its inner adapter lazily, once. At construction it attaches a horizontal layout
 * manager and a spacing decoration, so each bind only submits a new list. A tap on a method is
 * sent to onEvent as CommunicationMethodClicked.
 */
package app.contacts.viewholders

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCommunicationMethodsBinding
import app.ui.diff.UiEvent
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.CommunicationMethodUI
import communication.methods.CommunicationMethodAdapter
import config.ColorScheme
import ui.model.ProfileItem

class CommunicationMethodsViewHolder(
    itemView: View,
    private val colorScheme: ColorScheme,
    private val translationsManager: TranslationsManager,
    private val onEvent: (UiEvent) -> Unit,
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ItemCommunicationMethodsBinding.bind(itemView)
    private val adapter by lazy {
        CommunicationMethodAdapter(
            translationsManager = translationsManager,
            tintColor = colorScheme.tintColor,
            errorColor = colorScheme.errorColor,
            onMethodClicked = { method -> onEvent(UiEvent.CommunicationMethodClicked(method)) },
        )
    }

    init {
        with(binding.recyclerView) {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@CommunicationMethodsViewHolder.adapter
        }
        binding.recyclerView.addSpacingDecoration(R.dimen.dimen_16)
    }

    private fun RecyclerView.addSpacingDecoration(size: Int) {
        // This returns early when any decoration is already present, so the spacing is added at
        // most once for this RecyclerView.
        if (itemDecorationCount != 0) return

        val decorationSize = resources.getDimension(size).toInt()
        val itemDecoration =
            DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL)
        // The drawable has no fill and a square size taken from the dimension, so it leaves a gap
        // of that width between items.
        val decoration = GradientDrawable().apply { setSize(decorationSize, decorationSize) }
        itemDecoration.setDrawable(decoration)
        addItemDecoration(itemDecoration)
    }

    fun bindItem(item: ProfileItem.CommunicationMethods) {
        // Entries of any other type in methods are dropped, so only CommunicationMethodUI items
        // reach the adapter.
        adapter.submitList(item.methods.filterIsInstance<CommunicationMethodUI>())
    }
}
