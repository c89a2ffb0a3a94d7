/*
 * Models the navigation entries read from the server as a sealed set of variants (default screen,
 * report, attribute, URL, FAQ group) and turns each into a NavigationItem. The shared fields are
 * declared in the base class body, not in the constructors, so data-class equals, hashCode, copy
 * and toString of the variants leave them out. toModel chooses the NavigationItem kind from the
 * variant and copies the shared fields into it.
 */
package com.evrinex.data.navigation

import com.evrinex.core.navigation.model.NavigationItem

sealed class NavigationEntity {

    data class NavigationEntityReport(
        val url: String,
        val data: ReportEntity?,
    ) : NavigationEntity()

    /**
     * Attribute and URL entries both become CustomContent built in the same way, so the app does
     * not tell them apart after mapping.
     */
    data class NavigationEntityAttribute(
        val data: UrlEntity?,
    ) : NavigationEntity()

    data class NavigationEntityDefault(
        val data: DefaultItemEntity,
    ) : NavigationEntity()

    data class NavigationEntityUrl(
        val data: UrlEntity?,
    ) : NavigationEntity()

    data class NavigationEntityFAQGroup(
        val data: GroupIdEntity,
    ) : NavigationEntity()

    /**
     * These defaults stay in place for any field that is never set, so a missing uuid or title
     * shows up as these placeholder strings.
     */
    var uuid: String = "uuid_unknown"
    var title: String = "unknown title"
    var icon: String? = null
    /**
     * Copied into NavigationItem as iconActive.
     */
    var icon_active: String? = null
    var priority: Int = 0
    var enabled: Boolean = true
    var type: String? = null

    /**
     * The when covers every subclass of the sealed class with no else branch, so adding a variant
     * without a branch here stops the build.
     */
    fun toModel(): NavigationItem {
        val item = this
        return when (item) {
            is NavigationEntityDefault ->
                if (item.data.screen == "reports") {
                    // The raw key "reports" is checked before DefaultItemEntity maps it, and it
                    // builds a ReportsItem holding the nested reports instead of a plain
                    // DefaultItem.
                    val data = item.data
                    val children = data.children
                    // Each child is a NavigationEntityReport, whose branch returns CustomReport,
                    // so the cast matches; null children stay null rather than becoming an empty
                    // list.
                    NavigationItem.ReportsItem(
                        uuid = item.uuid,
                        title = item.title,
                        enabled = item.enabled,
                        priority = item.priority,
                        icon = item.icon,
                        iconActive = item.icon_active,
                        children = children?.map { it ->
                            it.toModel() as NavigationItem.CustomReport
                        },
                    )
                } else {
                    // Every other key, including unknown ones, becomes a DefaultItem whose screen
                    // may be UNKNOWN.
                    NavigationItem.DefaultItem(
                        uuid = item.uuid,
                        title = item.title,
                        enabled = item.enabled,
                        priority = item.priority,
                        icon = item.icon,
                        iconActive = item.icon_active,
                        screen = item.data.toModel(),
                    )
                }
            is NavigationEntityReport ->
                NavigationItem.CustomReport(
                    uuid = item.uuid,
                    title = item.title,
                    enabled = item.enabled,
                    priority = item.priority,
                    icon = item.icon,
                    iconActive = item.icon_active,
                    data = item.data?.toModel(),
                )
            is NavigationEntityFAQGroup ->
                NavigationItem.CustomFAQ(
                    uuid = item.uuid,
                    title = item.title,
                    enabled = item.enabled,
                    priority = item.priority,
                    icon = item.icon,
                    iconActive = item.icon_active,
                    data = item.data.toModel(),
                )
            is NavigationEntityAttribute ->
                NavigationItem.CustomContent(
                    uuid = item.uuid,
                    title = item.title,
                    enabled = item.enabled,
                    priority = item.priority,
                    icon = item.icon,
                    iconActive = item.icon_active,
                    data = item.data?.toModel(),
                )
            is NavigationEntityUrl ->
                NavigationItem.CustomContent(
                    uuid = item.uuid,
                    title = item.title,
                    enabled = item.enabled,
                    priority = item.priority,
                    icon = item.icon,
                    iconActive = item.icon_active,
                    data = item.data?.toModel(),
                )
        }
    }
}
