/*
 * Holds the program list screen's states. ProgramsFetched carries the programs and a scroll-to-top
 * flag that defaults to false, and Error can also carry a program list.
 */
package program.list

import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list.model.ProgramUIModel

sealed class ProgramsState {
    object Idle : ProgramsState()
    object Loading : ProgramsState()
    object Refreshing : ProgramsState()
    data class ProgramsFetched(val programs: List<ProgramUIModel>, val scrollToTop: Boolean = false) : ProgramsState()
    data class Error(val message: String?, val programs: List<ProgramUIModel>? = null) : ProgramsState()
}
