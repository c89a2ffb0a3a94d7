/*
 * Carries one reward item and its received and detailed flags between Android components through a
 * Parcel. CREATOR calls the parcel constructor, which must read the fields in the same order that
 * writeToParcel writes them.
 */
package com.evrinex.evrinex.core.rewards.custom

import android.os.Parcel
import android.os.Parcelable
import com.evrinex.core.widget.model.RewardItem

/**
 * View object representing a rewards.
 *
 * Contains rewards details and a status indicating whether rewards already received.
 *
 */
data class RewardCardInfo(val rewardItem: RewardItem, val isReceived: Boolean, val isDetailed: Boolean) : Parcelable {
    val rewardUuid
        get() = rewardItem.uuid

    /**
     * Reads the item first and then each flag as an int, where any nonzero value means true. A
     * null item throws here.
     */
    constructor(parcel: Parcel) : this(
        (parcel.readParcelable(RewardCardInfo::class.java.classLoader) as RewardItem?)!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(rewardItem, flags)
        // Each boolean is stored as the int 1 or 0.
        parcel.writeInt(if (isReceived) 1 else 0)
        parcel.writeInt(if (isDetailed) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardCardInfo> = object : Parcelable.Creator<RewardCardInfo> {
            override fun createFromParcel(parcel: Parcel): RewardCardInfo = RewardCardInfo(parcel)

            override fun newArray(size: Int): Array<RewardCardInfo?> = arrayOfNulls(size)
        }
    }
}
