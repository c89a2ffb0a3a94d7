/*
 * Lists the communities of the profile passed in the extras. onCreate reads a widget and a
 * profile, and only when both are present does it fill their LiveData, set userId and hand over to
 * the base onCreate; otherwise it does nothing more. fetchCommunities then requests the current
 * page for that userId, and currentUser tells whether the profile belongs to the signed-in user.
 */
package app.community3

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evrinex.core.community.interactor.CommunityInteractors
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.widget.model.Widget
import com.evrinex.data.user.manager.UserDataManager
import kotlinx.coroutines.launch

class UsersCommunitiesViewModel(
    private val interactors: CommunityInteractors,
    private val userDataManager: UserDataManager
) : BaseCommunityViewModel(interactors) {
    private val profileData = MutableLiveData<Profile>()
    val profile: LiveData<Profile> = profileData

    /**
     * Stays -1 until a profile is read; currentUser compares against it, so it is false until then
     * unless the signed-in id is -1.
     */
    private var userId: Long = -1L
    val currentUser: Boolean
        get() {
            val currentUser = userDataManager.currentUser
            return currentUser != null && userId == currentUser.id
        }

    private val widgetData = MutableLiveData<Widget.CommunitiesWidget>()
    val widget: LiveData<Widget.CommunitiesWidget> = widgetData

    override fun onCreate(extras: Bundle?) {
        if (extras != null) {
            val widget: Widget.CommunitiesWidget?
            val profile: Profile?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33 added the typed getParcelable; older versions use the untyped call with a
                // safe cast, which yields null for a wrong type.
                widget = extras.getParcelable(
                    "widget_extra", Widget.CommunitiesWidget::class.java
                )
            } else {
                widget =
                    extras.getParcelable<Parcelable?>("widget_extra") as? Widget.CommunitiesWidget
            }

            if (widget != null) {
                widgetData.value = widget
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    profile = extras.getParcelable(
                        "profile_extra", Profile::class.java
                    )
                } else {
                    profile = extras.getParcelable<Parcelable?>("profile_extra") as? Profile
                }

                // super.onCreate runs only after userId is set, and is skipped entirely when
                // either parcelable is missing.
                if (profile != null) {
                    profileData.value = profile
                    userId = profile.id
                    super.onCreate(extras)
                }
            }
        }
    }

    override fun fetchCommunities(forceRefresh: Boolean) {
        super.fetchCommunities(forceRefresh)

        viewModelScope.launch {
            val result =
                interactors.getUsersCommunities(userId = userId, page = page)
            onCommunitiesLoaded(response = result)
        }
    }
}
