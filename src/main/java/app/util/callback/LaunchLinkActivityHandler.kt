package app.util.callback

import android.app.Activity
import androidx.lifecycle.LifecycleOwner

/**
 * Stand-in for the store-backed handler that the Koin module binds as
 * `FactoryHolder(get(), get<FactoryWrapper>().init)`, a class this code doesn't hold. The store checks
 * are [NoOpActivityHandler]'s (they answer at once with null); the link is the one the activity was
 * opened with (its intent's data), an empty string when there is none.
 */
class LaunchLinkActivityHandler : FactoryHolder by NoOpActivityHandler() {
    override fun observe(owner: LifecycleOwner, observer: (String) -> Unit) {
        // the link that opened the activity
        observer.invoke((owner as Activity).intent?.dataString ?: "")
    }
}
