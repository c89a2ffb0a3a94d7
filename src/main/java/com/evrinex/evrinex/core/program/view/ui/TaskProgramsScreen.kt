/*
 * Lists the user's task programs and opens one when it is tapped. In onCreate, the toolbar and
 * recycler are set up before the view model's state is observed, and only then is reload called.
 * That order means the adapter is in place before the first result arrives. Completed states fill
 * the adapter, and error states show a toast. Tapping an item starts TaskProgramScreen with the
 * chosen program as an extra.
 */
package com.evrinex.evrinex.core.program.view.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.melaleuca.cn.R
import com.evrinex.core.program.model.TaskProgram
import app.mediapicker.GamifiedActivity
import app.mediapicker.ToolbarUtils
import app.program.list.TaskProgramAdapter
import app.ui.binding.TaskProgramsBinding
import app.usertasks.TaskProgramsViewModel
import app.uistate.ItemsFetchState
import app.util.observeActivity

class TaskProgramsScreen : GamifiedActivity() {

    private lateinit var binding: TaskProgramsBinding

    /**
     * With no synchronisation, this must be first read on the main thread. That happens in
     * onCreate.
     */
    private val viewModel: TaskProgramsViewModel by lazy(
        mode = LazyThreadSafetyMode.NONE,
        initializer = TaskProgramViewModelProvider(this)
    )

    private val toolbarColor: Int by lazy {
        ContextCompat.getColor(this, R.color.n900)
    }

    private val adapter: TaskProgramAdapter by lazy {
        TaskProgramAdapter(onClick = ::onProgramClicked)
    }

    /**
     * Whether a screen view is logged follows backEnabled, which starts as true.
     */
    override fun shouldLogScreenView() = backEnabled

    private var backEnabled: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TaskProgramsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        // Observing before reload ensures the state emitted by the reload reaches onStateChanged.
        observeState()
        viewModel.reload()
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        ToolbarUtils
            .setupToolbar(toolbar, this, false, toolbarColor, -1)
        with(binding.toolbarTitle) {
            setTextColor(toolbarColor)
            setTranslated(R.string.label_your_programs, -1)
        }
    }

    private fun setupRecycler() {
        binding.content.recyclerView.adapter = adapter
    }

    private fun onProgramClicked(program: TaskProgram) {
        openProgram(program)
    }

    private fun observeState() {
        observeActivity(viewModel.state, this, ::onStateChanged)
    }

    private fun onStateChanged(state: ItemsFetchState) {
        handleState(state)
    }

    private fun handleState(state: ItemsFetchState) {
        // Completed carries untyped items, so only TaskProgram elements are kept and any others
        // are dropped. For example, three items with one non-program leave two rows. States other
        // than Completed and Error are ignored.
        if (state is ItemsFetchState.Completed<*>) {
            adapter.submitList(state.items.filterIsInstance<TaskProgram>())
        } else if (state is ItemsFetchState.Error) {
            Toast.makeText(this, state.message, Toast.LENGTH_LONG).show()
        }
    }

    private fun setupViews() {
        setupToolbar()
        setupRecycler()
    }

    private fun openProgram(program: TaskProgram) {
        // NEW_TASK is added to the flags, and the program goes in under the key
        // task_program_extra.
        val intent = Intent(this, TaskProgramScreen::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        intent.putExtra(
            "task_program_extra",
            program
        )

        startActivity(intent)
    }
}
