package app.parcel

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmptyParcelableTest {

    @Test
    fun roundTripsThroughAnEmptyParcel() {
        val parcel = Parcel.obtain()
        EmptyParcelable().writeToParcel(parcel, 0)
        assertEquals(0, parcel.dataSize())
        parcel.setDataPosition(0)
        assertEquals(EmptyParcelable::class.java, EmptyParcelable.CREATOR.createFromParcel(parcel).javaClass)
        assertEquals(3, EmptyParcelable.CREATOR.newArray(3).size)
        parcel.recycle()
    }
}
