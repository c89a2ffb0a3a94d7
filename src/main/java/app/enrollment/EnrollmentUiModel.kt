/*
 * Holds the display-ready fields of one enrollment, with dates already formatted as strings, and
 * defines value equality by hand over all seven fields.
 */
package app.enrollment

import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel

class EnrollmentUiModel(
    val status: EnrollmentStatus,
    val contact: ContactUIModel?,
    val invitedOn: String?,
    val enrolledOn: String?,
    val shoppedOn: String?,
    val expireAt: String?,
    val hasActions: Boolean
) {
    /**
     * Two models are equal only when status, contact, all four date strings and hasActions match;
     * contact is compared with its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EnrollmentUiModel) return false

        if (status != other.status) return false
        if (contact != other.contact) return false
        if (invitedOn != other.invitedOn) return false
        if (enrolledOn != other.enrolledOn) return false
        if (shoppedOn != other.shoppedOn) return false
        if (expireAt != other.expireAt) return false
        if (hasActions != other.hasActions) return false

        return true
    }

    /**
     * Combines the same fields as equals with the usual multiply-by-31 scheme, counting null
     * fields as 0, so equal models hash alike.
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (contact?.hashCode() ?: 0)
        result = 31 * result + (invitedOn?.hashCode() ?: 0)
        result = 31 * result + (enrolledOn?.hashCode() ?: 0)
        result = 31 * result + (shoppedOn?.hashCode() ?: 0)
        result = 31 * result + (expireAt?.hashCode() ?: 0)
        result = 31 * result + hasActions.hashCode()
        return result
    }

    override fun toString(): String =
        "EnrollmentUIModel(status=$status, contact=$contact, invitedOn=$invitedOn, enrolledOn=$enrolledOn" +
            ", shoppedOn=$shoppedOn, expireAt=$expireAt, hasActions=$hasActions)"
}
