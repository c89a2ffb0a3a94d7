/*
 * Keeps a company list restored from a saved Bundle and publishes filtered views of it through
 * companies. restoreCompanies fills the backing list, and filterCompanies can only return matches
 * from what that list holds. Both post through postValue, so they may be called from any thread.
 */
package login.viewmodel

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.mediapicker.BaseViewModel
import com.evrinex.core.multitenancy.model.Company
import com.evrinex.evrinex.core.common.view.refactor.state.LoadableState

class CompanySearchViewModel : BaseViewModel() {

    private val mutableCompanies = MutableLiveData<LoadableState<List<Company>>>()
    val companies: LiveData<LoadableState<List<Company>>> = mutableCompanies

    private val companyList = mutableListOf<Company>()

    fun restoreCompanies(savedInstanceState: Bundle?) {
        savedInstanceState?.let { bundle ->
            val companyList: ArrayList<Company>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelableArrayList("companies_extra", Company::class.java)
            } else {
                bundle.getParcelableArrayList("companies_extra")
            }

            // If the bundle lacks the key, the current list stays unchanged and nothing is posted.
            companyList?.let {
                this.companyList.clear()
                this.companyList.addAll(it)
                mutableCompanies.postValue(LoadableState.Loaded(this.companyList))
            }
        }
    }

    fun filterCompanies(searchQuery: String) {
        val filteredCompanies = if (searchQuery.isBlank())
            // A blank query, including one of spaces only, posts a snapshot of the whole list.
            companyList.toList()
        else
            companyList.filter { it.title?.contains(searchQuery, ignoreCase = true) == true }

        mutableCompanies.postValue(LoadableState.Loaded(filteredCompanies))
    }
}
