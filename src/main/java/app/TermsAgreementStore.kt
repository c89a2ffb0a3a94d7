/*
 * Stores whether the terms were accepted as one boolean in private shared preferences; it reads
 * false until acceptTerms writes true.
 */
package app

import android.content.Context
import android.content.SharedPreferences

class TermsAgreementStore(context: Context) {

    private val preferences: SharedPreferences by lazy { loadPreferences(context) }
    /**
     * Creating the editor reads preferences, so the lazy load happens at construction.
     */
    private val editor = preferences.edit()

    private fun loadPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(
            "mel_cn_preferences",
            Context.MODE_PRIVATE
        )
    }

    fun isTermsAccepted(): Boolean {
        return preferences.getBoolean("terms_of_service_agreed", false)
    }

    fun acceptTerms() {
        editor.putBoolean("terms_of_service_agreed", true)
        editor.commit()
    }
}
