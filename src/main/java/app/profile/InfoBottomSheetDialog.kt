/*
 * Fills a bottom sheet from three optional string arguments and hides each view whose argument is
 * null or blank. onCreateView inflates the layout and then binds the button and each view in turn.
 * The done button gets a translated label and dismisses the sheet. The HTML content is formatted,
 * passed through Jsoup and loaded into a web view after the view is attached to the helper.
 */
package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.date.HtmlContentFormatter
import app.ui.binding.DialogInfoBinding
import app.util.FactoryWrapper
import app.util.loadHtmlData
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import org.jsoup.Jsoup
import org.koin.android.ext.android.inject
import permission.PermissionRequester

/**
 * Bottom sheet showing a widget title, a plain description and HTML content.
 */
class InfoBottomSheetDialog : BottomSheetDialogFragment() {

    private val formatter: HtmlContentFormatter by inject()
    private val webViewHelper: FactoryWrapper by inject()
    private val translations: TranslationsManager by inject()

    /**
     * Lazy, so the argument is read on first use in onCreateView. A missing key gives null, which
     * hides the view.
     */
    private val widgetExtra by lazy { arguments?.getString("widget_extra") }

    private val descriptionExtra by lazy { arguments?.getString("description_extra") }

    private val descriptionHtmlExtra by lazy { arguments?.getString("description_html_extra") }

    /**
     * Built with this fragment at construction time and handed to webViewHelper.attach.
     */
    private val linkHandler = PermissionRequester(this)

    private lateinit var binding: DialogInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, so it is called here.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding must be set first, because every bind method below reads it.
        binding = DialogInfoBinding.bind(inflater.inflate(R.layout.dialog_info, container, false))
        bindDoneButton()
        bindWidget()
        bindDescription()
        bindWebView()
        return binding.root
    }

    private fun bindDescription() {
        binding.descriptionText.apply {
            isVisible = !descriptionExtra.isNullOrBlank()
            text = descriptionExtra
        }
    }

    private fun bindWebView() {
        binding.webView.apply {
            isVisible = descriptionHtmlExtra.isNullOrBlank().not()
            // attach runs even when there is no HTML and the view is hidden.
            webViewHelper.attach(this, linkHandler, childFragmentManager)
            descriptionHtmlExtra?.let {
                // Jsoup parses the formatted HTML and serialises it as a full document, so the web
                // view gets complete markup.
                val html = Jsoup.parse(formatter.formatHtml(it)).html()
                loadHtmlData(html, "text/html; charset=utf-8", "UTF-8")
            }
        }
    }

    private fun bindDoneButton() {
        binding.doneButton.apply {
            text = translations.getTranslatedValue(R.string.label_done)
            setOnSafeClick { dismiss() }
        }
    }

    private fun bindWidget() {
        binding.widgetText.apply {
            text = widgetExtra
            isVisible = !widgetExtra.isNullOrBlank()
        }
    }
}
