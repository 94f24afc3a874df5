/*
 * Robolectric tests of the database behind SPUtils.db and DBManager. Each test writes through the
 * current instance, then reads through freshManager, which clears DBManager's cached instance and
 * closes DBHelper so the values are read back from the database rather than from objects still in
 * memory. The tests cover tasks with many details and an icon, web entries, lists of other types
 * stored as JSON, DataMigrationManager moving the old SharedPreferences files into the database,
 * and a put winning over a stale old preference.
 */
package top.valdevo.sign_forgot.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import top.valdevo.sign_forgot.StartAppTest;
import top.valdevo.sign_forgot.base.MyApplication;
import top.valdevo.sign_forgot.bean.SaveAppBean;
import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.bean.TaskDetailsBean;
import top.valdevo.sign_forgot.bean.WebBean;
import top.valdevo.sign_forgot.utils.DataMigrationManager;
import top.valdevo.sign_forgot.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Before
    public void setUp() throws Exception {
        StartAppTest.cleanStore();
    }

    private static DBManager freshManager() throws Exception {
        // Reflection sets the private singleton field to null so the next getInstance builds a new
        // manager.
        Field f = DBManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        DBHelper.getInstance().close();
        return DBManager.getInstance();
    }

    private static TaskDetailsBean detail(String name, String content) {
        TaskDetailsBean d = new TaskDetailsBean();
        d.setTask_name(name);
        d.setTask_content(content);
        return d;
    }

    @Test
    public void tasksAndWebsSavedThroughSPUtilsAreReadBackFromANewManager() throws Exception {
        // Starts from the cleaned store; the later check for exactly one task expects it to hold
        // no tasks.
        List<TaskBean> tasks = new ArrayList<>(SPUtils.db.getDataList(TaskBean.class));
        TaskBean task = new TaskBean();
        task.setId("1700000000000");
        task.setAppBean(new SaveAppBean("淘宝", new byte[]{1, 2, 3}, "com.taobao.taobao"));
        // past ten details, list_10 sorts before list_2 as text: they come back in the order added
        List<TaskDetailsBean> details = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Twelve details, d0 to d11, and only d0 has content.
            details.add(detail("d" + i, i == 0 ? "领金币" : ""));
        }
        task.setTaskDetailsBeans(details);
        task.setFrequency(1);
        task.setEnabled(false);
        tasks.add(0, task);
        // The list is saved, then one date is changed and the list saved again. Reading back one
        // task carrying the later date shows the second save updated the row instead of adding
        // another.
        SPUtils.db.setDataList(tasks);
        tasks.get(0).setDate("2026-12-12");
        SPUtils.db.setDataList(tasks);

        List<WebBean> webs = new ArrayList<>(SPUtils.db.getWebList(WebBean.class));
        WebBean web = new WebBean();
        web.setId("1700000000001");
        web.setName("论坛");
        web.setUrl("https://forum.example");
        webs.add(web);
        SPUtils.db.setWebList(webs);
        // a list of another kind is kept as JSON, and saving it again replaces it
        SPUtils.db.setDataList(List.of(new SaveAppBean("旧", null, "old.app")));
        // The second list replaces the first, so reading SaveAppBean back gives "新".
        SPUtils.db.setDataList(List.of(new SaveAppBean("新", null, "new.app")));

        DBManager db = freshManager();
        assertEquals("新", db.getDataList(SaveAppBean.class).get(0).getAppName());
        List<TaskBean> readTasks = db.getDataList(TaskBean.class);
        assertEquals(1, readTasks.size());
        TaskBean t = readTasks.get(0);
        assertEquals("1700000000000", t.getId());
        assertEquals("2026-12-12", t.getDate());
        assertEquals(1, t.getFrequency());
        assertFalse(t.isEnabled());
        assertEquals("淘宝", t.getAppBean().getAppName());
        assertEquals("com.taobao.taobao", t.getAppBean().getPackageName());
        // The three icon bytes must survive the round trip.
        assertEquals(3, t.getAppBean().getAppIcon().length);
        assertEquals(12, t.getTaskDetailsBeans().size());
        for (int i = 0; i < 12; i++) {
            assertEquals("d" + i, t.getTaskDetailsBeans().get(i).getTask_name());
        }

        List<WebBean> readWebs = db.getWebList(WebBean.class);
        assertEquals(1, readWebs.size());
        assertEquals("论坛", readWebs.get(0).getName());
        assertEquals("https://forum.example", readWebs.get(0).getUrl());
    }

    @Test
    public void migrationMovesOldPreferenceFilesIntoTheDatabase() throws Exception {
        Context ctx = MyApplication.context;
        // Three old preference files are seeded: single values in share_data, and task and web
        // JSON under the key "beans" in beans_data and web_data.
        ctx.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit().putString("SP_FIRST_START", "0").commit();
        // The second task has no appBean and no details; it must still be migrated, as the count
        // of two below shows.
        ctx.getSharedPreferences("beans_data", Context.MODE_PRIVATE).edit().putString("beans",
                "[{\"id\":\"1\",\"appBean\":{\"appName\":\"京东\",\"packageName\":\"com.jingdong.app.mall\"},"
                        + "\"frequency\":0,\"enabled\":true,\"taskDetailsBeans\":[{\"task_name\":\"签到\"}]},"
                        + "{\"id\":\"2\",\"frequency\":2,\"enabled\":true}]").commit();
        ctx.getSharedPreferences("web_data", Context.MODE_PRIVATE).edit().putString("beans",
                "[{\"id\":\"3\",\"name\":\"论坛\",\"url\":\"https://forum.example\",\"date\":\"2026-12-11\"}]").commit();

        DataMigrationManager.migrateIfNeeded(ctx);
        // Waits for an empty task on the migration executor before checking that migration reports
        // itself completed.
        DataMigrationManager.migrationExecutor.submit(() -> { }).get();
        assertTrue(DataMigrationManager.isMigrationCompleted());

        DBManager db = freshManager();
        List<TaskBean> tasks = db.getDataList(TaskBean.class);
        assertEquals(2, tasks.size());
        // Rows are not assumed to keep the JSON order, so the task is picked out by id.
        TaskBean jd = "1".equals(tasks.get(0).getId()) ? tasks.get(0) : tasks.get(1);
        assertEquals("com.jingdong.app.mall", jd.getAppBean().getPackageName());
        assertEquals("签到", jd.getTaskDetailsBeans().get(0).getTask_name());
        List<WebBean> webs = db.getWebList(WebBean.class);
        assertEquals(1, webs.size());
        assertEquals("2026-12-11", webs.get(0).getDate());
        // the old files stay behind, but lists emptied in the database stay empty
        db.setDataList(new ArrayList<TaskBean>());
        db.setWebList(new ArrayList<WebBean>());
        assertTrue(db.getDataList(TaskBean.class).isEmpty());
        assertTrue(db.getWebList(WebBean.class).isEmpty());
        // single values are read from share_data and kept in the database
        assertEquals("0", SPUtils.get("SP_FIRST_START", "1"));
        ctx.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit().clear().commit();
        // The value survives clearing share_data and a new manager, so it is held in the database
        // itself.
        assertEquals("0", freshManager().get("SP_FIRST_START", "1"));
    }

    @Test
    public void putStoresTheNewValueOverAStaleOldPreference() {
        // An old value is seeded in share_data so the test can check that put's newer value is
        // what get returns.
        MyApplication.context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit()
                .putString("LastUpdatedDate", "2026-12-01").commit();
        SPUtils.put("LastUpdatedDate", "2026-12-12");
        assertEquals("2026-12-12", SPUtils.get("LastUpdatedDate", ""));
    }
}
