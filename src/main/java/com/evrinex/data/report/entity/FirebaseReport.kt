package com.evrinex.data.report.entity

import com.evrinex.data.firebase.entity.CommonFirebaseResponse

/**
 * Payload of a report-review push; the button's URL ends with the user task id to open.
 */
data class FirebaseReport(
    val button: FirebaseReportButton? = null
) : CommonFirebaseResponse()

data class FirebaseReportButton(
    val title: String? = null,
    val url: String? = null
)
