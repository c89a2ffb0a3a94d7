package com.evrinex.data.task.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.data.firebase.entity.CommonFirebaseResponse

/**
 * Payload of a user-task push (available, completed, report reviewed...): the task to open.
 */
data class FirebaseUserTask(
    @SerializedName("user_task")
    val taskData: FirebaseUserTaskData? = null
) : CommonFirebaseResponse()

data class FirebaseUserTaskData(
    val id: Long? = null,
    val title: String? = null
)
