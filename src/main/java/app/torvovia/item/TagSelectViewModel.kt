/*
 * Loads all tags and lets the user check them, starting from the tags passed in through the
 * Bundle. restoreState reads the preselected list and starts loadTags. loadTags marks matching
 * tags by id and publishes a UiState. toggleTag flips one tag and republishes, and
 * publishCheckedTags emits the checked tags through selectedTagsEvent. The private tags list is
 * the working copy all of these share; each change replaces its contents rather than editing
 * single entries.
 */
package app.torvovia.item

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.state.UiState
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.tag.interactor.GetAllTags
import com.evrinex.core.tag.model.Tag
import kotlinx.coroutines.launch

class TagSelectViewModel(
    private val getAllTags: GetAllTags
) : BaseViewModel() {

    /**
     * Used only to seed check marks when tags load; it stays null when there is no Bundle or no
     * list under the key.
     */
    private var selectedTags: ArrayList<Tag>? = null

    private val tags = mutableListOf<Tag>()
    private val tagsLive = MutableLiveData<UiState<List<Tag>>>()
    val tagsLiveData: LiveData<UiState<List<Tag>>> = tagsLive
    val selectedTagsEvent = SingleLiveEvent<List<Tag>>()

    fun restoreState(bundle: Bundle?) {
        selectedTags = bundle?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList("selected_tags_extra", Tag::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableArrayList<Tag>("selected_tags_extra")
            }
        }
        loadTags()
    }

    /**
     * Runs in viewModelScope, so it is cancelled with the ViewModel. The error branches leave the
     * working list unchanged, and Success publishes a copy so that later clear calls do not alter
     * what observers hold.
     */
    private fun loadTags() = viewModelScope.launch {
        tagsLive.value = when (val result = getAllTags.invoke()) {
            is ExecutionResult.Success -> {
                applyTags(result.data)
                UiState.Loaded(tags.toList())
            }
            is ExecutionResult.ApiError -> UiState.Error(result.modifiedResponse)
            is ExecutionResult.NetworkError -> UiState.Error(result.errorMessage)
        }
    }

    /**
     * Tags are matched by id: preselected ids {3} with loaded tags 1 and 3 give tag 3 checked.
     * Tags that are not matched keep the isChecked value they came with.
     */
    private fun applyTags(tags: List<Tag>) {
        val selectedIds = selectedTags?.map { it.id }?.toSet().orEmpty()
        with(this.tags) {
            clear()
            val result = tags.map {
                if (selectedIds.contains(it.id)) it.copy(isChecked = true)
                else it
            }
            addAll(result)
        }
    }

    /**
     * Every tag with the same id is flipped. The list is republished even when nothing matched,
     * including an empty list before loading finishes.
     */
    fun toggleTag(tag: Tag) {
        tags.map {
            if (it.id == tag.id) it.copy(isChecked = !it.isChecked)
            else it
        }.let {
            tags.clear()
            tags.addAll(it)
            tagsLive.value = UiState.Loaded(it)
        }
    }

    /**
     * Emits an empty list when nothing is checked; the event still fires.
     */
    fun publishCheckedTags() {
        selectedTagsEvent.value = tags.filter { it.isChecked }
    }
}
