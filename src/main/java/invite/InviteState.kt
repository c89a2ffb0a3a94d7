/*
 * Sealed set of invite screen states: loading, prefilled contact data with region and member-state
 * maps, an existing enrollment, a created invite link, validation errors and two error forms.
 */
package invite

import com.evrinex.core.enrollment.model.InviteLink
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel

sealed class InviteState {
    data object InitialLoading : InviteState()
    data object Loading : InviteState()
    data class InitialUserData(
        val contactUIModel: ContactUIModel,
        val regions: HashMap<*, *>,
        val memberStates: HashMap<*, *>,
        val defaultRegion: String?,
        val defaultMemberState: String?
    ) : InviteState()
    data object EnrollmentExists: InviteState()
    data class InvitationSuccess(val invitationLink: InviteLink) : InviteState()
    /**
     * scrollToField defaults to true unless the caller passes false.
     */
    data class ValidationErrors(val errors: List<InviteUserValidationError>, val scrollToField: Boolean = true) :
        InviteState()

    data class ApiError(val message: String?) : InviteState()
    /**
     * Unlike ApiError, carries a withDismiss flag, false by default.
     */
    data class Error(
        val message: String?,
        val withDismiss: Boolean = false
    ) : InviteState()
}
