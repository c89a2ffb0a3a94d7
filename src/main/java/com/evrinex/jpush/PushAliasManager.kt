package com.evrinex.jpush

import android.content.Context
import android.os.Bundle
import android.util.Log
import callback.AppCallback
import cn.jpush.android.api.JPushInterface

/**
 * All state lives in the companion and is shared across the process. The alias is kept until
 * clearAlias so retryAlias can resend it.
 */
abstract class PushAliasManager {
    companion object {
        var alias: String? = null
        var callback: AppCallback? = null

        fun bindAlias(context: Context, aliasString: String) {
            alias = aliasString
            Log.d("PushTests", "Built alias: $alias")
            // Sequence number 1 is used for set, delete and retry alike.
            JPushInterface.setAlias(context, 1, alias)
        }

        fun clearAlias(context: Context) {
            // The stored alias goes too, so that retryAlias can't bind it again after logout.
            alias = null
            JPushInterface.deleteAlias(context, 1)
        }

        fun init(context: Context, callback: AppCallback) {
            JPushInterface.setDebugMode(true)
            JPushInterface.init(context)
            // Until this runs, dispatchNotification drops notifications because callback is still
            // null.
            this.callback = callback
        }

        fun dispatchNotification(extras: Bundle) {
            callback?.let {
                it.onNotificationReceived(extras)
            }
        }

        fun retryAlias(context: Context?) {
            if (context == null || alias == null) return

            Log.d("PushTests", "Retrying to set alias: $alias")
            JPushInterface.setAlias(context, 1, alias)
        }
    }
}
