/*
 * Hosts a nested navigation flow for linking a contact to a profile and reports the outcome to
 * whoever opened it. On view creation it passes its arguments to a view model shared with the
 * child screens, then observes that view model's result. Loading blocks cancelling the sheet,
 * Loaded hands the data to the registered callback and dismisses, and Error shows a toast. Callers
 * should build it with newInstance and register the callback before a result can arrive.
 */
package contactlink

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import app.state.UiState
import app.toolbar.ContactSheetFragment
import app.util.showToast
import com.melaleuca.cn.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class LinkContactFragment : ContactSheetFragment() {

    // The view model is scoped to the nested navigation host so child screens share it
    private val viewModel by viewModel<LinkContactViewModel>(ownerProducer = { getNavHostFragment() })
    override fun getDestinationId(): Int = R.id.linkContactFragment
    /**
     * Stays null unless setResultCallback is called; the sheet still dismisses on success, and the
     * result is then dropped.
     */
    private var resultCallback: ((Any?) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.apply {
            // Throws when the arguments lack the profile id, so the id is checked before any
            // result is observed.
            readProfileId(arguments)
            observeViewModel()
        }
    }

    override fun getDestinationTitle(destination: NavDestination): String {
        // Only the contact-information screen gets its own title; every other destination shows
        // the select-contact title.
        return if (destination.id == R.id.linkContactInfoFragment) {
            translationsManager.getTranslatedValue(R.string.title_contact_information)
        } else {
            translationsManager.getTranslatedValue(R.string.title_select_contact)
        }
    }

    /**
     * Returns this so it can be chained, e.g. newInstance(id).setResultCallback { ... }.
     */
    fun setResultCallback(callback: (Any?) -> Unit): LinkContactFragment {
        this.resultCallback = callback
        return this
    }

    private fun observeViewModel() = viewModel.result.observe(
        viewLifecycleOwner,
        Observer(::handleState),
    )

    private fun handleState(state: UiState<*>) {

        // Any state other than Loading makes the sheet cancellable again, including Error.
        isCancelable = state !is UiState.Loading

        when (state) {
            is UiState.Loaded<*> -> {
                resultCallback?.invoke(state.data)
                dismiss()
            }

            is UiState.Error<*> -> context?.showToast(state.message)
            UiState.Loading -> Unit
        }.apply { /* all branches are covered */ }
    }

    /**
     * The cast fails unless the layout holds a NavHostFragment with this id. The first viewModel
     * access, in onViewCreated, runs after the view exists.
     */
    private fun getNavHostFragment(): NavHostFragment =
        childFragmentManager.findFragmentById(R.id.linkContactNav) as NavHostFragment

    companion object {

        /**
         * The key must match the one readProfileId reads.
         */
        fun newInstance(profileId: Long) = LinkContactFragment().apply {
            arguments = bundleOf("profile_id_extra" to profileId)
        }
    }
}
