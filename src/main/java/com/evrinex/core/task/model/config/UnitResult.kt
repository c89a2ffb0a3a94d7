/*
 * Holds one unit result with its status and its allowed workflow transitions, and derives status
 * checks and permissions from them. It is parcelled by hand, so writeToParcel and
 * Creator.createFromParcel must read and write the fields in exactly the same order. The map and
 * the list are each written as a count followed by their entries. Enums travel by constant name
 * and are restored with valueOf, which throws on a name the reader's enum lacks.
 */
package com.evrinex.core.task.model.config

import android.os.Parcel
import android.os.Parcelable
import com.evrinex.core.task.model.Status
import com.evrinex.core.task.model.Workflow

data class UnitResult(
    val userTaskHydraId: String,
    val id: Long,
    val data: Map<String, Any?>,
    val status: Status,
    val points: Int,
    val isEditable: Boolean,
    val workflowTransitions: List<Workflow>,
    val createdAt: String?,
    val updatedAt: String?,
    val retryAttemptsLeft: Int,
    val isCollapsed: Boolean = false,
    val rejectReason: String?,
) : Parcelable {

    /**
     * Both conditions must hold, and retryAttemptsLeft is not checked. REJECTED with [RETRY] gives
     * true, while IN_REVIEW with [RETRY] gives false.
     */
    val canRetry: Boolean
        get() = isRejected() && workflowTransitions.contains(Workflow.RETRY)

    val canSaveDraft: Boolean
        get() = workflowTransitions.contains(Workflow.SAVE_DRAFT)

    fun isApproved(): Boolean = status == Status.APPROVED

    fun isDrafted(): Boolean = status == Status.DRAFT

    fun isNew(): Boolean = status == Status.NEW

    fun isPending(): Boolean = status == Status.IN_REVIEW

    fun isRejected(): Boolean = status == Status.REJECTED

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userTaskHydraId)
        dest.writeLong(id)
        // The count tells the reader how many key/value pairs to read.
        dest.writeInt(data.size)
        for ((key, value) in data) {
            dest.writeString(key)
            // writeValue throws at write time for a value type Parcel cannot marshal.
            dest.writeValue(value)
        }
        dest.writeString(status.name)
        dest.writeInt(points)
        // Booleans are stored as 1/0 ints, and the reader treats any nonzero value as true.
        dest.writeInt(if (isEditable) 1 else 0)
        dest.writeInt(workflowTransitions.size)
        // Stores the constant name, not the key, so fromKey is not used on the way back.
        for (wf in workflowTransitions) dest.writeString(wf.name)
        dest.writeString(createdAt)
        dest.writeString(updatedAt)
        dest.writeInt(retryAttemptsLeft)
        dest.writeInt(if (isCollapsed) 1 else 0)
        dest.writeString(rejectReason)
    }

    class Creator : Parcelable.Creator<UnitResult> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): UnitResult {
            val userTaskHydraId = parcel.readString()!!
            val id = parcel.readLong()
            val dataSize = parcel.readInt()
            // Keys are typed nullable because readString can return null. LinkedHashMap keeps the
            // order in which entries were written.
            val data = LinkedHashMap<String?, Any?>(dataSize)
            for (i in 0 until dataSize) {
                // The class loader lets readValue resolve Parcelable values.
                data[parcel.readString()] = parcel.readValue(UnitResult::class.java.classLoader)
            }
            val status = Status.valueOf(parcel.readString()!!)
            val points = parcel.readInt()
            val isEditable = parcel.readInt() != 0
            val wfSize = parcel.readInt()
            val workflowTransitions = ArrayList<Workflow>(wfSize)
            for (i in 0 until wfSize) {
                workflowTransitions.add(Workflow.valueOf(parcel.readString()!!))
            }
            val createdAt = parcel.readString()
            val updatedAt = parcel.readString()
            val retryAttemptsLeft = parcel.readInt()
            val isCollapsed = parcel.readInt() != 0
            val rejectReason = parcel.readString()
            // The unchecked cast relies on no null key having been written.
            return UnitResult(userTaskHydraId, id, data as Map<String, Any?>, status, points, isEditable, workflowTransitions, createdAt, updatedAt, retryAttemptsLeft, isCollapsed, rejectReason)
        }

        override fun newArray(size: Int): Array<UnitResult?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * The static CREATOR field is required for Parcel lookup.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UnitResult> = Creator()
    }
}
