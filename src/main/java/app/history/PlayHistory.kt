package app.history

import androidx.lifecycle.LiveData
import com.garlaren.farawaymia.App
import com.garlaren.farawaymia.bean.AudioBean
import com.garlaren.farawaymia.room.HistoryDatabase
import com.garlaren.farawaymia.room.HistoryRepository

/**
 * The play history kept in the Room database (HistoryRepository over HistoryDao). One repository
 * serves the process, so the size cap in HistoryRepository.insert sees the list the screens
 * observe; it is built again only when the database instance was replaced
 * (HistoryDatabase.setInstance).
 */
object PlayHistory {

    private var repository: HistoryRepository? = null

    private var database: HistoryDatabase? = null

    @Synchronized
    fun repository(): HistoryRepository {
        val current = repository
        if (current != null && database != null && database === HistoryDatabase.getInstance()) {
            return current
        }
        val created = HistoryRepository(App.companion.getContext())
        repository = created
        database = HistoryDatabase.getInstance()
        return created
    }

    /** The stored songs, delivered again after each change. */
    @Suppress("UNCHECKED_CAST")
    fun getAll(): LiveData<List<AudioBean>> = repository().getAllHistoryMusic() as LiveData<List<AudioBean>>
}
