/*
 * Parcelable holder for one attribute value with its sort order, title and type, which can be
 * turned into a CustomAttribute. Writing and reading use the same field order, and the type
 * travels as its enum name.
 */
package com.evrinex.core.widget.model

import android.os.Parcel
import android.os.Parcelable
import com.evrinex.core.user.model.AttributeType
import com.evrinex.core.user.model.CustomAttribute

data class AttributeData(
    val sortOrder: Int,
    val dataAttributeValue: Any?,
    val dataAttributeTitle: String?,
    val dataAttributeType: AttributeType
) : Parcelable {

    /**
     * Reads fields in the order writeToParcel wrote them; readValue uses this class's loader for
     * the untyped value, and valueOf throws if the stored name is null or matches no AttributeType
     * constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readValue(AttributeData::class.java.classLoader),
        parcel.readString(),
        AttributeType.valueOf(parcel.readString()!!))

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(this@AttributeData.sortOrder)
        // writeValue accepts only value types that Parcel can write and throws at runtime for any
        // other type.
        writeValue(this@AttributeData.dataAttributeValue)
        writeString(this@AttributeData.dataAttributeTitle)
        writeString(this@AttributeData.dataAttributeType.name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AttributeData> {
            override fun createFromParcel(parcel: Parcel) = AttributeData(parcel)
            override fun newArray(size: Int) = arrayOfNulls<AttributeData?>(size)
        }
    }

    /**
     * This class has no id, so the id is 0 and the name is empty. A null title becomes an empty
     * string.
     */
    fun toCustomAttribute(): CustomAttribute = CustomAttribute(
        id = 0,
        name = "",
        value = this.dataAttributeValue,
        title = this.dataAttributeTitle.orEmpty(),
        type = this.dataAttributeType,
    )

}
