/*
 * Carries out HistoryDao on the RoomDatabase handed to the constructor. Writes go through prepared
 * statements inside transactions, and reads go through the invalidation tracker. insert binds the
 * eleven stored fields of each AudioBean into one INSERT OR REPLACE, and deleteByMusicId borrows a
 * shared delete statement. getAll returns LiveData whose Callable queries the whole table and
 * rebuilds each AudioBean column by column whenever the AudioBean table changes. Both writes first
 * assert that they are not inside a suspending transaction.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlaren.farawaymia.bean.AudioBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * HistoryDao over the table AudioBean of HistoryDatabase_Impl, in the form Room's compiler gives a
 * DAO: one insertion adapter, one prepared delete, and a query that the invalidation tracker
 * re-runs for the LiveData. AudioBean's key and isPlaying are not columns and keep their defaults.
 */
public final class HistoryDao_Impl implements HistoryDao {
    private final RoomDatabase __db;

    /**
     * Holds the INSERT statement for the AudioBean table: createQuery gives its SQL and bind fills
     * it from one bean.
     */
    private final EntityInsertionAdapter<AudioBean> __insertionAdapterOfAudioBean;

    /**
     * One delete statement reused across calls; every acquire must be paired with a release, as
     * deleteByMusicId does in its finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByMusicId;

    public HistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAudioBean = new EntityInsertionAdapter<AudioBean>(__db) {
            @Override
            public String createQuery() {
                // The column order here must match the bind indices 1 to 11 below, or values land
                // in the wrong columns.
                return "INSERT OR REPLACE INTO `AudioBean` (`musicId`,`year`,`data`,`size`,`title`,`artist`,`artistId`,`album`,`duration`,`albumId`,`bitRate`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AudioBean value) {
                // musicId, size, artistId and albumId are bound as longs, so they are never stored
                // as NULL; every string field goes through bindText.
                stmt.bindLong(1, value.getMusicId());
                bindText(stmt, 2, value.getYear());
                bindText(stmt, 3, value.getData());
                stmt.bindLong(4, value.getSize());
                bindText(stmt, 5, value.getTitle());
                bindText(stmt, 6, value.getArtist());
                stmt.bindLong(7, value.getArtistId());
                bindText(stmt, 8, value.getAlbum());
                bindText(stmt, 9, value.getDuration());
                stmt.bindLong(10, value.getAlbumId());
                bindText(stmt, 11, value.getBitRate());
            }
        };
        this.__preparedStmtOfDeleteByMusicId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM AudioBean WHERE musicId = ?";
            }
        };
    }

    /**
     * A null string is bound with bindNull instead of bindString, so a missing field is stored as
     * SQL NULL.
     */
    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public void insert(final AudioBean... beans) {
        __db.assertNotSuspendingTransaction();
        // Every bean of one call goes in one transaction: if any row throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row of that
        // call.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAudioBean.insert(beans);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByMusicId(final long musicId) {
        __db.assertNotSuspendingTransaction();
        // Acquired and bound before the transaction starts; the finally block releases it after
        // endTransaction so that later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMusicId.acquire();
        _stmt.bindLong(1, musicId);
        __db.beginTransaction();
        try {
            // A musicId with no row deletes nothing, and that is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByMusicId.release(_stmt);
        }
    }

    @Override
    public LiveData<List<AudioBean>> getAll() {
        final String _sql = "SELECT * FROM AudioBean";
        // The query takes no arguments, so it is acquired with zero bind slots and kept for as
        // long as the LiveData lives.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watches the AudioBean table. The false flag means the Callable does not run inside a
        // transaction, and each change to the table runs it again so the LiveData delivers a fresh
        // list.
        return __db.getInvalidationTracker().createLiveData(new String[]{"AudioBean"}, false, new Callable<List<AudioBean>>() {
            @Override
            public List<AudioBean> call() throws Exception {
                // The cursor is closed in finally, even when a column lookup throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are found by name, so the order of SELECT * does not matter;
                    // getColumnIndexOrThrow fails if a column is missing.
                    final int _cursorIndexOfMusicId = CursorUtil.getColumnIndexOrThrow(_cursor, "musicId");
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                    final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
                    final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistId");
                    final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
                    final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
                    // Sized by the cursor's row count; an empty table gives an empty list, not
                    // null.
                    final List<AudioBean> _result = new ArrayList<AudioBean>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AudioBean _item = new AudioBean();
                        _item.setMusicId(_cursor.getLong(_cursorIndexOfMusicId));
                        _item.setYear(_cursor.getString(_cursorIndexOfYear));
                        _item.setData(_cursor.getString(_cursorIndexOfData));
                        _item.setSize(_cursor.getLong(_cursorIndexOfSize));
                        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                        _item.setArtist(_cursor.getString(_cursorIndexOfArtist));
                        _item.setArtistId(_cursor.getLong(_cursorIndexOfArtistId));
                        _item.setAlbum(_cursor.getString(_cursorIndexOfAlbum));
                        _item.setDuration(_cursor.getString(_cursorIndexOfDuration));
                        _item.setAlbumId(_cursor.getLong(_cursorIndexOfAlbumId));
                        _item.setBitRate(_cursor.getString(_cursorIndexOfBitRate));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is handed back only when this Callable is collected, because the
            // LiveData may run the query again at any time until then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns an empty list because no method of this DAO needs a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
