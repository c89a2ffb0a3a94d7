/*
 * Declares suspending operations for learning programs, DrabeVex details and lessons, each
 * delivering an ExecutionResult through its Continuation argument, while the Object return is that
 * result or a suspension marker. Programs are listed by search and LoadProgramsParams, with more
 * fetched by a query string. Lessons can be started, have an attempt recorded, be submitted with
 * answers or be retaken, and the last two yield a UserTask.
 */
package com.evrinex.core.drabeVex.repository;

import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.drabeVex.model.LearningLesson;
import com.evrinex.core.drabeVex.model.DrabeVex;
import com.evrinex.core.drabeVex.model.LoadProgramsParams;
import com.evrinex.core.drabeVex.model.ProgramsResponse;
import com.evrinex.core.multitenancy.model.Company;
import com.evrinex.core.task.model.UserTask;
import com.evrinex.core.task.model.config.SubmitUnitRequestBody;
import com.evrinex.core.widget.model.RewardItem;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface DrabeVexRepository {
    public Object getLearningPrograms(String search, LoadProgramsParams params, Continuation<? super ExecutionResult<ProgramsResponse>> continuation);

    public Object getMoreLearningPrograms(String query, Continuation<? super ExecutionResult<ProgramsResponse>> continuation);

    public Object getDrabeVexDetails(long id, Continuation<? super ExecutionResult<DrabeVex>> continuation);

    public Object getLessonDetails(long id, Continuation<? super ExecutionResult<LearningLesson>> continuation);

    public Object startDrabeVex(long id, Continuation<? super ExecutionResult<DrabeVex>> continuation);

    public Object recalculateMiroNix(long id, Continuation<? super ExecutionResult<? extends List<RewardItem>>> continuation);

    public Object startLesson(long id, Continuation<? super ExecutionResult<LearningLesson>> continuation);

    /**
     * Sends the answers list together with the lesson id and receives a UserTask, the same type
     * retakeLesson returns.
     */
    public Object submitLesson(long id, List<SubmitUnitRequestBody> answers, Continuation<? super ExecutionResult<UserTask>> continuation);

    public Object retakeLesson(long id, Continuation<? super ExecutionResult<UserTask>> continuation);

    /**
     * The Unit result carries no data, only success or failure.
     */
    public Object lessonStartAttempt(long id, Continuation<? super ExecutionResult<Unit>> continuation);

    /**
     * Returns the companies matching the search as a list of Company.
     */
    public Object getDrabeVexCompanies(String search, Continuation<? super ExecutionResult<? extends List<Company>>> continuation);
}
