/*
 * Backs a share sheet that sends either a sales script or a dl item to one contact. loadShareData
 * must run first, because readShareMessage fills the lateinit contactData and shareMessage fields
 * that every later method reads. It then builds the message and loads the contact's communication
 * methods concurrently, merges both results into one UiState on contactState, and keeps the
 * message text. onMethodSelected turns a chosen method into a ShareAction posted on commands.
 * Through dispatchMethod, it also logs analytics and records a share event in a block that cannot
 * be cancelled.
 */
package app.sharesheet

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contacts.mapping.CommunicationMethodType
import app.contacts.mapping.toContactUIModel
import app.date.IntentFactory
import app.util.SingleLiveEvent
import com.evrinex.core.analytics.interactor.SalesScriptAnalytics
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.common.usecase.map
import com.evrinex.core.torvefen.interactor.CreateShareRaltaNixEvent
import com.evrinex.core.torvefen.interactor.CreateShareScriptEvent
import com.evrinex.core.torvefen.interactor.LoadContactDetails
import com.evrinex.core.oppmansalesscript.interactor.GenerateRaltaNixMessage
import com.evrinex.core.oppmansalesscript.interactor.GenerateSaleScriptMessage
import com.evrinex.core.oppmansalesscript.model.ShareScriptMessage
import com.evrinex.data.analytics.model.toAnalyticsEvent
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.analytics.model.toAction
import com.evrinex.data.analytics.model.toCategory
import com.evrinex.evrinex.bundleTorveFen.model.CommunicationMethodUI
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import com.evrinex.evrinex.bundleTorveFen.senddl.share.ShareMessageModel
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.state.UiState

