/*
 * Shows a full-screen, untitled dialog with a transparent background, holding a horizontal pager
 * of badge cards filled from BadgeListViewModel. onCreateView inflates the binding, wires the
 * pager and subscribes to the badge list and page position before it passes the fragment arguments
 * to the view model. Card actions come back from the adapter as BadgeEvent values and are routed
 * to screen launches, participant reloads, a download sheet or dismissal. Before Android 10,
 * downloads first go through the PermissionRequester that the adapter also holds.
 */
package app.badge2

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import app.badge3.BadgeListViewModel
import app.badges.BadgeCardAdapter
import app.ui.binding.BadgeDialogBinding
import com.melaleuca.cn.R
import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.core.user.model.User
import com.evrinex.core.tag.model.Tag
import com.evrinex.core.upload.refactor.model.RWFile
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.data.user.manager.PermissionsManager
import badgemodel.BadgeDetailsItem
import badgemodel.BadgeEvent
import com.evrinex.evrinex.bundleBadge.view.ui.BadgeListScreen
import com.evrinex.evrinex.bundleBadge.view.ui.BadgeParticipantsScreen
import com.evrinex.evrinex.core.profile.presentation.ProfileScreen
import app.torvovia.menu.DownloadDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permission.Permission
import permission.PermissionRequester
import app.util.observeFragment

class BadgeDialogFragment : DialogFragment() {

    private lateinit var binding: BadgeDialogBinding
    private val badgeViewModel: BadgeListViewModel by viewModel()
    private val permissionsManager: PermissionsManager by inject()
    private val profileManager: CurrentProfileManager by inject()
    private val currentProfile by lazy { profileManager.getCurrentUser() }

    /**
     * Built as a field initializer, so it exists before any lifecycle callback runs; the same
     * instance goes to the adapter and is used by onBadgeSelected.
     */
    private val pagerAdapterHolder = PermissionRequester(this)

    /**
     * Lazy, so it is built on first use in setupPager, when the fragment is attached and
     * parentFragmentManager can be read.
     */
    private val pagerAdapter by lazy {
        BadgeCardAdapter(pagerAdapterHolder, parentFragmentManager) { action ->
            handleBadgeItemEvent(action)
        }
    }

    private val pageMarginPx: Int by lazy {
        resources.getDimensionPixelOffset(R.dimen.pageMargin)
    }

    private val pageOffsetPx: Int by lazy {
        resources.getDimensionPixelOffset(R.dimen.offset)
    }

    /**
     * Maps each card event to one action; Dismiss is matched as a single object, while the other
     * cases carry the badge, profile or tag they act on.
     */
    private fun handleBadgeItemEvent(event: BadgeEvent) {
        when (event) {
            is BadgeEvent.RootClick -> openBadgeParticipants(event.badge)
            is BadgeEvent.AdditionalContentClick -> onBadgeSelected(event.badge)
            is BadgeEvent.LoadParticipants -> badgeViewModel.reloadBadgeUsers(event.badge)
            is BadgeEvent.ProfileClick -> openProfile(event.profile)
            is BadgeEvent.TagClick -> openTagBadges(event.tag)
            BadgeEvent.Dismiss -> dismiss()
        }
    }


    private fun setupPager(): ViewPager2 {
        return binding.viewPager.apply {
            adapter = pagerAdapter
            // Keeps one page laid out on each side of the current one, so the transform can pull
            // their edges into view.
            offscreenPageLimit = 1
            setPageTransformer { page, position -> applyPageTransform(this, page, position) }
            setOnClickListener(::onPagerClick)
        }
    }

    // Shifts neighbouring pages towards the current one so their edges stay visible.
    private fun applyPageTransform(pager: ViewPager2, page: View, position: Float) {
        // For example, with pageOffsetPx 20 and pageMarginPx 10, a page at position 1 shifts by
        // -50 px and one at -1 by +50 px; the sign flips in RTL because neighbours sit on the
        // other side.
        val offset = position * -(2 * pageOffsetPx + pageMarginPx)
        if (pager.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            page.translationX = -offset
        } else {
            page.translationX = offset
        }
    }

    /**
     * A click on the pager view closes the dialog; the View parameter is there only to match the
     * click listener signature.
     */
    private fun onPagerClick(view: View) = dismiss()

    // Before Android 10 the download needs the storage permission first.
    private fun onBadgeSelected(item: BadgeItem) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            pagerAdapterHolder
                .withPermissions(Permission.WriteStoragePermission)
                .launch { granted -> onDownloadPermission(item, granted) }
            // The download sheet then opens later, from the permission callback, not here.
            return
        } else {
            showDownloadSheet(item)
        }
    }

    private fun onDownloadPermission(item: BadgeItem, granted: Boolean) {
        // If permission is refused, no sheet is shown.
        if (granted) {
            showDownloadSheet(item)
            return
        }
    }

    private fun openTagBadges(tag: Tag) {
        val intent = Intent(requireContext(), BadgeListScreen::class.java).apply {
            // CLEAR_TOP clears the activities above an existing BadgeListScreen in the task, and
            // the screen gets the new tag selection.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("profile_extra", currentProfile)
            putExtra("selected_tags_extra", arrayListOf(tag))
        }
        startActivity(intent)
    }

    private fun openBadgeParticipants(item: BadgeItem) {
        val intent = Intent(requireContext(), BadgeParticipantsScreen::class.java).apply {
            putExtra("selected_badge_extra", item)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    private fun openProfile(profile: User) {
        // Without permission to read other profiles, the click does nothing.
        if (!permissionsManager.canReadOtherProfile()) return
        val intent = Intent(requireContext(), ProfileScreen::class.java).apply {
            putExtra("user_id_extra", profile.id)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    private fun showBadges(list: List<BadgeDetailsItem>) {
        when {
            // An empty list closes the dialog instead of showing an empty pager.
            list.isEmpty() -> dismiss()
            else -> pagerAdapter.submitList(list)
        }
    }

    private fun showDownloadSheet(item: BadgeItem) {
        val downloadSheet = DownloadDialog().apply {
            arguments = bundleOf(
                "download_file_extra" to RWFile(fileName = item.title, url = item.pdfLink),
                "download_file_badge_pdf" to true
            )
        }
        // Shown through childFragmentManager, so the sheet belongs to this dialog; the click is
        // logged only after the sheet is shown.
        downloadSheet.show(childFragmentManager, "download_file_bottom_sheet")
        badgeViewModel.logDownloadClick(item)
    }

    private fun observeViewModel() {
        observeFragment(badgeViewModel.getBadgesObservable(), this) { showBadges(it) }
        observeFragment(badgeViewModel.getReportPositionObservable(), this) { scrollToPage(it) }
    }

    /**
     * Jumps straight to the page, with no scroll animation.
     */
    private fun scrollToPage(position: Int) = binding.viewPager.setCurrentItem(position, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Must run before any content is set on the window, which is why it happens here,
            // right after the dialog is created.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BadgeDialogBinding.inflate(inflater, container, false)
        setupPager()
        observeViewModel()
        // Runs after both observers are registered, so the loaded list and position reach
        // showBadges and scrollToPage as they are emitted.
        badgeViewModel.loadFromBundle(arguments)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Done in onStart, once the dialog window exists; full size with a transparent
            // background lets the pager fill the screen.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
