/*
 * Loads one learning program's details through the use case, exposes the result as a UI state, and
 * turns lesson choices into navigation events. The cached program is set only in the success
 * branch of loadProgram, so both lesson methods do nothing until a load has succeeded. The
 * navigation event carries that cached program together with the chosen lesson.
 */
package drabevex.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lesson.LessonNavigationState
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.drabeVex.interactor.GetDrabeVexDetails
import com.evrinex.core.drabeVex.model.LessonStatus
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.details.model.ProgramLessonUIModel
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list.model.ProgramUIModel
import java.time.ZoneId
import kotlinx.coroutines.launch
import program.list.toProgramUiModel
import ui.state.UiState

class DrabeVexDetailsViewModel(
    private val detailsUseCase: GetDrabeVexDetails
) : ViewModel() {
    private val mutableState = SingleLiveEvent<UiState>()
    val state: LiveData<UiState> = mutableState

    private val mutableNavigation = SingleLiveEvent<LessonNavigationState>()
    val navigation: LiveData<LessonNavigationState> = mutableNavigation
    /**
     * Set only by a successful load. An error result leaves any earlier value in place, so lesson
     * navigation can still use a previously loaded program.
     */
    private var program: ProgramUIModel? = null

    fun loadProgram(program: ProgramUIModel) {
        val programId = program.id

        viewModelScope.launch {
            // Loading is posted only while the holder has no value, so a repeated load keeps the
            // last state on screen instead of switching back to Loading.
            if (mutableState.value == null) {
                mutableState.postValue(UiState.Loading)
            }

            // Read before the call so that the caller's channel, when non-null, can replace the
            // fetched one below.
            val programChannel = program.channel

            val state =
                when (val result = detailsUseCase(programId)) {
                    is ExecutionResult.ApiError -> UiState.Error(
                        message = result.modifiedResponse
                    )

                    is ExecutionResult.NetworkError -> UiState.Error(
                        message = result.errorMessage
                    )

                    is ExecutionResult.Success -> result.data.let {
                        // The mapping is given the device's current default time zone.
                        val mappedProgram = it.toProgramUiModel(ZoneId.systemDefault())
                        // Prefer the channel of the passed program, fall back to the loaded one
                        mappedProgram.copy(
                            channel = programChannel ?: mappedProgram.channel
                        ).let { programUIModel ->
                            this@DrabeVexDetailsViewModel.program = programUIModel

                            UiState.Success(programUIModel)
                        }
                    }
                }

            mutableState.postValue(state)
        }
    }

    fun openCurrentLesson() {
        // Without a loaded program, or with a null lesson list, the call does nothing.
        val currentProgram = program ?: return
        val availabilePrograms = currentProgram.lessons ?: return

        // Takes the first lesson in list order that is IN_PROGRESS or NOT_STARTED. If the second
        // lesson is NOT_STARTED and a later one is IN_PROGRESS, the second is chosen. With no
        // match, nothing is posted.
        val currentLesson = availabilePrograms.firstOrNull { lesson ->
            lesson.lessonStatus == LessonStatus.IN_PROGRESS || lesson.lessonStatus == LessonStatus.NOT_STARTED
        } ?: return

        this.openLesson(currentLesson)
    }

    fun openLesson(lesson: ProgramLessonUIModel) {
        val currentProgram = program ?: return
        mutableNavigation.postValue(LessonNavigationState.OpenLesson(currentProgram, lesson))
    }
}
