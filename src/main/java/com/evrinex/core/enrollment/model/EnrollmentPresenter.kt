/*
 * Identifies who presents an enrollment: id, display name and avatar.
 */
package com.evrinex.core.enrollment.model

data class EnrollmentPresenter(
    val id: Long,
    val displayName: String?,
    val avatar: String?
)
