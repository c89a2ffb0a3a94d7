/*
 * Shows a bottom sheet where the user reviews which communities and users can reach an item,
 * toggles user access, removes communities and copies an internal link. onCreate restores the item
 * into TorvoViaItemViewModel from the fragment arguments, and onCreateView inflates the binding.
 * Then onViewCreated runs setupViews, which wires the adapters and click handlers, before
 * observeState subscribes to accessState and shareLink. User actions go only to the view model,
 * and the lists on screen change only when accessState emits a new CommunitiesState. Callers build
 * the sheet with newInstance and may chain setDoneCallback and setMessageCallback before showing
 * it.
 */
package app.torvovia.sharing

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible

import app.util.observeFragment
import app.util.setOnSafeClick
import app.util.setShimmerActive
import app.util.showFragmentToast
import app.util.toPx

import app.ui.binding.OppManDialogCommunitySelectionOldBinding

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.melaleuca.cn.R
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.data.translate.manager.TranslationsManager
import app.sharing.state.CommunitiesState
import app.sharing.state.InternalAccessUser
import app.sharing.state.CommunityAccessItem
import app.state.UiState

import app.adapters.CommunityAdapter
import app.adapters.UserAccessAdapter

import app.ext.copyToClipboard
import app.ext.createDivider

import config.ColorScheme

import app.torvovia.item.TorvoViaItemViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bottom sheet that lists the communities and users with internal access to the current item
 * and lets the user change that access or copy the internal link
 */
class InternalAccessBottomSheet : BottomSheetDialogFragment() {
    private val viewModel: TorvoViaItemViewModel by viewModel()
    private val translationsManager: TranslationsManager by inject()
    private val colors: ColorScheme by inject()


    /**
     * Resolved once, on first read in setupTexts, and reused after that.
     */
    private val copyLinkText by lazy {
        translationsManager.getTranslationValueByKey(
            R.string.button_copy_internal_link
        )
    }
    /**
     * Title for the swipe toast shown in onManageDone, resolved once and reused for each later
     * completion.
     */
    private val notificationTitle by lazy {
        translationsManager.getTranslationValueByKey(
            R.string.digital_library_personal_share_internal_link_notification_title
        )
    }
    /**
     * A tap removes the community through the view model; the list itself only changes once
     * accessState emits again.
     */
    private fun onCommunityClicked(communityAccess: CommunityAccessItem) {
        viewModel.removeCommunity(communityAccess)
    }

    /**
     * Both subscriptions are tied to this fragment, and processItemsState reads binding. This must
     * therefore run after onCreateView has assigned it, which is why onViewCreated calls it last.
     */
    private fun observeState() {
        observeFragment(viewModel.accessState, this, ::processItemsState)
        observeFragment(viewModel.shareLink, this, ::processInternalLinkState)
    }

    /**
     * Only Loaded acts, by copying the link, reporting it and closing the sheet; loading and error
     * states are ignored. Any Loaded emission takes this path, whichever shareItem call produced
     * it.
     */
    private fun processInternalLinkState(uiState: UiState<String>) {
        when (uiState) {
            is UiState.Loaded -> {
                requireContext().copyToClipboard(uiState.data)
                // If setMessageCallback was never called, the copy still happens but no message is
                // shown.
                messageCallback?.invoke(translationsManager.getTranslatedValue(R.string.digital_library_link_copied_to_clipboard))
                dismiss()
            }
            else -> Unit
        }
    }

