/*
 * Shows tags in a bottom sheet and hands the tags the user checked to a caller-supplied callback.
 * A tap on a tag goes through the adapter to the view model's toggleTag, so the checked state is
 * held by the view model. Done calls publishCheckedTags, and the result comes back through the
 * selectedTagsEvent observer, which calls the listener and then dismisses. Observers are
 * registered in onCreateView when the binding is first inflated. setupViews, run from
 * onViewCreated, sets the texts, layout and click handlers.
 */
package app.torvovia.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.torvovia.item.TagSelectViewModel
import app.tasks.TagSelectorAdapter
import app.ui.binding.SelectTagsBinding
import app.util.observeFragment
import app.util.observeSingleFragment
import app.util.setOnSafeClick
import app.util.showFragmentToast
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.tag.model.Tag
import com.evrinex.data.translate.manager.TranslationsManager
import app.state.UiState
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * [TagSelectDialog] is a [BottomSheetDialogFragment] that lets the user pick tags.
 *
 * The tags are shown with a [TagSelectorAdapter] and managed by [TagSelectViewModel]. Once the user
 * taps done, the checked tags are handed to the listener set with [setListener] and the dialog closes.
 *
 * ```
 * TagSelectDialog().setListener { selectedTags -> ... }
 * ```
 */
class TagSelectDialog(): BottomSheetDialogFragment() {

    /**
     * Held only in this field and not placed in the arguments that restoreState reads. If it is
     * null, publishing still dismisses the sheet but the tags go nowhere.
     */
    private var listener: ((List<Tag>) -> Unit)? = null
    /**
     * Survives view recreation, because onCreateView inflates it only while it is uninitialized.
     */
    private lateinit var binding: SelectTagsBinding

    private val tagsViewModelLazy: Lazy<TagSelectViewModel> = viewModel<TagSelectViewModel>()
    private val tagsViewModel by tagsViewModelLazy

    /**
     * Resolved from Koin on first access. SYNCHRONIZED makes concurrent first reads share one
     * instance.
     */
    private val translationsManagerLazy: Lazy<TranslationsManager> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            get<TranslationsManager>()
        }
    private val translationsManager by translationsManagerLazy

    /**
     * Created on first access. The adapter only renders the lists it is given and forwards each
     * tap to the view model.
     */
    private val tagAdapterLazy: Lazy<TagSelectorAdapter> =
        lazy {
            TagSelectorAdapter { tag -> tagsViewModel.toggleTag(tag) }
        }
    private val tagAdapter by tagAdapterLazy

    /**
     * Loading keeps whatever list is already shown, Error shows its message as a toast, and Loaded
     * replaces the adapter's list through submitList.
     */
    private fun onTagsReceived(state: UiState<List<Tag>>) {
        when(state) {
            is UiState.Loading -> {}
            is UiState.Error -> showFragmentToast(state.message)
            is UiState.Loaded -> tagAdapter.submitList(state.data)
        }
    }

    /**
     * Each label is looked up in TranslationsManager by its string resource id, not set from the
     * resource directly.
     */
    private fun bindTexts() {
        val translationManager = translationsManager
        binding.apply{
            tvBack.text = translationManager.getTranslationValueByKey(R.string.button_back)
            tvTitle.text = translationManager.getTranslationValueByKey(R.string.label_tags)
            tvDone.text = translationManager.getTranslationValueByKey(R.string.label_done)
            tvNoTags.text = translationManager.getTranslationValueByKey(R.string.label_no_tags)
            tvSelectTags.text = translationManager.getTranslationValueByKey(R.string.label_select_tags)
        }
    }

    private fun setupViews() {
        binding.apply  {
            bindTexts()
            // The minimum is the screen's height in pixels, so on a 2400 px tall display the list
            // is at least 2400 px tall even with few tags.
            rvTags.minimumHeight = resources.displayMetrics.heightPixels
            // ROW with WRAP lays the tags out left to right and moves them to a new line when a
            // row is full.
            rvTags.layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW, FlexWrap.WRAP)

            rvTags.adapter = tagAdapter
            tvBack.setOnSafeClick {dismiss()}

            // Does not dismiss here. Dismissal happens when the published tags arrive through
            // selectedTagsEvent.
            tvDone.setOnSafeClick {
                tagsViewModel.publishCheckedTags()
            }
        }
    }

    private fun observeViewModel() {
        tagsViewModel.apply{
            observeFragment(tagsLiveData, this@TagSelectDialog, ::onTagsReceived)
            // The listener runs before dismiss, so it receives the tags while the fragment is
            // still attached.
            observeSingleFragment(selectedTagsEvent, this@TagSelectDialog) { tags: List<Tag> ->
                listener?.invoke(tags)
                dismiss()
            }
        }
    }

    /**
     * Returns the dialog itself so the call can be chained onto construction.
     */
    fun setListener(listener: (List<Tag>) -> Unit) = apply {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because setStyle must be called before the dialog is
        // created.
        setStyle(STYLE_NO_TITLE,
            R.style.TorveFenBottomSheetDialog
        )
        // Passes the fragment arguments to the view model, and they may be null if none were set.
        tagsViewModel.restoreState(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The guard keeps observers from being registered a second time and reuses the same root
        // view.
        if(!::binding.isInitialized) {
            binding = SelectTagsBinding.inflate(inflater, container, false)
            observeViewModel()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        setupViews()
    }
}
