/*
 * Shares an enrollment invite link with one contact. `loadContact` must run first: it reads the
 * contact, invite link and resend flag from the arguments, then publishes a `UiState`, fetching
 * contact details only when the passed contact has no communication methods. `share` turns the
 * chosen method into a `ShareAction` on `events` and logs a share or resend analytics event.
 * `share` and the analytics read the `lateinit` fields, so calling them before `loadContact`
 * throws.
 */
package invite2

import android.os.Build
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.util.SingleLiveEvent

import app.contacts.mapping.CommunicationMethodType
import app.contacts.mapping.toContactUIModel

import app.date.IntentFactory

import app.sharesheet.ShareAction
import app.sharesheet.ShareAction.CopyAction
import app.sharesheet.ShareAction.DefaultShareAction
import app.sharesheet.ShareAction.ShareWithClipboardAction

import com.evrinex.core.analytics.interactor.EnrollmentAnalytics
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.enrollment.model.InviteLink
import com.evrinex.core.torvefen.interactor.LoadContactDetails
import com.evrinex.data.analytics.model.toAction
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.analytics.model.toCategory
import com.evrinex.evrinex.bundleTorveFen.model.CommunicationMethodUI
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel

import kotlinx.coroutines.launch

import ui.state.UiState
import ui.state.UiState.Error
import ui.state.UiState.Loading
import ui.state.UiState.Success

