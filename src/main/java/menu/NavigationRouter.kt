/*
 * Turns menu selections into NavController actions and keeps a stack of opened entry ids in
 * history. navigateToMenuItem builds the arguments for each item kind and hands them to
 * navigateToScreen, which maps the screen name to an action id, may push the entry id and then
 * navigates. navigateTo does the same for a raw action id. popBackStack pops the controller and
 * removes the newest history entry unless the destination being left is in topLevelIds. The
 * INVENTORY entry only works once setFragmentManager has been called.
 */
package menu

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.melaleuca.cn.R
import com.evrinex.core.navigation.model.DefaultScreenName
import com.evrinex.core.navigation.model.NavigationItem
import app.date.navigateWithArgs
import androidx.navigation.NavController
import java.util.UUID
import productscan.ProductScanDialog

/**
 * history lives in each instance, so pushes and pops only stay paired when the same router handles
 * both for a NavController.
 */
class NavigationRouter {

    /**
     * Read only by the INVENTORY branch. It stays null until setFragmentManager is called, and the
     * dialog is skipped while it is null.
     */
    private var fragmentManager: FragmentManager? = null

    // Ids of the opened menu entries
    val history = ArrayDeque<String>()

    // Destinations on which popping the back stack keeps the history
    private val topLevelIds = listOf(
        R.id.fragmentMenuMore,
        R.id.toDoItemDetailsFragment,
        R.id.contactDetailsFragment,
        R.id.velteRelFragment
    )

    /**
     * Only the CustomFAQ and DefaultItem branches use the caller's bundle. The other kinds build a
     * new Bundle and ignore it. SwitchCompanyMenuItem does not pass isFirst, so it always behaves
     * as false there.
     */
    fun navigateToMenuItem(
        menuItem: NavigationMenuItem,
        navController: NavController?,
        bundle: Bundle? = null,
        isFirst: Boolean = false
    ) {
        when (menuItem) {
            is NavigationMenuItem.MenuMoreItem -> {
                navigateToScreen(
                    screenName = menuItem.screenName,
                    id = menuItem.uuid,
                    navController = navController,
                    isFirst = isFirst
                )
            }

            is NavigationMenuItem.SwitchCompanyMenuItem -> {
                navigateToScreen(
                    screenName = menuItem.screenName,
                    id = menuItem.uuid,
                    navController = navController
                )
            }

            is NavigationMenuItem.CommonMenuItem -> {
                // The subject is bound to navigationItem, so each branch sees the smart-cast
                // subtype that it stores in the arguments.
                when (val navigationItem = menuItem.navigationItem) {
                    is NavigationItem.CustomContent -> {

                        val customContentArgs = Bundle().apply {
                            putParcelable(
                                "custom_content_extra",
                                navigationItem
                            )
                        }

                        navigateToScreen(
                            screenName = menuItem.screenName,
                            id = menuItem.uuid,
                            navController = navController,
                            bundle = customContentArgs,
                            isFirst = isFirst
                        )
                    }

                    is NavigationItem.CustomFAQ -> {
                        // This reuses the caller's Bundle when one is given, so the put below also
                        // changes the caller's object.
                        val faqArgs = bundle ?: Bundle()
                        faqArgs.putParcelable(
                            "custom_faq_extra",
                            navigationItem
                        )

                        // Show up arrow for CustomFAQ items when enabled
                        if (menuItem.arrowUpEnabled) {
                            // Only true is written. When the item's flag is false the key stays
                            // absent, and navigateWithArgs then writes screenName != MORE in its
                            // place.
                            faqArgs.putBoolean("arrow_up_enabled_extra", true)
                        }

                        navigateToScreen(
                            screenName = menuItem.screenName,
                            id = menuItem.uuid,
                            navController = navController,
                            bundle = faqArgs,
                            isFirst = isFirst
                        )
                    }

                    is NavigationItem.CustomReport -> {
                        val reportArgs = Bundle().apply {
                            putParcelable(
                                "custom_report_extra",
                                navigationItem
                            )
                        }

                        // Show up arrow for CustomReport items when enabled
                        if (menuItem.arrowUpEnabled) {
                            reportArgs.putBoolean("arrow_up_enabled_extra", true)
                        }

                        navigateToScreen(
                            screenName = menuItem.screenName,
                            id = menuItem.uuid,
                            navController = navController,
                            bundle = reportArgs,
                            isFirst = isFirst
                        )
                    }

                    is NavigationItem.ReportsItem -> {
                        val reportsArgs = Bundle().apply {
                            putParcelable(
                                "reports_extra",
                                navigationItem
                            )
                        }

                        navigateToScreen(
                            screenName = menuItem.screenName,
                            id = menuItem.uuid,
                            navController = navController,
                            bundle = reportsArgs,
                            isFirst = isFirst
                        )
                    }

                    is NavigationItem.DefaultItem -> {
                        // The screen comes from the item's own screen field and not from
                        // menuItem.screenName. A null screen maps to UNKNOWN, which returns
                        // without navigating or touching history.
                        navigateToScreen(
                            screenName = navigationItem.screen?.screen ?: DefaultScreenName.UNKNOWN,
                            id = menuItem.uuid,
                            navController = navController,
                            bundle = bundle,
                            isFirst = isFirst
                        )
                    }
                }
            }

            // Dividers, help centre and logout entries are handled by the menu screen itself.
            else -> Unit
        }
    }

