package dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.garlaren.farawaymia.bean.AudioBean;

import java.util.List;

/**
 * Access to the play history, the table AudioBean that HistoryDatabase_Impl creates.
 */
@Dao
public interface HistoryDao {

    /**
     * Every stored song, observed: the LiveData delivers the table again after each change.
     */
    @Query("SELECT * FROM AudioBean")
    LiveData<List<AudioBean>> getAll();

    @Query("DELETE FROM AudioBean WHERE musicId = ?")
    void deleteByMusicId(long musicId);

    /**
     * A song already stored under the same musicId is replaced, so each song is kept once.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AudioBean... beans);
}
