/*
 * Loads a user's widget list, sends contact emails with optional uploaded attachments, turns
 * custom attributes into open actions, and logs analytics events. loadWidgets should run first: it
 * stores the widget list that email results later patch through replaceWidget, and it sets the
 * location that trackWidgetView reports. Load and email outcomes are posted to resultChannel,
 * while attribute actions go to actionChannel. currentEmailWidget holds the widget whose send is
 * in progress, and both upload error handling and sendEmailBody read it.
 */
package app.viewmodel

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.compose.AttachmentItem
import app.dashboard.state.ContactDetailsAction
import app.dashboard.state.OpenAttributeAction
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent
import com.evrinex.core.analytics.interactor.BannerAnalytics
import com.evrinex.core.analytics.interactor.WidgetsAnalytics
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.contact.EmailBody
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.upload.refactor.interactor.UploadFile
import com.evrinex.core.user.model.AttributeType
import com.evrinex.core.user.model.CustomAttribute
import com.evrinex.core.widget.interactor.GetUsersBadgeWidget
import com.evrinex.core.widget.interactor.GetWidgets
import com.evrinex.core.widget.interactor.SendEmail
import com.evrinex.core.widget.model.DashboardItem
import com.evrinex.core.widget.model.Widget
import com.evrinex.data.analytics.model.toAction
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.analytics.model.toCategory
import com.evrinex.data.profile.CurrentProfileManager
import kotlinx.coroutines.launch