class ContactShareViewModel(
  private val loadContactDetails: LoadContactDetails,
  private val enrollmentAnalytics: EnrollmentAnalytics
) : ViewModel() {

  private val mutableState = MutableLiveData<UiState>()
  val state: LiveData<UiState> = mutableState

  /**
   * Share actions go out on a stream separate from the screen state.
   */
  private val mutableEvents = SingleLiveEvent<ShareAction>()
  val events: LiveData<ShareAction> = mutableEvents

  /**
   * Read from "IS_RESEND" in `restoreArguments`; it only chooses which analytics event is sent.
   */
  private var isResend = false
  /**
   * Assigned only in `restoreArguments`, so reading this or `inviteLink` earlier throws
   * `UninitializedPropertyAccessException`.
   */
  private lateinit var contactData: ContactUIModel
  private lateinit var inviteLink: InviteLink

  /**
   * The contact's own methods go first, then copy and default sharing. For example, [SMS, EMAIL]
   * becomes [SMS, EMAIL, COPY, DEFAULT_SHARING], while a null contact or null methods gives only
   * COPY and DEFAULT_SHARING.
   */
  private fun buildMethods(contactData: ContactUIModel?): List<CommunicationMethodUI> {
    val methods =
      mutableListOf(
        CommunicationMethodUI(type = CommunicationMethodType.COPY),
        CommunicationMethodUI(type = CommunicationMethodType.DEFAULT_SHARING)
      )
    contactData?.communicationMethods?.let { contactMethods ->
      methods.addAll(0, contactMethods)
    }

    return methods
  }

  /**
   * Both branches build the same bundle and differ only in event and interactor call. The title
   * embeds the passed contact's id, for example "Contact (42)".
   */
  private fun sendAnalytics(transportType: String) = viewModelScope.launch {
    if (!isResend) {
      val event = InteractionEvent.SHARE_ENROLLMENT
      val logData =
        bundleOf(InteractionParam.EVENT_CATEGORY.toAnalyticsParam() to event.toCategory(),
          InteractionParam.EVENT_ACTION.toAnalyticsParam() to event.toAction(),
          InteractionParam.ITEM_TITLE.toAnalyticsParam() to "Contact (${contactData.id})",
          InteractionParam.TRANSPORT_TYPE.toAnalyticsParam() to transportType
        )
      enrollmentAnalytics.shareEnrollment(logData)
    } else {
      val event = InteractionEvent.RESEND_ENROLLMENT
      val logData =
        bundleOf(InteractionParam.EVENT_CATEGORY.toAnalyticsParam() to event.toCategory(),
          InteractionParam.EVENT_ACTION.toAnalyticsParam() to event.toAction(),
          InteractionParam.ITEM_TITLE.toAnalyticsParam() to "Contact (${contactData.id})",
          InteractionParam.TRANSPORT_TYPE.toAnalyticsParam() to transportType
        )
      enrollmentAnalytics.resendEnrollment(logData)
    }
  }

  private fun restoreArguments(arguments: Bundle?) {
    arguments?.let {
      val contact =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          it.getParcelable("contact_extra", ContactUIModel::class.java)
        } else {
          @Suppress("DEPRECATION") (it.getParcelable("contact_extra") as? ContactUIModel)
        }

      // A missing or mistyped contact or link throws, as does a null bundle. `getBoolean` gives
      // false when "IS_RESEND" is absent.
      if (contact != null) {
        contactData = contact
      } else {
        throw UnsupportedOperationException("Should pass contact data")
      }

      val link =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          it.getParcelable("invite_link_extra", InviteLink::class.java)
        } else {
          @Suppress("DEPRECATION") (it.getParcelable("invite_link_extra") as? InviteLink)
        }

      if (link != null) {
        inviteLink = link
      } else {
        throw UnsupportedOperationException("Should pass link extra")
      }

      isResend = it.getBoolean("IS_RESEND")
    } ?: throw UnsupportedOperationException("Should pass contact data")
  }

  fun loadContact(arguments: Bundle?) {
    restoreArguments(arguments)
    viewModelScope.launch {
      when {
        // A contact with null or empty methods needs a fetch; any other contact is shown as
        // passed.
        contactData.communicationMethods.isNullOrEmpty() -> {
          // This posts asynchronously, while the results below are set directly on the main
          // thread.
          mutableState.postValue(Loading)
          when (val response = loadContactDetails(contactData.id)) {
            is ExecutionResult.Success -> {
              // The fetched model replaces only the displayed state; `contactData` keeps the
              // passed contact, whose id analytics still uses.
              val uiData = response.data.toContactUIModel()
              mutableState.value =
                Success(uiData.copy(communicationMethods = buildMethods(uiData)))
            }

            is ExecutionResult.ApiError -> {
              // API and network failures both become `Error`, each carrying its own message field.
              mutableState.value = Error(message = response.modifiedResponse)
            }

            is ExecutionResult.NetworkError -> {
              mutableState.value = Error(message = response.errorMessage)
            }
          }
        }

        else -> {
          // The passed methods are kept and copy and default sharing are appended.
          mutableState.value =
            Success(contactData.copy(communicationMethods = buildMethods(contactData)))
        }
      }
    }
  }

  fun share(method: CommunicationMethodUI) {
    // A null uri becomes empty text, so every action still gets a string.
    val text = inviteLink.uri ?: ""

    // Phone and email build SMS or email intents addressed to `method.data`, and the clipboard
    // action also carries the link.
    val shareAction = when (method.type) {
      CommunicationMethodType.PHONE -> ShareWithClipboardAction(
        IntentFactory.createSmsIntents(method.data, text), text
      )

      CommunicationMethodType.EMAIL -> ShareWithClipboardAction(
        IntentFactory.createEmailIntents(method.data, text), text
      )

      CommunicationMethodType.COPY -> CopyAction(text)
      CommunicationMethodType.DEFAULT_SHARING -> DefaultShareAction(
        IntentFactory.createTextShareIntent(text)
      )

      // Other methods open a deep link template where "{text}" is replaced by the invite link
      else -> ShareWithClipboardAction(
        IntentFactory.createViewAndTextIntents(
          method.deepLink?.replace("{text}", text) ?: "", text
        ), text
      )
    }
    // The action is emitted before analytics; `sendAnalytics` launches its own coroutine, so this
    // call does not wait for logging.
    mutableEvents.value = (shareAction)
    // The method type's value is logged as the transport type.
    sendAnalytics(method.type.value)
  }
}
