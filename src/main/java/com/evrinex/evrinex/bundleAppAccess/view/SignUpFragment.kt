/*
 * Shows a sign-up form as a RecyclerView list and renders SignUpFormViewModel states into it.
 * onViewCreated connects the adapter's sign-up button to submitting its current list and its cover
 * click to going back. It then starts observing state and asks the view model to load the sign-up
 * config. A disabled overlay is shown while loading and hidden on Loaded or Error.
 */
package com.evrinex.evrinex.bundleAppAccess.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.SignUpFormViewModel
import app.mediapicker.BaseScreen
import com.melaleuca.cn.R
import com.evrinex.evrinex.bundleAppAccess.adapter.SignUpAdapter
import app.ui.binding.SignUpBinding
import app.date.navigateIfNotCurrent
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel
import signup.SignUpState
import app.util.observeFragment

class SignUpFragment : BaseScreen(R.layout.fragment_sign_up) {

    private val viewModel: SignUpFormViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = SignUpBinding.bind(view)
        val adapter = SignUpAdapter(childFragmentManager)
        // The list sent is adapter.currentList as it stands at the moment of the tap.
        adapter.onSignUpClickCallback = { submitSignUpList(adapter) }
        adapter.setCoverClickCallback { navigateBack() }
        binding.recyclerView.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        // Observation starts before loadSignUpConfig is called, so the states produced by that
        // load go through renderSignUpState.
        observeFragment(viewModel.state, this) { renderSignUpState(adapter, binding, it) }
        viewModel.loadSignUpConfig()
    }

    private fun submitSignUpList(adapter: SignUpAdapter) {
        val submitList = adapter.currentList
        viewModel.submitSignUp(submitList)
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    private fun renderSignUpState(
        adapter: SignUpAdapter,
        binding: SignUpBinding,
        signUpState: SignUpState
    ) {
        // Items submits a copy made with toList(), while Loaded submits its items as they are and
        // also hides the overlay. Items and EmailConfirmation leave the overlay's visibility
        // unchanged.
        when (signUpState) {
            is SignUpState.Items -> adapter.submitList(signUpState.items.toList())
            is SignUpState.EmailConfirmation -> findNavController().navigateIfNotCurrent(
                R.id.action_sign_up_fragment_to_email_confirmation_fragment)
            is SignUpState.Loading -> binding.disabledScreen.visibility = View.VISIBLE
            is SignUpState.Loaded -> {
                binding.disabledScreen.visibility = View.GONE
                adapter.submitList(signUpState.items)
            }
            is SignUpState.Error -> {
                // The overlay is hidden before the toast so the form can be used again after a
                // failed load or submit.
                binding.disabledScreen.visibility = View.GONE
                showErrorToast(signUpState.message)
            }
        }
    }

}
