package com.evrinex.evrinex.bundleTorveFen.todos.details.deletedialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel
import app.ui.binding.DialogDeleteTodoBinding
import app.util.showToast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.state.UiState
import app.util.parseColorParameter
import app.util.setOnSafeClick
import app.todo5.DeleteTodoViewModel

/* Dialog for confirmation deleting todo item */
class DeleteTodoDialog : BottomSheetDialogFragment() {

    private val translationsManager: TranslationsManager by inject()
    private val configurationsManager: ConfigurationsManager by inject()
    /**
     * Read once on first use, and may be null, so the colour lookups below fall back to the
     * bundled resources.
     */
    private val configuration by lazy { configurationsManager.getConfiguration() }
    private val viewModel: DeleteTodoViewModel by viewModel()
    private lateinit var binding: DialogDeleteTodoBinding
    private var onDeleteCallback: (() -> Unit)? = null
    private var deleted = false
    /**
     * The lazy colours call requireContext, so they must first be read while the fragment is
     * attached, as bindViews does in onViewCreated.
     */
    private val errorColor by lazy {
        parseColorParameter(
            configuration?.config?.parameters?.colorError,
            requireContext(),
            R.color.error500
        )
    }
    private val errorLightColor by lazy {
        parseColorParameter(
            configuration?.config?.parameters?.colorError100,
            requireContext(),
            R.color.error100
        )
    }
    /**
     * This is one stored instance, so the same object that is posted can also be removed in
     * onDestroyView.
     */
    private val dismissRunnable = Runnable { dismissIfResumed() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the sheet theme to apply.
        setStyle(
            STYLE_NO_TITLE,
            R.style.TorveFenBottomSheetDialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogDeleteTodoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cancels a pending auto-dismiss, so it cannot run against a destroyed view.
        binding.root.removeCallbacks(dismissRunnable)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Closing with "no", by swiping, or before success leaves deleted false, so the callback
        // is skipped. Clearing it afterwards means it can fire at most once.
        if (deleted) {
            onDeleteCallback?.invoke()
        }
        onDeleteCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.state.observe(viewLifecycleOwner) { this.handleState(it) }

        bindViews()

        viewModel.loadTodoItem(arguments)

        (dialog as? BottomSheetDialog)?.behavior?.state =
            BottomSheetBehavior.STATE_EXPANDED
    }

    private fun handleState(state: UiState) {
        // Re-enables the yes button after an error, which its click handler had disabled.
        binding.btnYes.isEnabled = state !is UiState.Loading

        when (state) {
            is UiState.Loading -> {
                binding.btnYes.startLoading()
            }

            is UiState.Success -> {
                showDeletedState()
            }

            is UiState.Error -> {
                context?.showToast(state.message)
                binding.btnYes.stopLoading()
            }
        }
    }

    private fun bindViews() {
        binding.btnNo.text =
            translationsManager.getTranslatedValue(R.string.button_no_take_back)
        binding.btnYes.text =
            translationsManager.getTranslatedValue(R.string.button_remove_todo)
        binding.btnDeleted.text =
            translationsManager.getTranslatedValue(R.string.button_deleted)
        binding.title.text =
            translationsManager.getTranslatedValue(R.string.title_delete_todo)
        binding.btnYes.setTextColor(errorColor)
        binding.btnYes.iconTint = android.content.res.ColorStateList.valueOf(errorColor)
        binding.btnDeleted.setTextColor(errorColor)
        binding.btnDeleted.iconTint = android.content.res.ColorStateList.valueOf(errorColor)
        binding.btnDeleted.setBackgroundColor(errorLightColor)

        binding.btnDeleted.setOnClickListener {
            dismiss()
        }

        // The button is disabled and shows loading at once, before any state arrives, so a second
        // tap cannot start another delete.
        binding.btnYes.setOnSafeClick {
            binding.btnYes.isEnabled = false
            binding.btnYes.startLoading()
            viewModel.deleteTodo()
        }

        binding.btnNo.setOnSafeClick {
            dismiss()
        }
    }

    private fun showDeletedState() {
        deleted = true
        // Closes the sheet 3000 ms after success. Tapping the deleted button closes it sooner.
        binding.root.postDelayed(dismissRunnable, 3000)
        // Animates only the three buttons over 200 ms as they swap visibility.
        TransitionManager.beginDelayedTransition(
            binding.root,
            AutoTransition().apply {
                setDuration(200)
                addTarget(binding.btnYes)
                addTarget(binding.btnNo)
                addTarget(binding.btnDeleted)
            }
        )
        binding.btnDeleted.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps their space, so the sheet does not change height.
        binding.btnYes.visibility = View.INVISIBLE
        binding.btnNo.visibility = View.INVISIBLE
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    fun setOnDeleteCallback(callback: (() -> Unit)?): DeleteTodoDialog {
        onDeleteCallback = callback
        return this
    }

    private fun dismissIfResumed() {
        // dismiss() commits a fragment transaction, so it is skipped when the fragment is being
        // removed or is not resumed, for example after its state has been saved.
        if (!isRemoving && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            dismiss()
        }
    }

    companion object {
        fun newInstance(
            todoItemModel: TodoUIModel,
        ): DeleteTodoDialog {
            val fragment = DeleteTodoDialog()
            // bundleOf accepts the model only if it is a type a Bundle can hold, such as
            // Parcelable or Serializable.
            fragment.arguments = bundleOf(
                "todo_item_extra" to todoItemModel
            )
            return fragment
        }
    }
}
