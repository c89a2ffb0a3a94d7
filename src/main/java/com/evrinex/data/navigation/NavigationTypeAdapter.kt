package com.evrinex.data.navigation

import com.google.gson.TypeAdapterFactory
import com.evrinex.data.util.RuntimeTypeAdapterFactory

/**
 * Picks the NavigationEntity variant from each item's "type": a built-in screen, a custom report,
 * a custom URL or data attribute page, or an FAQ group.
 */
fun createNavigationTypeAdapter(): TypeAdapterFactory = RuntimeTypeAdapterFactory
    .of(NavigationEntity::class.java, "type")
    .registerSubtype(NavigationEntity.NavigationEntityDefault::class.java, NAVIGATION_TYPE_DEFAULT)
    .registerSubtype(NavigationEntity.NavigationEntityReport::class.java, NAVIGATION_TYPE_REPORT)
    .registerSubtype(NavigationEntity.NavigationEntityUrl::class.java, NAVIGATION_TYPE_URL)
    .registerSubtype(NavigationEntity.NavigationEntityAttribute::class.java, NAVIGATION_TYPE_ATTRIBUTE)
    .registerSubtype(NavigationEntity.NavigationEntityFAQGroup::class.java, NAVIGATION_TYPE_FAQ_GROUP)

const val NAVIGATION_TYPE_DEFAULT = "default"
const val NAVIGATION_TYPE_REPORT = "report"
const val NAVIGATION_TYPE_URL = "url"
const val NAVIGATION_TYPE_ATTRIBUTE = "attribute"
const val NAVIGATION_TYPE_FAQ_GROUP = "faq_group"
