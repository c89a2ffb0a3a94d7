/*
 * Shows a full-height bottom sheet whose pager holds one page per tab the user's permissions
 * allow. The sheet observes its view model's contact LiveData, hands each emitted contact to the
 * listener from setOnContactSelected, then dismisses. Tab clicks go through selectTab, which moves
 * the pager and repaints the tab highlight.
 */
package contactpicker

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import app.ui.binding.ContactPickerBinding
import app.util.hideSoftInput
import app.util.setOnSafeClick

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel

import androidx.core.os.bundleOf

import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

import model.ContactPickerTab

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bottom sheet for picking a contact or a user; the picked item goes to the listener
 * set with [setOnContactSelected].
 */
class ContactPickerSheet : BottomSheetDialogFragment() {

    private val viewModel: ContactViewModel by viewModel()
    private lateinit var binding: ContactPickerBinding
    /**
     * Null until setOnContactSelected is called; a pick with no listener still dismisses the
     * sheet.
     */
    private var onContactSelected: ((ContactUIModel) -> Unit)? = null

    /**
     * Last tab passed to selectTab; null at first, so the initial selection never returns early.
     */
    private var selectedTab: ContactPickerTab? = null

    private val translationsManager: TranslationsManager by inject()
    private val permissionsManager: PermissionsManager by inject()

    private val tabBarColor by lazy { ContextCompat.getColor(requireContext(), R.color.n50) }
    private val selectedTabColor by lazy { ContextCompat.getColor(requireContext(), R.color.white) }

    /**
     * Returns this sheet, so it can be chained after newInstance before showing.
     */
    fun setOnContactSelected(listener: (ContactUIModel) -> Unit) = apply {
        onContactSelected = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the custom dialog theme is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates and registers the observer only on the first pass; a recreated view reuses the
        // binding and adds no second observer.
        if (!::binding.isInitialized) {
            binding = ContactPickerBinding.inflate(inflater, container, false)
            observeViewModel()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        setupContent()
    }

    private fun getAvailableTabs(): List<ContactPickerTab> {
        // List order is page order: CONTACT first when allowed, then USER; with neither permission
        // the list is empty.
        return listOfNotNull(
            ContactPickerTab.CONTACT.takeIf { permissionsManager.canUseTorveFen },
            ContactPickerTab.USER.takeIf { permissionsManager.canReadOtherProfile() },
        )
    }

    private fun createTabBackground(color: Int, radiusRes: Int): MaterialShapeDrawable {
        val cornerRadius = resources.getDimension(radiusRes)
        val shape = ShapeAppearanceModel.Builder()
            .setAllCorners(CornerFamily.ROUNDED, cornerRadius)
            .build()

        return MaterialShapeDrawable(shape).apply {
            setFillColor(ColorStateList.valueOf(color))
        }
    }

    private fun setupContent() {
        val b = binding
        // Keeps the sheet at least the screen's height so it fills the display when expanded.
        b.root.minimumHeight = resources.displayMetrics.heightPixels
        bindTexts()
        b.btnCancel.setOnClickListener { onCancelClicked(it) }

        val tabs = getAvailableTabs()
        // With no permitted tab the sheet still shows its title and cancel button but gets no
        // pager adapter.
        if (tabs.isEmpty()) return
        // The tab bar and its click handlers are set up only when both tabs exist; with one tab
        // the pager just shows that page.
        if (tabs.size > 1) {
            b.llTabs.visibility = View.VISIBLE
            b.llTabs.background = createTabBackground(tabBarColor, R.dimen.dimen_6)
            b.tvContactType.setOnSafeClick { onContactTabClicked(it) }
            b.tvUserType.setOnSafeClick { onUserTabClicked(it) }
        }

        selectTab(tabs.first())
        b.viewPager.adapter = TabsPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, tabs)
        // Swiping is off, so pages change only through tab clicks.
        b.viewPager.isUserInputEnabled = false
    }

    private fun onCancelClicked(it: View) {
        it.hideSoftInput()
        dismiss()
    }

    private fun onContactTabClicked(it: View) {
        selectTab(ContactPickerTab.CONTACT)
    }

    private fun onUserTabClicked(it: View) {
        selectTab(ContactPickerTab.USER)
    }

    private fun onContactPicked(contact: ContactUIModel) {
        onContactSelected?.invoke(contact)
        dismiss()
    }

    private fun bindTexts() {
        binding.apply {
            btnCancel.text =
                translationsManager.getTranslationValueByKey(R.string.button_cancel)
            tvTitle.text =
                translationsManager.getTranslationValueByKey(R.string.title_related_person)
            tvUserType.text =
                translationsManager.getTranslationValueByKey(R.string.label_type_user)
            tvContactType.text =
                translationsManager.getTranslationValueByKey(R.string.label_type_contact)
        }
    }

    private fun selectTab(tab: ContactPickerTab) {
        val b = binding
        // Choosing the current tab again does nothing, so re-clicks neither scroll nor rebuild the
        // highlight.
        if (selectedTab == tab) return
        selectedTab = tab
        // The page index comes from the enum ordinal, and the change is animated.
        b.viewPager.setCurrentItem(tab.ordinal, true)

        // Highlights exist only when the tab bar is shown; the chosen tab gets the rounded
        // selectedTabColor drawable and the other gets null, clearing its old highlight.
        if (b.llTabs.visibility == View.VISIBLE) {
            val selectedBackground = createTabBackground(selectedTabColor, R.dimen.radius_8)
            b.tvUserType.background = selectedBackground.takeIf { tab == ContactPickerTab.USER }
            b.tvContactType.background = selectedBackground.takeIf { tab == ContactPickerTab.CONTACT }
        }
    }

    private fun observeViewModel() {
        // Emissions arrive only while the view's lifecycle is active, and each one ends the pick.
        viewModel.contact.observe(viewLifecycleOwner) { onContactPicked(it) }
    }

    companion object {
        fun newInstance() = ContactPickerSheet().apply {
            arguments = bundleOf()
        }
    }
}