    /**
     * ItemsLoading only swaps the progress bar in for the scroll view. UsersLoaded,
     * CommunitiesLoaded, CommunitiesError and CommunitiesLoading each update one part of the
     * sheet, and any other state changes only that visibility.
     */
    private fun processItemsState(state: CommunitiesState) {
        binding.scrollView.isVisible = state !is CommunitiesState.ItemsLoading
        binding.progressBar.isVisible = state is CommunitiesState.ItemsLoading
        if (state is CommunitiesState.UsersLoaded) {
            // communitiesAdapter holds the granted users. Their section's visibility is set in the
            // commit callback, so it changes once the adapter has applied the list; toList hands
            // the adapter a new list instance.
            communitiesAdapter.submitList(state.grantedUsers.toList()) {
                binding.llGranted.isVisible = state.grantedUsers.isNotEmpty()
            }
            usersAdapter.submitList(state.revokedUsers.toList()) {
                binding.llRevoked.isVisible = state.revokedUsers.isNotEmpty()
            }
            // For example, with 2 granted and 0 revoked users, hasGranted is true, so the empty
            // text is hidden, the granted section shown and the revoked section hidden.
            val hasGranted = state.grantedUsers.isNotEmpty()
            val hasRevoked = state.revokedUsers.isNotEmpty()
            // Shown only when neither list has any user
            binding.tvEmptyState.isVisible = !(hasGranted or hasRevoked)
        } else if (state is CommunitiesState.CommunitiesLoaded) {
            // Replaces the community list and stops the shimmer placeholder that
            // CommunitiesLoading started.
            itemsAdapter.submitList(state.communities)
            binding.shimmer.setShimmerActive(false)
        } else if (state is CommunitiesState.CommunitiesError) {
            // The message appears as a toast and the lists keep their previous content.
            showFragmentToast(state.message)
        } else if (state is CommunitiesState.CommunitiesLoading) {
            binding.shimmer.setShimmerActive(true)
        }
    }

    /**
     * Besides setting every label, this attaches the copy and manage clicks and sets up the
     * community list, so it needs an inflated binding.
     */
    private fun setupTexts() {
        binding.tvTitle.setTranslated(R.string.label_internal_access, -1)
        binding.tvDone.setTranslated(R.string.label_done, -1)
        binding.tvCommunitiesWithAccess.setTranslated(R.string.label_communities_with_access, -1)
        binding.tvManage.setTranslated(R.string.label_manage, -1)

        binding.tvPersonalAccess.setTranslated(R.string.label_personal_access, -1)
        binding.tvEmptyState.setTranslated(R.string.label_people_invited, -1)
        binding.tvAccessGranted.setTranslated(R.string.label_access_granted, -1)
        binding.tvGrantedDescription.setTranslated(R.string.label_these_users_can_access, -1)

        binding.tvAccessRevoked.setTranslated(R.string.label_access_revoked, -1)
        binding.tvRevokedDescription.setTranslated(R.string.label_these_users_no_longer_have_access, -1)
        binding.btnCopyInternal.text = copyLinkText


        binding.btnCopyInternal.setOnSafeClick { onCopyLinkClicked(it) }
        binding.tvManage.setOnSafeClick { onManageClicked(binding, it) }
        this@InternalAccessBottomSheet.setupCommunitiesList()
    }

    /**
     * Only requests the link; copying and dismissing happen in processInternalLinkState when
     * shareLink emits Loaded.
     */
    private fun onCopyLinkClicked(view: View) {
        viewModel.shareItem()
    }

    /**
     * Opens the selection as a child sheet, seeded with the item id and the current community ids
     * so it starts from the present access.
     */
    private fun onManageClicked(binding: OppManDialogCommunitySelectionOldBinding, it: View) {
        CommunitySelectionSheet.newInstance(
            viewModel.dlItem.id.toString(),
            viewModel.getCommunityIds()
        )
            .setOnDoneCallback {
                onManageDone(binding)
            }
            .show(childFragmentManager, CommunitySelectionSheet::class.simpleName)
    }

    /**
     * Requests the share again after selection and confirms the change with a check icon and the
     * notification title.
     */
    private fun onManageDone(binding: OppManDialogCommunitySelectionOldBinding) {
        viewModel.shareItem()
        binding.swipeToast.setIcon(R.drawable.ic_done_white_24dp)
        binding.swipeToast.showMessage(notificationTitle)
    }

    /**
     * The adapter is set on every call, but a divider is added only while none exists. A second
     * call sees itemDecorationCount 1 and skips, and a missing drawable leaves the list without a
     * divider.
     */
    private fun setupCommunitiesList() {
        with(binding.rvCommunities) {
            adapter = itemsAdapter
            if (itemDecorationCount == 0) {
                ContextCompat.getDrawable(binding.root.context, R.drawable.divider_gray)?.let { drawable ->

                    addItemDecoration(drawable.createDivider(72.toPx))

                }

            }
        }
    }

