/*
 * Wraps Firebase's callback-based token fetch in a suspend call that returns the token, or null
 * when skipped or failed.
 */
package com.evrinex.core.firebase.intercator

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetDeviceToken {

    suspend fun execute(forceEmpty: Boolean = false): String? {
        return suspendCoroutine { continuation ->
            if (forceEmpty)
                continuation.resume(null)
            else
                FirebaseMessaging.getInstance().token.addOnCompleteListener(object : OnCompleteListener<String> {
                    override fun onComplete(task: Task<String>) {
                        // A failed task resumes with null rather than reading task.result, which
                        // would throw.
                        continuation.resume(if (task.isSuccessful) task.result else null)
                    }
                })
        }
    }
}
