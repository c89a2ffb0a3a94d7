/*
 * Starts the app-access flow and picks the first screen inside the navigation host fragment. It
 * flags the flow as started on BaseApplication and then checks the intent extras. Reset password
 * wins over activation status; if neither is present, OAuth sign-in opens unless the configuration
 * allows the login form.
 */
package com.evrinex.evrinex.bundleAppAccess.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.BaseApplication
import com.melaleuca.cn.R
import com.evrinex.data.config.manager.ConfigurationsManager
import app.ui.binding.AccessAppBinding
import app.date.navigateIfNotCurrent
import org.koin.android.ext.android.inject

class AccessAppActivity : AppCompatActivity() {
    /**
     * Injected lazily with synchronized initialization; both getters below read the manager's
     * current configuration.
     */
    val configurationsManager: ConfigurationsManager by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = AccessAppBinding.inflate(layoutInflater)
        setContentView(binding.root)
        BaseApplication.setAccessFlowStarted(true)
        val navHostFragment: Fragment? =
            supportFragmentManager.findFragmentById(R.id.app_access_navigation)
        // Null when the nav host is absent. Every navigateIfNotCurrent call is then skipped.
        val navController = navHostFragment?.findNavController()

        // Only the presence of the key counts; its value is never read. The same holds for
        // reset_password_extra.
        val hasActivationKey =
            intent.extras?.containsKey("open_activation_fragment")
                ?: false

        if (intent.extras?.containsKey("reset_password_extra") == true) {
            navController?.navigateIfNotCurrent(R.id.action_sign_in_fragment_to_forgot_password_fragment)
        } else if (hasActivationKey) {
            navController?.navigateIfNotCurrent(R.id.action_sign_in_fragment_to_activation_status_fragment)
        } else {
            // Use OAuth sign-in unless the login form is enabled for this app version
            if (!(getLoginFormEnabled() == true && "3.21.0" == getAndroidVersion())) {
                // Reached unless loginFormEnabled is true and androidVersion equals "3.21.0"
                // exactly. A missing value on either side also leads here, and so does form
                // enabled with version "3.22.0".
                navController?.navigateIfNotCurrent(R.id.action_sign_in_fragment_to_oauth_sign_in_fragment)
            }
        }
    }

    private fun getLoginFormEnabled(): Boolean? {
        return configurationsManager.configuration?.config?.parameters?.loginFormEnabled?.value
    }

    private fun getAndroidVersion(): String? {
        return configurationsManager.configuration?.config?.parameters?.androidVersion?.value
    }
}
