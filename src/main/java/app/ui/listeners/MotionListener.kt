package app.ui.listeners

import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * Leaves only onTransitionCompleted to implement; start, change and trigger are no-ops.
 */
interface MotionListener : MotionLayout.TransitionListener {

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}

    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
}
