/*
 * Links the passed contact to a user, reporting the outcome through a callback. newInstance puts
 * the contact in the arguments, onViewCreated hands them to the view model and starts observing
 * its result, and each state updates the screen. While loading the fragment can't be cancelled, an
 * error shows a toast, and a loaded result goes to the callback before the fragment dismisses
 * itself.
 */
package app.linkcontact

import androidx.core.os.bundleOf
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import android.view.View
import android.os.Bundle
import app.toolbar.ContactSheetFragment
import app.util.showToast
import com.melaleuca.cn.R
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.state.UiState

class LinkContactFragment : ContactSheetFragment() {

    // Scoped to the nested nav host so its destinations share the same view model
    private val viewModel: LinkContactViewModel by viewModel(ownerProducer = {
        childFragmentManager.findFragmentById(R.id.linkContactNav) as NavHostFragment
    })

    companion object {
        // The "contact_extra" key must match the one loadContact reads, so changing one means
        // changing the other.
        fun newInstance(contact: ContactUIModel): LinkContactFragment {
            val fragment = LinkContactFragment()
            fragment.arguments = bundleOf("contact_extra" to contact)
            return fragment
        }
    }

    /**
     * Set only through withCallback; if it is null, a successful result still dismisses the
     * fragment.
     */
    private var resultCallback: ((Any?) -> Unit)? = null

    override fun getDestinationTitle(destination: NavDestination): String {
        // linkUserInfoFragment gets the linking-method title, and every other destination falls
        // back to the select-user title.
        val key =
            if (destination.id == R.id.linkUserInfoFragment) R.string.title_choose_linking_method else R.string.title_select_user
        return translationsManager.getTranslatedValue(key)
    }

    override fun getDestinationId(): Int = R.id.linkUsersFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // loadContact throws when the arguments lack a contact, so creating this fragment without
        // newInstance fails here.
        viewModel.loadContact(arguments)
        observeState()
    }

    private fun observeState() = viewModel.result.observe(viewLifecycleOwner) { handleState(it) }

    private fun handleState(state: UiState<*>) {
        // Blocks user cancellation only while a link request runs; Error and Loaded states make
        // the fragment cancellable again.
        isCancelable = state !is UiState.Loading
        when (state) {
            is UiState.Loading -> {
            }
            is UiState.Error<*> -> context?.showToast(state.message)
            is UiState.Loaded<*> -> {
                resultCallback?.invoke(state.data)
                dismiss()
            }
        }
    }

    fun withCallback(callback: (Any?) -> Unit): LinkContactFragment {
        resultCallback = callback
        return this
    }
}