    private fun navigateToScreen(
        id: String,
        screenName: DefaultScreenName,
        navController: NavController?,
        bundle: Bundle? = null,
        isFirst: Boolean = false
    ) {
        // This is only a default. A bundle that already holds arrow_up_enabled_extra (for example
        // from the CustomFAQ branch) keeps its own value.
        val arrowUpEnabled = screenName != DefaultScreenName.MORE

        // The when is used as an expression and covers every screen name. The branches that return
        // leave navigateToScreen entirely, skipping both the history update and the navigation.
        val destinationId: Int = when (screenName) {

            DefaultScreenName.DIGITAL_LIBRARY -> {
                R.id.action_open_fragmentEvveVex
            }

            DefaultScreenName.COMMUNITIES -> {
                R.id.action_open_fragmentMenuCommunity
            }

            DefaultScreenName.HOME -> {
                R.id.action_open_fragmentMenuTask
            }

            DefaultScreenName.MORE -> {
                R.id.action_open_fragmentMenuMore
            }

            DefaultScreenName.ACTIVITY -> {
                R.id.action_open_fragmentMenuFeed
            }

            DefaultScreenName.CONTACT_US -> {
                R.id.action_open_fragmentContactUs
            }

            DefaultScreenName.DISCUSSIONS -> {
                R.id.action_open_fragmentDiscussions
            }

            DefaultScreenName.FEED -> {
                R.id.action_open_fragmentMenuZenmeLin
            }

            DefaultScreenName.FAQ -> {
                R.id.action_open_fragmentFAQ
            }

            DefaultScreenName.LEADERBOARDS -> {
                R.id.action_open_fragmentMenuLeaderboards
            }

            DefaultScreenName.MANAGEMENT -> {
                R.id.action_open_fragmentManagement
            }

            DefaultScreenName.MESSAGES -> {
                R.id.action_open_fragmentConversations
            }

            DefaultScreenName.PROGRESS -> {
                R.id.action_open_fragmentMenuProgress
            }

            DefaultScreenName.PREFERENCES -> {
                R.id.action_open_fragmentMenuSettings
            }

            DefaultScreenName.CUSTOM_CONTENT -> {
                R.id.action_open_fragmentMenuCustomContent
            }

            DefaultScreenName.CUSTOM_FAQ -> {
                R.id.action_open_fragmentCustomFAQ
            }

            DefaultScreenName.CUSTOM_REPORT -> {
                R.id.action_open_fragmentMenuReport
            }

            DefaultScreenName.REPORTS -> R.id.action_open_fragmentMenuReports

            DefaultScreenName.OPP_MAN -> R.id.action_open_opportunity_manager_navigation

            DefaultScreenName.TO_DO_LIST -> R.id.action_open_todo_list

            DefaultScreenName.SWITCH_COMPANY -> R.id.action_open_fragmentSwitchCompany

            DefaultScreenName.CONTACT_LIST -> R.id.action_open_contact_list

            DefaultScreenName.ENROLLMENT_LIST -> R.id.action_open_enrollment_list

            DefaultScreenName.CHANNELS -> {
                R.id.action_open_fragmentMenuChannels
            }

            DefaultScreenName.UNKNOWN -> {
                // UNKNOWN neither navigates nor records history.
                return
            }

            DefaultScreenName.OPP_CHATS -> R.id.action_open_oppChats

            DefaultScreenName.COMMISSIONS -> R.id.action_open_fragmentCommissionsStatements

            DefaultScreenName.INVENTORY -> {
                // INVENTORY opens ProductScanDialog, tagged with its class name, instead of
                // navigating. No history entry is pushed, and nothing happens while
                // fragmentManager is null.
                fragmentManager?.let { fm ->
                    val dialog = ProductScanDialog()
                    dialog.show(fm, ProductScanDialog::class.java.name)
                }
                return
            }

            DefaultScreenName.HELP_CENTER -> {
                // Help centre selections return here without navigating or touching history.
                return
            }

            DefaultScreenName.REWARDS -> {
                R.id.action_open_fragmentMenuRewards
            }
        }

        // This check comes after the when, so INVENTORY still shows its dialog when there is no
        // controller.
        if (navController == null) return

        // If neither the current destination nor the graph knows the action, destination is null
        // and its destinationId reads as null in the checks below.
        val currentBackStackDestination = navController.currentDestination
        // The destination is looked up from navController.currentDestination first, falling back to
        // navController.graph.
        val destination =
            currentBackStackDestination?.getAction(destinationId)
                ?: navController.graph.getAction(destinationId)
        // Re-opening the entry that is already on top of the history
        if (isFirst && history.lastOrNull() == id) {
            // Only here is the action's target destination id passed as currentDestId, which the
            // helper forwards as popupId. History is left unchanged.
            navController.navigateWithArgs(
                navId = destinationId,
                currentDestId = destination?.destinationId,
                args = bundle,
                arrowUpEnabled = arrowUpEnabled
            )
            return
        }

        // A null destination passes the first test. Example: with history [a], opening id b pushes
        // it to give [a, b], while opening a again (isFirst false) navigates without pushing.
        if (
            destination?.destinationId != R.id.fragmentMenuMore &&
            id != history.lastOrNull()
        ) {
            history.add(id)
        }

        // No currentDestId is given here, so the app.date call receives a null popupId.
        navController.navigateWithArgs(
            navId = destinationId,
            args = bundle,
            arrowUpEnabled = arrowUpEnabled
        )
    }

