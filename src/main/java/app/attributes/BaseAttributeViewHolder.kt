package app.attributes

import android.view.View
import com.evrinex.core.user.model.CustomAttribute
import java.util.Locale

/**
 * Base class for holders capable of editing attribute data.
 */
abstract class BaseAttributeViewHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * Parsed once on first access and cached for the holder's lifetime. A later locale change does
     * not reach an existing holder.
     */
    protected val locale: Locale by lazy {
        translationsManager.getParsedLocale()
    }

    /** Returns the [CustomAttribute] currently bound to the holder. */
    abstract fun getBoundAttribute(): CustomAttribute?

    /** Currently edited attribute instance. */
    var attribute: CustomAttribute? = null

    /** Returns the current input value. */
    abstract fun getValue(): Any?

    /**
     * Returns `true` if the attribute is required and the current value is empty.
     */
    abstract fun isRequiredAndEmpty(): Boolean

    /**
     * Whether the bound field accepts input. TextAttributeViewHolder always returns true.
     */
    abstract fun isEditable(): Boolean

    /** Displays the given validation error, or clears it when `null`. */
    abstract fun showError(error: String?)
}
