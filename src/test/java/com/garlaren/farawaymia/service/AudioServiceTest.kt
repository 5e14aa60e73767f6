/*
 * Runs AudioService on PlaybackTestSupport's songs, files that the MediaPlayer shadow plays for a
 * set length, and checks which file the player holds and whether it is playing. A test either
 * starts the service with a list intent (startWith) or only creates and binds it (bound). It then
 * acts through start commands, the PlayerBinder, the PlayerControl interface, the audio focus
 * listener, a noisy broadcast or the media session's button dispatch. Song n has musicId n, title
 * "songn" and album id n×10, and the event assertions rely on these values.
 */
package com.garlaren.farawaymia.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.os.Process
import android.os.SystemClock
import android.support.v4.media.session.MediaSessionCompat
import android.view.KeyEvent
import org.robolectric.RobolectricTestRunner
import app.control.PlayerControl
import com.garlaren.farawaymia.bean.AudioBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AudioServiceTest {

    /**
     * A new instance for each test resets the shadow's media info, the play mode and the event
     * bus.
     */
    private lateinit var support: PlaybackTestSupport

    @Before
    fun setUp() {
        support = PlaybackTestSupport()
    }

    @After
    fun tearDown() {
        // Destroys the last service built and idles the looper, so its teardown work runs before
        // the next test.
        support.finish()
    }

    @Test
    fun handedListPlaysTheSongAtItsPositionAndPostsItsTitleAndAlbum() {
        val songs = support.songs(3)

        // Position 1 selects the second song: musicId 2, title song2, album id 20.
        val service = support.startWith(songs, 1)

        assertTrue(support.holds(songs[1]))
        assertTrue(support.isPlaying())
        // The bus's last event describes the song that started.
        val event = support.events.last()
        assertEquals("song2", event.title)
        assertEquals(20L, event.albumid)
        assertEquals(2L, event.musicId)
        // Playing moves the service to the foreground with a notification.
        assertNotNull(shadowOf(service).lastForegroundNotification)
        // A bound client reaches the same player through the binder's interface.
        val control = support.controller!!.bind().get().onBind(Intent()) as PlayerControl
        assertEquals(true, control.isPlayingNow())
        // The companion's static state reports the same running, playing service.
        assertTrue(AudioService.isRunning())
        assertTrue(AudioService.instance!!.isPlaying)
    }

    @Test
    fun loadFromIntentPreparesTheSongAndToggleStartsPausesAndResumes() {
        val songs = support.songs(2)
        // Bound without a start command, so nothing is loaded until loadFromIntent.
        val control = support.bound()

        // Loading prepares song2 without starting it, so there is no play state and no event yet.
        control.loadFromIntent(support.listIntent(songs, 1))
        support.idle()
        assertTrue(support.holds(songs[1]))
        assertEquals(false, control.isPlayingNow())
        assertTrue(support.events.isEmpty())

        // The first toggle starts the prepared song and posts its event, and the second toggle
        // pauses it.
        control.togglePlayPause()
        assertEquals(true, control.isPlayingNow())
        assertEquals("song2", support.events.last().title)
        control.togglePlayPause()
        assertEquals(false, control.isPlayingNow())
        // The service's own togglePlayback works on the same player that the binder reports.
        AudioService.instance!!.togglePlayback()
        assertEquals(true, control.isPlayingNow())
    }

    @Test
    fun aNewListWithAnotherSongAtThePlayingIndexPlaysThatSong() {
        val songs = support.songs(2)
        // A one-song list at index 0, so song1 plays.
        support.startWith(arrayListOf(songs[0]), 0)

        // A second start command with a different song at the same index 0; the player is expected
        // to switch to it although the index is unchanged.
        support.controller!!.withIntent(support.listIntent(arrayListOf(songs[1]), 0)).startCommand(0, 2)
        support.idle()

        assertTrue(support.holds(songs[1]))
        assertTrue(support.isPlaying())
    }

    @Test
    fun anIntentWithoutAListLoadsNothingSoTheFirstPickedSongPlaysAtOnce() {
        val songs = support.songs(2)
        val control = support.bound()

        // A fresh install: the main screen's intent carries no history list.
        control.loadFromIntent(Intent(support.context, AudioService::class.java))
        // This start command plays song2 at once, with no toggle, because the earlier intent left
        // nothing loaded.
        support.controller!!.withIntent(support.listIntent(songs, 1)).startCommand(0, 1)
        support.idle()

        assertTrue(support.holds(songs[1]))
        assertTrue(support.isPlaying())
    }

    @Test
    fun nextAndPreviousOnAnEmptyLibraryMoveNothing() {
        // An empty list: next, previous and mode changes must neither index into it nor crash.
        support.startWith(ArrayList(), 0)
        val binder = support.binder()

        binder.next()
        binder.previous()
        // Shuffle picks from the list too.
        binder.cyclePlayMode()
        binder.cyclePlayMode()
        binder.next()

        // Null, not false: after these calls the binder reports no play state at all.
        assertNull(binder.isPlayingNow())
    }

    @Test
    fun aSongWhoseFileIsGoneShowsTheToastAndPlaysNothing() {
        // A path with no file behind it and no media info registered with the shadow.
        val gone = AudioBean(musicId = 7, title = "gone", data = File("/nonexistent/gone.mp3").path, albumId = 70)

        val service = support.startWith(arrayListOf(gone), 0)

        // The exact toast text the service shows for a missing file.
        assertEquals("音乐不存在，请先同步乐库", ShadowToast.getTextOfLatestToast())
        assertNotEquals(true, support.binder().isPlayingNow())
        // A song that never started gets no foreground notification.
        assertNull(shadowOf(service).lastForegroundNotification)
    }

    @Test
    fun notificationButtonsSkipBackSkipForwardAndToggle() {
        val songs = support.songs(3)
        support.startWith(songs, 0)
        val controller = support.controller!!

        // Sends a start command with a button code in "from" and a position, then idles so that
        // the service handles it.
        fun press(from: Int, position: Int) {
            controller.withIntent(Intent(support.context, AudioService::class.java).putExtra("from", from).putExtra("position", position))
                .startCommand(0, 2)
            support.idle()
        }

        // from 2 skips forward from song1 to song2 and plays it.
        press(2, 0)
        assertTrue(support.holds(songs[1]))
        assertTrue(support.isPlaying())
        // from 1 skips back from song2 to song1.
        press(1, 1)
        assertTrue(support.holds(songs[0]))
        // from 3 toggles: first it pauses, then it plays again.
        press(3, 0)
        assertFalse(support.isPlaying())
        press(3, 0)
        assertTrue(support.isPlaying())
    }

    @Test
    fun notificationCloseButtonFinishesTheScreensAndEndsTheProcess() {
        val songs = support.songs(1)
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        support.startWith(songs, 0)

        // from 5 triggers the close handling.
        support.controller!!.withIntent(Intent(support.context, AudioService::class.java).putExtra("from", 5))
            .startCommand(0, 2)

        assertTrue(screen.isFinishing)
        // ShadowProcess records the kill instead of ending the JVM, and clearing the record keeps
        // later tests from seeing it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        ShadowProcess.clearKilledProcesses()
    }

    @Test
    fun losingAudioFocusOrBecomingNoisyPauses() {
        support.startWith(support.songs(2), 0)
        val audioManager = support.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The listener the service passed with its latest focus request; the test calls it
        // directly, as the system would.
        val request = shadowOf(audioManager).lastAudioFocusRequest
        val focusListener = request.listener

        focusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        assertFalse(support.isPlaying())

        // Another app holds the focus now: playing again asks for it anew.
        support.binder().togglePlayPause()
        // assertNotSame compares identity, so playing again must build a new request object.
        assertNotSame(request, shadowOf(audioManager).lastAudioFocusRequest)
        focusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertFalse(support.isPlaying())
        // Playback was running before the transient loss, and the resume setting is on by default.
        focusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertTrue(support.isPlaying())

        // The broadcast reaches the service's registered receiver only once the looper runs.
        support.context.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        support.idle()
        assertFalse(support.isPlaying())
    }

    @Test
    fun oneTwoAndThreeMediaButtonClicksToggleSkipForwardAndSkipBack() {
        // Sixty-second songs, so no completion during the clicks changes which file the player
        // holds.
        val songs = support.songs(3, lengthMs = 60_000)
        val service = support.startWith(songs, 0)
        // mediaSession is private; reflection reaches the MediaSessionCompat and through it the
        // framework MediaSession.
        val field = AudioService::class.java.getDeclaredField("mediaSession").apply { isAccessible = true }
        val session = (field.get(service) as MediaSessionCompat).mediaSession as MediaSession
        // What the system does with a headset key: hand the key event to the active session, which
        // passes it to the session's callback.
        val dispatch = MediaSession::class.java.getDeclaredMethod(
            "dispatchMediaButton", MediaSessionManager.RemoteUserInfo::class.java, Intent::class.java
        ).apply { isAccessible = true }
        // dispatchMediaButton needs a caller identity; here it is the system UI package with this
        // process's pid and uid.
        val system = MediaSessionManager.RemoteUserInfo("com.android.systemui", Process.myPid(), Process.myUid())

        // Each click is a DOWN and UP pair with one timestamp, followed by 100 ms of looper time.
        // For three clicks at 0, 100 and 200 ms, the clock then runs to 700 ms, 500 ms past the
        // last click.
        fun click(times: Int, keyCode: Int = KeyEvent.KEYCODE_HEADSETHOOK) {
            repeat(times) {
                val now = SystemClock.uptimeMillis()
                for (action in intArrayOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
                    val key = KeyEvent(now, now, action, keyCode, 0)
                    dispatch.invoke(session, system, Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, key))
                }
                support.runFor(100)
            }
            // The burst ends 400 ms after its last click.
            support.runFor(400)
        }

        // One click while playing pauses.
        click(1)
        assertFalse(support.isPlaying())
        // A headset's play/pause key counts the same way: one click toggles once.
        click(1, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        assertTrue(support.isPlaying())
        // Two clicks skip forward from song1 to song2.
        click(2)
        assertTrue(support.holds(songs[1]))
        // Three clicks skip back from song2 to song1.
        click(3)
        assertTrue(support.holds(songs[0]))
    }
}
