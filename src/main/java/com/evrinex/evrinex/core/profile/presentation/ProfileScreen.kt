/*
 * Hosts the profile screen and opens the profile fragment in its navigation host. The user and
 * contact ids come from the launching intent's extras and are handed on as fragment arguments.
 * Navigation goes through a router resolved from Koin. The back handler pops through that router
 * and closes the activity once the host has no back stack left. The router, the NavController and
 * both ids are resolved lazily on first use, which happens inside onCreate after the layout is
 * set.
 */
package com.evrinex.evrinex.core.profile.presentation

import android.os.Bundle
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.melaleuca.cn.R
import app.mediapicker.GamifiedActivity
import app.ui.binding.ProfileBinding

class ProfileScreen : GamifiedActivity() {

    private lateinit var binding: ProfileBinding

    /**
     * The router is resolved only once; later reads reuse the same instance.
     */
    private val navigationRouter by lazy(LazyThreadSafetyMode.SYNCHRONIZED, NavControllerProvider(this))

    /**
     * This stays null if the layout has no fragment under evrinex_navigation_parent. It is read
     * only after setContentView, so the host fragment can be found.
     */
    private val navController: NavController? by lazy {
        resolveNavController()
    }

    /**
     * Bundle.getLong returns 0 for a missing key, so this is null only when the intent carries no
     * extras at all.
     */
    private val userId: Long? by lazy(::readUserId)

    private val contactId: String? by lazy(::readContactId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The ids go into the bundle as they are, including null values.
        navigationRouter.navigateTo(
            id = R.id.action_open_fragmentProfile,
            navController = navController,
            args = bundleOf(
                USER_ID_EXTRA to userId,
                CONTACT_ID_EXTRA to contactId
            )
        )
    }

    private fun readUserId() = intent.extras?.getLong(USER_ID_EXTRA)
    private fun readContactId() = intent.extras?.getString(CONTACT_ID_EXTRA)

    private fun resolveNavController(): NavController? {
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.evrinex_navigation_parent)
        return navHostFragment?.let { NavHostFragment.findNavController(it) }
    }

    /**
     * The callback is tied to this activity's lifecycle, so it runs only while the activity is at
     * least started.
     */
    init {
        onBackPressedDispatcher.addCallback(this) {
            // The count is read before popping. For example, with one child entry the router pops
            // and the activity stays; with zero entries it pops and then finishes.
            val backStackEntryCount = supportFragmentManager
                .findFragmentById(R.id.evrinex_navigation_parent)
                ?.childFragmentManager?.backStackEntryCount ?: 0
            // This is looked up again on each back press instead of reusing the lazy
            // navController.
            val navController = supportFragmentManager
                .findFragmentById(R.id.evrinex_navigation_parent)
                ?.let { NavHostFragment.findNavController(it) }
            navigationRouter.popBackStack(navController)
            if (backStackEntryCount == 0) finish()
        }
    }

    companion object {
        private const val USER_ID_EXTRA = "user_id_extra"
        private const val CONTACT_ID_EXTRA = "contact_id_extra"

    }
}
