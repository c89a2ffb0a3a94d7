package app.todo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.format.PrettyTimeFormatter
import com.squareup.pollexor.Thumbor
import app.todo2.TodoEvent
import app.ui.binding.LoadingItemBinding
import app.util.setOnSafeClick
import app.util.setShimmerActive
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel
import com.evrinex.evrinex.bundleTorveFen.todos.compound.TodoCompoundItem
import com.evrinex.evrinex.bundleTorveFen.todos.compound.TodoSwipeableItem
import com.evrinex.evrinex.core.common.customs.listeners.SafeClickListener
import todo.time.TodoTimeFormatter

class TodoListAdapter(
    private val translationsManager: TranslationsManager,
    private val todoResources: TodoTimeFormatter,
    private val prettyTime: PrettyTimeFormatter,
    private val thumbor: Thumbor,
    private val swipeEnabled: Boolean,
    private val onToDoItemClick: (TodoUIModel) -> Unit,
    private val onLoadMore: () -> Unit,
    private val onTodoAction: ((TodoEvent) -> Unit)? = null
) : ListAdapter<TodoUIModel, RecyclerView.ViewHolder>(TodoDiffCallback()) {

    /**
     * View type codes from getItemViewType, read again by onCreateViewHolder; they only need to
     * differ from one another.
     */
    private companion object {
        const val LOADING_ITEM = 0
        const val COMPOUND_ITEM = 1
        const val SWIPEABLE_ITEM = 2
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item.isLoader -> LOADING_ITEM
            swipeEnabled -> SWIPEABLE_ITEM
            else -> COMPOUND_ITEM
        }
    }

    /**
     * For the loader row a full bind asks for more data instead of binding a model, so onLoadMore
     * runs again each time that row is bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LoadingViewHolder -> holder.retry()
            is CompoundTodoViewHolder -> holder.bind(getItem(position))
            is SwipeableTodoViewHolder -> holder.bind(getItem(position))
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A loading holder casts to null, so a time or model payload aimed at it does nothing.
        val todoHolder = holder as? TodoViewHolder
        // A time-only change refreshes just the time fields; a model payload rebinds the item
        when (payloads.firstOrNull()) {
            // Only the first payload is read. An empty list falls through to super, which runs the
            // full bind above.
            TodoDiffCallback.PAYLOAD_UPDATE_TIME -> todoHolder?.bindUpdateTime(currentList[position])
            is TodoUIModel -> todoHolder?.bind(payloads.first() as TodoUIModel)
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            LOADING_ITEM -> {
                val binding = LoadingItemBinding.inflate(inflater, parent, false)
                LoadingViewHolder(binding)
            }

            SWIPEABLE_ITEM -> {
                val swipeableTodoItem = TodoSwipeableItem(parent.context)
                // A row spans the list's width, so its card and its three actions have room.
                swipeableTodoItem.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                SwipeableTodoViewHolder(swipeableTodoItem)
            }

            else -> {
                // Every other type, which getItemViewType can only make COMPOUND_ITEM, gets a
                // compound card with no layout params set here.
                val compoundTodoItem = TodoCompoundItem(parent.context)
                CompoundTodoViewHolder(compoundTodoItem)
            }
        }
    }

    /**
     * Starts the shimmer when the loader row comes on screen; the detach override below stops it,
     * so a loader that is off screen does not keep animating.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is LoadingViewHolder) {
            holder.setLoading(true)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is LoadingViewHolder) {
            holder.setLoading(false)
        }
    }

    inner class LoadingViewHolder(private val binding: LoadingItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * With swipeEnabled, the loader is padded left and right by the R.dimen.dimen_16 size,
         * with top and bottom set to 0; otherwise its inflated padding stays.
         */
        init {
            if (swipeEnabled) {
                val padding =
                    binding.root.resources.getDimensionPixelSize(R.dimen.dimen_16)
                binding.root.setPadding(padding, 0, padding, 0)
            }
        }

        fun retry() {
            onLoadMore()
        }

        fun setLoading(loading: Boolean) {
            binding.root.setShimmerActive(loading)
        }
    }

    abstract class TodoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: TodoUIModel)
        abstract fun bindUpdateTime(item: TodoUIModel)
    }

    inner class SwipeableTodoViewHolder(private val todoView: TodoSwipeableItem) :
        TodoViewHolder(todoView) {

        /**
         * Listeners are set again on every bind so their lambdas capture the current item;
         * otherwise a recycled view would act on the model it showed before.
         */
        override fun bind(item: TodoUIModel) {
            todoView.setOnSafeClick {
                onItemClicked(todoView, item)
            }
            todoView.bind(item, prettyTime, todoResources, thumbor, translationsManager)
            // Passing the holder lets the event read bindingAdapterPosition at click time rather
            // than a position fixed at bind.
            todoView.setOnTodoDeclineClicked(SafeClickListener {
                onDeclineClicked(todoView, item, this)
            })
            todoView.setOnTodoCompleteClicked(SafeClickListener {
                onCompleteClicked(todoView, item, this)
            })
            todoView.setOnViewDragStateChanged { onDragStateChanged(it) }
            todoView.setOnTodoRemindClicked(SafeClickListener {
                onRemindClicked(todoView, item)
            })
        }

        /**
         * Handles the PAYLOAD_UPDATE_TIME payload by redrawing only the time fields, leaving the
         * card, its image and its listeners as they were.
         */
        override fun bindUpdateTime(item: TodoUIModel) {
            todoView.bindTimes(item, prettyTime, todoResources)
        }

        /**
         * Remind turns swiping back on, while decline and complete clicks turn it off. An item click
         * leaves the row swipeable, so it can be swiped once the user is back from its details.
         */
        private fun onRemindClicked(it: TodoSwipeableItem, item: TodoUIModel) {
            it.setSwipeEnabled(true)
            onTodoAction?.invoke(TodoEvent.OnRemindClick(item))
        }

        private fun onItemClicked(it: TodoSwipeableItem, item: TodoUIModel) {
            onToDoItemClick(item)
        }

        private fun onDeclineClicked(
            swipeableTodoItem: TodoSwipeableItem,
            item: TodoUIModel,
            holder: SwipeableTodoViewHolder
        ) {
            // Swipe is turned off before the event is sent; the position sent is
            // RecyclerView.NO_POSITION (-1) if the holder no longer has one.
            swipeableTodoItem.setSwipeEnabled(false)
            onTodoAction?.invoke(
                TodoEvent.OnDeclineClick(item, holder.bindingAdapterPosition)
            )
        }

        private fun onCompleteClicked(
            swipeableTodoItem: TodoSwipeableItem,
            item: TodoUIModel,
            holder: SwipeableTodoViewHolder
        ) {
            swipeableTodoItem.setSwipeEnabled(false)
            onTodoAction?.invoke(
                TodoEvent.OnCompleteClick(item, holder.bindingAdapterPosition)
            )
        }

        /**
         * OnDragStarted carries the dragged view, not its model.
         */
        private fun onDragStateChanged(item: TodoSwipeableItem) {
            onTodoAction?.invoke(TodoEvent.OnDragStarted(item))
        }
    }

    inner class CompoundTodoViewHolder(private val todoView: TodoCompoundItem) :
        TodoViewHolder(todoView) {

        override fun bind(item: TodoUIModel) {
            todoView.setOnSafeClick {
                onItemClicked(item)
            }
            todoView.bind(item, prettyTime, todoResources, thumbor, translationsManager)
        }

        override fun bindUpdateTime(item: TodoUIModel) {
            todoView.bindTimes(item, prettyTime, todoResources)
        }

        private fun onItemClicked(item: TodoUIModel) {
            onToDoItemClick(item)
        }
    }
}
