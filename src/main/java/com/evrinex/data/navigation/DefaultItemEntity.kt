/*
 * Turns the screen key of a default navigation entry into a Screen that holds one
 * DefaultScreenName. NavigationEntity reads the children of this entry itself when building the
 * reports item.
 */
package com.evrinex.data.navigation

import com.evrinex.core.navigation.model.DefaultScreenName
import com.evrinex.core.navigation.model.Screen

data class DefaultItemEntity(
  val screen: String,
  val children: List<NavigationEntity.NavigationEntityReport>?,
) {
  /**
   * Keys are matched exactly and are case-sensitive: "invitation_tracker" gives ENROLLMENT_LIST,
   * while "Home" or any key not listed falls to UNKNOWN rather than failing.
   */
  fun toModel(): Screen {
    val screenName =
      when (this.screen) {
        "home" -> DefaultScreenName.HOME
        "feed" -> DefaultScreenName.FEED
        "to_do" -> DefaultScreenName.TO_DO_LIST
        "leaderboards" -> DefaultScreenName.LEADERBOARDS
        "progress" -> DefaultScreenName.PROGRESS
        "invitation_tracker" -> DefaultScreenName.ENROLLMENT_LIST
        "messages" -> DefaultScreenName.MESSAGES
        "opportunity_manager" -> DefaultScreenName.OPP_MAN
        "chat" -> DefaultScreenName.OPP_CHATS
        "contact_us" -> DefaultScreenName.CONTACT_US
        "inventory" -> DefaultScreenName.INVENTORY
        "management" -> DefaultScreenName.MANAGEMENT
        "contact" -> DefaultScreenName.CONTACT_LIST
        "digital_library" -> DefaultScreenName.DIGITAL_LIBRARY
        "faq" -> DefaultScreenName.FAQ
        "reports" -> DefaultScreenName.REPORTS
        "rewards" -> DefaultScreenName.REWARDS
        "communities" -> DefaultScreenName.COMMUNITIES
        "discussions" -> DefaultScreenName.DISCUSSIONS
        "channels" -> DefaultScreenName.CHANNELS
        "activity" -> DefaultScreenName.ACTIVITY
        "preferences" -> DefaultScreenName.PREFERENCES
        "commission_statements" -> DefaultScreenName.COMMISSIONS
        else -> DefaultScreenName.UNKNOWN
      }
    // Only the screen name goes into Screen; children are not passed on here.
    return Screen(screenName)
  }
}
