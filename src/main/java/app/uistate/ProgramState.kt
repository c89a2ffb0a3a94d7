/*
 * Program state: still loading, or received with the task program.
 */
package app.uistate

import com.evrinex.core.program.model.TaskProgram

sealed class ProgramState {
    object Loading: ProgramState()
    data class Received(val program: TaskProgram): ProgramState()
}
