/*
 * Runs a full-screen camera that takes one photo and hands it back to the caller as a content Uri.
 * On creation it requests the camera permissions, and the camera view, its listener and both
 * buttons are wired up only when the result is granted, so a denial leaves the screen without a
 * working camera. A capture goes from takePicture through onPictureTaken into a temporary cache
 * file. That file is then copied into the shared image collection under DCIM, and the resulting
 * Uri is returned with RESULT_OK before the activity finishes.
 */
package com.evrinex.evrinex.bundleTorveFen.contacts.photo.takephoto

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import app.mediapicker.GamifiedActivity
import app.ui.binding.ActivityTakePhotoBinding
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import app.date.MediaFileSaver
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import permission.Permission
import app.util.setOnSafeClick
import java.io.File

class TakePhotoActivity : GamifiedActivity(), KoinComponent {
    /**
     * Resolved lazily through Koin on first use, which happens only after a picture has been
     * taken.
     */
    private val photoManager by inject<MediaFileSaver>()

    private lateinit var binding: ActivityTakePhotoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTakePhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observeCameraPermission()
    }

    private fun observeCameraPermission() {
        // The permission result arrives as a Boolean in startCameraIfGranted, so no camera setup
        // runs before that callback.
        componentHelper.withPermissions(Permission.CameraPermissions).launch(::startCameraIfGranted)
    }

    private fun startCameraIfGranted(granted: Boolean) {
        if (granted) setupCamera()
    }

    private fun setupCamera() {
        // Binding the camera view to this lifecycle lets the CameraView library open and close the
        // camera with the activity instead of through manual calls here.
        binding.cameraView.setLifecycleOwner(this)
        binding.cameraView.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                super.onPictureTaken(result)
                saveCapturedPhoto(result)
            }
        })
        binding.ivTakePhoto.setOnSafeClick(::onCaptureClicked)
        binding.ivSwitchCamera.setOnSafeClick(::onSwitchCameraClicked)
    }

    private fun onCaptureClicked(view: View) {
        binding.cameraView.takePicture()
    }

    private fun onSwitchCameraClicked(view: View) {
        // Facing is not switched while a capture is in flight, so a picture is never interrupted
        // by a camera change.
        if (!binding.cameraView.isTakingPicture) {
            binding.cameraView.toggleFacing()
        }
    }

    private fun saveCapturedPhoto(result: PictureResult) {
        val tempFile = photoManager.createTempCacheFile("_image.jpg")
        // Writing the file is asynchronous, and the result is returned only from this callback,
        // once the JPEG is on disk.
        result.toFile(tempFile) { file -> returnPhotoUri(file) }
    }

    private fun returnPhotoUri(file: File) {
        val photoUri = photoManager.copyFileToMediaStore(
            file,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            Environment.DIRECTORY_DCIM
        )
        // The caller reads the saved photo from the intent's data Uri.
        val data = Intent().apply { setData(photoUri) }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

}
