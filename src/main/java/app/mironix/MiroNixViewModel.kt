/*
 * Drives what happens after a lesson inside a learning program: it reads the program and lesson
 * from a Bundle and publishes LessonFlowEvent values through a LiveData. loadFromBundle has to run
 * first, because emitNextLesson returns without emitting anything while no program is stored.
 * emitNextLesson offers the first lesson that is not completed. When no such lesson remains, it
 * asks the RecalculateMiroNix use case for rewards and then shows the program as completed.
 */
package app.mironix

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.drabeVex.interactor.RecalculateMiroNix
import com.evrinex.core.drabeVex.model.LessonStatus
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.details.model.ProgramLessonUIModel
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list.model.ProgramUIModel
import com.evrinex.evrinex.core.rewards.custom.RewardCardInfo
import kotlinx.coroutines.launch
import learning.progress.LessonFlowEvent

class MiroNixViewModel(private val recalculateRewards: RecalculateMiroNix) :
    ViewModel() {

    private val mutableState = SingleLiveEvent<LessonFlowEvent>()
    val state: LiveData<LessonFlowEvent> = mutableState

    private var lesson: ProgramLessonUIModel? = null
    private var program: ProgramUIModel? = null

    fun loadFromBundle(bundle: Bundle?) {
        bundle ?: return
        program = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(
                "extra_learning_program",
                ProgramUIModel::class.java
            )
        } else {
            bundle.getParcelable("extra_learning_program") as? ProgramUIModel
        } ?: return

        // If the lesson is missing, the program stays stored, so emitNextLesson still works, but
        // no Details event is posted.
        lesson = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(
                "extra_learning_lesson",
                ProgramLessonUIModel::class.java
            )
        } else {
            bundle.getParcelable("extra_learning_lesson") as? ProgramLessonUIModel
        } ?: return

        // isContinue is true only when every lesson is COMPLETED, and it is also true for an empty
        // list. A null list gives false.
        mutableState.postValue(
            LessonFlowEvent.Details(
                isContinue = program?.lessons?.all { it.lessonStatus == LessonStatus.COMPLETED }
                    ?: false,
                points = lesson?.points ?: 0
            )
        )
    }

    fun emitNextLesson() {
        val currentProgram = program ?: return
        // A null lesson list finishes at once. Assigning value directly needs the main thread.
        val lessons = currentProgram.lessons ?: run {
            mutableState.value = LessonFlowEvent.FinishLesson
            return
        }
        if (lessons.isNotEmpty()) {
            // For example, with statuses COMPLETED, STARTED, COMPLETED, this picks the second
            // lesson.
            val nextIncompleteLesson = lessons.firstOrNull { it.lessonStatus != LessonStatus.COMPLETED }
            if (nextIncompleteLesson != null) {
                mutableState.value =
                    LessonFlowEvent.ShowNextLesson(
                        nextIncompleteLesson,
                        currentProgram
                    )
            } else {
                recalculateRewards(currentProgram)
            }
        } else recalculateRewards(currentProgram)
    }

    fun recalculateRewards(program: ProgramUIModel) {
        // Loading is shown first. Either error still shows the program as completed, unchanged. On
        // success, its rewards are replaced with cards built from the returned items.
        viewModelScope.launch {
            mutableState.value = LessonFlowEvent.Loading
            when (val result = recalculateRewards.invoke(program.id)) {
                is ExecutionResult.ApiError -> mutableState.postValue(LessonFlowEvent.ShowProgramCompleted(program))
                is ExecutionResult.NetworkError -> mutableState.postValue(LessonFlowEvent.ShowProgramCompleted(program))
                is ExecutionResult.Success -> mutableState.postValue(
                    LessonFlowEvent.ShowProgramCompleted(
                        program.copy(
                            rewards = result.data.map {
                                RewardCardInfo(
                                    rewardItem = it,
                                    isReceived = true,
                                    isDetailed = false
                                )
                            }
                        )
                    )
                )
            }
        }
    }
}
