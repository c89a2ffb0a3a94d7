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
 * Dialogs the screens share. Also injected (Koin) where a screen keeps the dialog it shows.
 */
object DialogUtils {

/**
 * Does nothing when fragmentManager is null; startPosition is the starting index into urls.
 */
fun showImagePager(fragmentManager: FragmentManager?, startPosition: Int, urls: ArrayList<String>, listener: ((Int) -> Unit)?) {
    if (fragmentManager != null) {
        val bundle = Bundle()
        bundle.putInt("image_position_extra", startPosition)
        bundle.putStringArrayList("image_list_extra", urls)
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
fun showConfirmDialog(context: Context, message: String, confirmButtonLabel: String, cancelButtonLabel: String) {
    AlertDialog.Builder(context)
            .apply {
                setMessage(message)
                        .setPositiveButton(confirmButtonLabel) { dialog, which -> openAppSettings(context, dialog, which) }
                        .setNegativeButton(cancelButtonLabel) { dialog, which -> dismissDialog(dialog, which) }
            }
            .create()
            .show()
}

/**
 * A plain message with one OK button that only dismisses; returned so the caller can tell whether
 * it is still showing.
 */
fun showAlert(context: Context, message: String?): androidx.appcompat.app.AlertDialog =
    androidx.appcompat.app.AlertDialog.Builder(context)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { dialog, which -> dismissDialog(dialog, which) }
        .show()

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
}
