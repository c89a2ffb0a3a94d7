package app.pager

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * [PagerAdapter] that displays items in a loop.
 *
 * @param itemList initial list of items to show
 * @param infinite toggle flag that specifies if pager cycles between first and last item
 */
abstract class LoopPagerAdapter(protected val context: Context, itemList: List<Any>, private val infinite: Boolean) : PagerAdapter() {

    /**
     * Stays null until setItems runs in init; itemCount reads null as 0.
     */
    private var items: List<Any>? = null
    private var inUpdate = false
    /**
     * Holds at most one detached view per view type; a later put for the same type replaces the
     * earlier view.
     */
    private var recycledViews = SparseArray<Any>()


    /**
     * Returns the view type that will be used to cache the currently visible view
     *
     * @param position the adapter position
     * @return a view type
     */
    protected open fun getViewType(position: Int): Int = 0


    /**
     * Creates a new view to show the item using the provided view type.
     * No need to bind data here. Binding will be done in [bindView] function.
     *
     * @param viewType the type of the view
     * @param container the parent layout adapter is attached to
     * @param position the real position inside the list of items
     */
    protected abstract fun createView(viewType: Int, container: ViewGroup, position: Int): View

    /**
     * Bind the data to the view. View is created with [createView] along with its view type.
     *
     * @param view the inflated view for this index
     * @param position the real position inside the list of items
     * @param viewType used to retrieve the view type that was used to inflate the view
     */
    protected abstract fun bindView(view: View, position: Int, viewType: Int)

    /**
     * Flag that indicates if pager is in looping state.
     * Looping is **only** possible if pager is `infinite` and there is more than 1 item in the pager.
     */
    private var looping: Boolean = true

    /**
     * Must stay below the property declarations. If it ran first, the `looping = true` initializer
     * would run afterwards and overwrite the value that setItems computed.
     */
    init {
        setItems(itemList)
    }

    /**
     * Maps position [0, getCount()) from [ViewPager] into real position inside list of items.
     *
     * Let's say we have list of 3 items: [A, B, C]. Mapping of [ViewPager] positions into real position for those
     * items would look like this:
     * - position 0: fake item required for endless loop, shows the item at index 2
     * - position 1: item at index 0
     * - position 2: item at index 1
     * - position 3: item at index 2
     * - position 4: fake item required for endless loop, shows the item at index 0
     */
    private fun toRealPosition(position: Int): Int {
        // With 3 items count is 5: position 0 maps to 5 - 3 = 2, position 4 (> 3) maps to 0, and
        // position 2 maps to 1.
        if (infinite && looping) {
            if (position == 0) return count - 3
            return if (position > count - 2) 0 else position - 1
        }
        return position
    }

    /**
     * Sets items to display with this adapter
     * @param newItems new list of items to show on the pager
     */
    fun setItems(newItems: List<Any>?) {
        items = newItems
        recycledViews = SparseArray()
        // Null, empty or single-item lists never loop, so no fake edge pages are added for them.
        looping = (items?.size ?: 0) > 1
        notifyDataSetChanged()
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        val pos = if (infinite && looping) toRealPosition(position) else position
        val view = item as View
        container.removeView(view)
        // Views destroyed while a data-set change is being dispatched are not kept for reuse.
        if (!inUpdate) {
            recycledViews.put(getViewType(pos), view)
        }
    }

    override fun getCount(): Int {
        // Adds the two fake edge pages only while looping, e.g. 3 items give 5 pages.
        return if (infinite && looping) itemCount + 2 else itemCount
    }

    /**
     * Every page counts as changed, so ViewPager destroys and re-instantiates all pages on each
     * notifyDataSetChanged.
     */
    override fun getItemPosition(item: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val pos = if (infinite && looping) toRealPosition(position) else position
        val viewType = getViewType(pos)
        val cachedView = recycledViews[viewType]
        val view = if (cachedView == null) {
            createView(viewType, container, pos)
        } else {
            // Removed from the cache so the same view is never handed to two pages.
            recycledViews.remove(viewType)
            cachedView as View
        }
        // Both new and reused views are bound here, so createView does not need to bind.
        bindView(view, pos, viewType)
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view == item
    }

    /**
     * inUpdate stays true only while super runs, so destroyItem calls made during it skip the
     * cache.
     */
    override fun notifyDataSetChanged() {
        inUpdate = true
        super.notifyDataSetChanged()
        inUpdate = false
    }

    /**
     * Returns the list of items shown by this adapter.
     */
    fun getItemList() : List<Any>? = items

    val itemCount: Int
        get() = if (items != null) {
            items!!.size
        } else {
            0
        }
}
