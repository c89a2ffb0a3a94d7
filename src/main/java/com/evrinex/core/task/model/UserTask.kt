/*
 * Holds one user's task with its status, points, workflow transitions and display flags, derives
 * status checks from those fields, and copies itself to and from an Android Parcel by hand.
 * writeToParcel writes every constructor field in declaration order, and Creator.createFromParcel
 * reads them back in that same order, passing them positionally to the constructor. Each nullable
 * object is preceded by a 0/1 marker int, each list by its size, and each enum by its name.
 * Adding, removing or reordering a field means changing both methods the same way, or every later
 * read is misaligned.
 */
package com.evrinex.core.task.model

import android.os.Parcel
import android.os.Parcelable
import com.evrinex.core.program.model.TaskProgram
import com.evrinex.core.task.model.config.UnitResult
import com.evrinex.core.user.model.User

/**
 * [UserTask] containing information about main task properties
 *
 */
data class UserTask(
    var hydraId: String = "",
    var id: Long = -1,
    val task: Task? = null,
    val title: String = "",
    val summary: String = "",
    val descriptionHtml: String = "",
    val scores: Int = 0,
    val dueDate: String = "",
    val status: Status = Status.UNKNOWN,
    val units: List<TaskUnit> = emptyList(),
    val minPointsForCompletion: Int = 0,
    val maxPointsForCompletion: Int = 0,
    val pointsAwarded: Int = 0,
    val progressByUnits: Int = 0,
    val coverUrl: String? = null,
    val tags: List<String> = emptyList(),
    val workflowTransitions: List<Workflow> = emptyList(),
    val taskParticipantsCount: Int = 0,
    val globalUserProgress: String = "",
    val isRecurring: Boolean = false,
    val recurringIntervalValue: String = "",
    val expiresAt: Long = 0,
    val finished: Boolean = false,
    val failReason: FailReason? = null,
    val updatedAt: String = "",
    val taskProgram: TaskProgram? = null,
    val actionTitles: List<ActionTitle> = emptyList(),
    val statusTitles: List<StatusTitle> = emptyList(),
    val displayWhenLocked: Boolean = false,
    val featured: Boolean = false,
    val showUnlockingClues: Boolean = false,
    val unlockingClues: String = "",
    val user: User? = null,
    val unitResults: List<UnitResult> = emptyList(),
    var isExpanded:Boolean = false,
    val userTaskItemType: String? = null,
    var isFromFeaturedBlock: Boolean = false,
) : Parcelable {

    val isAvailable: Boolean
        get() = status == Status.AVAILABLE

    val isCompleted: Boolean
        get() = status == Status.COMPLETED

    fun isFailed(): Boolean {
        return status == Status.FAILED
    }

    /**
     * True only when the task is not yet COMPLETED and the server offers a COMPLETE transition.
     */
    val completable: Boolean
        get() = !isCompleted && workflowTransitions.contains(Workflow.COMPLETE)

    /**
     * A blank or whitespace-only dueDate counts as no date, and a date is reported only while the
     * status is IN_PROGRESS.
     */
    val dueDateAvailable: Boolean
        get() = dueDate.isNotBlank() && inProgress
    val inProgress: Boolean
        get() = status == Status.IN_PROGRESS

    val canBeStarted: Boolean
        get() = workflowTransitions.contains(Workflow.START)

    /**
     * Requires both AVAILABLE status and a START transition; either alone gives false.
     */
    val autostart
        get() = isAvailable && canBeStarted

    /**
     * True for either end state, COMPLETED or FAILED.
     */
    val availableSuggestedTasks: Boolean
        get() = isCompleted || isFailed()


    /**
     * The write order here is the only contract with createFromParcel; there are no field tags in
     * the stream.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hydraId)
        parcel.writeLong(id)

        // The marker int tells the reader whether a Task body follows; without it a null task
        // could not be told apart from the next field.
        if (task == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            task.writeToParcel(parcel, flags)
        }

        parcel.writeString(title)
        parcel.writeString(summary)
        parcel.writeString(descriptionHtml)
        parcel.writeInt(scores)
        parcel.writeString(dueDate)
        // Written by name; the reader maps it back with valueOf, which throws if the name matches
        // no Status constant.
        parcel.writeString(status.name)

        // Example: two units write the int 2 followed by two parcelables, and the reader loops 0
        // until 2. writeParcelable also records the class name, so the reader must use
        // readParcelable rather than a creator.
        parcel.writeInt(units.size)
        units.forEach {
            parcel.writeParcelable(it, flags)
        }

        parcel.writeInt(minPointsForCompletion)
        parcel.writeInt(maxPointsForCompletion)
        parcel.writeInt(pointsAwarded)
        parcel.writeInt(progressByUnits)
        // coverUrl may be null; writeString accepts null, and the reader keeps the nullable
        // readString result without asserting.
        parcel.writeString(coverUrl)
        parcel.writeStringList(tags)

        // Workflow values go out as count then names, read back with valueOf.
        parcel.writeInt(workflowTransitions.size)
        workflowTransitions.forEach {
            parcel.writeString(it.name)
        }

        parcel.writeInt(taskParticipantsCount)
        parcel.writeString(globalUserProgress)
        // Booleans are stored as 1 or 0 and read back as "not equal to 0".
        parcel.writeInt(if (isRecurring) 1 else 0)
        parcel.writeString(recurringIntervalValue)
        parcel.writeLong(expiresAt)
        parcel.writeInt(if (finished) 1 else 0)
        // Same marker scheme as task: 0 alone for null, or 1 followed by the enum name.
        if(failReason == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(failReason.name)
        }

        parcel.writeString(updatedAt)
        if (taskProgram == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            taskProgram.writeToParcel(parcel, flags)
        }

        parcel.writeInt(actionTitles.size)
        // Written directly with writeToParcel and no class name, so the reader must call the
        // ActionTitle creator, not readParcelable.
        actionTitles.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(statusTitles.size)
        statusTitles.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(if(displayWhenLocked) 1 else 0)
        parcel.writeInt(if(featured) 1 else 0)
        parcel.writeInt(if(showUnlockingClues) 1 else 0)
        parcel.writeString(unlockingClues)

        if (user == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            user.writeToParcel(parcel, flags)
        }

        parcel.writeInt(unitResults.size)
        unitResults.forEach { it.writeToParcel(parcel, flags) }

        // The last three fields are mutable list and UI state, and are still carried across the
        // parcel.
        parcel.writeInt(if(isExpanded) 1 else 0)
        parcel.writeString(userTaskItemType)
        parcel.writeInt(if(isFromFeaturedBlock) 1 else 0)
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserTask> {

        override fun createFromParcel(parcel: Parcel): UserTask {
            // Each !! on a read string asserts the writer stored a non-null value there; a null in
            // those slots throws NullPointerException.
            return UserTask(
                parcel.readString()!!, //hydraId
                parcel.readLong(), //id
                if (parcel.readInt() == 0) null else kotlinx.parcelize.parcelableCreator<Task>().createFromParcel(parcel),  //task

                parcel.readString()!!, //title
                parcel.readString()!!, //summary
                parcel.readString()!!, //descriptionHtml
                parcel.readInt(), //scores
                parcel.readString()!!, //dueDate
                Status.valueOf(parcel.readString()!!), //status
                mutableListOf<TaskUnit>().apply { //units
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        // Uses UserTask's class loader to resolve the TaskUnit class name that
                        // writeParcelable recorded.
                        add(parcel.readParcelable(UserTask::class.java.classLoader)!!)
                    }
                },

                parcel.readInt(), //minPointsForCompletion
                parcel.readInt(), //maxPointsForCompletion
                parcel.readInt(), //pointsAwarded
                parcel.readInt(), //progressByUnits
                parcel.readString(), //coverUrl
                parcel.createStringArrayList()!!, //tags
                mutableListOf<Workflow>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(Workflow.valueOf(parcel.readString()!!))
                    }
                },
                parcel.readInt(), //taskParticipantsCount
                parcel.readString()!!, //globalUserProgress
                parcel.readInt() != 0, //isRecurring
                parcel.readString()!!, //recurringIntervalValue
                parcel.readLong(), //expiresAt
                parcel.readInt() != 0, //finished
                if (parcel.readInt() == 0) null else FailReason.valueOf(parcel.readString()!!), //failReason
                parcel.readString()!!, //updatedAt
                if (parcel.readInt() != 0) {
                    // Read only after a nonzero marker, matching the taskProgram.writeToParcel
                    // call on the write side.
                    kotlinx.parcelize.parcelableCreator<TaskProgram>().createFromParcel(parcel)
                } else null, //taskProgram

                ArrayList<ActionTitle>().apply {
                    val actionTitlesSize = parcel.readInt()
                    for (i in 0 until actionTitlesSize) {
                        // Reads a bare ActionTitle body, mirroring the writer's direct
                        // writeToParcel calls.
                        add(kotlinx.parcelize.parcelableCreator<ActionTitle>().createFromParcel(parcel))
                    }
                },

                ArrayList<StatusTitle>().apply {
                    val statusTitlesSize = parcel.readInt()
                    for (i in 0 until statusTitlesSize) {
                        add(kotlinx.parcelize.parcelableCreator<StatusTitle>().createFromParcel(parcel))
                    }
                },
                parcel.readInt() != 0,  //display_when_locked
                parcel.readInt() != 0,  //featured
                parcel.readInt() != 0,  //show_unlocking_clues
                parcel.readString()!!,  //unlocking_clues
                if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel),  //user

                ArrayList<UnitResult>().apply {
                    val unitResultsSize = parcel.readInt()
                    for (i in 0 until unitResultsSize) {
                        // Each UnitResult is read with its own CREATOR, matching the per-item
                        // writeToParcel loop.
                        add(UnitResult.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of nulls of the requested size, as the Parcelable.Creator contract
         * asks.
         */
        override fun newArray(size: Int): Array<UserTask?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserTask> = Creator()
    }
}
