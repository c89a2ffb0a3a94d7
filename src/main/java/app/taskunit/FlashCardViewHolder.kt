/*
 * Binds a flash card unit into a FlashCardView. It passes both sides' text and images, a
 * translated tap hint, and the item's stored flip state so a recycled view shows the right side.
 * Each flip is reported as an event.
 */
package app.taskunit

import app.detail.TaskUnitItem
import app.detail.UnitEvent
import com.squareup.pollexor.Thumbor
import com.melaleuca.cn.R
import com.evrinex.core.task.model.TaskUnit
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleDrabeVex.lesson.custom.FlashCardView

class FlashCardViewHolder(
    private val flashCardView: FlashCardView,
    private val translationsManager: TranslationsManager,
    private val thumbor: Thumbor,
    private val onEvent: (UnitEvent) -> Unit,
) : TaskUnitViewHolder(flashCardView) {

    private fun onFlipped(taskUnitItem: TaskUnitItem, isBack: Boolean) {
        onEvent(UnitEvent.OnCardFlippedEvent(taskUnitItem, isBack))
    }

    override fun bindItem(taskUnitItem: TaskUnitItem) {
        val config = (taskUnitItem.taskUnit as TaskUnit.FlashCardTaskUnit).unitConfig
        val frontSide = config?.frontSide
        val backSide = config?.backSide
        // The listener is replaced on every bind so that it captures the item shown now, not one
        // from an earlier bind of this recycled view.
        flashCardView.setOnFlipListener { onFlipped(taskUnitItem, it) }
        flashCardView.bind(
            taskUnitItem.isFlipped,
            frontSide?.text.orEmpty(),
            backSide?.text.orEmpty(),
            frontSide?.imageUrl,
            backSide?.imageUrl,
            translationsManager.getTranslatedValue(R.string.title_tap_on_card_to_flip_it),
            thumbor
        )
    }
}
