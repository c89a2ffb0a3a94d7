/*
 * Lists the states of the presenter search screen, and the sheet shows one panel for each state
 * except Error, which shows a toast. Only Success and Error carry data. The toString overrides
 * give short, readable names.
 */
package enrollment.presenter

import com.evrinex.core.enrollment.model.EnrollmentPresenter

sealed class SearchState {
    data object StartSearchState : SearchState() {
        override fun toString(): String = "StartSearch"
    }

    data object LoadingState : SearchState() {
        override fun toString(): String = "Loading"
    }

    data class SuccessState(
        val presenters: List<EnrollmentPresenter>
    ) : SearchState() {
        override fun toString(): String = "Success(presenters=$presenters)"
    }

    data object NoResultsState : SearchState() {
        override fun toString(): String = "NoResultsFound"
    }

    data class ErrorState(val message: String?) : SearchState() {
        override fun toString(): String = "Error(message=$message)"
    }
}
