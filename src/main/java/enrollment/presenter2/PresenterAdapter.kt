/*
 * Lists enrollment presenters, each row showing a display name and avatar and reporting taps
 * through onItemClick with the tapped EnrollmentPresenter. Rows are diffed by id with
 * PresenterDiffCallback, inflated from item_presenter, and bound through a view binding created
 * once per holder. Parameters and the default avatar are derived lazily from configuration and
 * then cached.
 */
package enrollment.presenter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ext.loadThumbnail
import app.ui.binding.ItemPresenterBinding
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.config.model.Parameters
import com.evrinex.core.enrollment.model.EnrollmentPresenter
import com.squareup.pollexor.Thumbor

class PresenterAdapter(
    private val configuration: Configuration?,
    private val thumbor: Thumbor,
    private val onItemClick: (EnrollmentPresenter) -> Unit,
) : ListAdapter<EnrollmentPresenter, PresenterAdapter.PresenterViewHolder>(PresenterDiffCallback()) {

    /**
     * Null if configuration or any step of the chain is null, which also leaves defaultAvatar
     * null.
     */
    private val parameters: Parameters? by lazy {
        configuration?.config?.parameters
    }

    private val defaultAvatar: String? by lazy {
        parameters?.torveFenUserDefaultAvatar?.value
    }

    override fun onBindViewHolder(holder: PresenterViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PresenterViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_presenter, parent, false)
        return PresenterViewHolder(view)
    }

    inner class PresenterViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Created once per holder, so bind only updates view contents.
         */
        private val binding = ItemPresenterBinding.bind(itemView)

        fun bind(item: EnrollmentPresenter) = with(binding) {

            // Texto
            tvName.text = item.displayName

            // Avatar (se usa el predeterminado si está vacío)
            ivAvatar.loadThumbnail(
                item.avatar?.takeIf { !it.isBlank() } ?: defaultAvatar,
                thumbor
            )

            // Click
            root.setOnClickListener {
                // A new listener is set on every bind, replacing the one for the item this holder
                // showed before.
                onItemClick.invoke(item)
            }
        }
    }
}
