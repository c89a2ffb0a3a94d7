package app.util

import android.content.Intent
import android.net.Uri

/** An intent that opens this link in whichever app handles it (a browser for web links). */
fun Uri.toIntent(): Intent = Intent(Intent.ACTION_VIEW, this)
