/*
 * Keeps the listening history in the AudioBean table and exposes it as LiveData. The constructor
 * fetches the shared database and its DAO once and keeps the query result from getAll. insert then
 * queues background tasks that remove a song's earlier entry, trim the table when it already holds
 * 100 rows, and add the new row. All writes run through AsyncTask, so insert returns before the
 * database changes.
 */
package com.garlaren.farawaymia.room;

import android.content.Context;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.garlaren.farawaymia.bean.AudioBean;

import dao.HistoryDao;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class HistoryRepository {
    /**
     * LiveData from getAll; its value stays null until the query first delivers, and insert reads
     * that snapshot to decide whether to trim.
     */
    private LiveData allHistoryMusic;

    private HistoryDao historyDao;

    private HistoryDatabase database;

    public HistoryRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
        this.database = HistoryDatabase.Companion.getDatabase(applicationContext);
        HistoryDatabase historyDatabase = this.database;

        // A null database makes the checkNotNull below throw, so construction fails instead of
        // leaving the DAO unset.
        HistoryDao dao = historyDatabase != null ? historyDatabase.getHistoryDao() : null;
        Intrinsics.checkNotNull(dao);
        this.historyDao = dao;
        HistoryDao currentDao = this.historyDao;
        if (currentDao == null) {
            Intrinsics.throwUninitializedPropertyAccessException("historyDao");
        }
        this.allHistoryMusic = currentDao.getAll();
    }


    /**
     * params must hold at least one bean. The delete task reads params[0] and removes any stored
     * entry with its musicId before the insert, so a song already in the history is removed before
     * it is added again.
     */
    public final void insert(AudioBean... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        HistoryDao dao = this.historyDao;
        if (dao == null) {
            Intrinsics.throwUninitializedPropertyAccessException("historyDao");
        }
        // Arrays.copyOf passes a fresh AudioBean[] to execute, and that array's runtime type is
        // what lets doInBackground cast back to AudioBean[].
        new DeleteTask(dao).execute(Arrays.copyOf(params, params.length));
        LiveData history = this.allHistoryMusic;
        if (history == null) {
            Intrinsics.throwUninitializedPropertyAccessException("allHistoryMusic");
        }
        if (((List) history.getValue()) != null) {
            Integer historySize = null;
            LiveData currentHistory = this.allHistoryMusic;
            if (currentHistory == null) {
                Intrinsics.throwUninitializedPropertyAccessException("allHistoryMusic");
            }
            List list = (List) currentHistory.getValue();
            if (list != null) {
                historySize = Integer.valueOf(list.size());
            }
            Intrinsics.checkNotNull(historySize);
            // The size comes from the last delivered snapshot, which does not yet reflect the
            // delete just queued; at 99 rows the new bean is inserted directly.
            if (historySize.intValue() < 100) {
                HistoryDao insertDao = this.historyDao;
                if (insertDao == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("historyDao");
                }
                new InsertTask(insertDao).execute(Arrays.copyOf(params, params.length));
                return;
            }
            // Once 100 entries are stored, the last entry is removed before inserting
            HistoryDao deleteDao = this.historyDao;
            if (deleteDao == null) {
                Intrinsics.throwUninitializedPropertyAccessException("historyDao");
            }
            DeleteTask deleteTask = new DeleteTask(deleteDao);
            AudioBean[] lastEntry = new AudioBean[1];
            LiveData entriesHistory = this.allHistoryMusic;
            if (entriesHistory == null) {
                Intrinsics.throwUninitializedPropertyAccessException("allHistoryMusic");
            }
            Object value = entriesHistory.getValue();
            Intrinsics.checkNotNull(value);
            List entries = (List) value;
            LiveData sizeHistory = this.allHistoryMusic;
            if (sizeHistory == null) {
                Intrinsics.throwUninitializedPropertyAccessException("allHistoryMusic");
            }
            Object sizeValue = sizeHistory.getValue();
            Intrinsics.checkNotNull(sizeValue);
            // With 100 or more rows, the element at index size - 1 of the snapshot is deleted,
            // which is index 99 for 100 rows.
            lastEntry[0] = (AudioBean) entries.get(((List) sizeValue).size() - 1);
            deleteTask.execute(lastEntry);
            HistoryDao cappedInsertDao = this.historyDao;
            if (cappedInsertDao == null) {
                Intrinsics.throwUninitializedPropertyAccessException("historyDao");
            }
            new InsertTask(cappedInsertDao).execute(Arrays.copyOf(params, params.length));
            return;
        }
        // Reached when the history has no loaded value yet, so the beans are inserted without any
        // trimming.
        HistoryDao fallbackDao = this.historyDao;
        if (fallbackDao == null) {
            Intrinsics.throwUninitializedPropertyAccessException("historyDao");
        }
        new InsertTask(fallbackDao).execute(Arrays.copyOf(params, params.length));
    }

    public final LiveData getAllHistoryMusic() {
        LiveData liveData = this.allHistoryMusic;
        if (liveData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("allHistoryMusic");
        }
        return liveData;
    }

    /**
     * Deletes only the first bean passed in, by its musicId; a null first element is skipped, and
     * an empty array throws when params[0] is read.
     */
    public static final class DeleteTask extends AsyncTask {
        private final HistoryDao historyDao;

        public DeleteTask(HistoryDao historyDao) {
            Intrinsics.checkNotNullParameter(historyDao, "historyDao");
            this.historyDao = historyDao;
        }

        protected void delete(AudioBean... params) {
            Intrinsics.checkNotNullParameter(params, "params");
            publishProgress(new Unit[0]);
            AudioBean audioBean = params[0];
            if (audioBean != null) {
                long musicId = audioBean.getMusicId();
                this.historyDao.deleteByMusicId(musicId);
            }
        }

        @Override
        public Object doInBackground(Object[] objects) {
            delete((AudioBean[]) objects);
            return Unit.INSTANCE;
        }

    }

    public static final class InsertTask extends AsyncTask {
        private final HistoryDao historyDao;

        public InsertTask(HistoryDao historyDao) {
            Intrinsics.checkNotNullParameter(historyDao, "historyDao");
            this.historyDao = historyDao;
        }

        /**
         * Hands a copy of every bean to the DAO in a single insert call.
         */
        protected void insert(AudioBean... params) {
            Intrinsics.checkNotNullParameter(params, "params");
            publishProgress(new Unit[0]);
            this.historyDao.insert(Arrays.copyOf(params, params.length));
        }


        @Override
        public Object doInBackground(Object[] objects) {
            insert((AudioBean[]) objects);
            return Unit.INSTANCE;
        }
    }
}
