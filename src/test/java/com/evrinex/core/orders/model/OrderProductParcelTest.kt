/*
 * Checks that OrderProduct writes itself to a Parcel and is read back equal through its parcelize
 * creator.
 */
package com.evrinex.core.orders.model

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrderProductParcelTest {

    @Test
    fun orderProductSurvivesAParcel() {
        val product = OrderProduct("https://img/1.png", "SKU-1", "Tea tree oil", 2, 40, "12.50", showPoints = false)
        val parcel = Parcel.obtain()
        product.writeToParcel(parcel, 0)
        // Rewinds to the start of the parcel, because reading starts at the current position,
        // which is left at the end after writing.
        parcel.setDataPosition(0)
        val read = parcelableCreator<OrderProduct>().createFromParcel(parcel)
        parcel.recycle()
        assertEquals(product, read)
    }
}
