package com.garlaren.farawaymia.service

import androidx.lifecycle.Observer
import org.robolectric.RobolectricTestRunner
import app.history.PlayHistory
import com.garlaren.farawaymia.bean.AudioBean
import com.garlaren.farawaymia.room.HistoryDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Each song the service starts is stored in the Room history once, and PlayHistory.getAll()
 * delivers the stored songs.
 */
@RunWith(RobolectricTestRunner::class)
class PlayHistoryTest {

    private lateinit var support: PlaybackTestSupport

    private var delivered: List<AudioBean>? = null

    private val observer = Observer<List<AudioBean>> { delivered = it }

    @Before
    fun setUp() {
        support = PlaybackTestSupport()
        // The database is a process-wide singleton that earlier tests may have opened on their own
        // application: open it anew on this one, with an empty table.
        HistoryDatabase.getInstance()?.close()
        HistoryDatabase.setInstance(null)
        PlayHistory.repository()
        val database = HistoryDatabase.getInstance()!!
        Thread { database.clearAllTables() }.apply { start() }.join()
        PlayHistory.getAll().observeForever(observer)
    }

    @After
    fun tearDown() {
        PlayHistory.getAll().removeObserver(observer)
        support.finish()
    }

    @Test
    fun eachStartedSongIsStoredOnceAndDelivered() {
        val songs = support.songs(2, lengthMs = 60_000)
        support.startWith(songs, 0)
        support.binder().next()
        support.idle()
        // Played again: stored once.
        support.binder().previous()
        support.idle()

        val stored = awaitDelivered { it.size == 2 }

        assertEquals(listOf(1L, 2L), stored.map { it.musicId }.sorted())
        val first = stored.first { it.musicId == 1L }
        assertEquals("song1", first.title)
        assertEquals(songs[0].data, first.data)
        assertEquals(10L, first.albumId)
    }

    /** Runs the main looper while the IO work and Room's queries finish, up to five seconds. */
    private fun awaitDelivered(done: (List<AudioBean>) -> Boolean): List<AudioBean> {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            support.idle()
            delivered?.let { if (done(it)) return it }
            Thread.sleep(20)
        }
        throw AssertionError("history delivered $delivered")
    }
}
