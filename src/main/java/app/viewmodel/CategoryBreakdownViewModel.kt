/*
 * Holds the state of a category breakdown screen: a profile, the breakdown widget and a working
 * list of its attributes, each exposed as read-only LiveData. restoreFromBundle fills these from a
 * saved Bundle. toggleHighlight then rewrites the attribute list so that at most one category is
 * highlighted at a time.
 */
package app.viewmodel

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.widget.model.CategoryWidgetAttribute
import com.evrinex.core.widget.model.Widget
import com.evrinex.data.profile.CurrentProfileManager
import app.mediapicker.BaseViewModel

class CategoryBreakdownViewModel(
    private val currentProfileManager: CurrentProfileManager
) : BaseViewModel() {

    private val profileState = MutableLiveData<Profile>()
    val profile: LiveData<Profile> get() = profileState

    private val widgetState = MutableLiveData<Widget.CategoryBreakdownWidget>()
    val widget: LiveData<Widget.CategoryBreakdownWidget> get() = widgetState

    private val attributesState = MutableLiveData<List<CategoryWidgetAttribute>>()
    val attributes: LiveData<List<CategoryWidgetAttribute>> get() = attributesState

    fun restoreFromBundle(stateBundle: Bundle?) {
        // Takes the profile saved under "profile_extra", using the class-typed getParcelable on
        // API 33 and above and a cast on older versions. A null bundle or a missing entry falls
        // back to the current user from currentProfileManager.
        profileState.value = stateBundle?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getParcelable("profile_extra", Profile::class.java)
            else
                @Suppress("DEPRECATION") it.getParcelable("profile_extra") as? Profile
        } ?: currentProfileManager.getCurrentUser()
        stateBundle?.let { state ->
            val widget =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    state.getParcelable("widget_extra", Widget.CategoryBreakdownWidget::class.java)
                else @Suppress("DEPRECATION") state.getParcelable("widget_extra") as? Widget.CategoryBreakdownWidget
            // With no widget in the bundle, widget and attributes keep whatever they held before.
            widget?.let {
                widgetState.value = widget
                // The attributes are copied so that later isHighlighted toggles change these
                // copies and not the objects inside the widget's data.
                attributesState.value = widget.data.attributes.map { it.copy() }
            }
        }
    }

    fun toggleHighlight(attribute: CategoryWidgetAttribute) {
        val allisZero = widgetState.value?.data?.allIsZero

        // Prevent clicking UI if all values are 0
        if (allisZero == true) {
            return
        }

        // Rebuilds the list from fresh copies, flipping the tapped category and clearing all
        // others. For example, with A off and B on, tapping A gives A on and B off, and tapping A
        // again leaves nothing highlighted. If no attributes were restored, an empty list is
        // published.
        val newList = (attributesState.value ?: emptyList())
            .map { it.copy() }
            .onEach { item ->
                if (item.category == attribute.category) {
                    item.isHighlighted = !item.isHighlighted
                } else {
                    item.isHighlighted = false
                }
            }

        attributesState.value = newList
    }

}
