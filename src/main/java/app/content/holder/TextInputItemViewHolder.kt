package app.content.holder

import android.text.InputType
import android.view.View
import app.detail.FormEvent

/**
 * Text field holder for the plain text report (TEXT_UNIT_DETAILS). Input, focus and error handling are
 * those of [TextFieldViewHolder]; only the keyboard type differs.
 */
open class TextInputItemViewHolder(
    itemView: View,
    onEvent: (FormEvent) -> Unit
) : TextFieldViewHolder(itemView, onEvent) {

    init {
        binding.etValue.inputType = InputType.TYPE_CLASS_TEXT
    }
}
