package app.playback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.core.UiUtil
import com.garlaren.farawaymia.bean.AudioBean
import com.garlaren.farawaymia.ui.activity.LocalMusicActivity
import kotlin.random.Random

/**
 * The playback state shared by the screens and the service: the song lists the app has loaded,
 * the list and song that play, and the way into the song list screen.
 *
 * The service writes from its IO coroutine (saveSong) while screens read on the main thread, so
 * the fields are volatile.
 */
object PlaybackState {

    /** Extra "from" for LocalMusicActivity when play(...) starts it: play the list at "position". */
    const val FROM_PLAY = 1

    /** Extra "from" for LocalMusicActivity when openAudioList(...) starts it: show the list, play "position" if it is not -1. */
    const val FROM_OPEN = 2

    /** Extra "from" the notification of AudioService uses: the list is already playing. */
    const val FROM_NOTIFICATION = 4

    @Volatile
    private var localList: ArrayList<AudioBean>? = null

    @Volatile
    private var recentList: ArrayList<AudioBean>? = null

    @Volatile
    private var historyList: ArrayList<AudioBean> = ArrayList()

    /** The list handed to the player last (savePlaylist, or play/openAudioList with addPlayList). */
    @Volatile
    private var playlist: ArrayList<AudioBean>? = null

    @Volatile
    private var currentAudio: AudioBean? = null

    @Volatile
    private var albumId: Long? = null

    /** Music id of the current song, null until a song is known. */
    @Volatile
    var currentMusicId: Long? = null
        private set

    /** Row of the playing song in the shown song list (MusicListAdapter reads and writes it). */
    @Volatile
    var position: Int = -1

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun getLocalList(): ArrayList<AudioBean>? = localList

    fun setLocalList(list: ArrayList<AudioBean>) {
        localList = list
    }

    fun setRecentList(list: ArrayList<AudioBean>) {
        recentList = list
    }

    fun getHistoryList(): ArrayList<AudioBean> = historyList

    fun setHistoryList(list: ArrayList<AudioBean>) {
        historyList = list
    }

    fun getCurrentAudio(): AudioBean? = currentAudio

    fun setCurrentAudio(bean: AudioBean?) {
        currentAudio = bean
        if (bean != null) {
            currentMusicId = bean.musicId
            albumId = bean.albumId
        }
    }

    fun setCurrentMusicId(id: Long) {
        currentMusicId = id
    }

    /**
     * Makes the song with this music id the current one: the id, and the song itself when a
     * known list holds it.
     */
    fun setCurrentMusic(id: Long) {
        currentMusicId = id
        findById(id)?.let { setCurrentAudio(it) }
    }

    /**
     * The list the current song belongs to: the playlist when it holds the current song, else the
     * local list when that does, else whichever of the two exists.
     */
    fun currentList(): ArrayList<AudioBean>? {
        val id = currentMusicId
        val played = playlist
        val local = localList
        if (id != null) {
            if (played != null && played.any { it.musicId == id }) return played
            if (local != null && local.any { it.musicId == id }) return local
        }
        return played ?: local
    }

    /** Album id of the current song, null until one is known. */
    fun currentAlbumId(): Long? = albumId ?: currentAudio?.albumId

    /** Id for the current cover art: the album id of the current song. */
    fun currentId(): Long? = currentAlbumId()

    /** The song the player started last. */
    fun saveSong(bean: AudioBean) {
        setCurrentAudio(bean)
    }

    fun saveAlbumId(id: Long) {
        albumId = id
    }

    /**
     * Keeps the list the player holds. isIndexChanged also moves the shown row (position) to pos;
     * autoPlay or canLoadPos make the song at pos the current one.
     */
    fun savePlaylist(
        list: ArrayList<AudioBean>?,
        pos: Int,
        autoPlay: Boolean,
        canLoadPos: Boolean,
        isIndexChanged: Boolean
    ) {
        playlist = list
        if (isIndexChanged) position = pos
        if ((autoPlay || canLoadPos) && list != null && pos in list.indices) setCurrentAudio(list[pos])
    }

    /**
     * Opens the song list screen on songs and plays them: from startPosition when given,
     * else from a random song when shuffle is set, else from the current song (or the first).
     * An empty or missing list shows title as a toast instead. addPlayList makes songs the
     * current list; switch false leaves the playing song alone when it belongs to songs.
     * May be called from any thread: the screen work runs on the main thread.
     */
    fun play(
        context: Context,
        songs: ArrayList<AudioBean>?,
        startPosition: Int?,
        shuffle: Boolean,
        addPlayList: Boolean,
        switch: Boolean,
        title: String
    ) {
        val start = startPosition ?: songs?.let { startIndex(it, shuffle, switch) } ?: 0
        showList(context, songs, start, addPlayList, title, FROM_PLAY)
    }

    /**
     * Opens the song list screen on list, playing the song at position when one is given; shows
     * title as a toast when the list is empty or missing. Same arguments as play.
     */
    fun openAudioList(
        context: Context,
        list: ArrayList<AudioBean>?,
        position: Int?,
        shuffle: Boolean,
        addPlayList: Boolean,
        switch: Boolean,
        title: String
    ) {
        showList(context, list, position ?: -1, addPlayList, title, FROM_OPEN)
    }

    private fun startIndex(songs: ArrayList<AudioBean>, shuffle: Boolean, switch: Boolean): Int {
        if (songs.isEmpty()) return 0
        val current = songs.indexOfFirst { it.musicId == currentMusicId }
        if (!switch && current != -1) return current
        if (shuffle) return Random.nextInt(songs.size)
        return if (current != -1) current else 0
    }

    private fun showList(
        context: Context,
        songs: ArrayList<AudioBean>?,
        start: Int,
        addPlayList: Boolean,
        title: String,
        from: Int
    ) {
        val work = Runnable {
            if (songs.isNullOrEmpty()) {
                UiUtil.showToastMessage(context, title)
                return@Runnable
            }
            if (addPlayList) playlist = songs
            val intent = Intent(context, LocalMusicActivity::class.java)
            intent.putExtra("from", from)
            intent.putParcelableArrayListExtra("list", songs)
            intent.putExtra("position", start)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        if (Looper.myLooper() == Looper.getMainLooper()) work.run() else mainHandler.post(work)
    }

    private fun findById(id: Long): AudioBean? {
        for (list in listOf(playlist, localList, recentList, historyList)) {
            list?.firstOrNull { it.musicId == id }?.let { return it }
        }
        return null
    }
}
