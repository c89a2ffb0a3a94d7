/*
 * Lists the runtime permissions each feature needs as fixed arrays. Entries may be null: on API 29
 * and later, the media and camera sets leave out WRITE_EXTERNAL_STORAGE. PermissionRequester drops
 * those nulls before requesting.
 */
package permission

import android.Manifest
import android.os.Build

sealed class Permission private constructor(val permissions: Array<String?>) {

  object NotificationPermission : Permission(
      arrayOf(Manifest.permission.POST_NOTIFICATIONS),
  )

  object ContactsPermission : Permission(
      arrayOf(Manifest.permission.READ_CONTACTS),
  )

  object ReadStoragePermission : Permission(
      arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
  )

  object MediaPermissions : Permission(
      arrayOf(
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) null else Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.CAMERA,
          Manifest.permission.RECORD_AUDIO,
      ),
  )

  object CameraPermissions : Permission(
      arrayOf(
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) null else Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.CAMERA,
      ),
  )

  object WriteStoragePermission : Permission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
}
