/*
 * Pairs an access type with a user that may be null.
 */
package app.sharing.state

import com.evrinex.core.torvovia.model.AccessType
import com.evrinex.core.user.model.User

data class InternalAccessUser(
    val access: AccessType,
    val user: User?
)
