/*
 * Runnable that migrates legacy data from the given version, setting the in-progress flag both in
 * storage and in DataMigrationManager before the migration starts.
 */
package top.valdevo.sign_forgot.utils;

import android.content.Context;
import android.util.Log;

public final class DataMigrationTask implements Runnable {
    public final int fromVersion;

    public DataMigrationTask(Context context, int fromVersion) {
        this.fromVersion = fromVersion;
    }

    @Override
    public final void run() {
        try {
            SPUtils.put("migration_in_progress", true);
            DataMigrationManager.migrationRunning = true;

            DataMigrationManager.migrateLegacyData(fromVersion);

            DataMigrationManager.markMigrationComplete();

            Log.d("DataMigrationManager", "数据迁移完成");

        } catch (Exception e) {
            Log.e("DataMigrationManager", "数据迁移失败", e);
            // On failure both flags are cleared so the migration is no longer reported as running;
            // on success this task itself does not reset them.
            SPUtils.put("migration_in_progress", false);
            DataMigrationManager.migrationRunning = false;
        }
    }
}
