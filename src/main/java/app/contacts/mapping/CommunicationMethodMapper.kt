/*
 * Converts a domain communication method to its UI model, returning null when the type string
 * matches no CommunicationMethodType key, so callers can drop it.
 */
package app.contacts.mapping

import com.evrinex.core.torvefen.model.CommunicationMethod
import com.evrinex.evrinex.bundleTorveFen.model.CommunicationMethodUI

fun CommunicationMethod.toCommunicationMethodUI(): CommunicationMethodUI? {
    val methodType =  CommunicationMethodType.fromValue(type) ?: return null

    return CommunicationMethodUI(
        type = methodType,
        data = this.data,
        deepLink = this.deepLink,
        uuid = this.uuid
    )
}