    // Rounds the top corners of the toolbar and fills it with white
    private fun applyToolbarBackground(toolbar: MaterialToolbar) {
        // getDimension returns pixels; only the top corners are rounded, so the bottom edge stays
        // square against the sheet content.
        val radius = resources.getDimension(R.dimen.radius_16)
        val shapeModel = ShapeAppearanceModel.Builder()
            .setTopLeftCorner(CornerFamily.ROUNDED, radius)
            .setTopRightCorner(CornerFamily.ROUNDED, radius)
            .build()
        val background = MaterialShapeDrawable(shapeModel)
        background.fillColor =
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.white))
        toolbar.background = background
    }

    /**
     * Tints the actions and spinner with the scheme's primary color and lays granted and revoked
     * users out in wrapping flex rows. Clearing the item animators makes list updates redraw
     * without change animations.
     */
    private fun setupViews() {
        applyToolbarBackground(binding.toolbar)
        setupTexts()
        binding.ivBack.setOnSafeClick { onBackClicked(it) }
        binding.tvDone.setOnSafeClick { onDoneClicked(it) }
        binding.tvDone.setTextColor(colors.primaryColor)
        binding.tvManage.setTextColor(colors.primaryColor)
        binding.progressBar.indeterminateTintList = ColorStateList.valueOf(colors.primaryColor)
        binding.rvGranted.adapter = communitiesAdapter
        binding.rvGranted.layoutManager =
            FlexboxLayoutManager(requireContext(), FlexDirection.ROW, FlexWrap.WRAP)
        binding.rvRevoked.adapter = usersAdapter
        binding.rvRevoked.layoutManager =
            FlexboxLayoutManager(requireContext(), FlexDirection.ROW, FlexWrap.WRAP)
        binding.rvRevoked.itemAnimator = null
        binding.rvGranted.itemAnimator = null
        binding.rvCommunities.itemAnimator = null
    }

    private fun onBackClicked(it: View?) {
        dismiss()
    }

    /**
     * The done callback, if set, runs before the sheet is dismissed; without one the sheet just
     * closes.
     */
    private fun onDoneClicked(it: View?) {
        doneCallback?.invoke()
        dismiss()
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: OppManDialogCommunitySelectionOldBinding
    /**
     * Both callbacks live only in this instance and are not saved to arguments, so an instance
     * recreated from saved state starts with both null.
     */
    private var messageCallback: ((message: String) -> Unit)? = null
    private var doneCallback: (() -> Unit)? = null
    /**
     * Returns this so it can be chained after newInstance and before show.
     */
    fun setDoneCallback(doneCallback: () -> Unit): InternalAccessBottomSheet {
        this.doneCallback = doneCallback
        return this
    }

    fun setMessageCallback(callback: (message: String) -> Unit): InternalAccessBottomSheet {
        this.messageCallback = callback
        return this
    }

    /**
     * Both user adapters send taps to toggleUserAccess; this one renders granted users and
     * usersAdapter renders revoked ones.
     */
    private val communitiesAdapter by lazy {
        UserAccessAdapter(::selectCommunity)
    }

    private fun selectCommunity(user: InternalAccessUser) {
        viewModel.toggleUserAccess(user)
    }

    private val usersAdapter by lazy {
        UserAccessAdapter(::selectUser)
    }

    private val itemsAdapter: CommunityAdapter by lazy {
        CommunityAdapter(::onCommunityClicked)
    }

    private fun selectUser(user: InternalAccessUser) {
        viewModel.toggleUserAccess(user)
    }

    /**
     * The style must be set before the dialog is created. restoreItem receives the arguments
     * written by newInstance, or null if the sheet was built another way.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
        viewModel.restoreItem(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            OppManDialogCommunitySelectionOldBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Expands the sheet fully when its dialog is a BottomSheetDialog, then wires the views before
     * observing so the first state finds them ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        setupViews()
        observeState()
    }

    companion object {
        fun newInstance(torvoViaItem: TorvoViaItem): InternalAccessBottomSheet {
            // The key must match what restoreItem reads; bundleOf throws IllegalArgumentException
            // if the value's type cannot go into a Bundle.
            val bundle = bundleOf("dl_item_name_extra" to torvoViaItem)
            val bottomSheet = InternalAccessBottomSheet()
            bottomSheet.arguments = bundle
            return bottomSheet
        }
    }
}
