/*
 * Maps the enrollment status strings received from the API onto four states and supplies each
 * state's icon, label text and three colours for display. Colour lookups for PENDING, SHOPPED and
 * COMPLETED go through resolveColor with an optional configured parameter and a bundled colour
 * resource. STARTED always reads fixed resources and ignores the parameters. fromLabel is the
 * entry point used when mapping API data.
 */
package app.enrollment

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.util.parseColorParameter
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameter
import com.evrinex.core.config.model.Parameters

/**
 * Status of an enrollment.
 * @param label status value as sent by the API, matched case-insensitively in [fromLabel].
 */
enum class EnrollmentStatus(private val label: String) {
    PENDING("pending"),
    STARTED("started"),
    SHOPPED("shopped"),
    COMPLETED("completed");

    @DrawableRes
    fun getIconRes(): Int {
        return when (this) {
            PENDING -> R.drawable.ic_status_type_pending_16dp
            STARTED -> R.drawable.ic_status_type_started_16dp
            SHOPPED -> R.drawable.ic_status_type_shopped_16dp
            COMPLETED -> R.drawable.ic_status_type_completed_16dp
        }
    }

    @StringRes
    fun getLabelRes(): Int {
        return when (this) {
            PENDING -> R.string.label_enrollment_status_pending
            STARTED -> R.string.label_enrollment_status_started
            SHOPPED -> R.string.label_enrollment_status_shopped
            COMPLETED -> R.string.label_enrollment_status_completed

        }
    }

    /**
     * Background, text and indicator colours draw on the same family for each state; for example,
     * SHOPPED pairs colorSuccess30, colorSuccess600 and colorSuccess with the success30,
     * success600 and success500 resources.
     */
    fun getBackgroundColor(context: Context, parameters: Parameters?): Int {
        return when (this) {
            PENDING -> resolveColor(context, parameters?.colorWarning100, R.color.warning100)
            STARTED -> ContextCompat.getColor(context, R.color.titan_white)
            SHOPPED -> resolveColor(context, parameters?.colorSuccess30, R.color.success30)
            COMPLETED -> resolveColor(context, parameters?.colorSecondaryP030, R.color.secondary030)
        }
    }

    fun getTextColor(context: Context, parameters: Parameters?): Int {
        return when (this) {
            PENDING -> resolveColor(context, parameters?.colorWarning600, R.color.warning600)
            STARTED -> ContextCompat.getColor(context, R.color.gigas)
            SHOPPED -> resolveColor(context, parameters?.colorSuccess600, R.color.success600)
            COMPLETED ->
                resolveColor(context, parameters?.colorSecondaryP600, R.color.secondary600)
        }
    }

    fun getIndicatorColor(context: Context, parameters: Parameters?): Int {
        return when (this) {
            PENDING -> resolveColor(context, parameters?.colorWarning, R.color.warning500)
            STARTED -> ContextCompat.getColor(context, R.color.gigas)
            SHOPPED -> resolveColor(context, parameters?.colorSuccess, R.color.success500)
            COMPLETED -> resolveColor(context, parameters?.colorSecondary, R.color.secondary500)
        }
    }

    /**
     * Passes the possibly null parameter and the fallback resource to parseColorParameter, which
     * produces the final colour int.
     */
    private fun resolveColor(
        context: Context,
        parameter: Parameter<*>?,
        @ColorRes fallback: Int
    ): Int =
        parameter.parseColorParameter(context, fallback)

    companion object {
        // Returns null when no entry matches, including for a null label. For example, "Shopped"
        // gives SHOPPED, while "cancelled" gives null, which the mapper turns into STARTED.
        fun fromLabel(label: String?): EnrollmentStatus? =
            entries.find { it.label.equals(label, ignoreCase = true) }
    }
}
