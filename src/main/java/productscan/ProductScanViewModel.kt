/*
 * Looks up a product by barcode with GetProduct in viewModelScope and publishes the outcome as
 * LiveData holding a LoadableState. It never posts Loading itself; the dialog shows its own loader
 * before calling scanProduct. Each call posts exactly one Loaded or Error value.
 */
package productscan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melaleuca.cn.R
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.inventory.GetProduct
import com.evrinex.core.inventory.Product
import com.evrinex.data.translate.manager.TranslationsManager
import kotlinx.coroutines.launch
import com.evrinex.evrinex.core.common.view.refactor.state.LoadableState
import app.mediapicker.BaseViewModel

class ProductScanViewModel(
    private val getProduct: GetProduct,
    private val translationsManager: TranslationsManager
) : BaseViewModel() {

    private val _state = MutableLiveData<LoadableState<Product>>()
    val state: LiveData<LoadableState<Product>> = _state

    private val notFoundMessage by lazy { translate(R.string.message_error_inventory_item_not_found) }

    fun scanProduct(barcode: String) {
        viewModelScope.launch {
            // postValue is used because the value is delivered to the main thread. A 404 maps to
            // the translated not-found message, other API codes to modifiedResponse, and network
            // failures to errorMessage.
            _state.postValue(
                when (val result = getProduct.invoke(barcode)) {
                    is ExecutionResult.Success -> LoadableState.Loaded(result.data)
                    is ExecutionResult.ApiError -> when (result.code) {
                        404 -> LoadableState.Error(notFoundMessage)
                        else -> LoadableState.Error(result.modifiedResponse)
                    }

                    is ExecutionResult.NetworkError -> LoadableState.Error(result.errorMessage)
                }
            )
        }
    }

    private fun translate(key: Int): String = translationsManager.getTranslationValueByKey(key)
}
