/*
 * Drives the search screen end to end under Robolectric. It seeds PlaybackState with stored songs,
 * opens SearchActivity, types queries into the toolbar SearchView and reads the rendered rows of
 * the song list. Results show up after a wait, so each check first waits on a visible signal, such
 * as the title text hiding or an adapter count, before reading rows. Tapping rows checks the list
 * extras of the started screen's intent and the current song id. Collapsing the search item ends
 * the activity.
 */
package com.garlaren.farawaymia.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.playback.PlaybackState
import com.garlaren.farawaymia.bean.AudioBean
import com.garlaren.farawaymia.ui.activity.ListsTestSupport.allRowTexts
import com.garlaren.farawaymia.ui.activity.ListsTestSupport.layOut
import com.garlaren.farawaymia.ui.activity.ListsTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import res.ViewIds

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Test
    fun typingListsMatchingSongsArtistsAndAlbumsAndTappingOnePlaysIt() {
        ListsTestSupport.install()
        // The library as the main screen loaded it.
        PlaybackState.setLocalList(ListsTestSupport.storedSongs())
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val item = activity.binding.toolbar.menu.findItem(ViewIds.search)
        val searchView = item.actionView as SearchView
        // The search item starts expanded, so queries can be typed without tapping it first.
        assertTrue(item.isActionViewExpanded)
        val list = activity.binding.songList

        searchView.setQuery("e", false)
        // A hidden title text is the signal that result rows have replaced the hint.
        waitUntil("results") { activity.binding.titleText.visibility == View.GONE }
        val rows = allRowTexts(list)
        // Each section header comes before its matches, in the order songs, artists, albums. For
        // "e" that gives 9 rows, with headers at positions 0, 3 and 5.
        val expected = listOf("歌曲", "Hello Blue", "Zebra Walk", "歌手", "Amy Lee", "专辑", "Blue Sky", "Green Hill", "Red Sun")
        assertEquals(rows.toString(), expected.size, rows.size)
        expected.forEachIndexed { i, text -> assertTrue(rows.toString(), rows[i].contains(text)) }
        // The artist row also shows the artist's song count.
        assertTrue(rows.toString(), rows[4].contains("2"))

        // Lays the list out first so a view holder exists at the position. It then takes the next
        // started activity off the queue, so each tap reads its own intent.
        fun tap(position: Int): Intent {
            layOut(list)
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            waitUntil("the song list screen") { shadowOf(activity).peekNextStartedActivity() != null }
            return shadowOf(activity).nextStartedActivity
        }
        fun titles(intent: Intent) = intent.getParcelableArrayListExtra<AudioBean>("list")!!.map { it.title }

        // Position 8 is the album Red Sun. Position 4 is the artist Amy Lee, whose list holds her
        // two songs.
        assertEquals(listOf("1999 Nights"), titles(tap(8)))
        assertEquals(setOf("Hello Blue", "你好世界"), titles(tap(4)).toSet())
        // A song becomes the current one and its list plays from it.
        val song = tap(2)
        // Position 2 is Zebra Walk, expected to be song id 3.
        assertEquals(3L, PlaybackState.currentMusicId)
        assertEquals("Zebra Walk", titles(song)[song.getIntExtra("position", -1)])

        // Typed letter by letter, only the last text's results show; a lone artist is listed too.
        for (text in listOf("B", "Bl", "Blu", "Blue")) searchView.setQuery(text, false)
        waitUntil("the last text's results") { list.adapter!!.itemCount == 4 }
        // Sleeping and then idling the main looper gives a late result from an earlier, shorter
        // text time to land. Four rows still showing proves it was dropped.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        val typed = allRowTexts(list)
        assertEquals(typed.toString(), 4, typed.size)
        listOf("歌曲", "Hello Blue", "专辑", "Blue Sky").forEachIndexed { i, text -> assertTrue(typed.toString(), typed[i].contains(text)) }
        searchView.setQuery("Amy", false)
        waitUntil("the artist") { list.adapter!!.itemCount == 2 }
        assertEquals(View.GONE, activity.binding.titleText.visibility)
        assertTrue(allRowTexts(list)[1].contains("Amy Lee"))

        // No match tells the list that it is empty, so no row of the earlier query stays to be
        // tapped; the next match lists rows again.
        var told = false
        // Records whether the latest change notification left the adapter empty.
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { told = list.adapter!!.itemCount == 0 }
        })
        searchView.setQuery("zzz", false)
        waitUntil("the hint title") { activity.binding.titleText.visibility == View.VISIBLE }
        assertTrue(told)
        searchView.setQuery("Zebra", false)
        waitUntil("the rows again") { activity.binding.titleText.visibility == View.GONE }
        assertEquals(2, allRowTexts(list).size)
        assertTrue(allRowTexts(list)[1].contains("Zebra Walk"))

        // Collapsing the search item closes the screen.
        item.collapseActionView()
        assertTrue(activity.isFinishing)
    }
}
