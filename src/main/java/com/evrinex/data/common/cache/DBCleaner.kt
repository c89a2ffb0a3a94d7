/*
 * Wipes locally stored data when the session changes. Logout empties a fixed list of database
 * tables and then resets several in-memory caches. A company switch does the same and also resets
 * configuration and navigation, while a profile update resets only in-memory caches. Every
 * dependency except the database manager comes through Koin.
 */
package com.evrinex.data.common.cache

import com.evrinex.data.badge.cache.BadgesCache
import com.evrinex.data.config.cache.ConfigurationCache
import com.evrinex.data.flag.cache.FlagReasonCache
import com.evrinex.data.multitenancy.TenantsManager
import com.evrinex.data.navigation.cache.NavigationCache
import com.evrinex.data.profile.ProfileCache
import com.evrinex.data.program.cache.TaskProgramCache
import com.evrinex.data.settings.manager.NotificationsConfigManager
import com.evrinex.data.tag.manager.TagManager
import com.evrinex.data.user.cache.RWUserCache
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The type Db cleaner.
 */
class DBCleaner(
    private val dbManager: DBManager,
) : KoinComponent {
    /**
     * Koin's inject() is lazy, so each cache is resolved on first use, and a missing definition
     * fails only when that field is read.
     */
    private val badgeCache: BadgesCache by inject()
    private val tagManager: TagManager by inject()
    private val taskProgramCache: TaskProgramCache by inject()
    private val profileCache: ProfileCache by inject()
    private val navigationCache: NavigationCache by inject()
    private val notificationsConfigManager: NotificationsConfigManager by inject()
    private val rwUserCache: RWUserCache by inject()
    private val configurationCache: ConfigurationCache by inject()
    private val tenantsManager: TenantsManager by inject()
    private val flagReasonsCache: FlagReasonCache by inject()

    /**
     * Clear badge cache.
     *
     * @param col id
     */
    fun clearBadgeCache(col: Long) {
        // Forwards the id to the badge cache only; the badges table is left untouched here.
        badgeCache.clear(col)
    }

    /**
     * Clear onLogout.
     */
    fun clearOnLogout() {
        // Without a database nothing is cleared, the caches included
        dbManager.writableDatabase?.apply {
            // Passing null as the where clause deletes every row, so each listed table is emptied.
            delete("my_communities_data", null, null)
            delete("tags", null, null)
            delete("social_identities", null, null)
            delete("user_task_data", null, null)
            delete("task_programs", null, null)
            delete("data_attributes", null, null)

            delete("notification_config", null, null)
            delete("badges", null, null)
            delete("badge_widgets", null, null)
            delete("notification_center_types", null, null)
            delete("navigation_items_table", null, null)
            delete("metrics_table", null, null)
            delete("contact_us", null, null)
        } ?: return

        // These caches are reset only after the tables are emptied, and only when a writable
        // database was available.
        profileCache.cleanAll()
        rwUserCache.cleanAll()
        tenantsManager.clearCache()
        tagManager.clearCache()
        flagReasonsCache.cleanAll()
    }

    /**
     * Clear on profile update.
     *
     */
    fun clearOnProfileUpdate() {
        // Tables and the profile cache stay intact; only these four caches are reset.
        tagManager.clearCache()
        taskProgramCache.cleanAll()
        notificationsConfigManager.clearCache()
        navigationCache.cleanAll()
    }

    /**
     * Clear switch company.
     *
     */
    fun clearOnSwitchCompany() {
        // If no database is available, the logout step returns early, but the two caches below are
        // still cleared.
        clearOnLogout()
        configurationCache.cleanAll()
        navigationCache.cleanAll()
    }

    /**
     * Clear profile data.
     */
    fun clearProfile() {
        // Resets only the profile cache; no tables are touched.
        profileCache.cleanAll()
    }
}
