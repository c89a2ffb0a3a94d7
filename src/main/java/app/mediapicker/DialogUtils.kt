package app.mediapicker

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.FragmentManager

/**
 * Does nothing when fragmentManager is null; i is the starting index into images.
 */
fun showImagePager(fragmentManager: FragmentManager?, i: Int, images: ArrayList<String>, listener: ((Int) -> Unit)?) {
    if (fragmentManager != null) {
        val bundle = Bundle()
        bundle.putInt("image_position_extra", i)
        bundle.putStringArrayList("image_list_extra", images)
        val dialog = ImagePreviewDialog().apply {
            arguments = bundle
            listener?.let { setDismissListener(it) }
        }
        dialog.show(fragmentManager, "fragment_image_pager")
    }
}

/**
 * The positive button opens this app's system settings page; the negative button only dismisses.
 */
fun showConfirmDialog(context: Context, alertText: String, positiveLabel: String, negativeLabel: String) {
    AlertDialog.Builder(context)
            .apply {
                setMessage(alertText)
                        .setPositiveButton(positiveLabel) { dialog, which -> openAppSettings(context, dialog, which) }
                        .setNegativeButton(negativeLabel) { dialog, which -> dismissDialog(dialog, which) }
            }
            .create()
            .show()
}

private fun openAppSettings(context: Context, dialog: DialogInterface, which: Int) {
    Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The "package" scheme with this app's own package name points the settings screen at this
        // app.
        data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(this)
    }
}

private fun dismissDialog(dialog: DialogInterface, which: Int) {
    dialog.dismiss()
}
