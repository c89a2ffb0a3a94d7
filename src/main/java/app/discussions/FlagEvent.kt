package app.discussions

import com.evrinex.core.flag.model.FlagReason

/** A one-time request to the discussion screen: show the flag reasons so the user can pick one. */
sealed class FlagEvent {
    data class ShowFlagReasons(val reasons: List<FlagReason>) : FlagEvent()
}
