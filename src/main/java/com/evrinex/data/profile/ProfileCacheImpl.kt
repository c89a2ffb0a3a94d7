/*
 * Caches the current user's ProfileEntity in memory and as a JSON row in the my_profile_data
 * table, and reads the table only when the memory copy is empty. put removes the stored data when
 * a profile is already cached, then inserts the new JSON. Each update method reads the current
 * entity, clears both stores and puts a changed entity back. When a saved profile has a verified
 * email, put also copies that flag and the language code into RWUserCache.
 */
package com.evrinex.data.profile

import android.content.ContentValues
import com.evrinex.data.common.cache.DBManager
import com.evrinex.data.level.entity.UserLevelEntity
import com.evrinex.data.user.cache.RWUserCache

class ProfileCacheImpl(private val dbManager: DBManager,
                       private val serializer: ProfileDataParser,
                       private val rwUserCache: RWUserCache) : ProfileCache {

    /**
     * In-memory copy; while it is null, the next get reads the table.
     */
    private var cacheReference: ProfileEntity? = null

    private fun getMyProfile(): String? {

        val db = dbManager.readableDatabase
        var user_json: String? = null

        val c = db.query("my_profile_data", null, null, null, null, null, null)
        if (c.moveToFirst()) {
            // If several rows exist, the loop ends with the JSON of the last row read.
            do {
                user_json = c.getString(c.getColumnIndex("my_profile_user_json"))
            } while (c.moveToNext())
        }
        c.close()

        return user_json
    }

    override fun cleanAll() {
        cacheReference = null
        // Clears both the memory copy and every row of the table.
        dbManager.writableDatabase.delete("my_profile_data", null, null)
    }

    override fun get(): ProfileEntity? {

        cacheReference?.let {
            return it
        } ?: kotlin.run {

            // No stored row means no profile; otherwise the parsed result, which may be null,
            // becomes the memory copy.
            val user = getMyProfile() ?: return null
            cacheReference = serializer.toEntity(user)

            return cacheReference

        }

    }

    override fun isCached(): Boolean {
        return get() != null
    }

    override fun isExpired(): Boolean {
        // TODO implement
        return false
    }

    override fun put(profileEntity: ProfileEntity) {
        // Deleting first keeps the insert below from adding a second row next to the old one.
        if (isCached()) {
            cleanAll()
        }

        cacheReference = profileEntity

        // If serialization gives null, nothing is written to the table, although the memory copy
        // has already been replaced.
        serializer.toJson(profileEntity)?.let {
            val db = dbManager.writableDatabase
            val cv = ContentValues()
            cv.put("my_profile_user_json", it)
            db.insert("my_profile_data", null, cv)

            // Keep the cached user's verification flag and language in sync with the profile
            if (profileEntity.is_email_verified == true) {

                rwUserCache.get()?.let {

                    // The user cache is written only when the flag or the language differs; a user
                    // already verified with the same lang_code is left untouched.
                    if (!(it.is_email_verified == true && it.lang_code == profileEntity.lang_code)) {
                        it.is_email_verified = true
                        it.lang_code = profileEntity.lang_code
                        rwUserCache.put(it)
                    }

                }

            }
        }
    }

    override fun update(unlockedBadgeHydraId: String) {
        val profileEntity = get() ?: return

        // Appends the badge id to the existing list, or starts a new list; the id is added even if
        // it is already present.
        profileEntity.apply {
            badges?.let {
                it.add(unlockedBadgeHydraId)
            } ?: kotlin.run {
                badges = arrayListOf(unlockedBadgeHydraId)
            }
        }

        // After cleanAll, put's own isCached check finds nothing, because both the memory copy and
        // the table are empty.
        cleanAll()
        put(profileEntity)
    }

    override fun updateAvatar(avatar: String?) {
        val profileEntity = get() ?: return
        cleanAll()
        put(profileEntity.copy(avatar = avatar))
    }

    override fun updateCover(cover: String?) {
        val profileEntity = get() ?: return
        cleanAll()
        put(profileEntity.copy(cover = cover))
    }

    override fun updateLevel(userLevelEntity: UserLevelEntity) {
        val profileEntity = get() ?: return
        cleanAll()
        put(profileEntity.copy(level = userLevelEntity))
    }

}
