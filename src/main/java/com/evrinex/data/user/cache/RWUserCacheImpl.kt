/*
 * Keeps the signed-in user as one JSON row in the "user_data" table and also holds it in memory,
 * so reads after the first skip the database. get loads and parses the row once through
 * UserDataParser, and isCached and isExpired both go through get. put sets an absolute expiry time
 * on the entity, wipes any earlier row, and then inserts the new JSON. cleanAll drops both the
 * memory copy and the table contents.
 */
package com.evrinex.data.user.cache

import android.content.ContentValues

import com.evrinex.data.common.cache.DBManager
import com.evrinex.data.user.entity.UserEntity

class RWUserCacheImpl(private val dbManager: DBManager, private val serializer: UserDataParser) : RWUserCache {

    /**
     * In-memory copy of the user. Once it is set, get returns it without touching the database
     * until cleanAll clears it or put replaces it.
     */
    private var cacheReference: UserEntity? = null

    companion object {
        private const val ONE_MINUTE_MILLISECONDS: Long = 60 * 1000
        private const val DURATION = 10 * ONE_MINUTE_MILLISECONDS          // 10 min
    }

    private val userString: String?
        get() {
            val db = dbManager.writableDatabase
            val cursor = db?.query("user_data", null, null, null, null, null, null)
            var userJson: String? = null
            // If the table holds several rows, each pass overwrites userJson, so the last row read
            // wins. put clears the table before inserting, which normally leaves a single row.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    userJson = cursor.getString(cursor.getColumnIndex("user_json"))
                } while (cursor.moveToNext())
            }
            cursor?.close()
            return userJson
        }

    private fun putUserString(userJson: String) {
        val db = dbManager.writableDatabase
        val values = ContentValues().apply {
            put("user_json", userJson)
        }
        db?.insert("user_data", null, values)
    }

    override fun cleanAll() {
        cacheReference = null
        val db = dbManager.writableDatabase
        db?.delete("user_data", null, null)
    }

    override fun get(): UserEntity? {
        if (cacheReference != null) return cacheReference

        val userJson = userString ?: return null

        // A null parse result leaves cacheReference null, so the next get reads and parses the row
        // again.
        cacheReference = serializer.toEntity(userJson)
        return cacheReference
    }

    override fun isCached(): Boolean {
        return get() != null
    }

    override fun isExpired(): Boolean {
        if (!isCached()) return true

        val model = get()
        val tokenExpiresAt = model?.tokenExpiresAt
        val now = System.currentTimeMillis()
        // The user counts as expired when there is no expiry time or ten minutes or less remain
        // before it. For example, expires_in 3600 gives an expiry of put time + 3,600,000 ms, and
        // the entry counts as expired 50 minutes after put.
        return tokenExpiresAt == null || (tokenExpiresAt - now) <= 10 * ONE_MINUTE_MILLISECONDS
    }

    override fun put(userEntity: UserEntity) {
        // Clearing first keeps the table at one row, because putUserString only inserts.
        if (isCached()) {
            cleanAll()
        }

        val currentTimeMillis = System.currentTimeMillis()
        // expires_in is in seconds, hence the factor of 1000. The passed entity is changed in
        // place, so the caller's object carries the new tokenExpiresAt.
        userEntity.tokenExpiresAt =
            currentTimeMillis + (userEntity.expires_in?.times(1000L) ?: DURATION)

        // cacheReference is set even when toJson returns null. In that case memory holds a user
        // that was never written to the table.
        val toStore = serializer.toJson(userEntity).also {
            cacheReference = userEntity
        }
        if (toStore != null) {
            putUserString(toStore)
        }
    }

}
