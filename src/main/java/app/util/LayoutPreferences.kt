/*
 * Stores one scroll-flag integer in private SharedPreferences, using the preferences file name as
 * its key as well; reading it gives 2 when nothing has been stored.
 */
package app.util

import android.content.Context

class LayoutPreferences(context: Context) {

    private val preferenceName = "dl_layout_utils"

    private val preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)

    private val editor = preferences.edit()

    var scrollFlags: Int
        get() = preferences.getInt(preferenceName, 2)
        set(value) {
            editor.putInt(preferenceName, value)
            editor.commit()
        }
}
