package app.profile.model

import android.content.Intent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.user.model.CustomAttribute
import rl.ProfileAttribute

/** What a profile load, update or image upload produced, as posted by the profile view model. */
sealed class ProfileResult {
    data class ProfileLoaded(val profile: Profile) : ProfileResult()

    data class ProfileUpdated(val profile: Profile?, val message: String, val intent: Intent) : ProfileResult()

    data class ImageUpdated(val intent: Intent, val profile: Profile?) : ProfileResult()

    data class CustomAttributes(val attributes: ArrayList<CustomAttribute>) : ProfileResult()

    data class CustomAttributesUpdated(val items: List<ProfileAttribute>) : ProfileResult()

    data class ValidationErrors(val items: List<ProfileAttribute>) : ProfileResult()

    data class FileTooLarge(val maxSizeMb: Double) : ProfileResult()

    data class ApiFailure(val error: ExecutionResult.ApiError) : ProfileResult()

    data class Error(val message: String) : ProfileResult()
}
