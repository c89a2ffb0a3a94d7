/*
 * A lesson model that Parcelize makes Parcelable, so every property, including the nested
 * UserTask, must itself be parcelable; all but id may be null.
 */
package com.evrinex.core.drabeVex.model

import android.os.Parcelable
import com.evrinex.core.task.model.UserTask
import kotlinx.parcelize.Parcelize

@Parcelize
data class LearningLesson(
  val id: Long,
  val title: String? = null,
  val userTask: UserTask? = null,
  val cover: String? = null,
  val scores: Int? = null
) : Parcelable
