package com.evrinex.evrinex.bundleMultitenancy.auth.view

import companies.ui.CompanyAdapter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.legal2.LegalFragment
import com.melaleuca.cn.R
import com.evrinex.core.multitenancy.model.AuthType
import com.evrinex.core.multitenancy.model.Company
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.common.view.refactor.state.LoadableState
import login.viewmodel.CompanySearchViewModel
import company.CompanySelectViewModel
import app.ui.binding.CompanySearchBinding
import app.util.addDividerDefault
import app.util.dpToPx
import app.util.observeFragment
import app.util.setOnSafeClick
import kotlin.math.abs
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FragmentSelectCompany: LegalFragment(R.layout.fragment_select_company) {
    private lateinit var binding: CompanySearchBinding;
    private val companyListViewModel: CompanySearchViewModel by viewModel()
    private val companySelectViewModel: CompanySelectViewModel by activityViewModel()
    private val companyAdapter = CompanyAdapter(::onCompanySelected)
    private var headerState: Pair<Int, Int>? = null

    private val searchLabel: String by lazy { translatedSearchLabel() }
    /**
     * If the label translates to "Search", the hint is "Search...".
     */
    private val searchHint: String by lazy { buildSearchHint() }

    /**
     * Stores the selected company in the view model and moves to the sign-in screen
     * @param company company which user selected
     * */
    private fun onCompanySelected(company: Company) {
        // A company without an id is ignored, and no navigation happens.
        val companyId = company.id ?: return
        // The first SAML method wins. If its url is null, the flow falls back to company sign-in.
        val samlUrl: String? = company.allowedAuthMethods?.firstOrNull { it.type == AuthType.SAML }?.url

        // The selection is stored before navigating on either path.
        companySelectViewModel.selectCompany(companyId)

        if(samlUrl != null) {
            val args = bundleOf("sso_url_extra" to samlUrl)
            findNavController().navigate(R.id.action_fragmentSelectCompany_to_fragmentOAuthSignIn, args)
        } else {
            // Null when this fragment was opened without an entered email.
            val enteredEmail = arguments?.getString("entered_email_extra")
            val fragmentSignUpArgs = bundleOf(
                "company_id_extra" to companyId,
                "entered_email_extra" to enteredEmail,
            )
            findNavController().navigate(R.id.action_fragmentSelectCompany_to_fragmentCompanySignIn, fragmentSignUpArgs)
        }
    }

    /**
     * build the search label
     * @return [String] search label
     * */
    private fun translatedSearchLabel(): String = translationsManager.getTranslationValueByKey(R.string.label_search)

    /**
     * Listens to scroll state changes from AppBarLayout
     * */
    private fun setupAppBarListener() {
        val appBarLayout = binding.appBarLayout
        appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val scrollRatio = abs(verticalOffset / appBarLayout.totalScrollRange.toFloat())
            updateScrollState(scrollRatio)
        }
    }

    /**
     * Assign adapter for recyclerview of company list
     * */
    private fun setupRecyclerView() {
        binding.rvCompanies.adapter = companyAdapter
        binding.rvCompanies.addDividerDefault(72.dpToPx())
    }

    /**
     * Setups search field and clear button
     * */
    private fun setupSearchField() {
        binding.searchEditText.hint = searchHint
        binding.searchEditText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Visibility uses the raw length, so whitespace-only text shows the clear button
                // while the filter receives an empty string.
                binding.btnClear.isVisible = (s?.length ?: 0) > 0
                companyListViewModel.filterCompanies(s?.trim()?.toString() ?: "")
            }
        })

        binding.btnClear.setOnSafeClick {
            // Clearing triggers afterTextChanged, which hides the button and resets the filter.
            binding.searchEditText.text?.clear()
        }
    }

    /**
     * Setups views
     * */
    private fun setupViews() {
        setupAppBarListener()

        val imageUrl: String? = parameters?.signUpCover?.value

        loadImage(imageUrl, binding.ivCover, binding.ivCover.layoutParams.width, binding.ivCover.layoutParams.height)

        binding.tvCompany.setTranslated(R.string.label_choose_company, -1)
        binding.tvCompanyTop.setTranslated(R.string.label_choose_company, -1)
        binding.tvNoResults.setTranslated(R.string.label_no_results, -1)

        binding.ivBackButton.setOnSafeClick {
            findNavController().popBackStack()
        }

        setupRecyclerView()
        setupSearchField()
    }

    /**
     * observing list of companies to display
     * */
    private fun showCompanies(state: LoadableState<List<Company>>) {
        when (state) {
            is LoadableState.Loaded -> {
                // An empty result shows the no-results label and an empty list.
                binding.tvNoResults.isVisible = state.data.isEmpty()
                companyAdapter.submitList(state.data)
            }
            is LoadableState.Error -> {
                showErrorToast(state.error)
            }
            is LoadableState.Loading -> {}
        }
    }

    /**
     * Sets an observe on companies viewmodel
     * */
    private fun observeState() {
        companyListViewModel.companies.observeFragment(this, ::showCompanies)
    }

    /**
     * updates stats of header views based on the offset of app bar
     * @param normalized offset changed value of app bar
     * @return current state pair of header elements
     * */
    private fun updateScrollState(normalized: Float): Pair<Int, Int> {
        // 2: fully expanded, 0: partly collapsed, 1: collapsed
        val currentState = when {
            // Fully expanded only when the offset is exactly zero. The second value is always
            // stored as 0, so state comparisons depend only on the first value.
            normalized == 0f -> Pair(2, headerState?.second ?: 0)
            normalized < 0.9f -> Pair(0, headerState?.second ?: 0)
            else -> Pair(1, headerState?.second ?: 0)
        }

        // Without a recorded state, the call only records the state and runs no animation, so the
        // header keeps its initial look.
        val prev = headerState ?: run {
            headerState = Pair(currentState.first, 0)
            return currentState
        }

        // The offset listener fires on every scroll step, so animations start only when the state
        // actually changes.
        if (prev == currentState) return currentState

        headerState = Pair(currentState.first, 0)

        // State 2 (fully expanded) is only recorded and starts no animation.
        when (currentState.first) {
            0 -> {
               fadeHeaderViews(1f)
               // isInvisible keeps the view's layout space, so the bar does not shift when the
               // title hides.
               binding.tvCompanyTop.isInvisible = true
            }

            1 -> {
                binding.tvCompanyTop.apply {
                    isVisible = true
                    alpha = 0f
                    // The title fades in over 500 ms, longer than the 200 ms header fade.
                    animate().setDuration(500).alpha(1f)
                }
               fadeHeaderViews(0f)
            }
        }

        return currentState
    }

    /**
     * Animate header views
     * @param newAlpha updated alpha value
     * @return [ViewPropertyAnimator]
     * */
    private fun fadeHeaderViews(newAlpha: Float): ViewPropertyAnimator {
        binding.ivCover.animate()
            .setDuration(200)
            .alpha(newAlpha)

        return binding.ivBackButtonOverlay.animate()
            .setDuration(200)
            .alpha(newAlpha)
    }

    /**
     * build search hint by adding [searchLabel] with ...
     * @return [String]
     * */
    private fun buildSearchHint(): String = "$searchLabel..."

    /**
     * View created
     * @param view the view
     * @param savedInstanceState bundle of saved instance state is present
     * */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding must be assigned before setupViews and observeState touch it.
        binding = CompanySearchBinding.bind(view)
        // Newly inflated header views start in the fully expanded look.
        headerState = Pair(2, 0)
        // Arguments are passed to the view model before its state is observed.
        companyListViewModel.restoreCompanies(arguments)

        setupViews()
        observeState()
    }
}
