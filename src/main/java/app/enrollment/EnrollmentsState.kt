/*
 * Screen states for the enrollment list: two loading variants, a success with mapped models, an
 * error and no data.
 */
package app.enrollment

sealed class EnrollmentsState {
    data object EnrollmentsInitLoading : EnrollmentsState()

    data object EnrollmentsLoading : EnrollmentsState()

    data class EnrollmentsSuccess(val enrollments: List<EnrollmentUiModel>) : EnrollmentsState()

    data class EnrollmentsError(val message: String?) : EnrollmentsState()

    data object EnrollmentsNoData : EnrollmentsState()

}
