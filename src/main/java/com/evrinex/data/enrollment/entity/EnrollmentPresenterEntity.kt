package com.evrinex.data.enrollment.entity

import com.evrinex.core.enrollment.model.EnrollmentPresenter

/**
 * A presenter an enrollment can be attributed to.
 */
data class EnrollmentPresenterEntity(
    val id: Long,
    val display_name: String? = null,
    val avatar: String? = null
) {
    fun toModel() = EnrollmentPresenter(id = id, displayName = display_name, avatar = avatar)
}
