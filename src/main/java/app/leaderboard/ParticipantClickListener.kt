package app.leaderboard

/** Told which participant row (adapter position) was tapped. */
interface ParticipantClickListener {
    fun onParticipantClick(position: Int)
}
