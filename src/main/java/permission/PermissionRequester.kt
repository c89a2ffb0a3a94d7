/*
 * Requests several runtime permissions through one registered launcher. The launcher is registered
 * in a constructor, so an instance must be created during the activity's or fragment's
 * initialization. Callers chain withPermissions to collect names, then call launch with a
 * callback. The result handler reports whether all were granted, then clears the pending list and
 * callback for the next request.
 */
package permission

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

class PermissionRequester {

  private val pendingPermissions: MutableList<String> = ArrayList()

  private val launcher: ActivityResultLauncher<Array<String>>

  private var callback: ((Boolean) -> Unit)? = null

  constructor(activity: ComponentActivity) {
    launcher = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { handleResults(it) }
  }

  constructor(fragment: Fragment) {
    launcher = fragment.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) {
      handleResults(it)
    }
  }

  private fun reset() {
    pendingPermissions.clear()
    callback = null
  }

  private fun launchRequest() {
    launcher.launch(pendingPermissions.toTypedArray())
  }

  // The request counts as granted only when every requested permission was granted.
  private fun handleResults(map: Map<String, Boolean>) {
    // all() on an empty map is true, so an empty result reports granted.
    callback?.invoke(map.values.all { it })
    reset()
  }

  /**
   * This replaces any earlier callback; the accumulated pending list is sent unchanged.
   */
  fun launch(callback: ((isAllPermissionsGranted: Boolean) -> Unit)? = null) {
    this.callback = callback
    launchRequest()
  }

  fun withPermissions(vararg permissions: Permission) = apply {
    // Null entries are dropped. Duplicates are kept, and repeated calls keep adding names until a
    // result resets the list.
    permissions.forEach { p -> pendingPermissions.addAll(listOfNotNull(*p.permissions)) }
  }
}
