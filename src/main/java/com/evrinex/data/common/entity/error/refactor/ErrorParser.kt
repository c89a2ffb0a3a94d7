/*
 * Reads an OkHttp error body into an ErrorResponseEntity with Gson, then reduces that entity to
 * one message. parseError prefers the first violation message, then error_description, then
 * description, and otherwise returns an empty string.
 */
package com.evrinex.data.common.entity.error.refactor

import com.google.gson.GsonBuilder
import okhttp3.ResponseBody

fun parseError(entity: ErrorResponseEntity?): String =
    run {
        entity ?: return@run ""
        val errorText = StringBuilder()
        try {
            if (entity.violations != null) {
                entity.violations?.forEach { violation ->
                    errorText.append(violation.message)
                    errorText.appendLine()
                }
                val text = errorText.toString()
                // Messages "A" and "B" build the text "A\nB\n", so only "A" is returned.
                text.substringBefore("\n")
            } else if (entity.error_description != null) {
                entity.error_description
            } else if (entity.description != null) {
                entity.description
            } else {
                ""
            }
        } catch (e: Exception) {
            e.message ?: ""
        }
    }

fun ResponseBody?.toEntity(): ErrorResponseEntity? =
    run {
        this ?: return@run null
        val gson = GsonBuilder().create()
        try {
            // string() consumes the body, so it can be read only once; malformed JSON falls
            // through to null.
            gson.fromJson(string(), ErrorResponseEntity::class.java)
        } catch (ex: Exception) {
            null
        }
    }
