package com.evrinex.evrinex.bundleTorveFen.todos.details.declinedialog

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel
import app.ui.binding.DialogDeclineTodoBinding
import app.util.parseColorParameter
import app.util.setOnSafeClick
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.showToast
import todo.DeclineTodoViewModel
import ui.state.UiState

class DeclineTodoDialog : BottomSheetDialogFragment() {
    private lateinit var binding: DialogDeclineTodoBinding
    private val translationsManager: TranslationsManager by inject()
    private val configurationsManager: ConfigurationsManager by inject()
    /**
     * Read once, on first use. It may be null, and then both error colors fall back to the bundled
     * color resources.
     */
    private val configuration: Configuration? by lazy { configurationsManager.configuration }
    private val viewModel: DeclineTodoViewModel by viewModel()
    private var onDeclineCallback: (() -> Unit)? = null
    /**
     * Set only by showDeclinedState. onDismiss checks it, so closing the sheet with the No button
     * or a swipe never reports a decline.
     */
    private var declinedShown = false

    /**
     * Resolved on first access, in bindTexts. It needs an attached context because requireContext
     * throws without one.
     */
    private val errorColor500Lazy by lazy {
        configuration?.config?.parameters?.colorError.parseColorParameter(
            requireContext(),
            R.color.error500
        )
    }

    private val errorColor100Lazy by lazy {
        configuration?.config?.parameters?.colorError100.parseColorParameter(
            requireContext(),
            R.color.error100
        )
    }

    // Closes the sheet after the declined state was shown, unless it is already going away.
    private val autoDismissRunnable = Runnable {
        // If the fragment is paused or already being removed when the delay ends, nothing happens
        // and the sheet stays open.
        if (!isRemoving && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            dismiss()
        }
    }

    companion object {
        private const val TODO_ITEM_EXTRA = "todo_item_extra"

        fun newInstance(todoItemModel: TodoUIModel): DeclineTodoDialog =
            DeclineTodoDialog().apply {
                arguments = bundleOf(
                    TODO_ITEM_EXTRA to todoItemModel
                )
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = DialogDeclineTodoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Drops a pending auto-dismiss so the runnable never calls dismiss after the view is gone.
        binding.root.removeCallbacks(autoDismissRunnable)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so observation stops when the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner, ::handleViewState)

        bindTexts()
        viewModel.readTodoItem(arguments)

        // The safe cast yields null if the dialog is not a BottomSheetDialog. In that case the
        // sheet keeps its default state and is not forced open.
        val dialog = dialog as? BottomSheetDialog
        val behavior = dialog?.behavior
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun bindTexts() {
        binding.btnNo.text = translationsManager.getTranslatedValue(R.string.button_no_take_back)
        binding.btnYes.text = translationsManager.getTranslatedValue(R.string.button_remove_todo)
        binding.btnDeclined.text = translationsManager.getTranslatedValue(R.string.button_declined)
        binding.title.text = translationsManager.getTranslatedValue(R.string.title_decline_todo)
        binding.btnYes.setTextColor(errorColor500Lazy)
        binding.btnYes.iconTint = ColorStateList.valueOf(errorColor500Lazy)
        binding.btnDeclined.setTextColor(errorColor500Lazy)
        binding.btnDeclined.iconTint = ColorStateList.valueOf(errorColor500Lazy)
        binding.btnDeclined.setBackgroundColor(errorColor100Lazy)
        binding.btnDeclined.setOnClickListener { dismiss() }

        // The button is disabled and its loading started at once, before any Loading state
        // arrives, so no second decline request starts while the first is pending.
        binding.btnYes.setOnSafeClick {
            binding.btnYes.isEnabled = false
            binding.btnYes.startLoading()
            viewModel.decline()
        }

        binding.btnNo.setOnSafeClick {
            dismiss()
        }
    }

    private fun showDeclinedState() {
        declinedShown = true
        // 3000 ms after success, autoDismissRunnable closes the sheet unless the user tapped the
        // declined button first.
        binding.root.postDelayed(autoDismissRunnable, 3000L)
        val transition = AutoTransition().apply {
            setDuration(200)
            addTarget(binding.btnYes)
            addTarget(binding.btnNo)
            addTarget(binding.btnDeclined)
        }
        // This must run before the visibility changes so that the three buttons animate over 200
        // ms instead of jumping.
        TransitionManager.beginDelayedTransition(binding.root, transition)
        binding.btnDeclined.visibility = View.VISIBLE

        // INVISIBLE rather than GONE keeps the buttons' space, so the sheet's height does not
        // change during the swap.
        binding.btnYes.visibility = View.INVISIBLE
        binding.btnNo.visibility = View.INVISIBLE
    }

    private fun handleViewState(state: UiState) {
        // The button is enabled for every state except Loading, so an Error re-enables it for a
        // retry.
        binding.btnYes.isEnabled = (state !is UiState.Loading)
        when (state) {
            is UiState.Loading -> binding.btnYes.startLoading()

            is UiState.Success -> {
                showDeclinedState()
            }

            is UiState.Error -> {
                context?.showToast(state.message)
                binding.btnYes.stopLoading()
            }
        }
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    fun setOnDeclineCallback(callback: (() -> Unit)?): DeclineTodoDialog {
        onDeclineCallback = callback
        return this
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if (declinedShown) {
            onDeclineCallback?.invoke()
        }

        // Cleared so the callback runs at most once and the dialog does not keep the caller's
        // lambda after dismissal.
        onDeclineCallback = null
    }
}
