/*
 * Parses JSON into the given class, giving null when Gson reports malformed syntax.
 */
package app.util

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

fun <T> Gson.fromJsonOrNull(json: String?, clazz: Class<T>): T? {
  return try {
    fromJson(json, clazz)
  } catch (e: JsonSyntaxException) {
    null
  }
}
