package app.ncenter.state

import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.data.config.cache.ConfigurationCache
import com.evrinex.data.config.entity.ConfigurationEntity
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.cache.CatalogueCache
import com.evrinex.data.translate.entity.CatalogueEntity
import com.evrinex.data.translate.manager.TranslationsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The notification centre groups its rows by day and pages with a loader row. */
@RunWith(RobolectricTestRunner::class)
class NCenterHeaderBuilderTest {

    private val builder = NCenterHeaderBuilder(
        TranslationsManager(RuntimeEnvironment.getApplication(), ConfigurationsManager(NoConfiguration), NoCatalogue)
    )

    private fun item(id: Long, createdAt: String) =
        NCenterItem.UnknownNotification(notificationId = id, createdAt = createdAt)

    @Test
    fun rowsAreGroupedByDayAndALoaderFollowsAFullPage() {
        val a = item(1, "2020-01-02T18:00:00+0000")
        val b = item(2, "2020-01-02T08:00:00+0000")
        val c = item(3, "2020-01-01T10:00:00+0000")

        val rows = builder.buildList(listOf(a, b, c), latest = null)

        // One header opens each day; 3 notifications over 2 days make 5 rows, so a loader ends the page.
        assertEquals(6, rows.size)
        assertTrue(rows[0] is NCenterItem.Header)
        assertEquals(a.createdAt, rows[0].createdAt)
        assertNotNull(rows[0].label)
        assertEquals(listOf(a, b), rows.subList(1, 3))
        assertTrue(rows[3] is NCenterItem.Header)
        assertEquals(c, rows[4])
        assertTrue(rows[5] is NCenterItem.Loader)

        // The next page continues the same day as the last row shown: no new header and, being
        // short, no loader.
        val d = item(4, "2020-01-01T07:00:00+0000")
        assertEquals(listOf<NCenterItem>(d), builder.buildList(listOf(d), latest = c))

        // A new day on the next page opens with its own header.
        val e = item(5, "2019-12-31T07:00:00+0000")
        val next = builder.buildList(listOf(e), latest = c)
        assertTrue(next[0] is NCenterItem.Header)
        assertEquals(e, next[1])
    }

    private object NoConfiguration : ConfigurationCache {
        override fun cleanAll() = Unit
        override fun get(): ConfigurationEntity? = null
        override fun isCached() = false
        override fun isExpired() = true
        override fun put(configurationEntity: ConfigurationEntity) = Unit
    }

    private object NoCatalogue : CatalogueCache {
        override fun clean(langCode: String) = Unit
        override fun cleanAll() = Unit
        override fun get(langCode: String): CatalogueEntity? = null
        override fun isCached() = false
        override fun isExpired() = true
        override fun put(catalogueEntity: CatalogueEntity, langCode: String) = Unit
        override fun isCached(langCode: String) = false
        override fun isExpired(langCode: String) = true
    }
}
