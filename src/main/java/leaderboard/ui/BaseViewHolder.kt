/*
 * Common RecyclerView holder base that the leaderboard row holders extend.
 */
package leaderboard.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(
    itemView: View,
) : RecyclerView.ViewHolder(itemView)
