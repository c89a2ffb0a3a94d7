/*
 * Shows a profile's dashboard widgets in a list and handles what those widgets emit. Each resume
 * asks the view model to load widgets from the fragment arguments. Its result channel then drives
 * the shimmer, the list and the empty state, and its action channel opens dialer, browser or
 * attribute dialogs. Adapter events go through onWidgetEvent, which either forwards to the view
 * model for tracking and sending or starts activities and dialogs directly. Media picked in the
 * selector dialog is relayed to whichever listener the latest MediaOptionClick supplied.
 */
package com.evrinex.evrinex.core.widget.view

import interfaces.MediaFileListener
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleObserver
import app.cover.DLItemIntents
import app.dashboard.WidgetAdapter
import app.dashboard.state.ContactDetailsAction
import app.dashboard.state.OpenAttributeAction
import app.dashboard.state.ScreenEvent
import app.compose.AttachmentItem
import app.mediapicker.BaseScreen
import app.mediapicker.MediaSelectorDialog
import app.profile.InfoBottomSheetDialog
import app.ui.binding.FragmentWidgetsBinding
import app.util.LinkingUtil
import app.util.formatAttributeValue
import app.util.hideKeyboardFromActivity
import app.util.observeFragment
import app.util.setShimmerActive
import app.viewmodel.WidgetViewModel
import com.melaleuca.cn.R
import com.evrinex.core.contact.EmailBody
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.user.model.CustomAttribute
import com.evrinex.core.widget.model.Widget
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.evrinex.core.community.view.CommunityDetailsActivity
import com.evrinex.evrinex.core.program.view.ui.TaskProgramScreen
import community.CommunityEventType
import kotlin.math.roundToInt
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class WidgetsFragment : BaseScreen(R.layout.fragment_widgets), MediaFileListener {

    private lateinit var binding: FragmentWidgetsBinding
    private val linkingUtil: LinkingUtil by inject()
    private val viewModel: WidgetViewModel by viewModel()
    private val profileManager: CurrentProfileManager by inject()
    /**
     * Resolved once, on first use. On API 33 and later the typed getParcelable is used; earlier
     * versions use the untyped call with an as? cast. When arguments are missing or hold no
     * Profile, the current user from profileManager is used.
     */
    private val profile: Profile? by lazy {
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("profile_extra", Profile::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>("profile_extra") as? Profile
            }
        } ?: profileManager.getCurrentUser()
    }
    /**
     * Set only by a MediaOptionClick event, so media callbacks that arrive before one are dropped
     * by the ?. calls below.
     */
    private var listener: MediaFileListener? = null

    private val fullscreen: Boolean by lazy {
        arguments?.getBoolean("fullscreen_widget_extra", false) ?: false
    }

    /**
     * Lazy because it needs requireActivity() and falls back to binding.root as the fullscreen
     * container. onCreateView first touches it right after inflating the binding, so both are
     * ready by then.
     */
    private val adapter: WidgetAdapter by lazy {
        WidgetAdapter(
            activity = requireActivity(),
            fullscreenContainer = requireActivity().findViewById<ViewGroup>(R.id.web_view_full_screen) ?: binding.root as ViewGroup,
            permissionManager = permissionRequester,
            profile = profile,
            onEvent = ::onWidgetEvent
        )
    }

    /**
     * Assigned only when a widget sends OnLifecycleReady. A later event overwrites the field, so
     * onDestroy removes only the most recent observer.
     */
    private lateinit var lifecycleObserver: LifecycleObserver

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding survives view recreation, so inflation, adapter wiring and padding run once
        // per fragment instance and later calls return the same root.
        if (!::binding.isInitialized) {
            binding = FragmentWidgetsBinding.inflate(inflater, container, false)
            binding.rvWidgets.adapter = adapter
            binding.emptyState.setText(R.string.label_no_results)
            // Fullscreen lists get bottom padding from list_bottom_padding_standard, rounded to
            // whole pixels; for example 56.4px becomes 56.
            if (fullscreen)
                binding.rvWidgets.setPadding(
                    0, 0, 0, resources.getDimension(R.dimen.list_bottom_padding_standard).roundToInt()
                )
        }

        // Runs on every onCreateView call, including calls that reuse the existing binding.
        viewModel.resultChannel.observeFragment(this, ::handleWidgetState)
        viewModel.actionChannel.observeFragment(this, ::handleNavigationState)
        return binding.root
    }

    /**
     * A dial intent is started for phone values. URLs are started inside a try, and other
     * attributes open a bottom sheet.
     */
    private fun handleNavigationState(state: OpenAttributeAction) {
        when (state) {
            is OpenAttributeAction.OpenTel -> startActivity(Intent(Intent.ACTION_DIAL, state.uri))
            is OpenAttributeAction.OpenUrl -> try {
                startActivity(Intent(Intent.ACTION_VIEW, state.uri))
            } catch (e: ActivityNotFoundException) {
                // No installed app can open this value, so the click does nothing.
            }
            is OpenAttributeAction.OpenCustomAttribute -> showAttributeDialog(state.attribute)
        }
    }

    /**
     * Every branch stops the shimmer. AddNoteClick and WidgetsUpdated only replace the list and
     * leave visibility as it is. ContactMethodClick hides the list and shows the empty state only
     * in fullscreen.
     */
    @Suppress("NestedBlockDepth")
    private fun handleWidgetState(state: ContactDetailsAction) {
        when (state) {
            is ContactDetailsAction.AddNoteClick -> {
                binding.shimmerViewContainer.setShimmerActive(false)
                adapter.submitList(state.widgets)
            }
            is ContactDetailsAction.ContactMethodClick -> {
                binding.rvWidgets.isVisible = false
                binding.shimmerViewContainer.setShimmerActive(false)
                binding.emptyStateContainer.isVisible = fullscreen
            }
            is ContactDetailsAction.WidgetsLoaded -> {
                val widgets = state.widgets
                binding.shimmerViewContainer.setShimmerActive(false)
                binding.rvWidgets.isVisible = widgets.isNotEmpty()
                adapter.submitList(widgets)
                binding.emptyStateContainer.isVisible = fullscreen && widgets.isEmpty()
                // Posted only on WidgetsLoaded, so whoever listens for this key learns whether the
                // loaded list was empty.
                setFragmentResult(
                    "widgets_fragment_result_key",
                    bundleOf("widgets_is_empty_extra" to widgets.isEmpty())
                )
            }
            is ContactDetailsAction.WidgetsUpdated -> {
                binding.shimmerViewContainer.setShimmerActive(false)
                adapter.submitList(state.widgets)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::lifecycleObserver.isInitialized) {
            lifecycle.removeObserver(lifecycleObserver)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from any activity started here reloads the widgets.
        viewModel.loadWidgets(arguments)
    }

    /**
     * Events that match no branch are ignored. BannerClick and DLItemClick record tracking before
     * navigating, and CommunityEvent acts only on OpenItem.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    private fun onWidgetEvent(event: Any) {
        when (event) {
            is ScreenEvent.AttributeClick -> viewModel.openAttribute(event.attribute)
            is ScreenEvent.BannerClick -> {
                viewModel.trackBannerClick(event.url, event.widgetTitle)
                linkingUtil.handleDeepLink(event.url)
            }
            is ScreenEvent.CommunityEvent -> {
                when (val communityEvent = event.event) {
                    is CommunityEventType.OpenItem -> openCommunityDetails(communityEvent.item.id)
                    else -> {}
                }
            }
            is ScreenEvent.MediaOptionClick -> {
                listener = event.onMediaFileSelected
                showMediaSelector()
            }
            is ScreenEvent.OnLifecycleReady -> {
                lifecycleObserver = event.lifecycleObserver
                lifecycle.addObserver(event.lifecycleObserver)
            }
            is ScreenEvent.ResetEmailSent -> updateEmailWidget(event.widget)
            is ScreenEvent.SendEmailButtonClick ->
                sendEmail(event.emailData, event.attachments.filterIsInstance<AttachmentItem>(), event.widget)
            is ScreenEvent.WidgetDetailsClick -> {
                // A missing extras bundle becomes an empty one, because openWidgetDetails writes
                // into it.
                openWidgetDetails(
                    actionId = event.actionId,
                    widget = event.widget,
                    data = event.extras ?: bundleOf()
                )
            }
            is ScreenEvent.LinkWidgetClick -> viewModel.trackLinkWidgetClick(event.url, event.title, event.id)
            is ScreenEvent.DLItemClick -> {
                // The library item's name and id, converted to a string, are reported through the
                // same call used for link widgets.
                viewModel.trackLinkWidgetClick(event.url, event.dlItem.name, event.dlItem.id.toString())
                openLibraryItem(event.dlItem)
            }
            is ScreenEvent.ProgramClicked -> openProgram(event.programId)
        }
    }

    /**
     * The attachments were already narrowed to AttachmentItem by filterIsInstance, so other
     * attachment types never reach the view model. The keyboard is hidden before sending.
     */
    private fun sendEmail(emailBody: EmailBody, attachments: List<AttachmentItem>, widget: Widget.CUEmailWidget) {
        val activity = requireActivity()
        activity.hideKeyboardFromActivity()
        viewModel.sendEmailWithAttachments(emailBody, attachments, widget)
    }

    private fun showAttributeDialog(customAttribute: CustomAttribute) {
        val sheetDialog = InfoBottomSheetDialog()
        // The attribute title goes under widget_extra and the formatted value goes under
        // description_extra.
        val args = bundleOf(
            "widget_extra" to customAttribute.title,
            "description_extra" to
                    customAttribute.formatAttributeValue(translations, configurationsManager),
        )

        sheetDialog.arguments = args
        sheetDialog.show(childFragmentManager, InfoBottomSheetDialog::class.java.simpleName)
    }

    private fun openCommunityDetails(communityId: Long) {
        val intent = Intent(requireContext(), CommunityDetailsActivity::class.java)
        intent.putExtra("selected_community_extra_id", communityId)
        startActivity(intent)
    }

    private fun openLibraryItem(dlItem: TorvoViaItem) {
        val context = requireContext()
        val intent = DLItemIntents.createIntent(dlItem, context)
        // The flag is added to whatever intent DLItemIntents builds for the item.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun showMediaSelector() {
        val dialog = MediaSelectorDialog()
        val bundle = Bundle()
        // The selector is opened with this event type and with cropping off. Its results come back
        // through onMediaSelected and onMediaCancelled below.
        bundle.putInt("media_selector_event_type", 888)
        bundle.putBoolean("media_selector_need_to_crop", false)
        dialog.arguments = bundle
        dialog.show(childFragmentManager, "media_selector_fragment")
    }

    private fun openProgram(programId: Long) {
        val intent = Intent(requireContext(), TaskProgramScreen::class.java)
        intent.putExtra("program_page_trigger_extra", programId)
        startActivity(intent)
    }

    /**
     * The caller's bundle is modified, since action_id_extra is written into it before it is
     * copied into the intent. The view is tracked before the activity starts.
     */
    private fun openWidgetDetails(
        @IdRes actionId: Int,
        widget: Widget?,
        data: Bundle
    ) {
        viewModel.trackWidgetView(widget, data)
        val intent = Intent(requireContext(), WidgetDetailsActivity::class.java)
        data.putInt("action_id_extra", actionId)
        intent.putExtras(data)
        // For the dashboard action, widget id and title are left out. Otherwise they are added,
        // and they may be null when widget is null.
        if (actionId != R.id.action_open_fragmentDashboard) {
            intent.putExtra("widget_id_extra", widget?.id)
            intent.putExtra("widget_title_extra", widget?.title)
        }
        startActivity(intent)
    }

    private fun updateEmailWidget(widget: Widget.CUEmailWidget) {
        // indexOf relies on equality, so the widget must equal an item in the current list. When
        // it is not found (-1), nothing changes.
        val indexWidget = adapter.currentList.indexOf(widget)
        if (indexWidget != -1) {
            // The current list is read-only, so a mutable copy is edited and resubmitted. For
            // example, a match at index 2 is replaced by a copy with emailSent = false.
            adapter.currentList.toMutableList().let {
                it[indexWidget] = widget.copy(emailSent = false)
                adapter.submitList(it)
            }
        }
    }

    override fun onMediaSelected(eventType: Int, listUri: List<Uri>) {
        // Both callbacks forward to the listener from the latest MediaOptionClick, or do nothing
        // if none was set.
        listener?.onMediaSelected(eventType, listUri)
    }

    override fun onMediaCancelled() {
        listener?.onMediaCancelled()
    }
}
