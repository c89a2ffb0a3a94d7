/*
 * Builds the analytics parameter bundle that describes the screen being shown, chosen by the
 * screen's Java class. createScreenBundle matches the class against a fixed table and passes a
 * screen name and an optional section to buildScreenParams, which writes the screen name and the
 * class's simple name and adds the section only when one is given. Screen names come from three
 * sources: a fixed InteractionParamValue constant, the caller's subscreenName falling back to the
 * simple class name, or subscreenName falling back to a fixed constant. Nothing is stored between
 * calls, so calls can come in any order.
 */
package app.util

import android.os.Bundle
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.analytics.model.InteractionParamValue
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.analytics.model.toAnalyticsParamValue
import com.evrinex.evrinex.bundleChat.view.FragmentMenuConversations
import com.evrinex.evrinex.bundleChat.view.MessagingActivity
import com.evrinex.evrinex.bundleTorvoVia.view.ui.screens.FragmentEvveVex
import com.evrinex.evrinex.bundleTorvoVia.view.ui.screens.ViewDLItemScreen
import com.evrinex.evrinex.bundleTorvoVia.view.ui.screens.ViewFolderScreen
import com.evrinex.evrinex.core.community.view.CommunityDetailsActivity
import com.evrinex.evrinex.core.community.view.MenuCommunitiesHostFragment
import com.evrinex.evrinex.core.contact.view.ui.FragmentContactUs
import com.evrinex.evrinex.core.discussion.view.ui.DiscussionDetailsActivity
import com.evrinex.evrinex.core.discussion.view.ui.DiscussionsFragment
import com.evrinex.evrinex.core.discussion.view.ui.FilteredDiscussionsActivity
import com.evrinex.evrinex.core.faq.presentation.details.FAQDetailsScreen
import com.evrinex.evrinex.core.faq.presentation.list.FragmentFAQ
import com.evrinex.evrinex.core.leaderboards.view.FragmentMenuLeaderboards
import com.evrinex.evrinex.core.leaderboards.view.LeaderboardDetailsScreen
import com.evrinex.evrinex.core.management.ui.FragmentManagement
import com.evrinex.evrinex.core.ncenter.view.NCenterScreen
import com.evrinex.evrinex.core.torvefen.TorveFenNavigationFragment
import com.evrinex.evrinex.core.orders.view.OrderDetailsFragment
import com.evrinex.evrinex.core.profile.presentation.EditProfileScreen
import com.evrinex.evrinex.core.program.view.ui.TaskProgramScreen
import com.evrinex.evrinex.core.program.view.ui.TaskProgramsScreen
import com.evrinex.evrinex.core.reports.FragmentMenuReport
import com.evrinex.evrinex.core.reports.FragmentMenuReports
import com.evrinex.evrinex.core.review.view.ui.ReportReviewActivity
import com.evrinex.evrinex.core.search.ui.GlobalSearchScreen
import com.evrinex.evrinex.core.security.ChangePasswordScreen
import com.evrinex.evrinex.core.settings.ui.FragmentMenuSettings
import com.evrinex.evrinex.core.settings.ui.NotificationSettingsMenu
import com.evrinex.evrinex.core.settings.ui.NotificationTransportSettings
import com.evrinex.evrinex.core.task.view.ui.details.UserTaskDetailsActivity
import com.evrinex.evrinex.core.task.view.ui.list.FragmentMenuTask
import com.evrinex.evrinex.core.widget.view.FragmentDownlineUsers
import com.evrinex.evrinex.core.widget.view.FragmentMenuProgress
import com.evrinex.evrinex.core.widget.view.WidgetDetailsActivity
import app.downline.DownlineFragment
import androidx.core.os.bundleOf

/**
 * One instance can serve every screen because nothing is cached or kept between calls.
 */
class ScreenAnalytics {

   /**
    * Assembles the bundle with the screen_name and screen_class string entries; screen_class is
    * always clazz.simpleName, even when the name comes from a constant or the caller. For example,
    * clazz = TaskProgramScreen with screenName = "Launch" gives screen_name = "Launch" and
    * screen_class = "TaskProgramScreen".
    */
   private fun buildScreenParams(
    clazz: Class<*>,
    screenName: String,
    section: InteractionParamValue? = null
  ) = bundleOf(
    "screen_name" to screenName,
    "screen_class" to clazz.simpleName
   ).also { 
     // The section entry is added inside also, after bundleOf, so a null section leaves the key
     // out entirely rather than storing a null value; its key and value strings come from the
     // toAnalyticsParam and toAnalyticsParamValue mappings.
     section?.let { paramValue ->
       it.putString(InteractionParam.SECTION.toAnalyticsParam(),
         paramValue.toAnalyticsParamValue()
       )
     }
   }

