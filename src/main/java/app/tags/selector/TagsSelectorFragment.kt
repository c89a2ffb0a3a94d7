/*
 * Shows a bottom sheet where the user checks tags passed in the arguments, with a search field
 * that narrows the list and a separate "no tags" row outside the recycler. The Tag objects are
 * read once and toggled in place, while the adapter only receives copies rebuilt by
 * filterTagsByQuery. Each click flips isChecked on an original and then calls updateDoneButton,
 * which resubmits the filtered copies. Apply and See all dismiss the sheet and pass the same list
 * to onTagsSelected.
 */
package app.tags.selector

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.tasks.TagSelectorAdapter
import app.ui.binding.ItemTagsSelectorBinding
import app.util.DrawableUtils
import app.util.srcAtopColorFilter
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.tag.model.Tag
import com.evrinex.data.config.manager.ConfigurationsManager
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent

class TagsSelectorFragment : BottomSheetDialogFragment(), KoinComponent {

    /**
     * Receives the whole tags list, not only the checked tags; when it is null the result is
     * dropped.
     */
    private var onTagsSelected: ((List<Tag>) -> Unit)? = null
    /**
     * Set by the first toggle and never reset, so Done stays visible even after every tag is
     * unchecked again.
     */
    private var selectionChanged: Boolean = false
    private lateinit var binding: ItemTagsSelectorBinding

    private val configurationsManager: ConfigurationsManager by inject()

