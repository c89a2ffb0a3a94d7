/*
 * Looks up a translated string by resource id, falls back to the bundled resource text, strips
 * backslashes and can pick a plural form for a count.
 */
package app.util

import androidx.annotation.StringRes
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.translate.manager.utils.MessageSelector

fun TranslationsManager.getTranslatedMessage(@StringRes res: Int, count: Int): String {
    val locale = getLocale()
    val key = res
    val text = getTranslationValueByKey(key).ifEmpty {
        context.resources.getText(res).toString()
    }.replace("\\", "")

    // A count of -1 skips plural selection; when no form is chosen, the whole text is returned
    // unchanged.
    if (count != -1) {
        val selectedMessage = MessageSelector.choose(text, count, locale)
        val replacedCountText = selectedMessage?.replaceCountPlaceholder(count)
        if (replacedCountText != null) return replacedCountText
    }

    return text
}
