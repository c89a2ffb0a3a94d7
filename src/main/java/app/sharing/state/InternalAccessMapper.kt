/*
 * Builds an InternalAccessUser from a DLInternalAccess, passing its access and user fields
 * straight through.
 */
package app.sharing.state

import com.evrinex.core.torvovia.model.DLInternalAccess

fun DLInternalAccess.toInternalAccessUser() = InternalAccessUser(access, user)
