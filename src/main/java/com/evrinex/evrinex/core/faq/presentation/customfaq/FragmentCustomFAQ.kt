/*
 * This fragment shows one of two things, chosen by its arguments: a single FAQ or a custom FAQ
 * group. A single FAQ is shown as a title, HTML content in a web view and a list of its children.
 * A custom FAQ group is loaded through the view model. onCreateView inflates the binding once,
 * sets up the list and binds whichever argument is present, then observes the view model, whose
 * success state replaces the list and hides the single-item views. Tapping a list entry navigates
 * to another menu item carrying the tapped FAQ under "faq_item_extra", but only when a custom FAQ
 * argument exists. The values read from arguments and configuration are lazy, so each is resolved
 * on first use and then kept.
 */
package com.evrinex.evrinex.core.faq.presentation.customfaq

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat.getColor
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import app.faq.FaqAdapter
import app.ui.binding.LayoutFaqDetailsBinding
import faq.ui.FaqViewModel
import app.date.HtmlContentFormatter
import app.mediapicker.BaseScreen
import app.mediapicker.setupToolbar
import menu.NavigationRouter
import menu.toMenuItem
import app.faq2.FAQEvent
import app.faq2.FaqItemFactory
import app.faq2.FaqListItem
import ui.state.UiState
import app.util.FactoryWrapper
import app.util.addDivider
import app.util.loadHtmlData
import app.util.observeFragment
import app.util.parseColorParameter
import app.util.setFrameChromeClient

import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.faq.model.FAQ
import com.evrinex.core.navigation.model.NavigationItem

import kotlinx.coroutines.Job

