/*
 * Checks that UploadFile runs three repository steps in a fixed order: fetch a signed S3 POST,
 * upload the file to S3, then save the file record. It also checks that the use case stops at the
 * first step that fails. The fake records every call, so both the order and the arguments can be
 * asserted.
 */
package com.evrinex.core.upload.refactor.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.testing.fake
import com.evrinex.core.upload.refactor.model.RWFile
import com.evrinex.core.upload.refactor.model.S3PostSigned
import com.evrinex.core.upload.refactor.repository.UploadRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import java.io.File

class UploadFileTest {

    private val signed = S3PostSigned("f1", "uploads/", "a.png", "key/a.png", mapOf("policy" to "p"), S3PostSigned.FormAttributes("https://s3/bucket"))
    private val saved = RWFile(id = "f1", fileName = "a.png")
    private val file = File("a.png")

    @Test
    fun anUploadIsSignedSentToS3AndSavedInThatOrder() = runBlocking {
        val repo = fake<UploadRepository> { name, _ ->
            when (name) {
                "fetchS3PostSigned" -> ExecutionResult.Success(signed)
                "uploadFileToS3" -> ExecutionResult.Success(Unit)
                else -> ExecutionResult.Success(saved)
            }
        }

        // The overall result is the saveFile result. The signing call receives the upload kind and
        // the file name, and saveFile receives the signed data, the file and its name.
        assertEquals(ExecutionResult.Success(saved), UploadFile(repo.instance)("user_avatar", "a.png", file, "image/png"))
        assertEquals(listOf("fetchS3PostSigned", "uploadFileToS3", "saveFile"), repo.calls.map { it.first })
        assertEquals(listOf("user_avatar", "a.png"), repo.calls[0].second)
        assertEquals(listOf(signed, file, "a.png"), repo.calls[2].second)
    }

    @Test
    fun theFirstFailingStepEndsTheUpload() = runBlocking {
        val refused = ExecutionResult.ApiError(403, "expired policy")
        val repo = fake<UploadRepository> { name, _ ->
            if (name == "fetchS3PostSigned") ExecutionResult.Success(signed) else refused
        }

        assertSame(refused, UploadFile(repo.instance)("task_file", "a.png", file, "image/png"))
        // saveFile is never reached, and the upload's failure instance is returned unchanged.
        assertEquals(listOf("fetchS3PostSigned", "uploadFileToS3"), repo.calls.map { it.first })
    }
}
