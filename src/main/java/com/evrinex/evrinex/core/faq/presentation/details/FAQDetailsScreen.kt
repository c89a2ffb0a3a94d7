/*
 * Shows one FAQ entry, with its title, its HTML body in a web view and its child entries as a
 * list, or shows only a list of entries when started with a slug. onCreate reads a FAQ parcelable
 * and two string extras from the intent, sets up the list, subscribes to the view model's details
 * and list streams, and then asks the view model to load content. Tapping a child entry starts
 * another instance of this screen carrying that entry. The faq field is shared by the intent read,
 * the details binding and screen-view logging.
 */
package com.evrinex.evrinex.core.faq.presentation.details

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mediapicker.GamifiedActivity
import app.mediapicker.setupToolbar
import com.melaleuca.cn.R
import com.evrinex.core.faq.model.FAQ
import app.util.FactoryWrapper
import app.util.addDividerDefault
import app.util.loadHtmlData
import app.util.observeActivity
import app.util.setFrameChromeClient
import app.ui.binding.ActivityFaqDetailsBinding
import app.faq2.FAQEvent
import app.faq2.FaqItemFactory
import app.faq2.FaqListItem
import app.faq.FaqAdapter
import app.date.HtmlContentFormatter
import org.jsoup.Jsoup
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.faq.viewmodel.FaqViewModel

class FAQDetailsScreen : GamifiedActivity() {

    /**
     * Filled from the intent in onCreate, or by the first details emission when the intent had
     * none; after that, later emissions do not replace it.
     */
    private var faq: FAQ? = null
    val webViewHelper: FactoryWrapper by inject()
    private val htmlProcessor: HtmlContentFormatter by inject()
    private lateinit var binding: ActivityFaqDetailsBinding
    private val viewModel: FaqViewModel by viewModel()
    private val adapter: FaqAdapter by lazy { FaqAdapter(::handleFAQEvent) }

    private var showBackButton = true

    private fun observeState() {
        // Reading the lateinit binding here needs onCreate to have inflated it first, which it
        // does before calling this method.
        val binding = binding
        with(viewModel) {
            faqDetailsLiveData.observeActivity(this@FAQDetailsScreen) { state: FAQ? -> bindFAQ(binding, state) }
            faqListLiveData.observeActivity(this@FAQDetailsScreen) { state -> bindChildren(binding, state) }
        }
    }

    private fun bindFAQ(binding: ActivityFaqDetailsBinding, faq: FAQ?) {
        // Only the first non-null value is kept, and logging runs only on the call that fills the
        // field, so the title and id are known by then.
        if (this.faq == null) {
            this.faq = faq
            logScreenViewIfEnabled()
        }

        with(binding) {
            toolbar.setupToolbar(this@FAQDetailsScreen, false, schemeAccentColor)
            titleBar.setTranslated(R.string.title_navigation_help_and_resources, -1)
            itemTitle.text = this@FAQDetailsScreen.faq?.title

            webViewHelper.attach(itemContent, this@FAQDetailsScreen.componentHelper, supportFragmentManager)

            // A missing FAQ or missing content still loads an empty page rather than skipping the
            // load.
            val faqContent = this@FAQDetailsScreen.faq?.content ?: ""
            val document = Jsoup.parse(htmlProcessor.formatHtml(faqContent))

            // Its result is not used, so its effect has to land on the parsed document, which is
            // serialized below.
            htmlProcessor.shortenLinkText(document)

            itemContent.setFrameChromeClient(frameLayout)

            itemContent.loadHtmlData(document.html(), "text/html; charset=utf-8", "UTF-8")

            // A null FAQ or null children gives an empty list.
            adapter.submitList(this@FAQDetailsScreen.faq?.children?.map {
                FaqItemFactory.toFaqItem(it)
            } ?: emptyList())
        }
    }

    private fun bindChildren(binding: ActivityFaqDetailsBinding, children: List<FaqListItem>?) {
        with(binding) {
            toolbar.setupToolbar(this@FAQDetailsScreen, false, schemeAccentColor)
            titleBar.setTranslated(R.string.title_navigation_help_and_resources, -1)
            // In list mode the title and web view are hidden, so only the adapter rows are
            // visible.
            itemTitle.visibility = View.GONE
            itemContent.visibility = View.GONE
        }

        adapter.submitList(children ?: emptyList())
    }

    private fun openFAQDetails(faq: FAQ) {
        startActivity(
            Intent(this, FAQDetailsScreen::class.java).apply {
                putExtra("faq_item_extra", faq)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            },
        )
    }

    private fun setupRecyclerView(): RecyclerView.ItemDecoration {
        val recyclerView = binding.recyclerView
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            isNestedScrollingEnabled = false
            adapter = this@FAQDetailsScreen.adapter
        }
        val padding = recyclerView.resources.getDimensionPixelOffset(R.dimen.default_padding)
        return recyclerView.addDividerDefault(padding)
    }

    private fun handleFAQEvent(event: FAQEvent) {
        if (event is FAQEvent.OpenFaq)
            openFAQDetails(event.faq)
    }

    private fun loadFAQContent(faqSlug: String?, triggerCampaignId: String?) {
        // A slug takes priority, and the intent's FAQ is then not passed on. Without a slug,
        // selectFaq receives the FAQ, which may be null, and the campaign id.
        when (faqSlug) {
            null -> viewModel.selectFaq(faq, triggerCampaignId)
            else -> viewModel.fetchFaqsBySlug(faqSlug)
        }
    }

    /**
     * This is always true, because showBackButton is only set at its declaration.
     */
    override fun shouldLogScreenView(): Boolean = showBackButton

    override fun logScreenView(screenName: String?) {
        // The given screen name is ignored. For example, title "Returns" and id 12 are logged as
        // "Returns (12)". Nothing is logged while faq is null.
        faq?.let { super.logScreenView("${it.title} (${it.id})") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaqDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        faq = intent?.extras?.let {
            // From API 33 the typed getter is used. Older versions cast the result, which yields
            // null if the extra is not a FAQ.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getParcelable("faq_item_extra", FAQ::class.java)
            else
                @Suppress("DEPRECATION") (it.getParcelable<Parcelable>("faq_item_extra") as? FAQ)
        }

        val triggerCampaignId = intent?.getStringExtra("help_page_details_trigger_extra")
        val faqSlug = intent?.getStringExtra("help_page_slug_extra")

        // The adapter is attached and the observers registered before loading is requested, so the
        // first results have a list to go into.
        setupRecyclerView()
        observeState()
        loadFAQContent(faqSlug, triggerCampaignId)
    }
}
