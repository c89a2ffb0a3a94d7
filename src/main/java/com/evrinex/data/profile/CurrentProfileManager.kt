/*
 * Reads and changes the cached current profile through ProfileCache, and keeps a region code in a
 * private SharedPreferences file.
 */
package com.evrinex.data.profile

import android.content.Context
import com.evrinex.core.profile.model.Profile
import com.evrinex.data.level.entity.UserLevelEntity

class CurrentProfileManager(context: Context, private val profileCache: ProfileCache) {

    /**
     * The same string names both the preferences file and the key the region is stored under.
     */
    private val prefName = "user_region"

    private val sharedPref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
    /**
     * One editor is created once and reused for every save.
     */
    private val editor = sharedPref.edit()

    fun getCurrentUser(): Profile? = profileCache.get()?.toModel()

    fun updateCurrentUser(badgeHydraId: String) {
        profileCache.update(badgeHydraId)
    }

    fun updateLevel(userLevelEntity: UserLevelEntity) {
        profileCache.updateLevel(userLevelEntity)
    }

    /**
     * Returns null until a region has been saved.
     */
    fun getUserRegion() = sharedPref.getString(prefName, null)

    fun saveUserRegion(regionCode: String) {
        editor.putString(prefName, regionCode)
        // commit writes synchronously, so the value is stored before saveUserRegion returns.
        editor.commit()
    }

}
