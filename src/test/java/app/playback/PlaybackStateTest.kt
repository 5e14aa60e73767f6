/*
 * Tests PlaybackState's static entry points with Robolectric's application. play and openAudioList
 * start LocalMusicActivity with the list, a start position and a "from" value as extras, or show
 * the caller's message as a toast when the list is empty. setLocalList and setCurrentMusic set
 * shared state that play reads when it is given no position.
 */
package app.playback

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import com.garlaren.farawaymia.bean.AudioBean
import com.garlaren.farawaymia.ui.activity.LocalMusicActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * PlaybackState opens the song list screen with the list and the song to play, from any thread,
 * and shows the caller's message for an empty list.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackStateTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    private val songs = arrayListOf(
        AudioBean(musicId = 1, title = "one", albumId = 10),
        AudioBean(musicId = 2, title = "two", albumId = 20),
        AudioBean(musicId = 3, title = "three", albumId = 30)
    )

    @Test
    fun playFromAnIoThreadOpensTheSongListOnTheMainThread() {
        // Called from a worker thread; join makes sure the call has returned before anything is
        // checked.
        val worker = Thread { PlaybackState.play(app, songs, 2, true, false, true, "empty") }
        worker.start()
        worker.join()
        // Nothing has started yet, because the start is posted to the main looper rather than done
        // on the calling thread.
        assertNull(shadowOf(app).peekNextStartedActivity())

        // Running the main looper performs the posted start.
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(app).nextStartedActivity
        assertEquals(LocalMusicActivity::class.java.name, started.component!!.className)
        assertEquals(PlaybackState.FROM_PLAY, started.getIntExtra("from", 0))
        // The explicit position 2 is passed through unchanged, and the list arrives parcelled in
        // its original order.
        assertEquals(2, started.getIntExtra("position", -1))
        assertEquals(listOf(1L, 2L, 3L), started.getParcelableArrayListExtra<AudioBean>("list")!!.map { it.musicId })
    }

    @Test
    fun aSongMadeCurrentIsThePlaceThePlayStartsAt() {
        PlaybackState.setLocalList(songs)
        // Music id 2 sits at index 1 of the list. A play with a null position therefore starts at
        // 1, and its album id 20 becomes the current one.
        PlaybackState.setCurrentMusic(2)

        PlaybackState.play(app, PlaybackState.currentList(), null, false, true, false, "empty")

        val started = shadowOf(app).nextStartedActivity
        assertEquals(1, started.getIntExtra("position", -1))
        assertEquals(20L, PlaybackState.currentAlbumId())
    }

    @Test
    fun anEmptyListShowsTheMessageInsteadOfTheScreen() {
        // An empty list shows the given text as a toast and starts no activity.
        PlaybackState.openAudioList(app, ArrayList(), null, true, false, true, "暂无历史记录")

        assertEquals("暂无历史记录", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
