/*
 * Shows a wrapping list of tags with an edit button that opens TagSelectDialog, and hands the
 * dialog's choice back to its host. The host supplies a fragment manager and an optional change
 * listener, and the colour scheme and translations come from Koin. A dialog result goes through
 * setTags, which replaces the stored list and the adapter contents together and switches between
 * the list and the empty label. The listener is called after that.
 */
package com.evrinex.evrinex.bundleTorvoVia.view.ui.dialogs.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import app.torvovia.menu.TagSelectDialog
import app.tasks.TagSelectorAdapter
import app.ui.binding.TagViewBinding
import app.util.setOnSafeClick
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.melaleuca.cn.R
import com.evrinex.core.tag.model.Tag
import com.evrinex.data.translate.manager.TranslationsManager
import config.ColorScheme
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DLTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

    private val colorScheme: ColorScheme by inject()

    private val translationsManager: TranslationsManager by inject()

    /**
     * Created lazily, but the init block touches it first when it sets the adapter.
     */
    private val tagsAdapter: TagSelectorAdapter by lazy { createTagsAdapter() }

    /**
     * The list behind tags; setTags replaces all of it, never edits it item by item.
     */
    private val selectedTags = mutableListOf<Tag>()

    private val binding: TagViewBinding

    private var tagsListener: ((List<Tag>) -> Unit)? = null
    private var fragmentManager: FragmentManager? = null

    /**
     * Returns a new copy on every read, so callers cannot change the stored list.
     */
    val tags: List<Tag>
        get() = selectedTags.toList()

    init {
        // Full parent width and a height that wraps the content.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val inflater = LayoutInflater.from(context)
        binding = TagViewBinding.inflate(inflater, this)

        binding.tvEdit.setTextColor(colorScheme.textColor())

        binding.applyLabels()

        binding.rvTags.setLayoutManager(FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP))
        binding.rvTags.setAdapter(tagsAdapter)
        binding.tvEdit.setTextColor(colorScheme.textColor())
        binding.tvEdit.setOnSafeClick(::onEditClick)
    }

    /**
     * Returns the view itself so the call can be chained after construction.
     */
    fun setOnTagsChangedListener(listener: (List<Tag>) -> Unit): DLTagView {
        tagsListener = listener
        return this
    }

    /**
     * Until this is called, a tap on edit does nothing, because openTagsDialog returns early when
     * no manager is set.
     */
    fun setFragmentManager(childFragmentManager: FragmentManager) {
        this.fragmentManager = childFragmentManager
    }

    /**
     * An empty list shows tvNoTags and hides rvTags, and a non-empty list does the opposite. Each
     * tag is copied with isChecked reset to false, and that same copied list goes to both
     * selectedTags and the adapter.
     */
    fun setTags(tagsList: List<Tag>) {
        binding.tvNoTags.isVisible = tagsList.isEmpty()
        binding.rvTags.isVisible = tagsList.isNotEmpty()

        val newTags = tagsList.map { it.copy(isChecked = false) }

        selectedTags.clear()
        selectedTags.addAll(newTags)
        tagsAdapter.submitList(newTags)
    }

    private fun TagViewBinding.applyLabels() {
        tvTagsLabel.text = translationsManager.getTranslationValueByKey(R.string.label_tags)
        tvEdit.text = translationsManager.getTranslationValueByKey(R.string.button_edit)
        tvNoTags.text = translationsManager.getTranslationValueByKey(R.string.label_no_tags)
    }

    private fun openTagsDialog() {
        val fm = fragmentManager ?: return
        // Pre-selects whatever the adapter currently shows. When it shows nothing, no arguments
        // bundle is attached to the dialog.
        val selectedTags = tagsAdapter.currentList.takeIf { it.isNotEmpty() }.orEmpty()
        TagSelectDialog()
            .apply {
                if (selectedTags.isNotEmpty()) {
                    arguments = bundleOf("selected_tags_extra" to ArrayList(selectedTags))
                }
            }
            .setListener(::onTagsSelected)
            .show(fm, TagSelectDialog::class.java.simpleName)
    }

    /**
     * The view stores copies with isChecked cleared, but the listener receives the dialog's list
     * as it came back.
     */
    private fun onTagsSelected(tags: List<Tag>) {
        setTags(tags)
        tagsListener?.invoke(tags)
    }

    private fun onEditClick(tagView: View) {
        openTagsDialog()
    }

    private fun createTagsAdapter(): TagSelectorAdapter =
        TagSelectorAdapter()
}
