/*
 * Shows the progress of a file download in a bottom sheet, then offers share and view actions once
 * the download is done. onCreateView reads the RWFile from the arguments and lays out both the
 * in-progress and the completed views. It then observes the view model's result and only after
 * that hands the arguments to the view model. A Loaded result carries an Intent, which switches
 * the layout and is reused by the share and view buttons. An Error shows a toast. Colors come from
 * the configuration parameters, resolved lazily because they need a context.
 */
package app.torvovia.menu

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.state.UiState
import app.torvovia.item.DownloadViewModel
import app.date.MediaFileSaver.FileInfo
import app.ui.binding.DownloadDialogBinding
import app.util.DrawableUtils
import app.util.observeFragment
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.core.upload.refactor.model.RWFile
import com.evrinex.data.config.manager.ConfigurationsManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class DownloadDialog : BottomSheetDialogFragment() {

    private lateinit var binding: DownloadDialogBinding
    private val viewModel: DownloadViewModel by viewModel()
    private val configurationsManager: ConfigurationsManager by inject()
    /**
     * Null when there is no configuration or no nested config, and the color resolvers then work
     * from a null parameter.
     */
    private val parameters: Parameters? by lazy { resolveParameters() }
    /**
     * The first read happens in showDownloadState, after the fragment has a context, since
     * requireContext would throw before attach.
     */
    private val secondaryColor by lazy { resolveSecondaryColor() }
    private val successColor by lazy { resolveSuccessColor() }
    /**
     * Null until a Loaded result arrives, so share and view taps do nothing before the download
     * completes.
     */
    private var downloadIntent: Intent? = null

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.layout_download_dialog, container, false)
        binding = DownloadDialogBinding.bind(v)

        // Without arguments the bare layout is returned: no texts, no observer, and the view model
        // never receives anything.
        val args = arguments ?: return v
        // API 33 and above use the typed getParcelable. Older versions cast the untyped result, so
        // a parcelable that is not an RWFile yields null.
        val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable(DOWNLOAD_FILE_ARG, RWFile::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable<Parcelable>(DOWNLOAD_FILE_ARG) as? RWFile
        }

        // The observer is registered before handleArguments, so a result posted right away is not
        // missed.
        showDownloadState(file)
        observeActions()
        viewModel.handleArguments(args)

        return binding.root
    }

    private fun showDownloadState(file: RWFile?) {
        val b = binding

        // Download state: show progress + cancel
        b.downloadProgress.progressTintList = ColorStateList.valueOf(secondaryColor)
        DrawableUtils.tintDrawable(b.downloadProgressIcon.background, successColor, 0)
        b.title.setTranslatedText(R.string.label_downloading_file, -1)
        // A null file shows the formatted size for 0 bytes.
        b.downloadProgressFileSize.text = FileInfo.formatFileSize(file?.fileSize ?: 0L)
        b.cancelDownloadButton.setTranslatedText(R.string.button_cancel, -1)
        b.cancelDownloadButton.setTextColor(secondaryColor)
        b.cancelDownloadButton.setOnClickListener { dismiss() }

        // Views shown once the download completes
        b.shareDescription.setTranslatedText(
            R.string.digital_library_use_to_share_document_with_general_public,
            -1
        )
        DrawableUtils.setSolidColor(b.shareButton.background, -1)
        DrawableUtils.setStrokeColor(
            b.shareButton.background,
            secondaryColor,
            DrawableUtils.dpToPx(1)
        )
        b.shareButton.setTextColor(secondaryColor)
        b.shareButton.setTranslatedText(R.string.label_share, -1)
        // Both buttons share one intent object and set its action on every tap, so share and view
        // each overwrite the other's action before opening a chooser that has no title.
        b.shareButton.setOnSafeClick {
            downloadIntent?.let {
                it.action = Intent.ACTION_SEND
                startActivity(Intent.createChooser(it, null))
            }
        }

        DrawableUtils.setSolidColor(b.viewButton.background, -1)
        DrawableUtils.setStrokeColor(
            b.viewButton.background,
            secondaryColor,
            DrawableUtils.dpToPx(1)
        )
        b.viewButton.setTextColor(secondaryColor)
        b.viewButton.setTranslatedText(R.string.button_view, -1)
        b.viewButton.setOnSafeClick {
            downloadIntent?.let {
                it.action = Intent.ACTION_VIEW
                startActivity(Intent.createChooser(it, null))
            }
        }

        b.ctaButton.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Stores the intent first, then hides the progress bar, file size and cancel button, and shows
     * the icon, share and view buttons, the description and the CTA.
     */
    private fun showDownloadComplete(intent: Intent) {
        val b = binding
        downloadIntent = intent

        b.downloadProgress.visibility = View.GONE
        b.downloadProgressIcon.visibility = View.VISIBLE
        b.downloadProgressFileSize.visibility = View.GONE
        b.cancelDownloadButton.visibility = View.GONE
        b.title.setTranslatedText(R.string.label_download_completed, -1)

        b.shareDescription.visibility = View.VISIBLE
        b.shareButton.visibility = View.VISIBLE
        b.viewButton.visibility = View.VISIBLE
        b.ctaButton.visibility = View.VISIBLE
    }

    private fun observeActions() {
        observeFragment(viewModel.result, this) { action ->
            when (action) {
                is UiState.Loaded<*> -> {
                    // A Loaded result with null data is ignored. Data that is not an Intent makes
                    // the cast throw.
                    action.data?.let { intent ->
                        showDownloadComplete(intent as Intent)
                    }
                }

                is UiState.Loading -> Unit

                is UiState.Error<*> -> {
                    // The error only shows a long toast; the dialog stays open in its progress
                    // layout.
                    Toast.makeText(
                        requireContext(),
                        action.message,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    private fun resolveParameters() =
        configurationsManager.getConfiguration()?.config?.parameters

    /**
     * Passes the configured secondary color string along with the brand_secondary resource id.
     */
    private fun resolveSecondaryColor() =
        parameters?.colorSecondary.parseColorParameter(
            requireContext(), R.color.brand_secondary
        )

    private fun resolveSuccessColor() =
        parameters?.colorSuccess.parseColorParameter(
            requireContext(),
            R.color.success_color
        )

    companion object {
        // Key for the RWFile parcelable. It is internal so callers in the module can build the
        // arguments bundle.
        internal const val DOWNLOAD_FILE_ARG: String = "download_file_extra"
    }
}
