/*
 * Launches the given intent unchanged. It copies that intent's contract_identifier and
 * mime_type_extra extras onto the result intent, so the result carries the values the request had.
 */
package contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

class ExtrasPassthroughContract : ActivityResultContract<Intent, ActivityResult>() {

    /**
     * These fields live on the contract instance between createIntent and parseResult. A second
     * launch before the first result overwrites them.
     */
    private var contractIdentifier: String? = null
    private var mimeType: String? = null

    override fun createIntent(context: Context, input: Intent): Intent {
        contractIdentifier = input.getStringExtra("contract_identifier")
        mimeType = input.getStringExtra(
            "mime_type_extra"
        )
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        // With a null result intent the stored extras are dropped, and the result carries null.
        intent?.putExtra("contract_identifier", contractIdentifier)
        intent?.putExtra("mime_type_extra", mimeType)
        return ActivityResult(resultCode, intent)
    }
}