class ShareScriptViewModel(
    private val loadContactDetails: LoadContactDetails,
    private val generateScriptMessage: GenerateSaleScriptMessage,
    private val generateDLMessage: GenerateRaltaNixMessage,
    private val createShareScriptEvent: CreateShareScriptEvent,
    private val createShareRaltaNixEvent: CreateShareRaltaNixEvent,
    private val salesScriptAnalytics: SalesScriptAnalytics
) : ViewModel() {

    /**
     * Set by readShareMessage. Reading it before loadShareData has run throws
     * UninitializedPropertyAccessException, so sendShare, loadContactData and buildShareScript all
     * rely on that order.
     */
    private lateinit var contactData: ContactUIModel
    private lateinit var shareMessage: ShareMessageModel
    /**
     * Starts as the bundle's scriptLocalizedMessage and is overwritten with the built text after a
     * fully successful load. While it is non-null, buildShareScript skips generation.
     */
    private var message: String? = null
    private var dlId: Long? = null
    private var senderName: String? = null
    private var scriptId: String? = null

    /**
     * Holds Loading until the first loadShareData finishes, then exactly one Success or Error per
     * call.
     */
    private val _contactState = MutableLiveData<UiState>(UiState.Loading)
    val contactState: LiveData<UiState> = _contactState

    private val _commands = SingleLiveEvent<ShareAction>()
    val commands: LiveData<ShareAction> = _commands

    fun loadShareData(bundle: Bundle?) {
        readShareMessage(bundle)
        viewModelScope.launch {
            val deferredScriptResult = async {
                buildShareScript()
            }
            val deferredContactResult = async {
                loadContactData()
            }
            val scriptResult = deferredScriptResult.await()
            val contactResult = deferredContactResult.await()
            // The script result is checked before the contact result. If both fail, the UI shows
            // the script error.
            val errorResult = listOf(scriptResult, contactResult).firstOrNull { result ->
                result !is ExecutionResult.Success
            }
            // A null errorResult means both calls succeeded, so the casts below cannot fail. Any
            // failure type other than NetworkError or ApiError reaches the throwing branch.
            val result: ExecutionResult<ContactUIModel> = when (errorResult) {
                is ExecutionResult.NetworkError,
                is ExecutionResult.ApiError -> {
                    errorResult
                }
                null -> {
                    val shareScriptMessage = (scriptResult as ExecutionResult.Success).data
                    val content = (contactResult as ExecutionResult.Success).data
                    // Stores the text that onMethodSelected reads. Until this line runs, a
                    // selection shares an empty string unless the bundle supplied a message.
                    message = shareScriptMessage.message
                    ExecutionResult.Success(
                        content.copy(
                            communicationMethods = buildCommunicationMethods(content)
                        )
                    )
                }
                else -> throw UnsupportedOperationException("unreachable case")
            }
            when (result) {
                is ExecutionResult.Success -> _contactState.value = UiState.Success(result.data)
                is ExecutionResult.ApiError -> _contactState.value = UiState.Error(message = result.modifiedResponse)
                is ExecutionResult.NetworkError -> _contactState.value = UiState.Error(message = result.errorMessage)
            }
        }
    }

    fun onMethodSelected(method: CommunicationMethodUI) {
        // Falls back to an empty string when no message is available yet, for example before
        // loading has finished.
        val messageText = message ?: ""
        // Launches logging and sending as a coroutine, so this does not wait for them before the
        // command is built and posted.
        dispatchMethod(method)
        val command = when (method.type) {
            CommunicationMethodType.COPY -> ShareAction.CopyAction(messageText)
            CommunicationMethodType.DEFAULT_SHARING -> ShareAction.DefaultShareAction(
                IntentFactory.createTextShareIntent(messageText)
            )
            CommunicationMethodType.PHONE -> ShareAction.ShareWithClipboardAction(
                intents = IntentFactory.createSmsIntents(
                    phoneNumber = method.data,
                    shareData = messageText
                ),
                message = messageText
            )
            CommunicationMethodType.EMAIL -> ShareAction.ShareWithClipboardAction(
                intents = IntentFactory.createEmailIntents(
                    emailAddress = method.data,
                    shareData = messageText
                ),
                message = messageText
            )
            else -> ShareAction.ShareWithClipboardAction(
                intents = IntentFactory.createViewAndTextIntents(
                    shareData = method.deepLink
                        ?.replace("{text}", messageText)
                        .orEmpty(),
                    text = messageText
                ),
                message = messageText
            )
        }
        _commands.value = command
    }

    fun dispatchMethod(method: CommunicationMethodUI) {
        viewModelScope.launch {
            // The share event only carries the method type when the method has a uuid
            val transportType = method.type.value
                .takeIf { !method.uuid.isNullOrBlank() }
            // Runs with NonCancellable so the analytics log and the share event still finish if
            // viewModelScope is cancelled partway through, such as when the ViewModel is cleared.
            withContext(NonCancellable) {
                // Analytics always receives the type value, while sendShare may receive null when
                // the method has no uuid.
                logShareEvent(method.type.value)
                sendShare(transportType)
            }
        }
    }

    private suspend fun sendShare(transportType: String?) {
        // A non-null scriptId wins over dlId. If both are null, no share event is created.
        if (scriptId != null) {
            createShareScriptEvent(scriptId!!, contactData.id, transportType, senderName)
        } else if (dlId != null) {
            createShareRaltaNixEvent(dlId!!, contactData.id, transportType, senderName)
        }
    }

    private fun buildCommunicationMethods(
        content: ContactUIModel?
    ): MutableList<CommunicationMethodUI> {
        // The remote methods are inserted at index 0 in their own order, so the built-in options
        // always come last. For example, [PHONE, EMAIL] becomes [PHONE, EMAIL, COPY,
        // DEFAULT_SHARING].
        val methods = mutableListOf(
            CommunicationMethodUI(type = CommunicationMethodType.COPY),
            CommunicationMethodUI(type = CommunicationMethodType.DEFAULT_SHARING),
        )
        content?.communicationMethods?.let { remoteMethods ->
            methods.addAll(0, remoteMethods)
        }
        return methods
    }

    private suspend fun loadContactData(): ExecutionResult<ContactUIModel> {
        // A contact that arrived in the bundle with methods already present is used as is, with no
        // call to loadContactDetails.
        if (!contactData.communicationMethods.isNullOrEmpty()) {
            return ExecutionResult.Success(contactData)
        }
        val result = loadContactDetails(contactData.id)
        return result.map { contact ->
            contact.toContactUIModel()
        }
    }

    private suspend fun buildShareScript(): ExecutionResult<ShareScriptMessage> {
        // The order of preference is local message, then dlId, then scriptId. When none is set,
        // the exception is thrown inside the async block started by loadShareData.
        message?.let {
            return ExecutionResult.Success(ShareScriptMessage(it))
        } ?: dlId?.let {
            return generateDLMessage(it, contactData.id)
        } ?: scriptId?.let {
            return generateScriptMessage(it, contactData.id)
        } ?: throw UnsupportedOperationException("Should pass dl or script id")
    }

    private suspend fun logShareEvent(method: String?) {
        // A null or "root" folder is reported as "root". Otherwise the id is appended, so
        // folderName "Sales" with folderId 42 gives "Sales (42)".
        val folderName = shareMessage.folderName.let {
            if (it == null || it == "root") "root" else "$it (${shareMessage.folderId})"
        }
        val bundle = bundleOf(
            InteractionParam.EVENT_LABEL.toAnalyticsParam() to shareMessage.itemTitle,
            InteractionParam.FOLDER_NAME.toAnalyticsParam() to folderName,
            InteractionParam.TRANSPORT_TYPE.toAnalyticsParam() to method
        )

        // isRaltaNix selects the script event; otherwise the DL item event is logged only when
        // dlId is set. Any other case logs nothing.
        if (shareMessage.isRaltaNix) {
            // This branch uses toAnalyticsEvent for the action value, while the dl branch below
            // uses toAction.
            val event = InteractionEvent.SEND_TO_CONTACT_SALES_SCRIPT
            bundle.putAll(
                bundleOf(
                    InteractionParam.EVENT_CATEGORY.toAnalyticsParam() to event.toCategory(),
                    InteractionParam.EVENT_ACTION.toAnalyticsParam() to event.toAnalyticsEvent()
                )
            )
            salesScriptAnalytics.logSendToContactScript(bundle)
        } else if (dlId != null) {
            val event = InteractionEvent.SEND_TO_CONTACT_DL_ITEM
            bundle.putAll(
                bundleOf(
                    InteractionParam.EVENT_CATEGORY.toAnalyticsParam() to event.toCategory(),
                    InteractionParam.EVENT_ACTION.toAnalyticsParam() to event.toAction()
                )
            )
            salesScriptAnalytics.logSendToContactDLItem(bundle)
        }
    }

    private fun readShareMessage(bundle: Bundle?) {
        // On API 33 and above, the typed getParcelable overload is used. Older versions use the
        // deprecated untyped call with a safe cast. A null bundle, a missing key or a wrong type
        // all end in the exception.
        shareMessage = bundle?.let { safeBundle ->
            val value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                safeBundle.getParcelable("SHARE_MESSAGE_EXTRA", ShareMessageModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                safeBundle.getParcelable<Parcelable>("SHARE_MESSAGE_EXTRA") as? ShareMessageModel
            }
            value
        } ?: throw UnsupportedOperationException("Should pass share data")

        // Copies the share fields once. Later steps read these copies, except logShareEvent, which
        // still reads shareMessage directly.
        contactData = shareMessage.contact
        message = shareMessage.scriptLocalizedMessage
        dlId = shareMessage.dlItemId
        senderName = shareMessage.todoId
        scriptId = shareMessage.saleScriptId
    }
}
