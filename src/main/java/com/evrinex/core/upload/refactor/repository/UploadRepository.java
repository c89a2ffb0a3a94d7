/*
 * A suspending upload contract built around S3PostSigned. fetchS3PostSigned produces that type
 * from a file name and a config key, and both saveFile and uploadFileToS3 take it as their first
 * argument together with the local File. Each method takes a Continuation and returns either its
 * ExecutionResult or the suspension marker.
 */
package com.evrinex.core.upload.refactor.repository;

import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.upload.refactor.model.RWFile;
import com.evrinex.core.upload.refactor.model.S3PostSigned;

import java.io.File;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;

public interface UploadRepository {
    Object fetchS3PostSigned(String fileName,
                             String s3Config,
                             Continuation<? super ExecutionResult<S3PostSigned>> continuation);

    /**
     * requestType is a free-form String, and a successful save resolves to an RWFile.
     */
    Object saveFile(S3PostSigned signedPost,
                    File file,
                    String requestType,
                    Continuation<? super ExecutionResult<RWFile>> continuation);

    /**
     * listener is a raw Function1, so this signature fixes neither its argument type nor its
     * return type. The upload itself resolves to Unit.
     */
    Object uploadFileToS3(S3PostSigned signedPost,
                          File file,
                          String fileName,
                          Function1 listener,
                          Continuation<? super ExecutionResult<Unit>> continuation);
}
