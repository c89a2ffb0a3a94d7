/*
 * Resolves the app's translation locale and serves translated strings for Android resource ids.
 * The locale comes from the "application_locale" preference, defaulting to the configuration's
 * defaultLocale or "en", and is memoized in cachedLocale and parsedLocale. Strings are looked up
 * by resource entry name in a flat key-to-text map built from the cached catalogue for that
 * locale, falling back to the app's resources. setLocale validates and stores a new locale,
 * updates both memoized fields, then rebuilds the map.
 */
package com.evrinex.data.translate.manager

import android.content.Context

import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.cache.CatalogueCache
import com.evrinex.data.translate.manager.ext.replaceKeyWithValue
import com.evrinex.data.translate.manager.utils.MessageSelector

import java.util.Locale

class TranslationsManager(val context: Context,
                          private val configurationManager: ConfigurationsManager,
                          private val catalogueCache: CatalogueCache) {

    private var cachedLocale: String? = null
    /**
     * getSavedLocale overwrites this with the configuration's default, so later fallbacks use that
     * instead of "en".
     */
    private var emptyLocaleValue: String = "en"

    private var parsedLocale: Locale? = null

    private var catalog: Map<String, String> = emptyMap()

    /**
     * An empty map counts as not loaded, so a locale without a catalogue is re-read from the cache
     * on every lookup.
     */
    private fun getCatalogue(): Map<String, String> {
        var current = this.catalog
        if (current.keys.isEmpty()) {
            resetCatalogue()
            current = this.catalog
        }
        return current
    }

    private fun getSavedLocale(): String? {
        val preferences = context.getSharedPreferences("translations_values", Context.MODE_PRIVATE)
        val config = configurationManager.getConfiguration()
        val defaultLoc = config?.config?.defaultLocale ?: emptyLocaleValue
        emptyLocaleValue = defaultLoc
        return preferences.getString("application_locale", defaultLoc)
    }

    private fun parseLocale(loc: String): Locale {
        val localeStrings = loc.split("_")
        // "pt_BR" gives Locale("pt", "BR") and "en" gives Locale("en"); parts after the second are
        // ignored.
        return if (localeStrings.size >= 2) Locale(localeStrings[0], localeStrings[1]) else Locale(localeStrings[0])
    }

    fun getLocale(): String {
        if (cachedLocale != null) {
            return cachedLocale!!
        }

        var selected = getSavedLocale() ?: emptyLocaleValue
        this.cachedLocale = selected
        return selected
    }

    fun getLocaleOrNull(): String? {
        if (cachedLocale != null) {
            return cachedLocale
        }
        val savedLocale = getSavedLocale() ?: return null
        cachedLocale = savedLocale
        return savedLocale
    }

    fun getParsedLocale(): Locale {
        var current = this.parsedLocale

        if (current != null) {
            return current
        }
        current = parseLocale(getLocale())
        this.parsedLocale = current

        return current ?: Locale.getDefault()
    }

    fun getTranslatedValue(id: Int): String {
        var translatedValue = getTranslationValueByKey(id)

        // Covers an entry whose text is empty; missing keys already fall back inside
        // getTranslationValueByKey.
        if (translatedValue.isEmpty()) {
            translatedValue = context.getString(id)
        }
        // Strips every backslash, e.g. It\'s becomes It's.
        return translatedValue.replace("\\", "")
    }

    fun getTranslatedValueByKey(key: String): String? {
        return getCatalogue()[key]?.replace("\\", "")
    }

    fun getTranslationValueByKey(id: Int): String {
        val key = context.resources.getResourceEntryName(id)
        return getCatalogue()[key] ?: context.getString(id)
    }

    fun getValueForLocale(id: Int, locale: String): String {
        if (locale == cachedLocale)
            return getTranslatedValue(id)

        val key = context.resources.getResourceEntryName(id)
        val catalogueEntity = catalogueCache.get(locale)
        // Domains are scanned in order and the first message with a matching key wins; with no
        // match the current locale's text is used.
        catalogueEntity?.domains?.forEach { domain ->
            domain.messages?.firstOrNull { it.key == key }?.let {
                return it.value
            }
        }
        return getTranslatedValue(id)
    }


    fun isFirstLocaleSetup(): Boolean {
        val preferences = context.getSharedPreferences("translations_values", Context.MODE_PRIVATE)
        return !preferences.contains("application_locale")
    }

    fun resetCatalogue() {
        val catalogueEntity = catalogueCache.get(getLocale())
        // When the same key appears in several domains, associate keeps the last one.
        val messages = (catalogueEntity?.domains?.flatMap { domainEntity ->
            domainEntity.messages ?: emptyList()
        } ?: emptyList()).associate { it.key to it.value }
        catalog = messages
    }

    fun setLocale(loc: String?) {
        val config = configurationManager.getConfiguration()
        val defaultLoc = config?.config?.defaultLocale ?: emptyLocaleValue
        val preferences = context.getSharedPreferences("translations_values", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        // Example: with configured locales en and de, a request for fr stores the default locale
        // instead.
        val selectedLocale = if (config == null || config.config?.locales?.contains(loc) != true) defaultLoc else loc

        // Both fields are set before resetCatalogue, which reads the locale through getLocale.
        cachedLocale = selectedLocale
        parsedLocale = parseLocale(if (selectedLocale == null) emptyLocaleValue else selectedLocale)

        editor.putString("application_locale", selectedLocale)
        editor.apply()
        resetCatalogue()
    }

    fun getTranslatedValue(id: Int, number: Int): String {
        val translatedValue = getTranslatedValue(id)
        // If MessageSelector.choose picks a variant for this number and locale, the number is
        // filled in via replaceKeyWithValue; otherwise the whole translated text is returned.
        val variant = MessageSelector.choose(translatedValue, number, getLocale())
        return if (variant != null) {
            variant.replaceKeyWithValue(number) ?: translatedValue
        } else translatedValue
    }

}
