/*
 * Checks what AudioService plays after a one-second song completes under each play mode in
 * SettingsStore, and what next and previous do at the ends of the list. A test sets the mode
 * before startWith, then runs the main looper's clock 1100 ms, just past the song's end.
 * PlaybackTestSupport resets the mode to 0 for every test, so mode 0 needs no setting.
 */
package com.garlaren.farawaymia.service

import org.robolectric.RobolectricTestRunner
import app.core.SettingsStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * What follows a song: on completion mode 0 plays the next one (after the last, the first), 1
 * the same one again, 2 one of the list; next and previous wrap at both ends.
 */
@RunWith(RobolectricTestRunner::class)
class PlayModeTest {

    private lateinit var support: PlaybackTestSupport

    @Before
    fun setUp() {
        support = PlaybackTestSupport()
    }

    @After
    fun tearDown() {
        support.finish()
    }

    @Test
    fun modeZeroPlaysTheNextSongAndAfterTheLastTheFirst() {
        val songs = support.songs(3)
        support.startWith(songs, 1)

        // Song2 ends at 1000 ms, and song3 starts.
        support.runFor(1100)
        assertTrue(support.holds(songs[2]))
        assertTrue(support.isPlaying())

        // Song3 is the last song, so its completion wraps to index 0.
        support.runFor(1100)
        assertTrue(support.holds(songs[0]))
        assertEquals("song1", support.events.last().title)
    }

    @Test
    fun modeOneRepeatsTheSong() {
        SettingsStore.INSTANCE.modePlaying = 1
        val songs = support.songs(3)
        support.startWith(songs, 1)
        // Kept so the test can show that the repeat builds a new MediaPlayer instead of reusing
        // this one.
        val first = support.player()

        support.runFor(1100)

        assertNotSame(first, support.player())
        assertTrue(support.holds(songs[1]))
        assertTrue(support.isPlaying())
    }

    @Test
    fun modeOneRepeatsASongHandedWithANewList() {
        SettingsStore.INSTANCE.modePlaying = 1
        val songs = support.songs(3)
        support.startWith(songs, 1)

        // The new list has song3 at the playing index 1, so the player switches to song3, and the
        // repeat afterwards plays song3 again.
        support.binder().setPlaylistAndPlay(arrayListOf(songs[0], songs[2], songs[1]), false, false)
        support.idle()
        assertTrue(support.holds(songs[2]))
        support.runFor(1100)

        assertTrue(support.holds(songs[2]))
        assertTrue(support.isPlaying())
    }

    @Test
    fun modeTwoPlaysASongOfTheList() {
        SettingsStore.INSTANCE.modePlaying = 2
        val songs = support.songs(4)
        support.startWith(songs, 0)
        val first = support.player()

        support.runFor(1100)

        assertNotSame(first, support.player())
        assertTrue(songs.any { support.holds(it) })
        assertTrue(support.isPlaying())
        // The service's position must equal the index of the file the player holds, so a random
        // pick updates both.
        assertEquals(support.controller!!.get().position, songs.indexOfFirst { support.holds(it) })
    }

    @Test
    fun nextAfterTheLastSongAndPreviousBeforeTheFirstWrap() {
        val songs = support.songs(3, lengthMs = 60_000)
        // Starts at the last index, 2, with 60-second songs so that nothing completes between the
        // steps.
        support.startWith(songs, 2)

        // Next from index 2 wraps to 0, and previous from 0 wraps back to 2.
        support.binder().next()
        support.idle()
        assertTrue(support.holds(songs[0]))

        support.binder().previous()
        support.idle()
        assertTrue(support.holds(songs[2]))
        assertEquals("song3", support.events.last().title)
    }
}
