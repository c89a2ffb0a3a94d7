/*
 * Shows a custom menu item's page either inside an embedded web view or by sending the user to an
 * external app. The item arrives as a parcelable argument. One trailing slash is trimmed from its
 * url, and when authorization is required the current user's token is appended as a query
 * parameter. In app mode the web view is attached to the injected helper, loaded with custom
 * headers and reloaded by swipe-to-refresh, and the show callback ends the refresh indicator.
 * Otherwise a title, icon and open-in-browser button are shown, and the external view intent fires
 * automatically, guarded by intentLaunched.
 */
package com.evrinex.evrinex.core.navigation.custom

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.video.VideoPlayerCallback
import com.melaleuca.cn.R
import com.evrinex.core.navigation.model.NavigationItem
import com.evrinex.core.navigation.model.OpenIn
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.user.manager.UserDataManager
import com.evrinex.evrinex.core.common.utils.loadImage
import app.ui.binding.LayoutFragmentCustomContentBinding
import org.koin.android.ext.android.inject
import app.util.FactoryWrapper

/**
 * Fragment for displaying the content of a custom menu item, either in a web view
 * or as a link to open in the browser.
 */
class FragmentMenuCustomContent : Fragment(R.layout.layout_fragment_custom_content), VideoPlayerCallback {

    private val userDataManager by inject<UserDataManager>()
    /**
     * Removes each "Bearer " occurrence so that only the raw token goes into the query string; the
     * value is null when there is no current user or token.
     */
    private val accessToken by lazy {
        userDataManager.currentUser?.accessToken?.replace("Bearer ", "")
    }
    private val webViewHelper by inject<FactoryWrapper>()
    val configurationsManager by inject<ConfigurationsManager>()
    val configuration by lazy {
        configurationsManager.configuration
    }
    /**
     * Uses the configured secondary colour when present, parsed by Color.parseColor, which throws
     * on an unparseable string; otherwise it falls back to the brand_secondary resource.
     */
    val secondaryColor by lazy {
        configuration?.config?.parameters?.colorSecondary?.value?.let { Color.parseColor(it) } ?: ContextCompat.getColor(
            requireContext(),
            R.color.brand_secondary
        )
    }

    private lateinit var binding: LayoutFragmentCustomContentBinding

    /**
     * Boolean for ensuring that the custom menu option content will
     * only open the intent with an external app when needed.
     */
    private var intentLaunched: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Setup runs only once per fragment instance, so later calls return the same root without
        // reloading the page or relaunching the intent.
        if (!::binding.isInitialized) {
            binding = LayoutFragmentCustomContentBinding.inflate(inflater, container, false)
            val navigationItem: NavigationItem.CustomContent? =
                arguments?.run {
                    // API 33 and above use the type-safe overload; older versions use the
                    // deprecated one with a safe cast, which gives null on a type mismatch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        getParcelable("custom_content_extra", NavigationItem.CustomContent::class.java)
                    else
                        @Suppress("DEPRECATION") getParcelable("custom_content_extra") as? NavigationItem.CustomContent
                }
            if (navigationItem != null) {
                val needAuthorization = navigationItem.data?.authorizationNeeded ?: false
                val url = navigationItem.data?.url ?: return null
                // Drop a trailing slash from the url
                var urlString = if (url.endsWith("/")) {
                    url.substring(0, url.lastIndexOf("/"))
                } else {
                    url
                }

                if (needAuthorization) {
                    urlString = if (urlString.contains("?")) {
                        "$urlString&access_token=$accessToken"
                    } else {
                        "$urlString?access_token=$accessToken"
                    }
                }

                // Any openIn value other than APP, including null, takes the browser branch and
                // hides the web view and the swipe layout.
                val appMode = navigationItem.data?.openIn == OpenIn.APP
                binding.webView.isVisible = appMode
                binding.swipeLayout.isVisible = appMode

                if (appMode) {
                    // The helper is wired before loading so its callbacks, such as
                    // show (which hides the refresh indicator), reach this fragment.
                    webViewHelper.attachWebView(binding.webView)
                    webViewHelper.setCallback(this)
                    webViewHelper.setAppMode(appMode)

                    binding.webView.webChromeClient = WebChromeClient()

                    binding.webView.settings.userAgentString = "Evrinex"

                    // The same map is passed to the refresh listener, so reloads send identical
                    // headers.
                    val headers = HashMap<String, String>()
                    headers["Evrinex-Data-Client-Device-Platform"] = "Android"
                    headers["Evrinex-Data-Client-App-Version"] = "3.21.0 (718)"
                    binding.webView.loadUrl(urlString, headers)

                    binding.swipeLayout.setOnRefreshListener {
                        reloadWebView(binding, headers)
                    }
                } else {
                    binding.title.text = navigationItem.title
                    loadImage(navigationItem.iconActive, binding.icon, binding.icon.layoutParams.width, binding.icon.layoutParams.height)

                    binding.openInBrowserButton.setTranslated(R.string.message_open_page_in_browser, -1)
                    binding.menuSubtitle.setTranslated(R.string.message_or_select_other_item_in_menu, -1)
                    binding.openInBrowserButton.setTextColor(secondaryColor)
                    binding.openInBrowserButton.setOnClickListener {
                        onOpenInBrowserClick(urlString)
                    }
                    openExternalUrl(urlString)
                }
            }
        }
        return binding.root
    }

    private fun reloadWebView(binding: LayoutFragmentCustomContentBinding, headers: HashMap<String, String>) {
        // Reloads the page currently shown, which may differ from urlString after in-page
        // navigation; nothing loads when the web view has no url.
        binding.webView.url?.let { binding.webView.loadUrl(it, headers) }
    }

    override fun show() {
        binding.swipeLayout.isRefreshing = false
    }

    /**
     * Opens an intent with an external app to direct the user to a browser to open the url.
     * @param [url] String content of the custom navigation item.
     */
    private fun onOpenInBrowserClick(url: String) {
        // Resets the guard so that an explicit tap always attempts the launch, unlike the
        // automatic call made during setup.
        intentLaunched = false
        openExternalUrl(url)
    }

    private fun openExternalUrl(url: String) {
        if (!intentLaunched) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(activity, e.localizedMessage, Toast.LENGTH_SHORT).show()
            }
            // The flag is set even when no app handles the intent, so after setup only the button
            // can retry the launch.
            intentLaunched = true
        }
    }
}
