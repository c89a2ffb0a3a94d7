/*
 * Carries leaderboard rank context between Android components as a Parcelable whose parceling is
 * written by hand. createFromParcel must read the fields in exactly the order writeToParcel writes
 * them, and each nullable Rank is preceded by a 0/1 presence flag.
 */
package com.evrinex.core.leaderboards.model

import android.os.Parcel
import android.os.Parcelable

data class RankExtra(
    var selectedRank: Rank? = null,
    val currentUserRank: Rank?,
    val leaderboardId: String,
    val leaderboardType: Leaderboard.LeaderboardType,
    var communityFilters: List<String>? = null
) : Parcelable
{
    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<RankExtra> {
        override fun createFromParcel(parcel: Parcel): RankExtra {
            // A flag of 0 gives null; otherwise the Rank is read with its parcelize creator. A
            // null string for leaderboardId or type makes the cast throw, and an unknown type name
            // makes valueOf throw.
            return RankExtra(
                if (parcel.readInt() == 0) null else kotlinx.parcelize.parcelableCreator<Rank>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else kotlinx.parcelize.parcelableCreator<Rank>().createFromParcel(parcel),
                parcel.readString() as String,
                Leaderboard.LeaderboardType.valueOf(parcel.readString() as String),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<RankExtra?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // selectedRank is a var, so it is read again with a safe call after the null check;
            // currentUserRank is a val and needs none.
            if (selectedRank == null) {
                writeInt(0)
            } else {
                writeInt(1)
                selectedRank?.writeToParcel(dest, flags)
            }
            if (currentUserRank == null) {
                writeInt(0)
            } else {
                writeInt(1)
                currentUserRank.writeToParcel(dest, flags)
            }
            writeString(leaderboardId)
            writeString(leaderboardType.name)
            writeStringList(communityFilters)
        }
    }
}
