package app.date

import android.os.Bundle
import com.melaleuca.cn.R
import i2.d0_2
import i2.i1_2

/**
 * Navigates with [fragmentId] unless its target already is the current destination.
 */
fun d0_2.navigateIfNotCurrent(fragmentId: Int) {
    // The destination is looked up through s() first, then u(); if neither finds it, nothing
    // navigates.
    val backStackDest = s()?.m(fragmentId)
        ?: this.u().m(fragmentId)

    backStackDest?.let {
        if(s()?.r() != it.b()){
            G(fragmentId)
        }
    }
}

fun d0_2.navigateWithArgs(
    fragmentId: Int,
    popupId: Int? = null,
    args: Bundle? = null,
    inclusive: Boolean = false
) {
    val backStackDest = s()?.m(fragmentId)
        ?: this.u().m(fragmentId)

    val currentDest = this.s()?.r()

    // False when the current destination is evrinexFragment or fragmentMenuMore, or when popupId
    // is given.
    val doesNotPopUp =  currentDest != R.id.evrinexFragment
            && currentDest != R.id.fragmentMenuMore
            && popupId == null

    backStackDest?.let {
        // Only a non-inclusive call is skipped when the target is already current.
        if (!inclusive) {
            if(s()?.r() == it.b()){
                return@let
            }
        }

        // The popping branch needs a known current destination.
        if (currentDest != null && !doesNotPopUp) {
            // Pops up to popupId, or to the current destination, inclusively.
            val navOptions = i1_2.a_2.k(
                i1_2.a_2(),
                popupId ?: currentDest,
                true,
                false,
                4,
                null
            ).a()

            I(fragmentId, args, navOptions)
        } else {
            H(fragmentId, args)
        }

    }
}
