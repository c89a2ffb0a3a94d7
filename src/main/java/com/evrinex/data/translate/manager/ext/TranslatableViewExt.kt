/*
 * Puts a count into text: only the first placeholder found, checked as %count%, %n%, %d%, then
 * %number%, is replaced, at every occurrence.
 */
package com.evrinex.data.translate.manager.ext

fun String.replaceKeyWithValue(count: Int): String {
    return when {
        contains("%count%") -> replace("%count%".toRegex(), count.toString())
        contains("%n%") -> replace("%n%".toRegex(), count.toString())
        contains("%d%") -> replace("%d%".toRegex(), count.toString())
        contains("%number%") -> replace("%number%".toRegex(), count.toString())
        else -> this
    }
}
