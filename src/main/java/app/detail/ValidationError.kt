/*
 * Describes a field validation outcome: either NoError, or one of three FieldError singletons that
 * each carry the string resource id of their message.
 */
package app.detail

import androidx.annotation.StringRes
import com.melaleuca.cn.R

sealed class ValidationError {
    sealed class FieldError(@StringRes val messageResId: Int) : ValidationError() {
        object RequiredFieldError : FieldError(R.string.error_field_is_required)
        object InvalidDataError : FieldError(R.string.msg_make_sure_data_is_valid)
        object InvalidEmailError : FieldError(R.string.error_invalid_email)
    }

    object NoError : ValidationError()
}