    /**
     * Each lazy color and drawable calls requireContext on first access, so none may be read
     * before the fragment is attached; setupViews in onCreateView reads them first.
     */
    private val secondaryColor: Int by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        resolveSecondaryColor()
    }
    private val neutral500Color: Int by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        resolveNeutral500Color()
    }
    private val neutral50Color: Int by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        resolveNeutral50Color()
    }
    private val neutral900Color: Int by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        resolveNeutral900Color()
    }
    private val uncheckedDrawable: Drawable? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createUncheckedDrawable()
    }
    private val checkedDrawable: Drawable? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createCheckedDrawable()
    }
    /**
     * Read once; toggles change these Tag objects, which are the same ones handed to
     * onTagsSelected.
     */
    private val tags: List<Tag> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        loadInitialTags()
    }
    private val tagsAdapter: TagSelectorAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createTagsAdapter()
    }

    fun setOnTagsSelected(onTagsSelected: ((List<Tag>) -> Unit)?) {
        this.onTagsSelected = onTagsSelected
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.item_tags_selector,
            container,
            false
        )
        binding = ItemTagsSelectorBinding.bind(view)
        setupViews()
        // Runs after setupViews so the recycler already has its adapter when the first filtered
        // list is submitted.
        updateDoneButton()
        return view
    }

    private fun setupViews() {
        DrawableUtils.setColorWithStroke(binding.contentContainer.background, Color.WHITE, DrawableUtils.dpToPx(0))
        setupSearchField()
        binding.title.setTranslated(R.string.label_tags, -1)
        // A tag without an id stands for the "no tags" entry
        binding.noTagsContainer.visibility = if (tags.any { it.id == null }) View.VISIBLE else View.GONE
        binding.buttonSeeAll.setTextColor(secondaryColor)
        binding.buttonSeeAll.setTranslated(R.string.button_see_all, -1)
        binding.buttonSeeAll.setOnClickListener { onSeeAllClicked() }
        binding.buttonDone.setTextColor(secondaryColor)
        binding.buttonDone.setTranslated(R.string.button_apply_filters, -1)
        binding.buttonDone.setOnClickListener { onApplyClicked() }
        // The row is drawn from tags.first() and toggled through tags[0], so the id-less entry
        // must sit at index 0.
        if (tags.any { it.id == null }) {
            updateTagView(tags.first())
            binding.noTagsContainer.setOnClickListener { onNoTagsContainerClicked() }
        }
        binding.closeButton.setOnClickListener { onCloseClicked() }
        binding.tagsRecycler.apply {
            layoutManager = FlexboxLayoutManager(
                context
            )
            adapter = tagsAdapter
        }
    }

    private fun setupSearchField(): SearchWatcher {
        DrawableUtils.setColorWithStroke(binding.search.background, neutral50Color, 0)
        // Index 0 of compoundDrawablesRelative is the start drawable; mutate keeps the tint from
        // reaching other views that share it.
        binding.search.compoundDrawablesRelative[0]?.mutate()?.setColorFilter(
            neutral500Color.srcAtopColorFilter()
        )
        binding.search.setTranslatedHint(R.string.label_search, -1)
        binding.clearSearchIcon.setOnClickListener { clearSearchText() }
        return SearchWatcher(binding, this).also(binding.search::addTextChangedListener)
    }

    private fun clearSearchText() {
        binding.search.text?.clear()
    }

    /**
     * Matches titles by case-insensitive substring, so "des" keeps "Designs"; an empty query keeps
     * every tag.
     */
    private fun filterTagsByQuery(query: String) {
        val filteredTags = if (query.isNotEmpty()) {
            tags.filter { it.title.contains(query, ignoreCase = true) }
        } else {
            tags
        }.map { it.copy() }
        // The "no tags" row shows only when the filtered list is non-empty and starts with the
        // id-less entry, so a query that filters that entry out hides the row.
        binding.noTagsContainer.visibility = if (filteredTags.isEmpty() || filteredTags.first().id != null) {
            View.GONE
        } else {
            View.VISIBLE
        }
        tagsAdapter.submitList(filteredTags)
    }

    private fun updateDoneButton() {
        // Example: before any toggle and with nothing checked the button is GONE; after any toggle
        // it is VISIBLE.
        binding.buttonDone.visibility = if (selectionChanged || tags.any { it.isChecked }) {
            View.VISIBLE
        } else {
            View.GONE
        }
        filterTagsByQuery(binding.search.text?.toString().orEmpty())
    }

    private fun updateTagView(tag: Tag) {
        binding.noTagsCheckIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        binding.noTagsCheckbox.background = if (tag.isChecked) checkedDrawable else uncheckedDrawable
        binding.noTagsTitle.text = tag.title
    }

    private fun onSeeAllClicked() {
        // The sheet is dismissed first, then the same Tag objects are unchecked before the
        // callback receives them.
        dismiss()
        tags.forEach { it.isChecked = false }
        binding.buttonDone.visibility = View.INVISIBLE
        onTagsSelected?.invoke(tags)
    }

    private fun onApplyClicked() {
        dismiss()
        onTagsSelected?.invoke(tags)
    }

    private fun onNoTagsContainerClicked() {
        selectionChanged = true
        // Index 0 is the id-less entry; this listener is only set when such an entry exists.
        tags[0].let { it.isChecked = !it.isChecked }
        updateDoneButton()
        updateTagView(tags.first())
    }

    private fun onCloseClicked() {
        dismiss()
    }

    private fun onTagClicked(tag: Tag) {
        selectionChanged = true
        // The clicked tag is an adapter copy, so its original is found by id; the first match is
        // toggled, and an id with no match changes nothing.
        tags.firstOrNull { it.id == tag.id }?.let {
            it.isChecked = !it.isChecked
        }
        updateDoneButton()
    }

    private fun resolveSecondaryColor(): Int {
        // Uses the configured secondary color when every link in the chain is present, else the
        // brand_secondary resource; a present but malformed string makes Color.parseColor throw
        // instead of falling back.
        return configurationsManager.configuration?.config?.parameters?.colorSecondary?.value?.let(
            Color::parseColor
        ) ?: ContextCompat.getColor(requireContext(), R.color.brand_secondary)
    }

    // Neutral

    private fun resolveNeutral500Color(): Int {
        return ContextCompat.getColor(requireContext(), R.color.n500)
    }

    private fun resolveNeutral50Color(): Int {
        return ContextCompat.getColor(requireContext(), R.color.n50)
    }

    private fun resolveNeutral900Color(): Int {
        return ContextCompat.getColor(requireContext(), R.color.n900)
    }

    private fun createUncheckedDrawable(): Drawable? {
        // mutate gives this drawable its own state, so the stroke and fill set here do not reach
        // other users of the resource.
        return ContextCompat.getDrawable(requireContext(), R.drawable.default_circle_drawable_24)?.mutate()?.apply {
            DrawableUtils.setStroke(this, neutral900Color, DrawableUtils.dpToPx(1))
            DrawableUtils.setSolidColor(this, Color.WHITE)
        }
    }

    private fun createCheckedDrawable(): Drawable? {
        return ContextCompat.getDrawable(requireContext(), R.drawable.default_circle_drawable_24)?.mutate()?.apply {
            DrawableUtils.setColorWithStroke(this, secondaryColor, DrawableUtils.dpToPx(1))
        }
    }

    private fun loadInitialTags(): List<Tag> {
        return arguments?.let {
            // API 33 and later use the typed overload, older releases the deprecated untyped one;
            // missing arguments or a missing key give an empty list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList(
                    "tags_extras_bundle_arguments",
                    Tag::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableArrayList(
                    "tags_extras_bundle_arguments"
                )
            }
        } ?: emptyList()
    }

    private fun createTagsAdapter(): TagSelectorAdapter = TagSelectorAdapter { tag ->
        onTagClicked(tag)
    }

    private class SearchWatcher(
        private val binding: ItemTagsSelectorBinding,
        private val fragment: TagsSelectorFragment
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // No action required
        }

        /**
         * Runs on every edit, including the clear button's clear(), showing the clear icon only
         * while there is text and re-filtering with the new query.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val query = s?.toString().orEmpty()
            binding.clearSearchIcon.visibility = if (query.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            fragment.filterTagsByQuery(query)
        }

        override fun afterTextChanged(s: Editable?) {
            // No action required
        }
    }
}
