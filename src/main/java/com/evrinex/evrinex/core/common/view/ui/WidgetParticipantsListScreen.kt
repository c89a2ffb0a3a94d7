/*
 * Displays a list of participants passed in by the launching intent in a vertical RecyclerView.
 * The toolbar and title are set up first. The list is then filled from the "participants_list"
 * parcelable extra, and the shimmer placeholder is hidden only after that data has been submitted.
 */
package com.evrinex.evrinex.core.common.view.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.mediapicker.GamifiedActivity
import app.mediapicker.setupToolbar
import com.melaleuca.cn.R
import com.evrinex.core.leaderboards.model.Participant
import app.dashboard.LeadersAdapter
import app.ui.binding.ParticipantsBinding
import app.util.dpToPx

class WidgetParticipantsListScreen : GamifiedActivity() {

    companion object {
    }

    private lateinit var binding: ParticipantsBinding
    /**
     * This is created lazily on first access, which happens at the adapter assignment in onCreate.
     */
    private val adapter by lazy { LeadersAdapter(this, Int.MAX_VALUE) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ParticipantsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val extras = intent?.extras

        binding.subToolbar.visibility = View.GONE
        setupToolbar(binding.toolbar, this, false, schemeAccentColor, -1)

        binding.navigationTitle.apply {
            setTextColor(ContextCompat.getColor(this@WidgetParticipantsListScreen, R.color.primary_text_color))
            setTranslated(R.string.label_participants, -1)
        }

        binding.participantsList.layoutManager = LinearLayoutManager(this)
        binding.participantsList.adapter = adapter
        binding.participantsList.visibility = View.VISIBLE
        // Each side gets 8 dp of horizontal padding, converted to pixels.
        binding.participantsList.setPadding(8.dpToPx(), 0, 8.dpToPx(), 0)

        // With no extras or no list key, the method returns here and the shimmer placeholder stays
        // visible.
        if (extras == null || !extras.containsKey("participants_list")) return

        // API 33 and later use the type-checked overload, and older releases fall back to the
        // deprecated untyped one.
        val participants: List<Participant>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelableArrayList(
                "participants_list",
                Participant::class.java
            )
        } else {
            @Suppress("DEPRECATION") extras.getParcelableArrayList("participants_list")
        }

        adapter.submitList(participants)

        binding.shimmerViewContainer.visibility = View.GONE
    }
}
