/*
 * Reads the default locale's language, rewriting iw to he and zh to zh_CN, and treats Hebrew as
 * the only right-to-left language, judged either from a TranslationsManager or from the system.
 */
package com.evrinex.data.translate.manager.utils

import com.evrinex.data.translate.manager.TranslationsManager
import java.util.Locale

class TranslationsUtil {
    companion object {
        private const val BROKEN_SIMPLIFIED_CHINESE_KEY = "zh"
        private const val SIMPLIFIED_CHINESE_LOCALE_KEY = "zh_CN"

        private const val BROKEN_HEBREW_LOCALE_KEY = "iw"
        private const val HEBREW_LOCALE_KEY = "he"

        fun getDeviceLocale(): String {
            return when (val deviceLocale = Locale.getDefault().language) {
                BROKEN_HEBREW_LOCALE_KEY -> HEBREW_LOCALE_KEY
                // Only the language part is read, so a zh_TW device also becomes zh_CN.
                BROKEN_SIMPLIFIED_CHINESE_KEY -> SIMPLIFIED_CHINESE_LOCALE_KEY
                else -> deviceLocale
            }
        }

        fun isRtl(manager: TranslationsManager): Boolean {
            val localeCode = manager.getLocale()

            // Both Hebrew codes count, since the manager's locale is not rewritten here.
            return localeCode == "he" || localeCode == "iw"
        }

        fun isSystemRTL(): Boolean {
            val localeCode = Locale.getDefault().language

            return localeCode == "he" || localeCode == "iw"
        }
    }
}
