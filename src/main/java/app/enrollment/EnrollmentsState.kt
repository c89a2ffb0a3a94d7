package app.enrollment

sealed class EnrollmentsState {
    data object InitLoading : EnrollmentsState()

    data object EnrollmentsLoading : EnrollmentsState()

    data class Success(val enrollments: List<EnrollmentUiModel>) : EnrollmentsState()

    /**
     * The message is nullable, so rendering must allow for missing text.
     */
    data class Error(val message: String?) : EnrollmentsState()

    data object NoData : EnrollmentsState()

}
