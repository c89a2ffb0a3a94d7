package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult

class UriOutputContract(private val action: String) : ActivityResultContract<Uri, Pair<Boolean, Uri>>() {

    /**
     * Kept between calls because parseResult is not given the input URI back.
     */
    private var mediaUri: Uri = Uri.EMPTY

    override fun createIntent(context: Context, input: Uri): Intent {

        mediaUri = input

        val intent = Intent(
            action
        ).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, input)
        }

        return intent
    }

    override fun getSynchronousResult(
        context: Context,
        input: Uri
    ): SynchronousResult<Pair<Boolean, Uri>>? {

        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Boolean, Uri> {

        // Returns the URI from the latest createIntent on this instance. Before any
        // createIntent it is Uri.EMPTY, and the result is reported as not successful.
        return (resultCode == Activity.RESULT_OK && mediaUri != Uri.EMPTY) to mediaUri
    }
}
