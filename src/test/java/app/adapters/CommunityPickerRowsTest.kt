/*
 * Binds two rows of the community adapter, the first checked and the second not, and compares the
 * fill of each row's selection background, so that a checked row's state cannot spill into its
 * neighbour.
 */
package app.adapters

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import app.sharing.state.CommunityAccessItem.SelectableCommunity
import com.evrinex.core.community.model.Community
import com.evrinex.evrinex.MelCnApplication
import com.melaleuca.cn.R
import config.ColorScheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.StandIn

/** The community picker's rows: each row's selection box shows its own state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class)
class CommunityPickerRowsTest {

    @get:Rule
    val standIn = StandIn()

    @Test
    fun checkingOneRowLeavesTheOthersBoxWhite() {
        // The click callback is empty because the test only binds rows and never taps them.
        val adapter = CommunityAdapter {}
        adapter.submitList(listOf(SelectableCommunity(Community(id = 1, title = "North"), true),
            SelectableCommunity(Community(id = 2, title = "South"), false)))
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // Each position gets its own holder, created for its view type and bound through
        // onBindViewHolder as a RecyclerView would, so the two fills come from two separate views.
        val fills = (0..1).map { adapter.onCreateViewHolder(parent, adapter.getItemViewType(it)).also { h -> adapter.onBindViewHolder(h, it) } }
            .map { (it.itemView.requireViewById<View>(R.id.selectionBackground).background as GradientDrawable) }
        // The checked row must use the accent colour of the ColorScheme held in Koin's global
        // context.
        assertEquals(GlobalContext.get().get<ColorScheme>().accentColor(), fills[0].color!!.defaultColor)
        // The unchecked second row must stay plain white.
        assertEquals(Color.WHITE, fills[1].color!!.defaultColor)
    }
}
