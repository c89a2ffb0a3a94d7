/*
 * Shows one widget's levels as a grouped list for a chosen profile and opens a level's details on
 * tap. The widget and profile are read lazily from the fragment arguments, with the profile
 * falling back to the signed-in user. onCreateView inflates the binding, then fills the header,
 * wires the adapter and starts observing the view model before it asks for grouped levels. Each
 * loaded list goes to the adapter and also rebuilds the divider decoration, which spaces items
 * according to that same list.
 */
package com.evrinex.evrinex.core.widget.view

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melaleuca.cn.R
import com.evrinex.core.newlevel.model.LevelItem
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.widget.model.Widget
import com.evrinex.data.profile.CurrentProfileManager
import app.dashboard.LevelListAdapter
import app.ui.binding.FragmentLevelsGroupedBinding
import app.downline.LevelDividerDecoration
import app.mediapicker.BaseScreen
import app.mediapicker.ToolbarUtils
import menu.NavigationRouter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.profile.InfoBottomSheetDialog
import app.state.UiState
import app.util.dpToPx
import app.util.observeFragment
import app.util.setOnSafeClick
import app.viewmodel.LevelsViewModel

class FragmentLevelsGrouped : BaseScreen(R.layout.fragment_levels_grouped) {

    /**
     * Holds the decoration now attached, so the next load can remove it before it adds one built
     * from the new list; otherwise decorations would pile up on every reload.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    private val navigator: NavigationRouter by inject()

    private val navController: NavController? by lazy {
        findNavController(this)
    }

    private val viewModel: LevelsViewModel by viewModel()

    private val profileManager: CurrentProfileManager by inject()

    /**
     * Lazy, so the first read (in setupHeader) parses the arguments; it is null when there are no
     * arguments or no widget of this type under the key.
     */
    private val widget: Widget.NewLevelWidget? by lazy {
        readWidgetArgument()
    }

    /**
     * Never null while a user is signed in, because readProfileArgument falls back to the current
     * user.
     */
    private val profile: Profile? by lazy {
        readProfileArgument()
    }

    private val adapter = LevelListAdapter()

    private lateinit var binding: FragmentLevelsGroupedBinding

    /**
     * Looks up the nav host registered under evrinex_navigation_parent in the activity's
     * fragment manager, not the host that owns this fragment. Returns null when that host is
     * absent, and navigation then receives a null controller.
     */
    private fun findNavController(fragment: BaseScreen): NavController? =
        fragment.requireActivity().supportFragmentManager
            .findFragmentById(R.id.evrinex_navigation_parent)
            ?.findNavController()

    /**
     * The info icon that opens this dialog is visible only when the description is non-blank.
     */
    private fun showDescriptionDialog() {
        InfoBottomSheetDialog().apply {
            arguments = bundleOf(
                "description_html_extra" to widget?.descriptionHtml
            )
        }.show(childFragmentManager, InfoBottomSheetDialog::class.java.simpleName)
    }

    /**
     * The profile is passed as is and may be null; only the widget id is sent, not the whole
     * widget.
     */
    private fun navigateToLevelDetails(
        widget: Widget.NewLevelWidget,
        item: LevelItem,
    ) {
        navigator.navigateTo(
            id = R.id.action_open_fragmentLevelDetails,
            navController = navController,
            args = bundleOf(
                "level_extra" to item,
                "profile_extra" to profile,
                "widget_id_extra" to widget.id
            )
        )
    }

    /**
     * On API 33 and above the typed lookup is used; older versions use the deprecated lookup plus
     * a safe cast, so a value of another type gives null instead of throwing.
     */
    private fun readProfileArgument(): Profile? {
        val profileFromArgs = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("profile_extra", Profile::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>("profile_extra") as? Profile
            }
        }
        return profileFromArgs ?: profileManager.getCurrentUser()
    }

    /**
     * Same lookup as for the profile, but with no fallback, so a missing argument leaves the
     * widget null.
     */
    private fun readWidgetArgument(): Widget.NewLevelWidget? {
        val args = arguments ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable("widget_extra", Widget.NewLevelWidget::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable<Parcelable>("widget_extra") as? Widget.NewLevelWidget
        }
    }

    private fun setupHeader(): ImageView {
        (requireActivity() as? AppCompatActivity)?.let {
            // The toolbar is set up only when the host is an AppCompatActivity.
            ToolbarUtils.setupToolbar(binding.toolbar, it, false, Color.BLACK, -1)
        }

        binding.titleText.text = widget?.title

        binding.nameText.apply {
            // The name shows only for another person's profile: when the profile came from the
            // fallback, its id equals the current user's id, so the name stays hidden.
            isVisible = !profile?.fullName.isNullOrBlank() &&
                    profile?.id != profileManager.getCurrentUser()?.id
            text = profile?.fullName
        }

        return binding.infoIcon.apply {
            isVisible = !widget?.descriptionHtml.isNullOrBlank()
            setOnSafeClick { showDescriptionDialog() }
        }
    }

    private fun setupAdapter() {
        binding.levelsList.adapter = adapter.apply {
            // Taps do nothing while the widget is null, because details navigation needs its id.
            setListener { levelItem ->
                widget?.let { navigateToLevelDetails(it, levelItem) }
            }
        }
    }

    /**
     * Loading and any other states are ignored; only data and errors change the screen.
     */
    private fun observeState() = observeFragment(viewModel.levels, this) {
        when (it) {
            is UiState.Loaded -> {
                adapter.submitList(it.data)
                applyGroupedDecoration(it.data)
            }

            is UiState.Error -> showErrorToast(it.message)
            else -> Unit
        }
    }

    private fun applyGroupedDecoration(list: List<Any>) {
        itemDecoration?.let { binding.levelsList.removeItemDecoration(it) }
        val lm = binding.levelsList.layoutManager as? LinearLayoutManager
        if (lm != null) {
            // Built only when the list uses a LinearLayoutManager and follows its orientation; the
            // list and a 96dp value converted to pixels go to the decoration.
            val d = LevelDividerDecoration(
                requireContext(),
                lm.orientation,
                list,
                dpToPx(96)
            )
            itemDecoration = d
            binding.levelsList.addItemDecoration(d)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Must come first, since the setup calls below all read the binding.
        binding = FragmentLevelsGroupedBinding.inflate(inflater, container, false)

        setupHeader()
        setupAdapter()
        observeState()

        // Called after observation starts; both ids may be null when arguments and the current
        // user are missing.
        viewModel.loadGroupedLevels(widget?.id, profile?.id)

        return binding.root
    }
}
