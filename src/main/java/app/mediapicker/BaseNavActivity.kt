package app.mediapicker

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.ActivityBinding
import com.melaleuca.cn.R

/**
 * Base activity that configures a NavHostFragment per activity.
 * Subclasses provide the start destination.
 */
abstract class BaseNavActivity : GamifiedActivity() {

    protected lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // getFragment only works when navHostContainer is a FragmentContainerView hosting a
        // NavHostFragment.
        val navHostFragment = binding.navHostContainer.getFragment<NavHostFragment>()
        navController = navHostFragment.navController

        val navGraph = navController.navInflater
            .inflate(R.navigation.evrinex_navigation)
        // The start destination has to be set before setGraph, which navigates to it at once. The
        // extras become that destination's arguments.
        navGraph.setStartDestination(getStartDestinationId())
        navController.setGraph(navGraph, getIntentExtras())
    }

    /** Return the start destination for the hosted graph. */
    @IdRes
    abstract fun getStartDestinationId(): Int

    /** Provide optional arguments passed to the navigation graph. */
    protected open fun getIntentExtras(): Bundle? = intent.extras
}
