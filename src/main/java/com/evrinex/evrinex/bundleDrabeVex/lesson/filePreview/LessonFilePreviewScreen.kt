/*
 * Previews a lesson file passed in through the launch intent. onCreate starts observing the view
 * model's state before handing it the intent extras, then sets up the toolbar. Each state either
 * shows the loading shimmer or switches to one content view: a PDF rendered from a stream, an
 * image resized through a Thumbor URL, or a cover image with a prompt to download. Downloading
 * opens a bottom sheet, and below Android 10 it first asks for write-storage permission.
 */
package com.evrinex.evrinex.bundleDrabeVex.lesson.filePreview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.ui.binding.LessonFilePreviewBinding
import com.melaleuca.cn.R
import com.evrinex.core.task.model.TaskUnitFileType
import com.evrinex.core.upload.refactor.model.RWFile
import app.cover.CoverLoader
import app.ext.loadImage
import com.squareup.pollexor.Thumbor
import app.contacts.mapping.FileType
import app.mediapicker.GamifiedActivity
import app.torvovia.menu.DownloadDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permission.Permission
import app.util.observeActivity
import app.util.setOnSafeClick
import app.util.setShimmerActive
import java.io.InputStream
import java.net.URLEncoder

class LessonFilePreviewScreen : GamifiedActivity() {

    private val viewModel: FilePreviewViewModel by viewModel()

    private val urlBuilder by inject<Thumbor>()
    private val imageLoader: CoverLoader by inject()

    /**
     * The binding is assigned in onCreate before any handler that reads it is registered.
     */
    private lateinit var binding: LessonFilePreviewBinding

    private fun showImage(url: String?) {
        // With a null URL the loading indicator stays on.
        if (url == null) return
        setLoading(false)

        binding.ivFile.isVisible = true
        binding.ivFile.setOnSafeClick {
            openImageExternally(url)
        }

        // A height of 0 in Thumbor's resize lets the height follow the image's aspect ratio at the
        // full screen width.
        val deviceMaxWidth = resources.displayMetrics.widthPixels

        val encodedUrl = URLEncoder.encode(url, "UTF-8")
        val imageUrl = urlBuilder.buildImage(encodedUrl)
            .resize(deviceMaxWidth, 0)
            .toUrl()

        binding.ivFile.loadImage(imageUrl, url)
    }

    private fun showPdf(pdfSource: InputStream?) {
        binding.pdfView.isVisible = true
        // For a PDF, loading is cleared only once the document loads; on error the message is
        // shown instead.
        binding.pdfView.fromStream(pdfSource)
            .onLoad { setLoading(false) }
            .onError { throwable -> showLoadError(throwable?.message) }
            .load()
    }

    private fun handleContentState(state: PreviewState.Content) {
        when (state) {
            is PreviewState.Content.Pdf -> showPdf(state.pdfSource)
            is PreviewState.Content.Image -> showImage(state.coverImage)
            is PreviewState.Content.PreviewUnavailable -> showPreviewUnavailable(state.coverImage)
        }
    }

    private fun handleState(state: PreviewState) {
        when (state) {
            // Every content branch turns loading off, except an image with no URL and a PDF that
            // has not finished loading.
            PreviewState.Loading -> setLoading(true)
            is PreviewState.Content -> handleContentState(state)
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.btnDownload.text = translationsManager.getTranslatedValue(R.string.button_download)
        // Any other file type leaves the toolbar without a title.
        binding.toolbar.title = when (viewModel.fileType) {
            TaskUnitFileType.PDF_FILE -> translationsManager.getTranslatedValue(R.string.digital_library_type_pdf)
            TaskUnitFileType.FILE -> translationsManager.getTranslatedValue(R.string.digital_library_type_file)
            TaskUnitFileType.IMAGE -> translationsManager.getTranslatedValue(R.string.digital_library_type_image)
            else -> null
        }
        binding.bottomBar.setOnSafeClick { requestDownload() }
    }

    private fun requestDownload() {
        // Below API 29 the download goes ahead only if write permission is granted; a refusal does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            componentHelper.withPermissions(Permission.WriteStoragePermission)
                .launch { isGranted ->
                    if (isGranted) {
                        showDownloadBottomSheet()
                    }
                }
        } else {
            showDownloadBottomSheet()
        }
    }

    private fun showPreviewUnavailable(coverImage: String?) {
        setLoading(false)
        binding.llPreviewUnavailable.isVisible = true
        binding.tvPreviewUnavailable.text =
            translationsManager.getTranslatedValue(R.string.message_preview_unavailable)
        binding.btnDownloadFile.text =
            translationsManager.getTranslatedValue(R.string.label_download_to_preview)
        binding.btnDownloadFile.setOnSafeClick { requestDownload() }
        imageLoader.loadCover(
            imageUrl = coverImage,
            imageView = binding.ivPreviewUnavailable,
            fileType = FileType.DOCUMENT,
            imageWidth = binding.ivPreviewUnavailable.layoutParams.width,
            imageHeight = binding.ivPreviewUnavailable.layoutParams.height
        )
    }

    private fun openImageExternally(url: String?) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        val uri: Uri = Uri.parse(url)
        intent.setDataAndType(uri, "image/*")
        startActivity(intent)
    }

    private fun setLoading(isLoading: Boolean) {
        binding.loading.isVisible = isLoading
        binding.shimmerLayout.root.setShimmerActive(isLoading)
    }

    private fun showLoadError(message: String?) {
        setLoading(false)
        showError(message)
    }

    private fun observeState() {
        viewModel.state.observeActivity(this) { state -> handleState(state) }
    }

    private fun showDownloadBottomSheet() {
        // With no file from the view model, nothing is shown.
        val file = viewModel.file ?: return
        DownloadDialog().apply {
            arguments = bundleOf("download_file_extra" to file)
        }.show(supportFragmentManager, "download_file_bottom_sheet")
    }

    companion object {
        /**
         * The file type is stored as its ordinal, so its meaning depends on the declaration order
         * of TaskUnitFileType.
         */
        fun createIntent(
            context: Context, rwFile: RWFile, type: TaskUnitFileType
        ): Intent {
            return Intent(context, LessonFilePreviewScreen::class.java).apply {
                putExtra("EXTRA_RW_FILE", rwFile)
                putExtra("EXTRA_UNIT_FILE_TYPE", type.ordinal)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LessonFilePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observeState()
        viewModel.readArguments(intent.extras)
        setupToolbar()
    }

    private var isFullScreen = false
    override fun shouldLogScreenView(): Boolean = isFullScreen

}
