package app.date

import android.os.Bundle
import com.melaleuca.cn.R
import androidx.navigation.NavController
import androidx.navigation.NavOptions

/**
 * Navigates with [fragmentId] unless its target already is the current destination.
 */
fun NavController.navigateIfNotCurrent(fragmentId: Int) {
    // The action is looked up on the current destination first, then on the graph; if neither
    // finds it, nothing navigates.
    val backStackDest = currentDestination?.getAction(fragmentId)
        ?: this.graph.getAction(fragmentId)

    backStackDest?.let {
        if(currentDestination?.id != it.destinationId){
            navigate(fragmentId)
        }
    }
}

fun NavController.navigateWithArgs(
    fragmentId: Int,
    popupId: Int? = null,
    args: Bundle? = null,
    inclusive: Boolean = false
) {
    val backStackDest = currentDestination?.getAction(fragmentId)
        ?: this.graph.getAction(fragmentId)

    val currentDest = this.currentDestination?.id

    // False when the current destination is evrinexFragment or fragmentMenuMore, or when popupId
    // is given.
    val doesNotPopUp =  currentDest != R.id.evrinexFragment
            && currentDest != R.id.fragmentMenuMore
            && popupId == null

    backStackDest?.let {
        // Only a non-inclusive call is skipped when the target is already current.
        if (!inclusive) {
            if(currentDestination?.id == it.destinationId){
                return@let
            }
        }

        // The popping branch needs a known current destination.
        if (currentDest != null && !doesNotPopUp) {
            // Pops up to popupId, or to the current destination, inclusively.
            val navOptions = NavOptions.Builder()
                .setPopUpTo(popupId ?: currentDest, true)
                .build()

            navigate(fragmentId, args, navOptions)
        } else {
            navigate(fragmentId, args)
        }

    }
}
