/*
 * Holds one requirement: its description, a fulfilled flag, optional progress, and expected and
 * current values. It is made Parcelable by hand, so writeToParcel and createFromParcel must handle
 * fields in the same order: description, the fulfilled flag, the progress presence flag and value,
 * expected value, then current value. Because expectedValue and currentValue are Any?, they
 * round-trip only for types that Parcel.writeValue supports.
 */
package com.evrinex.core.conditions

import android.os.Parcel
import android.os.Parcelable

data class Condition(val description: String?, val isFulfilled: Boolean, val progress: Int?, val expectedValue: Any?, val currentValue: Any?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        // True is stored as 1 and false as 0, and the read side treats any nonzero value as true.
        dest.writeInt(if (isFulfilled) 1 else 0)
        // A presence flag precedes the progress value; a missing progress writes only the flag.
        if (progress == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(progress)
        }
        // writeValue stores a type tag with each value, which lets readValue rebuild it with the
        // given class loader.
        dest.writeValue(expectedValue)
        dest.writeValue(currentValue)
    }

    class Creator : Parcelable.Creator<Condition> {
        override fun createFromParcel(parcel: Parcel): Condition {
            // The second int read is the progress flag, and a third int is read only if that flag
            // is nonzero; for example, progress 40 writes 1 then 40 and reads back as 40.
            return Condition(
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readValue(Condition::class.java.classLoader),
                parcel.readValue(Condition::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<Condition?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Condition> = Creator()
    }
}
