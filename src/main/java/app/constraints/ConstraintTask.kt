package app.constraints

import androidx.work.ListenableWorker
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.common.util.concurrent.ListenableFuture

class ConstraintTask(
    private val kind: Int,
    private val target: Any,
    private val argument: Any
) : Runnable {

    /**
     * kind 0 sends the tracker's current value to every listener; any other kind completes the
     * worker's future.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val listeners = target as List<ConstraintListener<*>>
                val constraint = argument as ConstraintTracker<*>
                for (listener in listeners) {
                    (listener as ConstraintListener<Any?>).onConstraintChanged(constraint.currentState)
                }
            }
            else -> {
                val worker = target as ConstraintTrackingWorker
                val innerFuture = argument as ListenableFuture<ListenableWorker.Result>
                // The read of worker.areConstraintsUnmet and the write to worker.future both happen
                // while holding the lock on worker.lock.
                synchronized(worker.lock) {
                    if (worker.areConstraintsUnmet) {
                        // When worker.areConstraintsUnmet is set, retry is reported and
                        // innerFuture's result is not used.
                        worker.future.set(ListenableWorker.Result.retry())
                    } else {
                        worker.future.setFuture(innerFuture)
                    }
                }
            }
        }
    }
}