import org.jsoup.Jsoup

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class FragmentCustomFAQ : BaseScreen(R.layout.layout_faq_details) {

    private lateinit var binding: LayoutFaqDetailsBinding

    private val htmlFormatter: HtmlContentFormatter by inject()
    private val webViewHelper: FactoryWrapper by inject()
    private val navigator: NavigationRouter by inject()

    private val navController by lazy { resolveNavController() }

    private val viewModel: FaqViewModel by viewModel()

    private val customFaqItem by lazy { resolveCustomFaqItem() }
    private val faqItem by lazy { resolveFaqItem() }
    private val configuration by lazy { resolveConfiguration() }
    private val secondaryColor by lazy { resolveSecondaryColor() }

    /**
     * Created with the fragment, so the same adapter and its list contents outlive view recreation
     * along with the kept binding.
     */
    private val adapter = FaqAdapter(::handleFAQEvent)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is kept when the view is recreated, so inflating, list setup and binding run
        // only the first time, while the observer is registered on every call.
        if (!::binding.isInitialized) {
            binding = LayoutFaqDetailsBinding.inflate(inflater, container, false)
            setupRecyclerView()

            // The FAQ argument wins when both are present; with neither, nothing is bound and the
            // list stays empty until the view model delivers a result.
            faqItem?.let {
                bindFaqItem(faq = it)
            } ?: customFaqItem?.let {
                bindCustomFaq(faq = it)
            }
        }
        observeViewModel()

        return binding.root
    }

    private fun handleFAQEvent(event: FAQEvent) {
        when (event) {
            is FAQEvent.OpenFaq -> {
                val faqItem = event.faq
                val arguments = Bundle().apply {
                    putParcelable("faq_item_extra", faqItem)
                }

                // Without a custom FAQ argument, OpenFaq events do nothing; the navigation item
                // keeps every custom FAQ field except the title, which comes from the tapped
                // entry.
                customFaqItem?.let { faq ->
                    // title must be from faq item
                    val navigationItem = faq.copy(title = faqItem.title)
                    navigator.navigateToMenuItem(
                        menuItem = navigationItem.toMenuItem(arrowUpEnabled = true),
                        navController = navController,
                        bundle = arguments,
                    )
                }
            }
            else -> Unit
        }
    }

    private fun observeViewModel() {
        viewModel.result.observeFragment(fragment = this) { handleViewState(it) }
    }

    private fun handleViewState(state: UiState) {
        when (state) {
            UiState.Loading -> {}
            is UiState.Success -> {
                // On success only the list is meant to show, so the single-FAQ title and web view
                // are hidden.
                binding.itemTitle.visibility = View.GONE
                binding.itemContent.visibility = View.GONE
                // The cast is unchecked, so elements that aren't FaqListItem are not caught here.
                @Suppress("UNCHECKED_CAST")
                adapter.submitList(state.data as List<FaqListItem>)
            }
            is UiState.Error -> {
                showErrorToast(state.message)
            }
        }
    }

    private fun setupToolbar() {
        // A missing argument bundle or missing key counts as false, which skips toolbar setup
        // while still setting the title below.
        if (arguments?.getBoolean("arrow_up_enabled_extra", false) ?: false) {
            binding.toolbar.setupToolbar(
                activity = requireActivity() as AppCompatActivity,
                isBackButton = false,
                color = Color.WHITE,
                color2 = secondaryColor,
            )
        }
        binding.toolbarTitle.setTranslated(R.string.title_navigation_help_and_resources, -1)
    }

    private fun bindFaqItem(faq: FAQ) {
        setupToolbar()

        binding.itemTitle.text = faq.title
        webViewHelper.attachTo(binding.itemContent)

        // The formatted HTML is parsed into a Jsoup document so shortenLinkText can change it in
        // place before it is serialised by document.html() for the web view.
        val formattedContent = htmlFormatter.formatHtml(faq.content)
        val document = Jsoup.parse(formattedContent)
        htmlFormatter.shortenLinkText(document)

        binding.itemContent.setFrameChromeClient(binding.fullscreenContainer)
        binding.itemContent.loadHtmlData(document.html(), "text/html; charset=utf-8", "UTF-8")

        // A null children list gives an empty adapter list rather than leaving earlier items.
        adapter.submitList(faq.children?.map(FaqItemFactory::toFaqItem) ?: emptyList())
    }

    private fun setupRecyclerView() = binding.childrenList.run {
        layoutManager = LinearLayoutManager(requireContext())
        isNestedScrollingEnabled = false
        adapter = this@FragmentCustomFAQ.adapter
        addDivider(resources.getDimensionPixelOffset(R.dimen.default_padding))
    }

    /**
     * Returns the job from loadFaqGroup; its outcome arrives through viewModel.result and
     * handleViewState, and a null groupId is passed on as is.
     */
    private fun bindCustomFaq(faq: NavigationItem.CustomFAQ): Job {
        binding.toolbarTitle.apply {
            this.text = faq.title
            setTextColor(getColor(requireContext(), R.color.primary_text_color))
        }
        return viewModel.loadFaqGroup(
            faq.data?.groupId,
        )
    }

    private fun resolveSecondaryColor(): Int {
        // Any null along the configuration chain reaches parseColorParameter as null, together
        // with brand_secondary as the resource it is given.
        return configuration
            ?.config
            ?.parameters
            ?.colorSecondary
            .parseColorParameter(
                requireContext(),
                R.color.brand_secondary,
            )
    }

    private fun resolveConfiguration(): Configuration? {
        return configurationsManager.configuration
    }

    private fun resolveFaqItem(): FAQ? {
        return arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("faq_item_extra", FAQ::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("faq_item_extra") as? FAQ
            }
        }
    }

    private fun resolveNavController(): NavController? {
        // The nav controller comes from the activity's fragment with id evrinex_navigation_parent,
        // not from this fragment, and is null when that fragment is absent.
        val fragment =
            requireActivity().supportFragmentManager.findFragmentById(R.id.evrinex_navigation_parent)

        fragment?.let {
            return it.findNavController()
        }

        return null
    }

    private fun resolveCustomFaqItem(): NavigationItem.CustomFAQ? {
        return arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("custom_faq_extra", NavigationItem.CustomFAQ::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("custom_faq_extra") as? NavigationItem.CustomFAQ
            }
        }
    }
}
