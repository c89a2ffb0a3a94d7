package form

import android.content.Intent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.user.model.CustomAttribute
import rl.ProfileAttribute

/** What the edit-profile screen shows after a profile load, save or image upload. */
sealed class ProfileViewState {
    /** The profile was loaded; its rows are refreshed. */
    data class ProfileUpdated(val profile: Profile) : ProfileViewState()

    /** The profile was saved; the screen closes with the result and shows the message. */
    data class SavedWithMessage(val profile: Profile, val message: String, val intent: Intent) : ProfileViewState()

    /** An avatar or cover was uploaded; the result carries its new address. */
    data class Saved(val intent: Intent, val profile: Profile?) : ProfileViewState()

    /** The custom attribute definitions with the profile's values, to rebuild the form rows. */
    data class ItemsUpdated(val items: List<CustomAttribute>) : ProfileViewState()

    /** The rebuilt form rows. */
    data class ItemsSubmitted(val items: List<ProfileAttribute>) : ProfileViewState()

    /** The rows with the server's field errors attached. */
    data class ErrorsShown(val items: List<ProfileAttribute>) : ProfileViewState()

    /** The image is larger than the allowed size in megabytes. */
    data class ShowMessage(val amount: Double) : ProfileViewState()

    /** The server refused the save; its violations are mapped onto the rows. */
    data class ValidationFailed(val error: ExecutionResult.ApiError) : ProfileViewState()

    data class ShowError(val message: String) : ProfileViewState()
}
