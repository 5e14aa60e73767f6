package app.recent

import app.history.PlayHistory
import com.garlaren.farawaymia.bean.AudioBean

/**
 * Records the songs the player starts.
 */
object RecentSongs {

    /** Stores bean in the play history; a song already there is replaced, so it is kept once. */
    fun add(bean: AudioBean) {
        PlayHistory.repository().insert(bean)
    }
}
