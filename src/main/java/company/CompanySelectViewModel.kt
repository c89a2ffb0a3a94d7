package company

import androidx.lifecycle.ViewModel

/**
 * The company chosen during multi-company sign-in, kept on the activity so the later sign-in screens
 * (create password, company sign-in) read the same selection.
 */
class CompanySelectViewModel : ViewModel() {

    var selectedCompanyId: String? = null
        private set

    fun selectCompany(companyId: String?) {
        selectedCompanyId = companyId
    }
}
