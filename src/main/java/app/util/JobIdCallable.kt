/*
 * Supplies job IDs from the database-backed counter and keeps every returned ID within 0 to
 * maxIdValue.
 */
package app.util

import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.Preference
import androidx.work.impl.model.PreferenceDao
import androidx.work.impl.utils.IdGenerator
import androidx.work.impl.utils.IdGeneratorKt
import java.util.concurrent.Callable

/**
 * A [Callable] that is responsible for generating new JobIds.
 */
class JobIdCallable(private val idGenerator: IdGenerator, private val maxIdValue: Int) :
    Callable<Int?> {
    private val minIdValue = 0

    override fun call(): Int? {
        val workDatabase: WorkDatabase = idGenerator.workDatabase
        var nextId: Int = IdGeneratorKt.nextId(workDatabase, IdGeneratorKt.NEXT_JOB_SCHEDULER_ID_KEY)
        // An out-of-range ID resets the stored counter to 1 and returns 0; e.g. with maxIdValue
        // 100 and a next ID of 101, the call returns 0 and stores 1.
        if (nextId !in minIdValue..maxIdValue) {
            val dao: PreferenceDao = workDatabase.preferenceDao()
            dao.insertPreference(Preference(IdGeneratorKt.NEXT_JOB_SCHEDULER_ID_KEY, (minIdValue + 1).toLong()))
            nextId = minIdValue
        }
        return nextId
    }
}
