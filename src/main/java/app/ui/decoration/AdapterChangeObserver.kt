/*
 * Turns every RecyclerView adapter notification into a single callback, so a listener can react to
 * any data change without overriding each method. Insertions also fire a second callback, which
 * runs before the general one.
 */
package app.ui.decoration

import androidx.recyclerview.widget.RecyclerView

class AdapterChangeObserver(
    private val doOnChanged: () -> Unit,
    private val onItemRangeInserted: () -> Unit,
) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        super.onChanged()
        doOnChanged()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        super.onItemRangeChanged(positionStart, itemCount)
        doOnChanged()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.onItemRangeRemoved(positionStart, itemCount)
        doOnChanged()
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount)
        doOnChanged()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        // The property shares this method's name, so this calls the constructor's function value,
        // not the method itself.
        onItemRangeInserted.invoke()
        doOnChanged()
    }
}
