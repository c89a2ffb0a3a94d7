/*
 * Only the first placeholder found, in the order %count%, %n%, %d%, %number%, is replaced with the
 * count. For example, with 3, "%n% of %count%" becomes "%n% of 3".
 */
package app.util

fun String.replaceCountPlaceholder(count: Int) = when {
    "%count%" in this -> replace("%count%".toRegex(), "$count")
    "%n%" in this -> replace("%n%".toRegex(), "$count")
    "%d%" in this -> replace("%d%".toRegex(), "$count")
    "%number%" in this -> replace("%number%".toRegex(), "$count")
    else -> this
}
