/*
 * A profile data contract whose methods return ExecutionResult directly and take no Continuation.
 * Reads take a remote endpoint string, and updates send a profile body or a single avatar or cover
 * value.
 */
package com.evrinex.core.profile.repository;

import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.profile.model.Profile;

import kotlin.Unit;

public interface ProfileRepository {

    ExecutionResult<Profile> getMyProfile(String remoteEndpoint);

    /**
     * It has the same signature as getMyProfile, so only the implementation decides how the two
     * differ.
     */
    ExecutionResult<Profile> getMyProfileNoCache(String remoteEndpoint);

    ExecutionResult<Profile> getProfileById(long userId, String remoteEndpoint);

    ExecutionResult<Profile> updateMyProfile(Profile profileBody);

    ExecutionResult<Unit> updateAvatar(String avatarLink);

    ExecutionResult<Unit> updateCover(String coverId);

}
