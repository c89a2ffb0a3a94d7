/*
 * An activity that takes a photo with CameraView and returns it to the caller as a MediaStore URI
 * string under the extra "camera_uri_extra". Tapping the shutter calls takePicture, and
 * onPictureTaken writes the result to a temporary cache file. onPictureSaved then copies that file
 * into the external images collection under DCIM through MediaFileSaver, and finally sets
 * RESULT_OK and finishes. If any step yields null, the screen simply stays open with no result
 * set.
 */
package com.evrinex.evrinex.core.common.view.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import app.date.MediaFileSaver
import app.mediapicker.GamifiedActivity
import app.ui.binding.PhotoCameraBinding
import app.util.setOnSafeClick
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Flash
import java.io.File

class PhotoCameraScreen : GamifiedActivity() {

    /**
     * Lazy, so the MediaFileSaver is built on first use, after the activity exists.
     */
    private val controller by lazy { createController(this) }
    private lateinit var binding: PhotoCameraBinding

    private fun setupViews() {
        binding.takePhotoButton.setColorFilter(Color.WHITE)
        binding.takePhotoButton.setOnSafeClick { onTakePhotoClick(binding, it) }
        binding.switchCameraIcon.setOnSafeClick { onSwitchCameraClick(binding, it) }
        binding.switchCameraIcon.setColorFilter(Color.WHITE)

        binding.cameraView.setAudio(Audio.OFF)
        binding.cameraView.setFlash(Flash.AUTO)
        // Binding the camera to this activity's lifecycle lets CameraView open and close the
        // camera with it.
        binding.cameraView.setLifecycleOwner(this)

        binding.cameraView.addCameraListener(object : CameraListener() {

            private fun onPictureSaved(screen: PhotoCameraScreen, pictureFile: File) {
                with(screen.controller) {

                    // A null URI from the copy returns early, leaving the activity open and
                    // without a result.
                    val savedFileUri = copyFileToMediaStore(
                        pictureFile, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_DCIM
                    ) ?: return

                    val intent = Intent()
                    intent.putExtra("camera_uri_extra", savedFileUri.toString())
                    screen.setResult(Activity.RESULT_OK, intent)
                    screen.finish()
                }
            }

            override fun onPictureTaken(result: PictureResult) {
                val imageFile = controller.createTempCacheFile("_photo.jpg")
                // toFile runs its callback with a null file when writing fails, and in that case
                // nothing further happens.
                result.toFile(imageFile) { pictureFile -> pictureFile?.let { onPictureSaved(this@PhotoCameraScreen, it) } }
            }
        })
    }

    private fun createController(screen:PhotoCameraScreen): MediaFileSaver {
        return MediaFileSaver(screen)
    }

    companion object {

        private fun onTakePhotoClick(binding: PhotoCameraBinding, view: View) = with(binding.cameraView) {
            takePicture()
        }

        private fun onSwitchCameraClick(binding: PhotoCameraBinding, view: View) = with(binding.cameraView) {
            // Facing is not toggled while a capture is in progress.
            if(!isTakingPicture())
                toggleFacing()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding must be assigned before setupViews, because setupViews reads this lateinit
        // property.
        binding = PhotoCameraBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        setupViews()
    }
}
