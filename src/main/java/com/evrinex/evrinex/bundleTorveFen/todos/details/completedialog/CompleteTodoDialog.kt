package com.evrinex.evrinex.bundleTorveFen.todos.details.completedialog

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.ui.binding.CompleteTodoDialogBinding
import app.util.parseColorParameter
import app.util.setOnSafeClick
import app.util.showToast
import app.todo4.TodoItemViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel
import kotlin.jvm.internal.FunctionAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.state.UiState

class CompleteTodoDialog : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView, so it must not be read before that or after the view is gone.
     */
    private lateinit var binding: CompleteTodoDialogBinding

    private val translationsManager: TranslationsManager by inject()

    private val configurationsManager by inject<ConfigurationsManager>()
    /**
     * The lazy delegate reads the configuration once, on first use, and keeps that value for the
     * dialog's lifetime.
     */
    private val configuration by lazy {
        configurationsManager.configuration
    }

    private val viewModel by viewModel<TodoItemViewModel>()

    /**
     * Kept only until dismissal and not saved in the arguments, so a recreated dialog starts with
     * no callback.
     */
    private var onCompleteCallback: (() -> Unit)? = null

    /**
     * Set only when a Success state arrives, so closing through "not yet" or a swipe never fires
     * the callback.
     */
    private var completed = false

    /**
     * These lazy colors call requireContext, so they are first read in bindViews, once the
     * fragment is attached.
     */
    private val success100Color by lazy {
        configuration?.config?.parameters?.colorSuccess100.parseColorParameter(requireContext(), R.color.success100)
    }

    private val success600Color by lazy {
        configuration?.config?.parameters?.colorSuccess600.parseColorParameter(requireContext(), R.color.success600)
    }

    private val success500Color by lazy {
        configuration?.config?.parameters?.colorSuccess.parseColorParameter(requireContext(), R.color.success500)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CompleteTodoDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Drops any pending auto-dismiss so it cannot run against a destroyed view.
        binding.root.removeCallbacks(dismissRunnable)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (completed) onCompleteCallback?.invoke()
        // Cleared after every dismissal so the dialog keeps no reference to the caller's lambda.
        onCompleteCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        bindViews()
        // Runs after observeViewModel so the first state the load emits is already observed.
        viewModel.loadTodoItem(arguments)
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun observeViewModel() {
        viewModel.result.observe(viewLifecycleOwner, TodoStateObserver {
            handleViewState(it as UiState)
        })
    }

    private fun handleViewState(state: UiState) {
        // The yes button is enabled for every state except Loading, so after an Error it can be
        // tapped again to retry.
        val isLoading = state is UiState.Loading
        binding.btnYes.isEnabled = isLoading.not()
        when (state) {
            is UiState.Success -> {
                showCompletedAnimation()
            }

            is UiState.Loading -> {
                binding.btnYes.startLoading()
            }

            is UiState.Error -> {
                context?.showToast(state.message)
                binding.btnYes.stopLoading()
            }
        }
    }

    private fun bindViews() {
        binding.btnNotYet.text = translationsManager.getTranslatedValue(R.string.button_not_yet)
        binding.btnYes.text = translationsManager.getTranslatedValue(R.string.button_yes_mark_completed)
        binding.btnCompleted.text = translationsManager.getTranslatedValue(R.string.button_completed)
        binding.tvTitle.text = translationsManager.getTranslatedValue(R.string.title_complete_todo)
        binding.btnYes.setTextColor(success500Color)
        binding.btnYes.iconTint = ColorStateList.valueOf(success500Color)
        binding.btnCompleted.setTextColor(success600Color)
        binding.btnCompleted.iconTint = ColorStateList.valueOf(success600Color)
        binding.btnCompleted.setBackgroundColor(success100Color)
        binding.btnCompleted.setOnClickListener(this::dismissOnClick)
        binding.btnYes.setOnSafeClick(this::onYesClicked)
        binding.btnNotYet.setOnSafeClick(this::onNotYetClicked)
    }

    private fun dismissOnClick(v: View) {
        dismiss()
    }

    private fun onYesClicked(v: View) {
        // Disables the button at once, before the view model has emitted Loading.
        binding.btnYes.isEnabled = false
        binding.btnYes.startLoading()
        viewModel.completeItem()
    }


    private fun onNotYetClicked(v: View) {
        dismiss()
    }

    private fun showCompletedAnimation() {
        // Set before the delay is posted, so a manual dismiss during the 3000 ms still fires the
        // callback.
        completed = true
        binding.root.postDelayed(dismissRunnable, 3000)
        // beginDelayedTransition must run before the visibility changes below, so that those
        // changes animate over 200 ms. The targets limit the animation to the three buttons.
        AutoTransition().apply {
            setDuration(200)
            addTarget(binding.btnYes)
            addTarget(binding.btnNotYet)
            addTarget(binding.btnCompleted)
            TransitionManager.beginDelayedTransition(binding.root, this)
        }
        binding.btnCompleted.visibility = View.VISIBLE
        // INVISIBLE keeps the hidden buttons' space, so the sheet's height does not change.
        binding.btnYes.visibility = View.INVISIBLE
        binding.btnNotYet.visibility = View.INVISIBLE
    }

    /**
     * Returns this so a caller can chain it onto newInstance.
     */
    fun setOnCompleteCallback(callback: (() -> Unit)?): CompleteTodoDialog {
        this.onCompleteCallback = callback

        return this
    }

    private fun dismissIfResumed() {
        // If the dialog is already being removed or is below RESUMED when the delay ends (for
        // example, when the app is in the background), nothing happens and the sheet stays open.
        if (isRemoving.not() && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            dismiss()
        }
    }

    /**
     * One shared instance, so removeCallbacks in onDestroyView matches the runnable that was
     * posted.
     */
    private val dismissRunnable = Runnable { dismissIfResumed() }

    // Wraps a function as a LiveData observer that compares equal by the wrapped function.
    private class TodoStateObserver(private val function: (Any?) -> Unit): Observer<Any?>, FunctionAdapter {
        override fun onChanged(obj: Any?) {
            function.invoke(obj)
        }

        /**
         * Counts as equal to any observer that is also a FunctionAdapter wrapping the same
         * function, and hashCode uses that same function to stay consistent.
         */
        override fun equals(other: Any?): Boolean {
            return this === other || other is Observer<*> && other is FunctionAdapter &&
                    getFunctionDelegate() == other.functionDelegate
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }
    }

    companion object {
        fun newInstance(todoItemModel: TodoUIModel): CompleteTodoDialog {
            val dialog = CompleteTodoDialog()
            // bundleOf throws IllegalArgumentException for value types that a Bundle cannot hold.
            dialog.arguments = bundleOf("todo_item_extra" to todoItemModel)
            return dialog
        }
    }
}