  /**
   * Every branch below, including the fallback, returns a bundle, so the nullable return type is
   * not used here. subscreenName is ignored by branches that use a fixed screen-name constant and
   * consulted by the rest.
   */
  fun createScreenBundle(clazz: Class<*>, subscreenName: String?): Bundle? {
    // when compares Class objects by equality, so only the exact listed class matches; a subclass
    // of a listed screen falls to the default branch with no section. A screen without its own
    // branch is reported under the caller's name or its simple class name.
    return when (clazz) {
      // Fixed name: subscreenName is ignored, so the home page reports the same screen_name
      // whatever the caller passes.
      FragmentMenuTask::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = InteractionParamValue.SCREEN_NAME_HOME_PAGE.toAnalyticsParamValue(),
        section = InteractionParamValue.SECTION_HOME_PAGE
      )
      // Detail screens take the caller's name when present; with subscreenName = null the
      // screen_name becomes "TaskProgramScreen", the same as screen_class.
      TaskProgramScreen::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = subscreenName ?: clazz.simpleName,
        section = InteractionParamValue.SECTION_PROGRAM_DETAILS
      )
      UserTaskDetailsActivity::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = subscreenName ?: clazz.simpleName,
        section = InteractionParamValue.SECTION_TASK_DETAILS
      )
      FragmentMenuProgress::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = InteractionParamValue.SCREEN_NAME_PROGRESS.toAnalyticsParamValue(),
        section = InteractionParamValue.SECTION_PROGRESS
      )
      FragmentMenuLeaderboards::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = InteractionParamValue.SCREEN_NAME_LEADERBOARDS.toAnalyticsParamValue(),
        section = InteractionParamValue.SECTION_LEADERBOARDS
      )
      LeaderboardDetailsScreen::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = subscreenName ?: clazz.simpleName,
        section = InteractionParamValue.SECTION_LEADERBOARD_DETAILS
      )
      FragmentEvveVex::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = InteractionParamValue.SCREEN_NAME_DL.toAnalyticsParamValue(),
        section = InteractionParamValue.SECTION_DL
      )
      ViewFolderScreen::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = subscreenName ?: clazz.simpleName,
        section = InteractionParamValue.SECTION_DL_FOLDER_DETAILS
      )
      ViewDLItemScreen::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = subscreenName ?: clazz.simpleName,
        section = InteractionParamValue.SECTION_DL_ITEM_DETAILS
      )
      MenuCommunitiesHostFragment::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = InteractionParamValue.SCREEN_NAME_COMMUNITIES.toAnalyticsParamValue(),
        section = InteractionParamValue.SECTION_COMMUNITIES
      )
      CommunityDetailsActivity::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = subscreenName ?: clazz.simpleName,
        section = InteractionParamValue.SECTION_COMMUNITY_DETAILS
      )
      // Two classes share this branch, so both report the same screen_name and section and differ
      // only in screen_class.
      DiscussionsFragment::class.java, FilteredDiscussionsActivity::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = InteractionParamValue.SCREEN_NAME_DISCUSSIONS.toAnalyticsParamValue(),
        section = InteractionParamValue.SECTION_DISCUSSIONS
      )
      DiscussionDetailsActivity::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = subscreenName ?: clazz.simpleName,
        section = InteractionParamValue.SECTION_DISCUSSION_DETAILS
      )
      FragmentFAQ::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = InteractionParamValue.SCREEN_NAME_FAQ.toAnalyticsParamValue(),
        section = InteractionParamValue.SECTION_FAQ
      )
      FAQDetailsScreen::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = subscreenName ?: clazz.simpleName,
        section = InteractionParamValue.SECTION_ADDITIONAL_FAQ
      )
      FragmentContactUs::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = InteractionParamValue.SCREEN_NAME_CONTACT_US.toAnalyticsParamValue(),
        section = InteractionParamValue.SECTION_CONTACT_US
      )
      FragmentMenuSettings::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = InteractionParamValue.SCREEN_NAME_PREFERENCES.toAnalyticsParamValue(),
        section = InteractionParamValue.SECTION_PREFERENCES
      )
      EditProfileScreen::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = InteractionParamValue.SCREEN_NAME_EDIT_PROFILE.toAnalyticsParamValue(),
        section = InteractionParamValue.SECTION_EDIT_PROFILE
      )
      FragmentManagement::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = InteractionParamValue.SCREEN_NAME_MANAGEMENT.toAnalyticsParamValue(),
        section = InteractionParamValue.SECTION_MANAGEMENT
      )
      ReportReviewActivity::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = InteractionParamValue.SCREEN_NAME_PENDING_POINTS.toAnalyticsParamValue(),
        section = InteractionParamValue.SECTION_PENDING_POINTS
      )
      GlobalSearchScreen::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = InteractionParamValue.SCREEN_NAME_SEARCH.toAnalyticsParamValue(),
        section = InteractionParamValue.SECTION_SEARCH
      )
      // FragmentMenuReport takes the caller's name under SECTION_CUSTOM_MENU_ITEM, while
      // FragmentMenuReports below uses a fixed name and SECTION_METRICS; the class names differ by
      // one letter, so swapping the branches changes both name and section.
      FragmentMenuReport::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = subscreenName ?: clazz.simpleName,
        section = InteractionParamValue.SECTION_CUSTOM_MENU_ITEM
      )
      FragmentMenuReports::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = InteractionParamValue.SCREEN_NAME_REPORTS.toAnalyticsParamValue(),
        section = InteractionParamValue.SECTION_METRICS
      )
      TaskProgramsScreen::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = InteractionParamValue.SCREEN_NAME_TASK_PROGRAMS.toAnalyticsParamValue(),
        section = InteractionParamValue.SECTION_TASK_PROGRAMS
      )
      // This list and MessagingActivity below share SECTION_CONVERSATIONS, but only the messaging
      // screen takes the caller's name.
      FragmentMenuConversations::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = InteractionParamValue.SCREEN_NAME_CONVERSATIONS.toAnalyticsParamValue(),
        section = InteractionParamValue.SECTION_CONVERSATIONS
      )
      MessagingActivity::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = subscreenName ?: clazz.simpleName,
        section = InteractionParamValue.SECTION_CONVERSATIONS
      )
      // Notification settings, change password and transport settings all report
      // SECTION_PREFERENCES, the same section as the main preferences menu, so they are told apart
      // only by screen_name and screen_class.
      NotificationSettingsMenu::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = InteractionParamValue.SCREEN_NAME_EDIT_NOTIFICATIONS.toAnalyticsParamValue(),
        section = InteractionParamValue.SECTION_PREFERENCES
      )
      ChangePasswordScreen::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = InteractionParamValue.SCREEN_NAME_EDIT_SECURITY.toAnalyticsParamValue(),
        section = InteractionParamValue.SECTION_PREFERENCES
      )
      NotificationTransportSettings::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = subscreenName ?: clazz.simpleName,
        section = InteractionParamValue.SECTION_PREFERENCES
      )
      NCenterScreen::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = InteractionParamValue.SCREEN_NAME_NOTIFICATIONS.toAnalyticsParamValue(),
        section = InteractionParamValue.SECTION_NOTIFICATIONS
      )
      // Unlike the detail screens, the fallback here is a fixed constant rather than the class
      // name, so a null subscreenName still yields the opportunities screen name.
      TorveFenNavigationFragment::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = subscreenName
          ?: InteractionParamValue.SCREEN_NAME_OPPORTUNITIES.toAnalyticsParamValue(),
        section = InteractionParamValue.SECTION_TORVEFEN_NAVIGATION
      )
      // Same null fallback as above, using the widget-details constant.
      WidgetDetailsActivity::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = subscreenName
          ?: InteractionParamValue.SCREEN_NAME_WIDGET_DETAILS.toAnalyticsParamValue(),
        section = InteractionParamValue.SECTION_WIDGET_DETAILS
      )
      // Both downline classes share the dashboard widget name and section; a non-null
      // subscreenName overrides only the name.
      DownlineFragment::class.java, FragmentDownlineUsers::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = subscreenName
          ?: InteractionParamValue.SCREEN_NAME_DASHBOARD_WIDGET.toAnalyticsParamValue(),
        section = InteractionParamValue.SECTION_DASHBOARD_WIDGET
      )
      // Order details reuses SECTION_WIDGET_DETAILS with its own fixed name; any class not listed
      // gets no section and the caller's name or its simple class name.
      OrderDetailsFragment::class.java -> buildScreenParams(
        clazz = clazz,
        screenName = InteractionParamValue.SCREEN_NAME_ORDER_DETAILS.toAnalyticsParamValue(),
        section = InteractionParamValue.SECTION_WIDGET_DETAILS
      )
      else -> buildScreenParams(clazz = clazz, screenName = subscreenName ?: clazz.simpleName)
    }
  }
}
