/*
 * Shows a searchable list of companies and leaves for the sign-in screen once one is picked.
 * onCreateView inflates the binding, sets up the toolbar, list and search, attaches observers,
 * then asks the view model to refresh. companiesLiveData fills the adapter, and switchLiveData
 * leads to openAccessApp. A tap either opens sign-in directly or goes through resetForCompany and
 * waits for switchLiveData. In both streams Loading is ignored and Error shows a toast.
 */
package com.evrinex.evrinex.bundleMultitenancy

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import companies.ui.CompanyAdapter
import app.mediapicker.BaseScreen
import app.ui.binding.SwitchCompanyBinding
import app.state.UiState
import app.util.addDivider
import app.util.dpToPx
import app.util.observeFragment
import app.companies.CompanySwitchViewModel
import com.melaleuca.cn.R
import com.evrinex.core.multitenancy.model.AuthType
import com.evrinex.core.multitenancy.model.Company
import com.evrinex.evrinex.bundleMultitenancy.auth.host.MultitenancyAuthScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class FragmentSwitchCompany : BaseScreen(R.layout.fragment_switch_company) {

    private val viewModel: CompanySwitchViewModel by viewModel()

    private lateinit var binding: SwitchCompanyBinding

    private val adapter = CompanyAdapter { selectCompany(it) }

    /**
     * Companies with no SAML url open the company sign-in at once, where the password switches the
     * user. With one, the view model is reset first, and the company's web sign-in opens only when
     * switchLiveData reports Loaded.
     */
    private fun selectCompany(company: Company) {
        // The url is that of the first SAML method. It is null when the list is null, has no SAML
        // entry, or that entry's url is null, so [PASSWORD, SAML(url=null)] still opens sign-in
        // directly.
        val ssoUrl = company.allowedAuthMethods?.firstOrNull {
            it.type == AuthType.SAML
        }?.url
        when (ssoUrl) {
            null -> openAccessApp(company)
            else -> viewModel.resetForCompany(company)
        }
    }

    /**
     * A null company starts the sign-in screen with no extras. A company with a null id returns
     * without starting anything.
     */
    private fun openAccessApp(company: Company?) {
        // The url is read again from the company passed in. On the Loaded path this is the company
        // carried by switchLiveData.
        val ssoUrl = company?.allowedAuthMethods?.firstOrNull {
            it.type == AuthType.SAML
        }?.url
        val accessAppIntent = Intent(requireContext(), MultitenancyAuthScreen::class.java)
        if (company != null) {
            company.id?.let {
                // sso_url_extra is put even when null, so a company with no SAML method still
                // sends the key, with a null value.
                accessAppIntent.putExtras(bundleOf(
                    "company_id_extra" to it,
                    "sso_url_extra" to ssoUrl
                ))
            } ?: return
        }
        startActivity(accessAppIntent)
        // finishAffinity closes this activity and the ones below it in the task, so going back
        // from sign-in does not return to this list.
        requireActivity().finishAffinity()
    }

    private fun setupRecyclerView() {
        binding.companyList.apply {
            adapter = this@FragmentSwitchCompany.adapter
            addDivider(dpToPx(72))
        }
    }

    private fun setupSearchView() {
        binding.searchView.apply {
            setHint(translations.getTranslatedValue(R.string.label_search))
            addSearchListener {
                onSearchQueryChanged(it)
            }
        }
    }

    private fun FragmentSwitchCompany.onSearchQueryChanged(
        query: String,
    ) {
        // Surrounding spaces are dropped before filtering, so "  acme " filters the same as
        // "acme". A blank query becomes "".
        val filteredQuery = query
            .trim()
        viewModel.filterCompanies(filteredQuery)
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            titleBar.setTranslated(R.string.navigation_switch_company, -1)
            searchIcon.visibility = View.GONE
        }
    }

    private fun observeViewModel() {
        observeFragment(viewModel.companiesLiveData, this) {
            handleListState(it)
        }
        observeFragment(viewModel.switchLiveData, this) {
            handleCompanyState(it)
        }
    }

    private fun handleListState(state: UiState<List<Company>>) {
        when (state) {
            is UiState.Loading -> Unit
            is UiState.Error -> showErrorToast(state.message)
            is UiState.Loaded -> adapter.submitList(state.data)
        }
    }

    private fun handleCompanyState(state: UiState<Company>) {
        when (state) {
            is UiState.Loading -> Unit
            is UiState.Error -> showErrorToast(state.message)
            is UiState.Loaded -> openAccessApp(state.data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding must be assigned first: every setup method reads the lateinit binding, and
        // reading it earlier throws.
        binding = SwitchCompanyBinding.inflate(inflater, container, false)
        setupToolbar()
        setupRecyclerView()
        observeViewModel()
        setupSearchView()
        viewModel.refresh()
        return binding.root
    }

}
