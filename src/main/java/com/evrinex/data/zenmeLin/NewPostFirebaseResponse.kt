/*
 * Holds a post payload that arrives through Firebase, with every field nullable and defaulting to
 * null, and exposes three of those fields under alternate names.
 */
package com.evrinex.data.zenmeLin

import com.evrinex.data.firebase.entity.CommonFirebaseResponse

internal data class NewPostFirebaseResponse(
    val company_icon: String? = null,
    val company_name: String? = null,
    val post_id: Long? = null,
    val post_title: String? = null,
    val post_text: String? = null
) : CommonFirebaseResponse() {

    // Readable aliases for the raw payload fields
    val companyTitle: String?
        get() = company_name

    val id: Long?
        get() = post_id

    val postName: String?
        get() = post_title
}