    /**
     * The default uuid is new on each call, so repeats are not detected by id. Only the
     * destination comparison below stops a push. Without args or an existing flag, the up arrow is
     * false.
     */
    fun navigateTo(id: Int?, uuid: String = UUID.randomUUID().toString(), navController: NavController?, args: Bundle? = null) {
        if (id == null || navController == null) return

        val backStackDestination = navController.currentDestination
        // Same lookup order as in navigateToScreen: current destination first, then the graph.
        val destination = backStackDestination?.getAction(id) ?: navController.graph.getAction(id)

        // History grows only when the destination's b() is neither fragmentMenuMore nor equal to
        // navController.currentDestination?.id.
        if (destination?.destinationId != R.id.fragmentMenuMore && destination?.destinationId != navController.currentDestination?.id) {
            // Example: on destination X, an action whose target is X navigates again but leaves
            // history unchanged.
            history.add(uuid)
        }
        navController.navigateWithArgs(
            navId = id,
            args = args
        )
    }

    fun popBackStack(navController: NavController?) {
        // A null navController gives a null id, which is not in topLevelIds.
        val currentNavId: Int? = navController?.currentDestination?.id
        // This is computed before popBackStack runs, so it checks the destination being left. With no
        // navController, currentNavId is null and an entry is still removed.
        val popBack = currentNavId !in topLevelIds
        // The controller is popped whatever the history holds. A false return from popBackStack is
        // not checked.
        navController?.popBackStack()

        // The size check keeps removeLast from throwing on an empty ArrayDeque. Example: leaving
        // fragmentMenuMore pops the controller but keeps history as it was.
        if (history.size > 0 && popBack) {
            history.removeLast()
        }
    }

    /**
     * Opens a destination through app.date.navigateWithArgs: the current destination, when given,
     * is what gets popped, and the up-arrow flag travels in the arguments unless they already
     * carry one.
     */
    private fun NavController.navigateWithArgs(
        navId: Int,
        currentDestId: Int? = null,
        args: Bundle? = null,
        arrowUpEnabled: Boolean = false
    ) {
        // A caller's Bundle is modified in place, not copied.
        val navArgs = args ?: Bundle()
        // An existing flag wins, so a value set earlier by a menu branch is not overwritten by the
        // screen-based default.
        if (!navArgs.containsKey("arrow_up_enabled_extra")) {
            navArgs.putBoolean("arrow_up_enabled_extra", arrowUpEnabled)
        }
        // The named arguments fragmentId and popupId select the imported app.date extension, not
        // this private member.
        navigateWithArgs(fragmentId = navId, popupId = currentDestId, args = navArgs)
    }

    /**
     * Replaces any manager set before. The router keeps this reference until it is replaced.
     */
    fun setFragmentManager(manager: FragmentManager) {
        fragmentManager = manager
    }

}
