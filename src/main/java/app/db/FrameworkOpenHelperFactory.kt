/*
 * Builds a framework SQLite open helper from the given configuration. It keeps only the name and
 * callback, always places the database in the no-backup directory, and allows data loss on
 * recovery.
 */
package app.db

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

class FrameworkOpenHelperFactory(
    private val context: Context,
) : SupportSQLiteOpenHelper.Factory {
    override fun create(config: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val configBuilder = SupportSQLiteOpenHelper.Configuration.builder(context)
        configBuilder.name(config.name)
        configBuilder.callback(config.callback)
        configBuilder.noBackupDirectory(true)
        configBuilder.allowDataLossOnRecovery(true)
        val newConfig = configBuilder.build()
        return FrameworkSQLiteOpenHelperFactory().create(newConfig)
    }
}
