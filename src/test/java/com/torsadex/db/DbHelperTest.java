/*
 * Runs DbHelper against Robolectric's SQLite, checking save, filtered and ordered queries, updates
 * and deletes by key or by where clause, dropping a table, type round trips, and the
 * background-task variants. Every test starts from the same three Item rows made in setUp, and
 * rows() renders a result as id=name:age pairs in query order, so each assertion is a single
 * string comparison.
 */
package com.torsadex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {
    /**
     * id is a String, so ordering by id compares text; with single-digit ids this matches numeric
     * order.
     */
    static class Item {
        String id;
        String name;
        int age;
    }

    /**
     * One field of each stored kind; none is never set and skip is transient, so both read back as
     * null.
     */
    static class Kinds {
        long id;
        Double price;
        float rate;
        boolean on;
        Integer none;
        transient String skip;
    }

    private DbHelper helper;

    private static Item item(String id, String name, int age) {
        Item i = new Item();
        i.id = id;
        i.name = name;
        i.age = age;
        return i;
    }

    //每个id对应的 name:age, 按查询顺序
    private static String rows(List<?> list) {
        StringBuilder sb = new StringBuilder();
        for (Object o : list) {
            Item i = (Item) o;
            sb.append(i.id).append('=').append(i.name).append(':').append(i.age).append(' ');
        }
        return sb.toString().trim();
    }

    @Before
    public void setUp() {
        helper = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        // deleteAll empties the table first so rows from an earlier test never leak in.
        helper.deleteAll(Item.class);
        helper.save(item("1", "ann", 30));
        helper.save(item("2", "bob", 20));
        helper.save(item("3", "cid", 40));
    }

    @Test
    public void saveAndGetAll() {
        assertEquals("1=ann:30 2=bob:20 3=cid:40", rows(helper.findList(Item.class, null, "id")));
        assertEquals(3, helper.getAll(Item.class).size());
    }

    @Test
    public void findListFiltersAndOrders() {
        assertEquals("3=cid:40 1=ann:30", rows(helper.findList(Item.class, "age >= 30", "age DESC")));
        // An empty where is treated like none, so all three rows return, ordered by age.
        assertEquals("2=bob:20 1=ann:30 3=cid:40", rows(helper.findList(Item.class, "", "age")));
    }

    @Test
    public void updateByKeyAndByWhere() {
        helper.update(item("2", "ann", 21));
        // The where picks the row, and the entity's id 9 is not written: row 3 keeps its key and
        // takes zed:99.
        helper.update(item("9", "zed", 99), "name = 'cid'");
        assertEquals("1=ann:30 2=ann:21 3=zed:99", rows(helper.findList(Item.class, null, "id")));
    }

    @Test
    public void deleteByKeyAndByWhere() {
        helper.delete(item("2", "ann", 30));
        assertEquals("1=ann:30 3=cid:40", rows(helper.findList(Item.class, null, "id")));
        helper.delete(Item.class, "age > 35");
        assertEquals("1=ann:30", rows(helper.getAll(Item.class)));
        // With a where clause, the entity's own values do not select the row; only name = 'ann'
        // does.
        helper.delete(item("x", "", 0), "name = 'ann'");
        assertEquals(0, helper.getAll(Item.class).size());
    }

    @Test
    public void deleteAllDropsTableAndSaveWorksAgain() {
        helper.deleteAll(Item.class);
        assertEquals(0, helper.getAll(Item.class).size());
        helper.save(item("1", "eve", 5));
        assertEquals("1=eve:5", rows(helper.getAll(Item.class)));
    }

    @Test
    public void fieldTypesRoundTrip() {
        Kinds k = new Kinds();
        // 1L << 40 is 1099511627776, beyond int range, to show that long columns keep all their
        // bits.
        k.id = 1L << 40;
        k.price = 2.5;
        k.rate = 0.1f;
        k.on = true;
        k.skip = "x";
        helper.deleteAll(Kinds.class);
        helper.save(k);
        Kinds r = (Kinds) helper.getAll(Kinds.class).get(0);
        assertEquals("1099511627776 2.5 0.1 true null null", r.id + " " + r.price + " " + r.rate + " " + r.on + " " + r.none + " " + r.skip);
    }

    //等串行线程池执行完已提交的任务, 再跑主线程的回调
    private static void finishTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so once this latch counts down, every
        // task submitted before it has finished; idling the main looper then delivers their
        // results.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void saveAllWithTaskSavesInBackground() throws InterruptedException {
        helper.saveAllWithTask(Arrays.asList(item("4", "dan", 1), item("5", "eli", 2)));
        finishTasks();
        assertEquals("4=dan:1 5=eli:2", rows(helper.findList(Item.class, "age < 10", "id")));
    }

    @Test
    public void getAllWithTaskCallsStartThenResult() throws InterruptedException {
        final List<String> calls = new ArrayList<>();
        helper.getAllWithTask(Item.class, new DbHelper.AsyncTaskCallBack<Item>() {
            @Override
            protected void onStart() {
                calls.add("start");
            }

            @Override
            protected void onResult(List<Item> result) {
                calls.add("result " + result.size());
            }
        });
        finishTasks();
        // onStart comes before onResult, and the result carries the three rows from setUp.
        assertEquals(Arrays.asList("start", "result 3"), calls);
    }
}
