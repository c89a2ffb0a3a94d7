/*
 * Inflates real app layouts with a themed inflater and binds them through BubbleItemBinding and
 * OwnerContainerBinding. One test covers a successful bind, including the nested binding for an
 * included row; the other covers the exception thrown when a required view is absent.
 */
package app.foundation

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.LinearLayout
import org.robolectric.RuntimeEnvironment
import app.ui.binding.BubbleItemBinding
import app.ui.binding.OwnerContainerBinding
import com.melaleuca.cn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A layout of the foundation inflated through its hand-written binding, include and all. */
@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {

    /**
     * Wrapped in AppTheme so the theme attributes the layouts refer to resolve during inflation.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    )

    @Test
    fun bubbleItemBindsItsViewsAndTheIncludedOwnerRow() {
        // No parent and not attached, so the returned view is the layout's own root, which
        // binding.root must be.
        val view = inflater.inflate(R.layout.item_dl_script_grid, null, false)
        val binding = BubbleItemBinding.bind(view)

        assertSame(view, binding.root)
        assertSame("the root doubles as topLayout", view, binding.topLayout)
        assertEquals(R.id.title, binding.tvTitle.id)
        assertEquals(R.id.cpiUpload, binding.uploadProgress.id)
        // Writing through the nested binding and reading the text back shows that it refers to the
        // included row's live view.
        binding.ownerContainer.tvOwner.text = "Alex"
        assertEquals("Alex", binding.ownerContainer.tvOwner.text.toString())
        assertTrue(binding.ownerContainer.root is LinearLayout)
    }

    @Test
    fun bindingNamesTheFirstMissingView() {
        val footer = inflater.inflate(R.layout.layout_footer, null, false)
        // The footer layout lacks the owner row's views, so binding must throw, and the message
        // must give the missing id in full, package included.
        val error = assertThrows(NullPointerException::class.java) { OwnerContainerBinding.bind(footer) }
        assertEquals("Missing required view with ID: com.melaleuca.cn:id/ivCompany", error.message)
    }
}
