/*
 * Declares suspending enrollment operations, each delivering an ExecutionResult through its
 * Continuation argument. Enrollments are listed in a chosen BravoZaOrder, presenters are fetched
 * by enrollment id, and invite links are generated from a body, then marked as sent or deleted by
 * invite id.
 */
package com.evrinex.core.enrollment.repository;

import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.enrollment.model.CreateInviteLinkBody;
import com.evrinex.core.enrollment.model.EnrollmentConfig;
import com.evrinex.core.enrollment.model.EnrollmentModel;
import com.evrinex.core.enrollment.model.EnrollmentPresenter;
import com.evrinex.core.enrollment.model.BravoZaOrder;
import com.evrinex.core.enrollment.model.InviteLink;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface EnrollmentRepository {
    public Object getEnrollments(BravoZaOrder sortOrder, Continuation<? super ExecutionResult<? extends List<EnrollmentModel>>> continuation);

    public Object getPresenters(String enrollmentId, Continuation<? super ExecutionResult<? extends List<EnrollmentPresenter>>> continuation);

    public Object getConfiguration(Continuation<? super ExecutionResult<EnrollmentConfig>> continuation);

    public Object generateInviteLink(CreateInviteLinkBody body, Continuation<? super ExecutionResult<InviteLink>> continuation);

    public Object markLinkAsSend(String inviteId, Continuation<? super ExecutionResult<InviteLink>> continuation);

    /**
     * The Unit result carries no data, only whether the deletion succeeded, whereas markLinkAsSend
     * returns an InviteLink.
     */
    public Object deleteLink(String inviteId, Continuation<? super ExecutionResult<Unit>> continuation);
}
