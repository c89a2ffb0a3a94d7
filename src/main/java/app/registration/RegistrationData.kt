/*
 * Holds the sign-up fields that the registration flow collects, as mutable view-model properties.
 * setCredentials sets email, token and parameters together, and clear resets all of them.
 */
package app.registration

import app.mediapicker.BaseViewModel
import com.evrinex.core.config.model.Parameters

class RegistrationData() : BaseViewModel() {

    var password: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var parameters: Parameters? = null
        private set
    var inviteCode: String? = null
    /**
     * This is lateinit, so reading it before setCredentials or clear has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var token: String
        private set
    private var email: String? = null

    fun clear() {
        password = null
        firstName = null
        lastName = null
        parameters = null
        inviteCode = null
        // Email and token are reset to empty strings, not null.
        email = ""
        token = ""
    }

    fun setCredentials(email: String, companyId: String, parameters: Parameters?) {
        this.email = email
        this.token = companyId
        this.parameters = parameters
    }
}
