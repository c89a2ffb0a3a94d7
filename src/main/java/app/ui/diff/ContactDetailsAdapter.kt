package app.ui.diff

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.contacts.viewholders.AboutViewHolder
import app.contacts.viewholders.CommunicationMethodsViewHolder
import app.contacts.viewholders.ContactViewHolder
import app.contacts.viewholders.EventViewHolder
import app.contacts.viewholders.EnrollmentEventViewHolder
import app.contacts.viewholders.InfoViewHolder
import app.contacts.viewholders.LinkProfileViewHolder
import app.contacts.viewholders.TodoSectionViewHolder
import app.contacts.viewholders.ViewProfileViewHolder
import app.cover.CoverLoader
import com.squareup.pollexor.Thumbor
import app.format.PrettyTimeFormatter
import app.ui.binding.ContactHistoryHeaderBinding
import app.util.setOnSafeClick
import app.util.setShimmerActive
import com.facebook.shimmer.ShimmerFrameLayout
import com.melaleuca.cn.R
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.contacts.details.compounds.ContactDetailsHeader
import ui.model.ProfileItem
import config.ColorScheme
import todo.time.TodoTimeFormatter

/**
 * The constructor dependencies are not used for layout here; they are handed to the view holders
 * created in onCreateViewHolder. The inner holders also reach colorScheme, translationsManager and
 * onEvent through the outer instance.
 */
