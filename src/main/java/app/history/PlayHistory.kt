package app.history

import androidx.lifecycle.LiveData
import com.garlaren.farawaymia.App
import com.garlaren.farawaymia.bean.AudioBean
import com.garlaren.farawaymia.room.HistoryRepository

/**
 * The play history kept in the Room database (HistoryRepository over HistoryDao). One repository
 * serves the whole process, so the size cap in HistoryRepository.insert sees the list the
 * screens observe.
 */
object PlayHistory {

    val repository: HistoryRepository by lazy { HistoryRepository(App.companion.getContext()) }

    /** The stored songs, delivered again after each change. */
    @Suppress("UNCHECKED_CAST")
    fun getAll(): LiveData<List<AudioBean>> = repository.getAllHistoryMusic() as LiveData<List<AudioBean>>
}
