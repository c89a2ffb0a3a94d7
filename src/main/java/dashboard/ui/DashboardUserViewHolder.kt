/*
 * Binds one dashboard user row: avatar, favourite marker, name, level, a message button, an
 * enroller line and a last-viewed line. The last two are spannable strings in which each label and
 * each value get their own ColorScheme color. Translations, permissions and colors come from Koin,
 * and translated labels and the locale are looked up once per holder and then reused. Taps become
 * DashboardAction events through onEvent. bindUser is the entry point and calls bindEnroller and
 * bindLastViewed last.
 */
package dashboard.ui

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DashboardUserBinding
import com.melaleuca.cn.R
import com.evrinex.core.dashboard.model.CustomerData
import com.evrinex.core.dashboard.model.DashboardUser
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.core.common.utils.loadImage
import config.ColorScheme
import app.date.formatRelativeTime
import app.date.parseEpochSeconds
import app.ext.setTint
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.dashboard.state.DashboardAction
import app.util.setOnSafeClick

internal class DashboardUserViewHolder(
    itemView: View, private val onEvent: (DashboardAction) -> Unit
) : RecyclerView.ViewHolder(itemView), KoinComponent {
    private val translationsManager: TranslationsManager by inject()
    private val permissionsManager: PermissionsManager by inject()
    private val colors: ColorScheme by inject()
    private val binding = DashboardUserBinding.bind(itemView)
    private val contactLabel by lazy { translationsManager.getTranslatedValue(R.string.label_contact) }
    private val messageLabel by lazy { translationsManager.getTranslatedValue(R.string.label_message) }
    private val enrollerLabel by lazy { translationsManager.getTranslatedValue(R.string.label_enroller) }
    private val lastViewedLabel by lazy { translationsManager.getTranslatedValue(R.string.label_last_viewed) }
    private val locale by lazy { translationsManager.getParsedLocale() }
    /**
     * Taken from Android resources, unlike the labels above, which come from TranslationsManager.
     */
    private val pointSeparator by lazy { itemView.resources.getString(R.string.point_separator) }

    private fun dispatchMessageClick(dashboardUser: DashboardUser, view: View?) {
        onEvent(DashboardAction.OnContactUserClick(dashboardUser))
    }

    /**
     * The permission is checked at tap time, not at bind time; when it is denied, the tap does
     * nothing.
     */
    private fun dispatchProfileClick(dashboardUser: DashboardUser, view: View?) {
        if (permissionsManager.canReadOtherProfile()) {
            onEvent(DashboardAction.OnProfileClick(dashboardUser.userId))
        }
    }

    private fun bindLastViewed(lastView: String?) {
        // Visibility depends only on the raw string being blank, while the text also needs
        // formatting to succeed.
        binding.tvLastView.visibility = if (lastView.isNullOrBlank()) View.GONE else View.VISIBLE

        SpannableStringBuilder().apply {
            val labelSpan = ForegroundColorSpan(colors.labelColor())
            // Recording length before and after each append makes a span cover just that piece:
            // for a label of "Last viewed", "Last viewed: " gives a label span over [0, 13), and
            // the value span starts at 13. INCLUSIVE_EXCLUSIVE extends a span over text inserted
            // at its start but not at its end.
            var start = length
            append("$lastViewedLabel: ")
            setSpan(labelSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            val valueSpan = ForegroundColorSpan(colors.valueColor())
            start = length
            // The text is only updated when the last view date could be formatted
            lastView?.let { formatRelativeTime(it.parseEpochSeconds(), locale) }
                ?.let {
                    append(it)
                    setSpan(valueSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    binding.tvLastView.text = this
                }
        }
    }

    /**
     * Returns null when customerData is null and Unit otherwise; bindUser ignores the result. A
     * blank but non-null name hides the view yet is still appended to its text.
     */
    private fun bindEnroller(customerData: CustomerData?): Unit? {
        binding.tvEnroller.visibility =
            if (customerData?.enrollerName.isNullOrBlank()) View.GONE else View.VISIBLE
        return customerData?.let { data ->
            SpannableStringBuilder().apply {
                if (data.enrollerName != null) {
                    val labelSpan = ForegroundColorSpan(colors.labelColor())
                    var start = length
                    append("$enrollerLabel: ")
                    setSpan(labelSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                    val valueSpan = ForegroundColorSpan(colors.valueColor())
                    start = length
                    append(data.enrollerName)
                    setSpan(valueSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }

                // The level is appended independently of the name. For the name "A" and the level
                // "Gold", the result is the label, then "A", then the separator in label color,
                // then "Gold" in value color.
                data.enrollerHighestLevel?.let { level ->
                    val labelSpan = ForegroundColorSpan(colors.labelColor())
                    var start = length
                    append(pointSeparator)
                    setSpan(labelSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                    val valueSpan = ForegroundColorSpan(colors.valueColor())
                    start = length
                    append(level)
                    setSpan(valueSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }.let { binding.tvEnroller.text = it }
        }
    }

    fun bindUser(dashboardUser: DashboardUser) {
        loadImage(
            url = dashboardUser.avatar,
            imageView = binding.ivAvatar,
            width = binding.ivAvatar.layoutParams.width,
            height = binding.ivAvatar.layoutParams.height,
        )
        // The tint and background are set on every bind, whether or not the marker is visible.
        binding.ivFavorite.visibility = if (dashboardUser.isFavorite()) View.VISIBLE else View.GONE
        binding.ivFavorite.setTint(colors.favoriteIconColor())
        binding.ivFavorite.setBackgroundColor(colors.favoriteBackgroundColor())

        // trim drops the joining space when one part is empty: "Ann" and "" give "Ann".
        binding.tvName.text = listOf(dashboardUser.firstName, dashboardUser.lastName).joinToString(" ").trim()

        // Visibility follows levelTitle, while the text prefers customerData.userHighestLevel and
        // falls back to levelTitle.
        binding.tvLevel.visibility = if (dashboardUser.levelTitle != null) View.VISIBLE else View.GONE
        binding.tvLevel.text = dashboardUser.customerData?.userHighestLevel ?: dashboardUser.levelTitle

        // No communication methods gives messageLabel; any method gives contactLabel.
        binding.btnMessage.text = if (dashboardUser.contactCard?.communicationMethods.isNullOrEmpty()) messageLabel else contactLabel
        binding.btnMessage.setOnSafeClick { dispatchMessageClick(dashboardUser, it) }
        // The button is hidden only when there are no communication methods and no
        // conversationUrl; either one keeps it visible.
        binding.btnMessage.visibility =
            if (dashboardUser.contactCard?.communicationMethods.isNullOrEmpty() && dashboardUser.conversationUrl == null) View.GONE else View.VISIBLE
        binding.root.setOnSafeClick { dispatchProfileClick(dashboardUser, it) }
        bindEnroller(dashboardUser.customerData)
        bindLastViewed(dashboardUser.customerData?.lastView)
    }
}
