/*
 * Hosts a navigation fragment and, on creation, sends it to the destination chosen by the
 * "action_id_extra" value, forwarding all intent extras as arguments. Back presses go through a
 * dispatcher callback that pops the navigation stack and finishes the activity when the host's
 * child back stack was already empty.
 */
package com.evrinex.evrinex.core.widget.view

import android.os.Bundle
import androidx.activity.addCallback
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.mediapicker.GamifiedActivity
import app.ui.binding.ActivityWidgetDetailsBinding
import com.melaleuca.cn.R
import menu.NavigationRouter
import org.koin.android.ext.android.inject

class WidgetDetailsActivity : GamifiedActivity() {

    private lateinit var binding: ActivityWidgetDetailsBinding
    private val navigationRouter by inject<NavigationRouter>()
    /**
     * Null if no fragment is found under evrinex_navigation_parent; the router receives that null
     * as is.
     */
    private val navController: NavController? by lazy {
        supportFragmentManager.findFragmentById(R.id.evrinex_navigation_parent)
            ?.findNavController()
    }

    private var backEnabled = true
    fun isBackEnabled() = backEnabled

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWidgetDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing action id reaches the router as -1.
        navigationRouter.navigateTo(
            intent.getIntExtra("action_id_extra", -1),
            navController = navController, args = intent.extras
        )
    }

    /**
     * When both extras are present, the title is the widget name followed by its id in brackets.
     * For example, "Goals" with id 42 gives "Goals (42)".
     */
    fun setScreenTitle(title: String?) {
        intent.extras?.let {
            if (it.containsKey("widget_id_extra") && it.containsKey(
                    "widget_title_extra"
                )
            ) {
                setTitle(
                    "${it.getString("widget_title_extra")} (${
                        it.getLong(
                            "widget_id_extra"
                        )
                    })"
                )
            }
        }
    }

    init {
        // The callback is added disabled, so it only takes effect once it is enabled.
        onBackPressedDispatcher.addCallback(this, false) {
            val fragment =
                supportFragmentManager.findFragmentById(R.id.evrinex_navigation_parent)
            // The count is read before popping, so the activity finishes only if the stack was
            // already empty before this press.
            val backStackEntryCount =
                fragment?.childFragmentManager?.backStackEntryCount ?: 0
            val nc: NavController? = fragment?.findNavController()
            navigationRouter.popBackStack(nc)
            if (backStackEntryCount == 0) {
                finish()
            }
        }
    }
}
