package app.faq.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.faq2.FaqListItem
import app.faq2.FaqItemFactory

import app.mediapicker.BaseViewModel

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.faq.interactor.GetFAQDetails
import com.evrinex.core.faq.interactor.GetFAQSlug
import com.evrinex.core.faq.model.FAQ

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FaqViewModel(
    private val faqDetailsUseCase: GetFAQDetails,
    private val faqSlugUseCase: GetFAQSlug,
) : BaseViewModel() {

    val faqDetailsLiveData = MutableLiveData<FAQ?>()
    val faqListLiveData = MutableLiveData<List<FaqListItem>?>()

    private fun fetchFaqDetails(id: Long): Job = viewModelScope.launch {
        // Any non-success result sets the details to null rather than keeping the previous value.
        faqDetailsLiveData.value = when(val result = faqDetailsUseCase.execute(id)){
            is ExecutionResult.Success -> result.data
            else -> null
        }
    }

    fun fetchFaqsBySlug(slug: String) = viewModelScope.launch {
        // A failed load posts null, which differs from an empty list for a slug with no FAQs.
        faqListLiveData.value = when(val result = faqSlugUseCase.execute(slug)){
            is ExecutionResult.Success -> result.data.map { FaqItemFactory.toFaqItem(it) }
            else -> null
        }
    }

    // Loads the details by id when one is given, otherwise shows the given FAQ as is.
    fun selectFaq(faqItem: FAQ?, id: String?) = viewModelScope.launch {
       id?.toLongOrNull()?.let {
           // A non-numeric id falls back to the given FAQ; the lookup runs as its own job, so this returns
           // without waiting.
           fetchFaqDetails(it)
       } ?: faqDetailsLiveData.setValue(faqItem)
    }
}
