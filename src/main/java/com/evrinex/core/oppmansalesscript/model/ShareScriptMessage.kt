/*
 * Generated share text, optionally paired with a library item.
 */
package com.evrinex.core.oppmansalesscript.model

import com.evrinex.core.torvovia.model.TorvoViaItem

data class ShareScriptMessage(
        val message: String?,
        val torvoViaItem: TorvoViaItem? = null
)
