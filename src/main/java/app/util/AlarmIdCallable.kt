package app.util

import androidx.work.impl.utils.IdGenerator
import androidx.work.impl.utils.IdGeneratorKt
import java.util.concurrent.Callable

/**
 * A [Callable] that is responsible for generating new AlarmIds.
 *
 */
class AlarmIdCallable(private val idGenerator: IdGenerator) : Callable<Int?> {

    override fun call(): Int? {
        // This key keeps alarm ids apart from job ids, which use next_job_scheduler_id.
        return IdGeneratorKt.nextId(idGenerator.workDatabase, IdGeneratorKt.NEXT_ALARM_MANAGER_ID_KEY)
    }
}
