/*
 * Stores each user's badge collection as a JSON string in the badges table, keyed by the
 * badges_user_id column. put stamps an expiry time on the collection before serializing it through
 * BadgesCacheDataParser, and get and isExpired(id) parse it back. isExpired(id) also deletes a
 * user's rows once the stored expiry has passed.
 */
package com.evrinex.data.badge.cache

import android.content.ContentValues

import com.evrinex.data.badge.entity.BadgeItemEntity
import com.evrinex.data.common.cache.DBManager
import com.evrinex.data.common.entity.HydraEntityCollection

class BadgesCacheImpl constructor(private val dbManager: DBManager,
  private val serializer: BadgesCacheDataParser) : BadgesCache {

  override fun cleanAll() {
    val db = dbManager.getWritableDatabase()
    db?.delete("badges", null, null)
  }

  override fun clear(id: Long) {
    val db = dbManager.getWritableDatabase()
    // Removes every row for that user id and leaves other users' rows in place.
    db?.delete("badges", "badges_user_id = \"$id\"", null)
  }

  override fun get(id: Long): HydraEntityCollection<BadgeItemEntity>? {
    val badgesJson = getBadges(id) ?: return null

    return serializer.toEntity(badgesJson)
  }

  override fun isCached(): Boolean {
    val db = dbManager.getReadableDatabase()
    // True when any user has a cached row.
    val cursor = db.query("badges", null, null, null, null, null, null)
    val result = cursor.count > 0
    cursor.close()

    return result
  }

  override fun isCached(id: Long): Boolean {
    val db = dbManager.getReadableDatabase()
    val cursor = db.query("badges", null, "badges_user_id = \"$id\"", null, null, null, null)
    val result = cursor.count > 0
    cursor.close()

    return result
  }

  override fun isExpired(): Boolean {
    return true
  }

  override fun put(badges: HydraEntityCollection<BadgeItemEntity>, id: Long) {
    // Cached badges stay valid for 10 minutes
    badges.expiresAt = System.currentTimeMillis() + 600000L
    // If serialization yields null, nothing is written.
    val badgesJson = serializer.toJson(badges) ?: return
    putBadges(badgesJson, id)
  }

  private fun getBadges(id: Long): String? {
    val db = dbManager.getReadableDatabase()
    val cursor = db.query("badges", null, "badges_user_id = \"$id\"", null, null, null, null)
    var badges: String? = null
    if (cursor.moveToFirst()) {
      // put inserts a new row each time, so one user can have several rows, and the loop keeps the
      // string from the last row the cursor returns.
      do {
        badges = cursor.getString(cursor.getColumnIndex("badges_json"))
      } while (cursor.moveToNext())
    }
    cursor.close()
    return badges
  }

  private fun putBadges(badges: String, id: Long) {
    val db = dbManager.getWritableDatabase()
    val values: ContentValues = ContentValues()
    values.put("badges_json", badges)
    values.put("badges_user_id", id)
    db?.insert("badges", null, values)
  }

  /**
   * Returns true when no row exists, false when the stored collection has no expiresAt, and
   * otherwise compares expiresAt with the current time.
   */
  override fun isExpired(id: Long): Boolean {
    var cacheExpired = true

    if (isCached(id)) {
      val badgesJson = getBadges(id)  ?: return true

      val badges = serializer.toEntity(badgesJson)
      val expiresAt = badges?.expiresAt
      if (expiresAt != null) {
        // A difference of exactly 0 already counts as expired, and expired rows are then deleted.
        cacheExpired = expiresAt - System.currentTimeMillis() <= 0

        if (cacheExpired) {
          clear(id)
        }
      }
    }

    return cacheExpired
  }

}
