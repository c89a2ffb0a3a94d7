/*
 * Common holder type that participant row holders extend.
 */
package participants

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class ParticipantViewHolderBase(itemView: View) : RecyclerView.ViewHolder(itemView)
