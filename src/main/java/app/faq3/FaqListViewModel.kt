/*
 * Keeps a paged FAQ list as UI state: loadFirstPage resets the page counter and items and fetches
 * page 1, while loadNextPage increments the counter and fetches the following page. Both map the
 * use case's result to a UiState. On success, appendPage adds the converted items and one footer
 * marker. loadFirstPage cancels any running next-page job before it resets the shared list.
 */
package app.faq3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.common.usecase.PaginationListResponse
import com.evrinex.core.faq.interactor.GetFAQ
import com.evrinex.core.faq.model.FAQ
import app.faq2.FaqItemFactory
import app.faq2.FaqListItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.state.UiState

/**
 * View model for FAQ content listing
 * Handles paginated loading of the list
 *
 * @property faqUseCase loads FAQ pages
 */
class FaqListViewModel(
    private val faqUseCase: GetFAQ,
) : BaseViewModel() {

    private val mutableState = MutableLiveData<UiState>()
    val state: LiveData<UiState> = mutableState

    /**
     * Both loaders mutate this one list, and the state only ever gets a copy made with toList.
     */
    private val items: MutableList<FaqListItem> = mutableListOf()

    /**
     * Number of the page last requested. It stays advanced even when that request fails.
     */
    private var page: Int = 1

    /**
     * Only next-page loads are tracked here, so that loadFirstPage can cancel them.
     */
    private var nextPageJob: Job? = null

    fun loadFirstPage(): Job = viewModelScope.launch {
        // Stops a pending next-page result from being appended to the freshly reset list.
        nextPageJob?.cancel()
        page = 1
        items.clear()

        mutableState.postValue(UiState.Loading)

        val result = faqUseCase.execute(page = page)

        mutableState.postValue(
            when (result) {
                is ExecutionResult.NetworkError -> UiState.Error(
                    message = result.errorMessage,
                    data = listOf(FaqListItem.EndOfListItem)
                )
                is ExecutionResult.ApiError -> UiState.Error(
                    message = result.modifiedResponse,
                    data = listOf(FaqListItem.EndOfListItem)
                )
                is ExecutionResult.Success -> {
                    appendPage(result.data)
                    UiState.Success(data = items.toList())
                }
            }
        )
    }

    fun loadNextPage(): Job = viewModelScope.launch {
        // Example: after page 1 has loaded, page becomes 2 and page 2 is requested.
        page++

        val result = faqUseCase.execute(page = page)

        mutableState.postValue(
            when (result) {
                is ExecutionResult.NetworkError -> {
                    // Swaps the load-more marker for an end-of-list marker, so already loaded
                    // items stay visible.
                    removeFooter()

                    items.add(FaqListItem.EndOfListItem)

                    UiState.Error(
                        message = result.errorMessage,
                        data = items.toList(),
                    )
                }
                is ExecutionResult.ApiError -> {
                    removeFooter()

                    items.add(FaqListItem.EndOfListItem)

                    UiState.Error(
                        message = result.modifiedResponse,
                        data = items.toList(),
                    )
                }
                is ExecutionResult.Success -> {
                    appendPage(result.data)
                    UiState.Success(items.toList())
                }
            }
        )
    }.also { nextPageJob = it }

    /**
     * A non-null nextPage picks the footer: 10 FAQs with nextPage set become 10 items plus
     * LoadMoreItem.
     */
    private fun appendPage(result: PaginationListResponse<FAQ>) {
        removeFooter()

        val showNext: Boolean = result.nextPage != null
        items.addAll(result.data.map(FaqItemFactory::toFaqItem))

        if (showNext) {
            items.add(FaqListItem.LoadMoreItem)
        } else {
            items.add(FaqListItem.EndOfListItem)
        }
    }

    // Drops the trailing "load more" item, if present
    private fun removeFooter() {
        // Only the last element is checked, so at most one footer is removed.
        if (items.lastOrNull() == FaqListItem.LoadMoreItem) {
            items.removeAt(items.lastIndex)
        }
    }

}
