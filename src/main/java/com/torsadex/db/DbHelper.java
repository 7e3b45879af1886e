/*
 * Keeps one FinalDb connection behind a lazily created singleton and forwards save, update, query
 * and delete calls to it. The plain methods run on the caller's thread. The *WithTask methods wrap
 * their work in an Executer and run it through MyAsyncTask, which calls an optional
 * AsyncTaskCallBack: onStart before the work and onResult with the returned list afterwards.
 * getInstance must be called before any instance method, because only the constructor assigns db.
 */
package com.torsadex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.torsadex.db.sqlite.FinalDb;

import java.util.List;

/**
 * 数据库辅助类,单例,封装FinalDb的增删改查
 */
public class DbHelper {
    public static String dbn = "driverdb_huanzhe20120";
    /**
     * dbName is computed once when the class loads, so later assignments to the public dbn do not
     * change the database that gets opened.
     */
    static String dbName = dbn + "userID" + "+000323";     //数据库名字，不可重复，理论上只要在整个项目开发过程中不动就ok
    private static DbHelper helper ;
    /**
     * Static and assigned only in the constructor, so every path through this class shares the one
     * FinalDb created by the first getInstance call.
     */
    static private FinalDb db;
    final int DB_VERSION = 1;

    private DbHelper(Context context) {
        db = FinalDb.create(context, dbName, DB_VERSION, null);
    }

    /***
     * @param context
     * @return 单例,同步方法
     */
    public static synchronized DbHelper getInstance(Context context) {
        // The method is synchronized, so two threads making the first call at once still create
        // only one instance. The Context from that first call is the only one ever used; later
        // contexts are ignored.
        if (helper == null) {
            helper = new DbHelper( context) ;
        }
        return helper;
    }


    public void save(Object entity) {
        db.save(entity);
    }

    public void saveAllWithTask(final List<?> entity) {
        // A null or empty list starts no task at all.
        if (entity != null && !entity.isEmpty()) {
            // No callback is passed, so the caller is never told when the background saves end;
            // doInBack returns null because there is no result to deliver.
            new MyAsyncTask(null, new Executer() {
                //在后台执行的操作
                @Override
                public List<?> doInBack() {
                    for (Object object : entity) {
                        db.save(object);
                    }
                    return null;
                }
            }).execute();
        }
    }

    public void update(Object object) {
        db.update(object);
    }

    public void update(Object object, String where) {
        db.update(object, where);
    }

    public List<?> getAll(Class<?> clazz) {
        return db.findAll(clazz);
    }

    public List<?> findList(Class<?> clazz, String strWhere, String orderBy) {
        return db.findAllByWhere(clazz, strWhere, orderBy);
    }

    public void getAllWithTask(final Class<?> clazz, AsyncTaskCallBack callBack) {
        new MyAsyncTask(callBack, new Executer() {

            @Override
            public List<?> doInBack() {
                // Runs off the UI thread; the callback's onResult later receives this list on the
                // UI thread.
                return db.findAll(clazz);
            }
        }).execute();
    }

    public void delete(Object entity) {
        db.delete(entity);
    }

    public void delete(Object entity, String where) {
        // Only the entity's class is used to pick the table, and its field values are ignored; a
        // null entity deletes nothing.
        if (entity != null)
            db.deleteByWhere(entity.getClass(), where);
    }

    public void delete(Class<?> clazz, String where) {
        db.deleteByWhere(clazz, where);
    }

    public void deleteAll(Class<?> clazz) {
        db.dropTable(clazz);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The db parameter hides the field, so this.db is needed to reach the FinalDb; the version
        // numbers are not used.
        this.db.dropDb();
    }


    //下面的都是异步线程的,数据库操作放在后台执行
    interface Executer {
        List<?> doInBack();
    }

    /**
     * The Class<?> parameter type is never read, because execute() is called with no arguments and
     * each Executer captures what it needs.
     */
    class MyAsyncTask extends AsyncTask<Class<?>, Void, List<?>> {
        Executer mExecuter;
        AsyncTaskCallBack mCallBack;

        public MyAsyncTask(AsyncTaskCallBack callBack, Executer executer) {
            this.mExecuter = executer;
            this.mCallBack = callBack;
        }

        @Override
        protected List<?> doInBackground(Class<?>... params) {
            return mExecuter.doInBack();
        }

        @Override
        protected void onPostExecute(List<?> result) {
            super.onPostExecute(result);
            // onPostExecute runs on the UI thread after doInBack returns, so onResult may touch
            // views.
            if (mCallBack != null) {
                mCallBack.onResult(result);
            }
        }

        @Override
        protected void onPreExecute() {
            // Called on the UI thread before doInBackground starts, so onStart always comes before
            // onResult.
            if (mCallBack != null) {
                mCallBack.onStart();
            }
            super.onPreExecute();
        }

    }

    public static abstract class AsyncTaskCallBack<T> {
        protected void onStart() {
        }

        protected abstract void onResult(List<T> result);

    }
}
