/*
 * Maps a style key from configuration to one of twelve entries and resolves a text, background and
 * accent color for each. Every color is either a fixed white resource or a Parameters field passed
 * to parseColorParameter with a bundled color resource as fallback. The suffix sets a shade: _1
 * uses strong accents on 200 backgrounds, _2 light 100 shades, and _3 dark 600 shades. Parameters
 * may be null, and the null-safe access then passes null for every field.
 */
package app.contacts.mapping

import android.content.Context
import androidx.core.content.ContextCompat
import app.util.parseColorParameter
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameter
import com.evrinex.core.config.model.Parameters

/**
 * value is the key matched by fromValue; it is private, so the enum name is not the key.
 */
enum class ColorStyle(private val value: String) {
    SECONDARY_1("secondary_1"),
    SECONDARY_2("secondary_2"),
    SECONDARY_3("secondary_3"),
    WARNING_1("warning_1"),
    WARNING_2("warning_2"),
    WARNING_3("warning_3"),
    SUCCESS_1("success_1"),
    SUCCESS_2("success_2"),
    SUCCESS_3("success_3"),
    ERROR_1("error_1"),
    ERROR_2("error_2"),
    ERROR_3("error_3");

    companion object {
        /**
         * Linear, case-insensitive search over the entries, so "Error_2" finds ERROR_2; a null or
         * unknown key gives null.
         */
        fun fromValue(value: String?): ColorStyle? =
            entries.find { it.value.equals(value, ignoreCase = true) }
    }

    /**
     * All configurable branches of the three getters go through this one call, so the parameter
     * and its fallback resource are always handled the same way.
     */
    private fun resolveColor(context: Context, parameter: Parameter<*>?, fallbackRes: Int): Int {
        return parseColorParameter(parameter, context, fallbackRes)
    }

    /**
     * Returns the text color for this ColorStyle.
     */
    fun getTextColor(context: Context, parameters: Parameters?): Int {
        // The when is exhaustive over the enum, so a new entry needs a branch here and in the
        // other two getters; every _1 entry gets white text.
        return when (this) {
            SECONDARY_1, WARNING_1, SUCCESS_1, ERROR_1 -> ContextCompat.getColor(
                context,
                R.color.white
            )

            SECONDARY_2 -> resolveColor(context, parameters?.colorSecondaryP100, R.color.secondary100)
            WARNING_2 -> resolveColor(context, parameters?.colorWarning100, R.color.warning100)
            SUCCESS_2 -> resolveColor(context, parameters?.colorSuccess100, R.color.success100)
            ERROR_2 -> resolveColor(context, parameters?.colorError100, R.color.error100)
            SECONDARY_3 -> resolveColor(context, parameters?.colorSecondaryP600, R.color.secondary600)
            WARNING_3 -> resolveColor(context, parameters?.colorWarning600, R.color.warning600)
            SUCCESS_3 -> resolveColor(context, parameters?.colorSuccess600, R.color.success600)
            ERROR_3 -> resolveColor(context, parameters?.colorError600, R.color.error600)
        }
    }

    /**
     * Returns the background color for this ColorStyle.
     */
    fun getBackgroundColor(context: Context, parameters: Parameters?): Int {
        // Shade ladder by suffix: for example, WARNING_1 resolves colorWarning200 with warning200
        // as fallback, WARNING_2 uses the 100 pair and WARNING_3 the 600 pair.
        return when (this) {
            SECONDARY_1 -> resolveColor(context, parameters?.colorSecondaryP200, R.color.secondary200)
            WARNING_1 -> resolveColor(context, parameters?.colorWarning200, R.color.warning200)
            SUCCESS_1 -> resolveColor(context, parameters?.colorSuccess200, R.color.success200)
            ERROR_1 -> resolveColor(context, parameters?.colorError200, R.color.error200)
            SECONDARY_2 -> resolveColor(context, parameters?.colorSecondaryP100, R.color.secondary100)
            WARNING_2 -> resolveColor(context, parameters?.colorWarning100, R.color.warning100)
            SUCCESS_2 -> resolveColor(context, parameters?.colorSuccess100, R.color.success100)
            ERROR_2 -> resolveColor(context, parameters?.colorError100, R.color.error100)
            SECONDARY_3 -> resolveColor(context, parameters?.colorSecondaryP600, R.color.secondary600)
            WARNING_3 -> resolveColor(context, parameters?.colorWarning600, R.color.warning600)
            SUCCESS_3 -> resolveColor(context, parameters?.colorSuccess600, R.color.success600)
            ERROR_3 -> resolveColor(context, parameters?.colorError600, R.color.error600)
        }
    }

    /**
     * Returns the accent color for this ColorStyle.
     */
    fun getAccentColor(context: Context, parameters: Parameters?): Int {
        // _1 entries use the base color with a 500 fallback, _2 entries the 600 shade, SECONDARY_3
        // the on-secondary color, and the other _3 entries plain white.
        return when (this) {
            SECONDARY_1 -> resolveColor(context, parameters?.colorSecondary, R.color.secondary500)
            WARNING_1 -> resolveColor(context, parameters?.colorWarning, R.color.warning500)
            SUCCESS_1 -> resolveColor(context, parameters?.colorSuccess, R.color.success500)
            ERROR_1 -> resolveColor(context, parameters?.colorError, R.color.error500)
            SECONDARY_2 -> resolveColor(context,parameters?.colorSecondaryP600, R.color.secondary600)
            WARNING_2 -> resolveColor(context,parameters?.colorWarning600, R.color.warning600)
            SUCCESS_2 -> resolveColor(context,parameters?.colorSuccess600, R.color.success600)
            ERROR_2 -> resolveColor(context,parameters?.colorError600, R.color.error600)
            SECONDARY_3 -> resolveColor(context, parameters?.onSecondaryColor, R.color.on_secondary)
            // These three entries ignore parameters entirely and always use the white resource.
            WARNING_3 -> ContextCompat.getColor(context, R.color.white)
            SUCCESS_3 -> ContextCompat.getColor(context, R.color.white)
            ERROR_3 -> ContextCompat.getColor(context, R.color.white)
        }
    }
}
