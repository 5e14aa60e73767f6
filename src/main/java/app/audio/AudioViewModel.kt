package app.audio

import android.content.Context
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.AudioKeyComparator
import com.garlaren.farawaymia.bean.AudioBean

/**
 * The main screen's library: the songs of the media store, read by [loadAudio].
 */
class AudioViewModel : ViewModel() {

    private val recentAudio = MutableLiveData<ArrayList<AudioBean>>()

    private val sortedAudio = MutableLiveData<ArrayList<AudioBean>>()

    /** The songs, most recently added first (the "recently added" carousel and list). */
    val audioList: LiveData<ArrayList<AudioBean>>
        get() = recentAudio

    /** The same songs in the local list's order: by [AudioBean.key], as AudioKeyComparator orders them. */
    val sortedAudioList: LiveData<ArrayList<AudioBean>>
        get() = sortedAudio

    /**
     * Reads every song of the external media store once and emits both lists. Runs after the
     * storage permission is granted and again on a rescan, so the folder grouping that
     * AudioBean.getAudioBeanList fills is started afresh each time.
     */
    fun loadAudio(context: Context) {
        AudioBean.allMusicFolders = null
        val cursor = context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            null,
            null,
            null,
            MediaStore.Audio.Media.DATE_ADDED + " DESC"
        )
        val songs = AudioBean.getAudioBeanList(cursor)
        cursor?.close()
        val sorted = ArrayList(songs)
        sorted.sortWith(AudioKeyComparator.INSTANCE)
        recentAudio.value = songs
        sortedAudio.value = sorted
    }
}
