/*
 * Declares two public sign-up calls, each used from Kotlin as a suspend function. The GET sends an
 * invitation token as the "invitation" query parameter and returns sign-up configuration. The POST
 * sends a CompanySignUpBodyEntity to the path for an invitation uuid and returns a UserEntity.
 */
package com.evrinex.data.signup.company.remote;

import com.evrinex.data.signup.company.model.CompanySignUpBodyEntity;
import com.evrinex.data.signup.company.model.SignUpTokenResponseEntity;
import com.evrinex.data.user.entity.UserEntity;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CompanySignUpAPI {

    @GET("/api/public/sign-up/config")
    Object getInfoBySignUpToken(@Query("invitation") String invitation,
                                Continuation<? super retrofit2.Response<SignUpTokenResponseEntity>> continuation);

    @POST("/api/public/sign-up/invitation/{uuid}")
    Object companySignUpByInvitation(@Path("uuid") String uuid, @Body CompanySignUpBodyEntity body,
                                     Continuation<? super retrofit2.Response<UserEntity>> continuation);
}
