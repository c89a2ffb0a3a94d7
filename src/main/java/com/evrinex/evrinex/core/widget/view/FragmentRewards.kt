/*
 * Shows a rewards widget screen: a toolbar header with title, an optional subtitle naming the
 * profile, an info icon that opens the HTML description in a bottom sheet, and a divided list of
 * reward items. The widget and profile are read lazily from the arguments. onCreateView inflates a
 * new binding on every call, sets up the header and then fills the list.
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
import app.dashboard.RewardAdapter
import app.mediapicker.BaseScreen
import app.mediapicker.setupToolbar
import app.profile.InfoBottomSheetDialog
import app.ui.binding.RewardsBinding
import app.util.addDivider
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.widget.model.Widget
import com.evrinex.data.profile.CurrentProfileManager
import org.koin.android.ext.android.inject

class FragmentRewards : BaseScreen(R.layout.fragment_rewards) {

    /**
     * Injected through Koin; supplies the fallback profile and the id used to tell whether the
     * shown profile is the signed-in user.
     */
    private val profileManager: CurrentProfileManager by inject()
    private lateinit var binding: RewardsBinding

    /**
     * Null when the argument is missing; the title, description and list then get null values.
     */
    private val rewardsWidget: Widget.RewardsWidget? by lazy { rewardsWidgetFromArguments() }
    private val profile: Profile? by lazy { profileFromArguments() }

    private fun showDescription() {
        InfoBottomSheetDialog().apply {
            // The description is passed under description_html_extra, and the sheet is shown with
            // the child fragment manager, tying it to this fragment.
            arguments = bundleOf(
                    "description_html_extra" to rewardsWidget?.descriptionHtml
            )
        }.show(childFragmentManager, InfoBottomSheetDialog::class.java.simpleName)
    }

    // Falls back to the signed-in user when no profile was passed in.
    private fun profileFromArguments(): Profile? = arguments?.run {
        // Same split by API level as the widget lookup below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            getParcelable("profile_extra", Profile::class.java)
        else @Suppress("DEPRECATION")
        getParcelable<Parcelable>("profile_extra") as? Profile
    } ?: profileManager.getCurrentUser()

    private fun rewardsWidgetFromArguments(): Widget.RewardsWidget? = arguments?.run {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            getParcelable("widget_extra", Widget.RewardsWidget::class.java)
        else @Suppress("DEPRECATION")
        getParcelable<Parcelable>("widget_extra") as? Widget.RewardsWidget
    }

    private fun setupRewardsList() {
        binding.rvRewards.apply {
            // web_view_full_screen is looked up in the activity's views, not this fragment's, so
            // the host layout must contain it.
            val rewardAdapter = RewardAdapter(requireActivity(), requireActivity().findViewById<ViewGroup>(R.id.web_view_full_screen)!!, false)
            adapter = rewardAdapter
            addDivider()
            // A null widget or item list submits null.
            rewardAdapter.submitList(rewardsWidget?.data?.items)
        }
    }

    private fun setupHeader(): ImageView = with(binding) {
        (requireActivity() as? AppCompatActivity)?.let {
            // Only runs when the host is an AppCompatActivity.
            toolbar.setupToolbar(it, false, Color.BLACK, Color.WHITE)
        }

        tvTitle.text = rewardsWidget?.title

        tvSubtitle.apply {
            // Example: on the user's own profile the ids match and the subtitle hides; another
            // member's profile with a name shows it. Without a profile argument, the fallback is
            // the current user, so it stays hidden.
            val show = !profile?.fullName.isNullOrBlank() && profile?.id != profileManager.getCurrentUser()?.id
            visibility = if (show) View.VISIBLE else View.GONE
            text = profile?.fullName
        }

        ivInfo.apply {
            // The info icon appears only when there is non-blank description HTML to show.
            visibility = if (rewardsWidget?.descriptionHtml.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            setOnSafeClick(::onInfoClicked)
        }
    }

    private fun onInfoClicked(view: View) { showDescription() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RewardsBinding.inflate(inflater, container, false)
        setupHeader()
        setupRewardsList()
        return binding.root
    }
}
