package app.content.holder

import android.text.InputType
import android.view.View
import app.detail.FormEvent

/**
 * Text field holder for the editor report (EDITOR_UNIT_DETAILS); the text may span several lines. Input, focus and error handling are
 * those of [TextFieldViewHolder]; only the keyboard type differs.
 */
open class RichTextItemViewHolder(
    itemView: View,
    onEvent: (FormEvent) -> Unit
) : TextFieldViewHolder(itemView, onEvent) {

    init {
        binding.etValue.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
    }
}