class WidgetViewModel(
    private val widgetsInteractor: GetWidgets,
    private val usersBadgeWidgetInteractor: GetUsersBadgeWidget,
    private val sendEmailInteractor: SendEmail,
    private val uploadFile: UploadFile,
    private val bannerAnalytics: BannerAnalytics,
    private val currentProfileManager: CurrentProfileManager,
    private val widgetsAnalytics: WidgetsAnalytics
) : BaseViewModel() {

    /**
     * Receives WidgetsLoaded or ContactMethodClick from loading, and WidgetsUpdated or
     * AddNoteClick from email sends; each email outcome carries the whole patched widget list.
     */
    val resultChannel = MutableLiveData<ContactDetailsAction>()
    private val _actionChannel = SingleLiveEvent<OpenAttributeAction>()
    val actionChannel: LiveData<OpenAttributeAction>
        get() = _actionChannel
    /**
     * Replaced on each successful load. Before any load it is empty, so replaceWidget matches
     * nothing and email outcomes post an empty list.
     */
    private var widgetList = mutableListOf<Widget>()
    /**
     * Read once on first use and then reused, even if the current profile changes later; holds -1
     * when there was no current user.
     */
    private val userIdLazy: Lazy<Long> = lazy {
        currentUserId()
    }
    /**
     * Stays empty until loadWidgets sets it, and trackWidgetView sends it as the section.
     */
    private var location: String = ""

    /**
     * Set by sendEmailWithAttachments before any upload or send, so that error handlers know which
     * widget to mark.
     */
    private var currentEmailWidget: Widget.CUEmailWidget? = null

    /**
     * Edits the given list in place and returns that same list, so the posted action refers to
     * widgetList itself rather than a copy.
     */
    private fun replaceWidget(
        modifiedWidget: Widget.CUEmailWidget,
        widgetsList: MutableList<Widget>
    ): MutableList<Widget> {
        // Every element with a matching id is replaced; for ids [1, 2, 3] and a modified widget
        // with id 2, only index 1 changes.
        widgetsList.forEachIndexed { index, widget ->
            if (widget.id == modifiedWidget.id) {
                widgetsList[index] = modifiedWidget
            }
        }
        return widgetsList
    }

    /**
     * Uploads one file under a fixed category. On failure it posts the current widget marked
     * unsent with the error, and the callback is never called; on success it passes the file id to
     * the callback.
     */
    private suspend fun uploadAttachment(
        attachmentItem: AttachmentItem,
        onFileUploaded: (String) -> Unit
    ) {
        when (val result =
            uploadFile(
                "contact_us_widget_attachment",
                attachmentItem.fileName,
                attachmentItem.file,
                attachmentItem.mimeType
            )) {
            is ExecutionResult.ApiError -> {
                // With no current widget, the failure is dropped without posting anything.
                val modified = currentEmailWidget ?: return
                val updated = modified.copy(
                    emailSent = false,
                    errorMessage = result.modifiedResponse
                )
                resultChannel.value =
                    ContactDetailsAction.WidgetsUpdated(
                        replaceWidget(
                            updated,
                            widgetList
                        )
                    )
            }

            is ExecutionResult.NetworkError -> {
                val modified = currentEmailWidget ?: return
                val updated = modified.copy(
                    emailSent = false, errorMessage = result.errorMessage
                )
                resultChannel.value =
                    ContactDetailsAction.WidgetsUpdated(
                        replaceWidget(
                            updated,
                            widgetList
                        )
                    )
            }

            is ExecutionResult.Success -> {
                val uploadedFile = result.data
                // A missing id becomes an empty string that still counts as uploaded, so the email
                // is still sent with that entry in its file list.
                onFileUploaded(uploadedFile.id ?: "")
            }
        }
    }

    /**
     * Uploads run one after another inside a single coroutine because uploadAttachment suspends,
     * so ids collect in attachment order. The widget is captured before launching, so the final
     * send result goes to the widget that was current when this call was made.
     */
    private fun uploadAttachmentsThenSend(
        attachments: List<AttachmentItem>,
        emailBody: EmailBody
    ) {
        // With three attachments, the callback fires three times and the list grows to sizes 1, 2
        // and 3; the email is sent only at 3.
        val resultList = mutableListOf<String>()
        val widget = currentEmailWidget

        viewModelScope.launch {
            attachments.forEachIndexed { index, attachment ->
                uploadAttachment(attachment) { result ->
                    resultList.add(result)
                    // The email is sent only once every attachment has uploaded. A failed upload
                    // posts its error and never calls its callback, so any failed upload means no
                    // email is sent.
                    if(resultList.size == attachments.size) {
                        sendEmailBody(emailBody.copy(fileUuids = resultList), widget)
                    }
                }
            }

        }

    }

    /**
     * Entry point for sending: it records the widget first, then sends either directly or after
     * uploading the attachments.
     */
    fun sendEmailWithAttachments(
        emailBody: EmailBody,
        attachments: List<AttachmentItem>,
        widget: Widget.CUEmailWidget
    ) {
        currentEmailWidget = widget
        if (attachments.isEmpty()) {
            // The default widget parameter is evaluated here, so it is the widget just stored.
            sendEmailBody(emailBody)
            return
        }

        uploadAttachmentsThenSend(attachments, emailBody)
    }

    /**
     * Success posts AddNoteClick with the widget marked sent and its error cleared. ApiError posts
     * WidgetsUpdated with modifiedResponse as the message, and NetworkError does the same with
     * errorMessage; both mark the widget unsent.
     */
    private fun sendEmailBody(emailBody: EmailBody, widget: Widget.CUEmailWidget? = currentEmailWidget) = viewModelScope.launch {
        val result = sendEmailInteractor.execute(emailBody)
        // The result applies to the widget that was current when sending began, before any
        // uploads. If it is null, nothing is posted.
        val modified = widget ?: return@launch
        val resultAction = when (result) {
            is ExecutionResult.ApiError -> {
                val updated = modified.copy(
                    emailSent = false,
                    errorMessage = result.modifiedResponse
                )
                ContactDetailsAction.WidgetsUpdated(
                    replaceWidget(
                        updated,
                        widgetList
                    )
                )
            }

            is ExecutionResult.NetworkError -> {
                val updated = modified.copy(
                    emailSent = false,
                    errorMessage = result.errorMessage
                )
                ContactDetailsAction.WidgetsUpdated(
                    replaceWidget(
                        updated,
                        widgetList
                    )
                )
            }

            is ExecutionResult.Success -> {
                val updated = modified.copy(emailSent = true, errorMessage = null)
                ContactDetailsAction.AddNoteClick(replaceWidget(updated, widgetList))
            }
        }
        // viewModelScope runs on the main dispatcher, which setting LiveData.value requires.
        resultChannel.value = resultAction
    }

    /**
     * Falls back to -1 when there is no current user.
     */
    private fun currentUserId(): Long = currentProfileManager.getCurrentUser()?.id ?: -1L


    private fun userIdValue() = userIdLazy.value

    fun trackLinkWidgetClick(url: String, title: String?, subTitle: String?) =
        viewModelScope.launch {
            // A title of "Help" with a subtitle of "FAQ" gives "Help (FAQ)"; if either is null,
            // the title alone is used, and it may itself be null.
            val itemTitle = if (title != null && subTitle != null) "$title ($subTitle)" else title
            val event = InteractionEvent.LINK_WIDGET
            widgetsAnalytics.logLinkWidgetClick(
                bundleOf(
                    InteractionParam.EVENT_CATEGORY.toAnalyticsParam() to event.toCategory(),
                    InteractionParam.EVENT_ACTION.toAnalyticsParam() to event.toAction(),
                    InteractionParam.ITEM_TITLE.toAnalyticsParam() to itemTitle,
                    InteractionParam.LINK_URL.toAnalyticsParam() to url
                )
            )
        }

    /**
     * For a DashboardWidget, this logs the dashboard item read from the bundle rather than the
     * widget itself. Any other widget is logged with its title, id and the stored location. A null
     * widget logs nothing.
     */
    fun trackWidgetView(widget: Widget?, bundle: Bundle) = viewModelScope.launch {
        if (widget is Widget.DashboardWidget) {
            // On API 33 and later the typed getParcelable is used; older versions use an untyped
            // read with a safe cast, which yields null when the entry is missing or has another
            // type.
            val item = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(
                    "dashboard_item_extra",
                    DashboardItem::class.java
                )
            } else {
                // Deprecation handled for older versions
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(
                    "dashboard_item_extra"
                ) as? DashboardItem
            }
            item?.let {
                // A title of "Sales" with id 7 gives "Sales (7)".
                val itemTitle = it.title.plus(" (${it.id})")
                widgetsAnalytics.logOverviewDashboard(
                    bundleOf(InteractionParam.ITEM_TITLE.toAnalyticsParam() to itemTitle)
                )
            }
        } else if(widget !=null) {
            // Logs the current location, so a view logged before loadWidgets reports an empty
            // section.
            widgetsAnalytics.logViewFullWidget(
                widget.let {
                    val itemTitle = it.title.plus(" (${it.id})")
                    bundleOf(
                        InteractionParam.ITEM_TITLE.toAnalyticsParam() to itemTitle,
                        InteractionParam.SECTION.toAnalyticsParam() to location
                    )
                }
            )
        }
    }


    fun loadWidgets(bundle: Bundle?) = viewModelScope.launch {
        // A missing bundle or a missing key both default the location to "sidebar".
        location = bundle?.getString("widget_location_extra") ?: "sidebar"
        val userId = bundle?.let {
            @Suppress("DEPRECATION")
            val profile = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("profile_extra", Profile::class.java)
            } else {
                // Deprecation handled for older versions
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("profile_extra") as? Profile
            }
            // Uses the id of the profile passed in the bundle; without that profile, it falls back
            // to the cached current user id.
            profile?.id ?: userIdValue()
        } ?: userIdValue()

        val result = widgetsInteractor.invoke(userId, location)
        // ApiError yields ContactMethodClick with both the message and the error, while
        // NetworkError yields it with the message only.
        val resultAction = when (result) {
            is ExecutionResult.ApiError -> ContactDetailsAction.ContactMethodClick(
                result.modifiedResponse,
                result.error
            )

            is ExecutionResult.NetworkError -> ContactDetailsAction.ContactMethodClick(
                result.errorMessage
            )

            is ExecutionResult.Success -> {
                // Copied into a new mutable list so that replaceWidget can edit it without
                // touching result.data, which is what WidgetsLoaded posts.
                widgetList = result.data.toMutableList()
                ContactDetailsAction.WidgetsLoaded(result.data)
            }
        }
        resultChannel.value = resultAction
    }

    fun openAttribute(attribute: CustomAttribute) {
        // A null value becomes a null string here and counts as blank, so null or blank attributes
        // emit no action.
        if (attribute.value?.toString().isNullOrBlank().not()) {
            val action = when (attribute.type) {
                AttributeType.CUSTOM_ATTRIBUTE_TYPE_URL -> OpenAttributeAction.OpenUrl(Uri.parse(attribute.value.toString()))
                // The value is prefixed with "tel:" before parsing, so "12345" becomes tel:12345.
                // URL values are parsed unchanged, and every other type passes the attribute
                // through as is.
                AttributeType.CUSTOM_ATTRIBUTE_TYPE_TEL -> OpenAttributeAction.OpenTel(Uri.parse("tel:" + attribute.value))
                else -> OpenAttributeAction.OpenCustomAttribute(attribute)
            }
            _actionChannel.value = action
        }
    }

    /**
     * Category and action are fixed strings, and context and title go into the bundle as given,
     * including null.
     */
    fun trackBannerClick(context: String?, title: String?) = viewModelScope.launch {
        bannerAnalytics.logBannerClick(
            bundleOf(
                InteractionParam.EVENT_CATEGORY.toAnalyticsParam() to "homepage_banner",
                InteractionParam.EVENT_ACTION.toAnalyticsParam() to "click",
                InteractionParam.ADD_CONTEXT.toAnalyticsParam() to context,
                InteractionParam.ITEM_TITLE.toAnalyticsParam() to title
            )
        )
    }

}
