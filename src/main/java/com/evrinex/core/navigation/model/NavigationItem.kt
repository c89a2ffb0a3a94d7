package com.evrinex.core.navigation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An entry of the app's navigation menu as the server configures it.
 */
sealed class NavigationItem : Parcelable {
    abstract val uuid: String?
    abstract val title: String
    abstract val enabled: Boolean
    abstract val priority: Int
    abstract val icon: String?
    abstract val iconActive: String?

    /** A built-in screen. */
    @Parcelize
    data class DefaultItem(
        override val uuid: String?,
        override val title: String,
        override val enabled: Boolean,
        override val priority: Int,
        override val icon: String?,
        override val iconActive: String?,
        val screen: Screen?
    ) : NavigationItem()

    /** The reports entry, with the custom reports listed under it. */
    @Parcelize
    data class ReportsItem(
        override val uuid: String?,
        override val title: String,
        override val enabled: Boolean,
        override val priority: Int,
        override val icon: String?,
        override val iconActive: String?,
        val children: List<CustomReport>?
    ) : NavigationItem()

    /** A report page. */
    @Parcelize
    data class CustomReport(
        override val uuid: String?,
        override val title: String,
        override val enabled: Boolean,
        override val priority: Int,
        override val icon: String?,
        override val iconActive: String?,
        val data: ReportData?
    ) : NavigationItem()

    /** A group of FAQs. */
    @Parcelize
    data class CustomFAQ(
        override val uuid: String?,
        override val title: String,
        override val enabled: Boolean,
        override val priority: Int,
        override val icon: String?,
        override val iconActive: String?,
        val data: FAQGroupId?
    ) : NavigationItem()

    /** A web page, shown in the app or in the browser. */
    @Parcelize
    data class CustomContent(
        override val uuid: String?,
        override val title: String,
        override val enabled: Boolean,
        override val priority: Int,
        override val icon: String?,
        override val iconActive: String?,
        val data: ContentData?
    ) : NavigationItem()

    /** The report page a custom report opens and the widget location it shows. */
    @Parcelize
    data class ReportData(
        val reportsPageId: String? = null,
        val location: String? = null,
        val description: String? = null
    ) : Parcelable

    /** The page of a custom content item; the user's token is added when it needs authorization. */
    @Parcelize
    data class ContentData(
        val url: String? = null,
        val authorizationNeeded: Boolean = false,
        val openIn: OpenIn? = null
    ) : Parcelable
}