class ContactDetailsAdapter(
    private val configurationManager: ConfigurationsManager,
    private val translationsManager: TranslationsManager,
    private val thumbor: Thumbor,
    private val coverLoader: CoverLoader,
    private val colorScheme: ColorScheme,
    private val todoResources: TodoTimeFormatter,
    private val prettyTime: PrettyTimeFormatter,
    private val onEvent: (UiEvent) -> Unit,
) : ListAdapter<ProfileItem, ViewHolder>(ListItemDiffCallback()) {

    /**
     * This is resolved once, on first use, from a chain of nullable config properties. If any link
     * in the chain is null, the event holders receive null as their avatar. Later configuration
     * changes are not picked up.
     */
    private val defaultAvatar by lazy {
        configurationManager.configuration?.config?.parameters?.torveFenUserDefaultAvatar?.value
    }

    /**
     * Read once and passed only to ContactViewHolder.
     */
    private val locale by lazy { translationsManager.getParsedLocale() }

    /**
     * Read once, like locale, and passed only to ContactViewHolder.
     */
    private val dateFormat by lazy { configurationManager.getDateFormat() }

    // view types match the cases in onCreateViewHolder
    override fun getItemViewType(position: Int): Int {
        // The numbers carry no order; they only need to agree with the cases in
        // onCreateViewHolder. For example, Divider gives 9, which builds a DividerViewHolder. An
        // unmatched item gives -1, which onCreateViewHolder rejects by throwing
        // UnsupportedOperationException.
        return when (getItem(position)) {
            is ProfileItem.ContactTodo -> 8
            is ProfileItem.UserHeader -> 0
            is ProfileItem.UserAboutHeader -> 6
            is ProfileItem.UserAboutValue -> 12
            is ProfileItem.UserInviteLink -> 5
            is ProfileItem.CommunicationMethods -> 13
            is ProfileItem.ActivityInitialLoading -> 3
            is ProfileItem.ActivityStory -> 1
            is ProfileItem.ActivityLoader -> 2
            is ProfileItem.ActivityHeader -> 7
            is ProfileItem.EnrollmentEvent -> 4
            is ProfileItem.ViewProfile -> 10
            is ProfileItem.LinkProfile -> 11
            is ProfileItem.Divider -> 9
            else -> -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Each layout is inflated with attachToRoot false, so RecyclerView can attach the row
        // itself.
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                // The header is a view built in code, not inflated from a layout.
                UserHeaderViewHolder(ContactDetailsHeader(parent.context))
            }
            6 -> {
                val itemView = layoutInflater.inflate(R.layout.item_contact_about_header, parent, false)
                AboutViewHolder(itemView, colorScheme, translationsManager, onEvent)
            }
            12 -> {
                val itemView = layoutInflater.inflate(R.layout.item_contact_about_value, parent, false)
                InfoViewHolder(itemView, translationsManager)
            }
            5 -> {
                val itemView = layoutInflater.inflate(R.layout.item_contact_invite_link, parent, false)
                // View type 5 comes from UserInviteLink but is shown by ContactViewHolder, which
                // also receives the date format and locale.
                ContactViewHolder(itemView, dateFormat, colorScheme, translationsManager, locale, onEvent)
            }
            13 -> {
                val itemView = layoutInflater.inflate(R.layout.item_contact_details_methods, parent, false)
                CommunicationMethodsViewHolder(itemView, colorScheme, translationsManager, onEvent)
            }
            8 -> {
                val itemView = layoutInflater.inflate(R.layout.item_contact_todo_item, parent, false)
                TodoSectionViewHolder(
                    itemView,
                    prettyTime,
                    thumbor,
                    todoResources,
                    colorScheme,
                    translationsManager,
                    onEvent,
                )
            }
            1 -> {
                val itemView = layoutInflater.inflate(R.layout.item_activity_history, parent, false)
                EventViewHolder(
                    itemView,
                    prettyTime,
                    thumbor,
                    translationsManager,
                    defaultAvatar,
                    coverLoader,
                    onEvent,
                )
            }
            4 -> {
                val itemView = layoutInflater.inflate(R.layout.item_enrollment_history, parent, false)
                EnrollmentEventViewHolder(itemView, translationsManager, prettyTime, thumbor, defaultAvatar, colorScheme)
            }
            // skeleton
            3 -> {
                val itemView = layoutInflater.inflate(R.layout.skeleton_activity_history_loader, parent, false)
                SkeletonLoaderViewHolder(itemView)
            }
            2 -> {
                val itemView = layoutInflater.inflate(R.layout.skeleton_item_activity_history, parent, false)
                SkeletonItemViewHolder(itemView)
            }
            7 -> {
                val itemView = layoutInflater.inflate(R.layout.item_contact_history_header, parent, false)
                ContactHistoryHeaderViewHolder(itemView)
            }
            9 -> {
                val itemView = layoutInflater.inflate(R.layout.item_contact_details_divider, parent, false)
                DividerViewHolder(itemView)
            }
            10 -> {
                val itemView = layoutInflater.inflate(R.layout.item_contact_view_profile, parent, false)
                ViewProfileViewHolder(itemView, translationsManager, onEvent)
            }
            11 -> {
                val itemView = layoutInflater.inflate(R.layout.item_contact_link_profile, parent, false)
                LinkProfileViewHolder(itemView, translationsManager, onEvent)
            }
            else -> throw UnsupportedOperationException()
        }
    }

    /**
     * This dispatches on the holder's class rather than the item. Each cast therefore depends on
     * getItemViewType and onCreateViewHolder pairing the same item with the same holder. Divider
     * and initial-loading holders match no branch and are left unbound.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is UserHeaderViewHolder -> {
                holder.bind(getItem(position) as ProfileItem.UserHeader)
            }
            is CommunicationMethodsViewHolder -> {
                holder.bindItem(getItem(position) as ProfileItem.CommunicationMethods)
            }
            is ContactViewHolder -> {
                holder.bind(getItem(position) as ProfileItem.UserInviteLink)
            }
            is InfoViewHolder -> {
                holder.bindItem(getItem(position) as ProfileItem.UserAboutValue)
            }
            is AboutViewHolder -> {
                holder.bindItem(getItem(position) as ProfileItem.UserAboutHeader)
            }
            is EventViewHolder -> {
                holder.bindEvent(getItem(position) as ProfileItem.ActivityStory)
            }
            is EnrollmentEventViewHolder -> {
                holder.bindEvent(getItem(position) as ProfileItem.EnrollmentEvent)
            }
            is SkeletonItemViewHolder -> {
                // Each bind of the trailing loader row sends LoadMoreHistory, so scrolling that
                // row into view requests the next page.
                holder.onLoadMore()
            }
            is ContactHistoryHeaderViewHolder -> {
                holder.bind(getItem(position) as ProfileItem.ActivityHeader)
            }
            is TodoSectionViewHolder -> {
                holder.bindTodoItem(getItem(position) as ProfileItem.ContactTodo)
            }
            is ViewProfileViewHolder -> {
                // These rows take no item data; bind needs nothing beyond the holder's own
                // dependencies.
                holder.bind()
            }
            is LinkProfileViewHolder -> {
                holder.bind()
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.firstOrNull() == "PAYLOAD_UPDATE_TIME") {
            val item = getItem(position) as? ProfileItem.ContactTodo
            val todoUIModel = item?.todoUIModel
            if (holder is TodoSectionViewHolder && todoUIModel != null) {
                holder.updateTodo(todoUIModel)
            }
        } else {
            // Other payloads are expected to be the new ProfileItem itself. If the holder type
            // does not match the payload's type, the branch does nothing. An empty payload list
            // yields null, which takes the else branch.
            when (val data = payloads.firstOrNull()) {
                is ProfileItem.UserHeader -> {
                    if (holder is UserHeaderViewHolder) {
                        holder.bind(data)
                    }
                }
                is ProfileItem.UserAboutValue -> {
                    if (holder is InfoViewHolder) {
                        holder.bindItem(data)
                    }
                }
                is ProfileItem.ActivityHeader -> {
                    if (holder is ContactHistoryHeaderViewHolder) {
                        // An ActivityHeader payload only toggles the add-note button; the title
                        // and click listener set in bind stay as they are.
                        holder.updateNoteVisibility(data)
                    }
                }
                is ProfileItem.UserInviteLink -> {
                    if (holder is ContactViewHolder) {
                        // An invite-link payload calls bindDetails instead of the full bind used
                        // in onBindViewHolder.
                        holder.bindDetails(data)
                    }
                }
                is ProfileItem.ActivityLoader -> {
                    if (holder is SkeletonItemViewHolder) {
                        holder.onLoadMore()
                    }
                }
                is ProfileItem.ActivityStory -> {
                    if (holder is EventViewHolder) {
                        holder.bindEvent(data)
                    }
                }
                is ProfileItem.EnrollmentEvent -> {
                    if (holder is EnrollmentEventViewHolder) {
                        holder.bindEvent(data)
                    }
                }
                is ProfileItem.CommunicationMethods -> {
                    if (holder is CommunicationMethodsViewHolder) {
                        holder.bindItem(data)
                    }
                }
                is ProfileItem.ContactTodo -> {
                    if (holder is TodoSectionViewHolder) {
                        holder.bindTodoItem(data)
                    }
                }
                else -> {
                    // RecyclerView's default payload overload calls the two-argument
                    // onBindViewHolder, so any unrecognised or missing payload falls back to a
                    // full bind.
                    super.onBindViewHolder(holder, position, payloads)
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The shimmer runs only while a skeleton row is attached, so rows that scroll off screen
        // stop animating.
        if (holder is SkeletonLoaderViewHolder) {
            holder.setShimmerActive(true)
        }
        if (holder is SkeletonItemViewHolder) {
            holder.setShimmerActive(true)
        }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Mirrors onViewAttachedToWindow, so every attached skeleton row gets a matching stop when
        // it is detached.
        if (holder is SkeletonLoaderViewHolder) {
            holder.setShimmerActive(false)
        }
        if (holder is SkeletonItemViewHolder) {
            holder.setShimmerActive(false)
        }
    }

    /**
     * The divider is a static row with nothing to bind.
     */
    inner class DividerViewHolder(itemView: View) : ViewHolder(itemView)

    inner class SkeletonItemViewHolder(itemView: View) : ViewHolder(itemView) {

        /**
         * Called both from a full bind and from an ActivityLoader payload, so either one sends
         * another load-more request.
         */
        fun onLoadMore() {
            onEvent(UiEvent.LoadMoreHistory)
        }

        /**
         * If the inflated root is not a ShimmerFrameLayout, the safe cast makes this a no-op.
         */
        fun setShimmerActive(active: Boolean) {
            (itemView as? ShimmerFrameLayout)?.setShimmerActive(active)
        }
    }

    inner class SkeletonLoaderViewHolder(itemView: View) : ViewHolder(itemView) {

        fun setShimmerActive(active: Boolean) {
            (itemView as? ShimmerFrameLayout)?.setShimmerActive(active)
        }
    }

    inner class ContactHistoryHeaderViewHolder(itemView: View) : ViewHolder(itemView) {

        /**
         * Binding is done once per holder; bind and updateNoteVisibility reuse it on every rebind.
         */
        private val binding = ContactHistoryHeaderBinding.bind(itemView)

        fun bind(item: ProfileItem.ActivityHeader) {
            // The colour, click listener and translated texts are all reapplied on every full
            // bind. Visibility is handled last, through updateNoteVisibility, so payload updates
            // can reuse that step alone.
            binding.tvAddNote.setTextColor(colorScheme.accentColor())
            binding.tvAddNote.setOnSafeClick {
                onEvent(UiEvent.AddNoteClick)
            }
            binding.tvHistoryTitle.text = translationsManager.getTranslatedValue(R.string.label_activity_history)
            binding.tvAddNote.text = translationsManager.getTranslatedValue(R.string.button_add_note)
            updateNoteVisibility(item)
        }

        fun updateNoteVisibility(item: ProfileItem.ActivityHeader) {
            // A header flagged as a loader hides the add-note button entirely. With isLoader true
            // the button is GONE; with false it is VISIBLE.
            binding.tvAddNote.visibility = if (!item.isLoader) View.VISIBLE else View.GONE
        }
    }

    /**
     * The custom header view is itself the item view, and it is kept so that bind can call it
     * directly.
     */
    inner class UserHeaderViewHolder(private val header: ContactDetailsHeader) : ViewHolder(header) {

        fun bind(item: ProfileItem.UserHeader) {
            header.setContactDetails(item.contact)
            // The listener is replaced on each bind. It wraps whatever the header reports in
            // ContactMethodClick and forwards it to onEvent.
            header.setOnContactMethodClicked {
                onEvent(UiEvent.ContactMethodClick(it))
            }
        }
    }
}
