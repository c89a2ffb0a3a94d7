/*
 * Suspending Retrofit endpoints for company-scoped authentication: signing in against a company's
 * token path, requesting password recovery for a company, looking up the company tied to a restore
 * token, and changing a password with a code. Each returns the raw Response, so callers check the
 * status and body themselves.
 */
package com.evrinex.data.auth.companyAuth.remote;

import com.evrinex.data.auth.defaultAuth.entity.AuthEntity;
import com.evrinex.data.multitenancy.entity.CompanyEntity;
import com.evrinex.data.security.entity.PasswordEntity;
import com.evrinex.data.security.entity.RecoverPasswordEntity;
import com.evrinex.data.user.entity.UserEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CompanyAuthAPI {
    @POST("/api/public/change_password/{code}")
    Object changePasswordForCompany(
            @Path("code") String code,
            @Body PasswordEntity credentials,
            Continuation<? super Response<UserEntity>> continuation
    );

    /**
     * Unlike the other three paths, this one has no leading slash, so it resolves under the base
     * URL's path instead of the host root.
     */
    @POST("oauth/v2/token/{companyId}")
    Object companySignIn(
            @Path("companyId") String companyId,
            @Body AuthEntity authEntity,
            Continuation<? super Response<UserEntity>> continuation
    );

    @POST("/api/public/c/{companyId}/recover_password")
    Object recoverPasswordForCompany(
            @Path("companyId") String companyId,
            @Body RecoverPasswordEntity recoverPasswordEntity,
            Continuation<? super Response<Unit>> continuation
    );

    @GET("/api/public/change_password/{token}/info")
    Object getInfoByRestoreToken(
            @Path("token") String restoreToken,
            Continuation<? super Response<CompanyEntity>> continuation
    );
}
