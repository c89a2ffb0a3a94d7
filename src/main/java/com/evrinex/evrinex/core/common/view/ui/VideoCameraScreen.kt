/*
 * Records a single video with the camera view and returns it to the caller as a media-store
 * content URI. onCreate inflates the binding and wires the listeners, and the record button starts
 * or stops recording, muting camera sounds while it runs and restoring them afterwards. When the
 * camera delivers the finished file, it is copied into the DCIM collection and the activity
 * finishes with RESULT_OK and that URI.
 */
package com.evrinex.evrinex.core.common.view.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import app.mediapicker.GamifiedActivity
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.VideoResult
import app.ui.binding.VideoCameraBinding
import app.date.MediaFileSaver
import org.koin.android.ext.android.inject

class VideoCameraScreen : GamifiedActivity() {

    private lateinit var binding: VideoCameraBinding

    private val fileStore: MediaFileSaver by inject()

    private var playSoundsBeforeRecording: Boolean = true

    private fun setupListeners() {
        binding.cameraView.run {
            // Caps recordings at 50 * 1024 * 1024 = 52,428,800 bytes, with bit rates of 500,000
            // bits/s for video and 16,000 bits/s for audio.
            setVideoMaxSize((50 * 1024 * 1024).toLong())
            setVideoBitRate(500_000)
            setAudioBitRate(16_000)

            // Binding to this activity's lifecycle lets the camera open and close along with it.
            setLifecycleOwner(this@VideoCameraScreen)
            addCameraListener(object : CameraListener() {
                override fun onVideoTaken(result: VideoResult) {
                    onVideoCaptured(this@VideoCameraScreen, result)
                }
            })
        }

        binding.recordButton.setOnClickListener { onRecordButtonClicked(this, it) }
        binding.stopButton.setOnClickListener { onStopButtonClicked(binding, it) }
    }

    private fun onVideoCaptured(screen: VideoCameraScreen, result: VideoResult) {
        screen.handleCapturedVideo(result)
    }

    private fun onRecordButtonClicked(screen: VideoCameraScreen, view: View) {
        screen.toggleRecording()
    }

    private fun onStopButtonClicked(binding: VideoCameraBinding, view: View) {
        // When no recording is running, this button flips between the front and back cameras;
        // during a recording it does nothing.
        if (!binding.cameraView.isTakingVideo) {
            binding.cameraView.toggleFacing()
        }
    }

    private fun handleCapturedVideo(captured: VideoResult) {
        val capturedVideoFile = captured.file

        // If the copy yields no URI, the method returns without setting a result or finishing, so
        // the screen stays open.
        val takenContentUri = fileStore.copyFileToMediaStore(capturedVideoFile, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_DCIM) ?: return

        val intent = Intent()
        intent.putExtra("camera_uri_extra", takenContentUri.toString())
        intent.setData(takenContentUri)

        setResult(RESULT_OK, intent)
        finish()
    }

    // Starts a recording with sounds muted, or stops the one in progress.
    private fun toggleRecording() {
        val playSounds: Boolean = binding.cameraView.playSounds
        if (!binding.cameraView.isTakingVideo) {
            // This must be read before the next line mutes the camera, or the stop branch would
            // restore false.
            playSoundsBeforeRecording = playSounds
            binding.cameraView.playSounds = false

            binding.recordButton.setColorFilter(Color.RED)

            val tempFile = fileStore.createTempCacheFile("_video.mp4")
            binding.cameraView.takeVideo(tempFile)
        } else {
            binding.cameraView.playSounds = playSoundsBeforeRecording

            binding.recordButton.setColorFilter(Color.WHITE)

            // Stopping finalizes the temp file, which then reaches handleCapturedVideo through the
            // onVideoTaken listener.
            binding.cameraView.stopVideo()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupListeners()
    }
}
