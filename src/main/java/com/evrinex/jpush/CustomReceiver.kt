/*
 * Receives the in-package alias broadcast sent by MelCnApplication.onAliasProvided and passes the
 * alias to PushAliasManager.bindAlias. Other actions, a null context or a missing alias extra are
 * ignored.
 */
package com.evrinex.jpush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class CustomReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == "com.melaleuca.cn.ALIAS_DATA") {
            Log.d("PushTests", "Broadcast received: ${intent?.action}")
            if (context != null) {
                intent?.getStringExtra("alias")?.let {
                    PushAliasManager.bindAlias(context, it)
                }
            }
        }
    }
}
