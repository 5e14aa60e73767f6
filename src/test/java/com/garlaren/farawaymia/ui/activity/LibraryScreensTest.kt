/*
 * Opens the folder, artist, album and artist-detail activities on the songs ListsTestSupport
 * installs, waits until their adapters hold the expected counts, and reads each row's texts. A
 * tapped row is expected to start LocalMusicActivity with a parcelable extra named "list".
 * tapAndOpenedTitles lays the list out, clicks the row, and returns that list's titles through
 * openedTitles. The last test also starts AudioService on the stored songs and checks that the
 * detail screen's floating button pauses and resumes it.
 */
package com.garlaren.farawaymia.ui.activity

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.garlaren.farawaymia.bean.AudioBean
import com.garlaren.farawaymia.service.AudioService
import com.garlaren.farawaymia.ui.activity.ListsTestSupport.allRowTexts
import com.garlaren.farawaymia.ui.activity.ListsTestSupport.context
import com.garlaren.farawaymia.ui.activity.ListsTestSupport.layOut
import com.garlaren.farawaymia.ui.activity.ListsTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The folder, artist, album and artist-detail screens on the list of ListsTestSupport: each lists
 * its groups with names and counts, and a tapped group plays its songs through the song list
 * screen.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryScreensTest {

    @Before
    fun setUp() {
        ListsTestSupport.install()
    }

    /** Taps the row and returns the titles of the list the song list screen is opened with. */
    private fun tapAndOpenedTitles(activity: Activity, list: RecyclerView, position: Int): List<String> {
        // Lays the list out first, because findViewHolderForAdapterPosition returns null for a row
        // that was never bound.
        layOut(list)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return openedTitles(activity)
    }

    private fun openedTitles(activity: Activity): List<String> {
        // The next screen may start only after background work, so the test polls until
        // Robolectric has recorded a started activity.
        waitUntil("the song list screen") { shadowOf(activity).peekNextStartedActivity() != null }
        // nextStartedActivity removes the recorded intent, so each tap is read exactly once.
        val intent: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(LocalMusicActivity::class.java.name, intent.component!!.className)
        return intent.getParcelableArrayListExtra<AudioBean>("list")!!.map { it.title }
    }

    @Test
    fun folderScreenListsFoldersWithCountsAndPlaysATappedOne() {
        // The folders are gathered while the library is read, as the main screen does.
        AudioBean.allMusicFolders = null
        // Clearing the folders and reading the library again fills allMusicFolders for this
        // screen.
        ListsTestSupport.readLibrary()
        val activity = Robolectric.buildActivity(MiaFolderActivity::class.java).setup().get()
        val list = activity.binding.list
        // Two folders, Rock and Jazz.
        waitUntil("folders") { list.adapter!!.itemCount == 2 }

        val rows = allRowTexts(list)
        // A row is a list of texts and contains matches a whole text, so each folder's name and
        // count share one view.
        assertTrue(rows.toString(), rows[0].contains("Rock 2首") && rows[0].contains("Hello Blue"))
        assertTrue(rows.toString(), rows[1].contains("Jazz 2首") && rows[1].contains("Zebra Walk"))

        // Tapping Jazz opens its two songs in folder order.
        assertEquals(listOf("Zebra Walk", "1999 Nights"), tapAndOpenedTitles(activity, list, 1))
    }

    @Test
    fun artistScreenListsArtistsWithCountsAndPlaysATappedOne() {
        val activity = Robolectric.buildActivity(MiaArtistActivity::class.java).setup().get()
        val list = (activity.binding as app.binding.ActivityMiaArtistBinding).recyclerList
        waitUntil("artists") { list.adapter!!.itemCount == 2 }

        val rows = allRowTexts(list)
        // Here the artist's name and count are separate texts.
        assertTrue(rows.toString(), rows[0].containsAll(listOf("Amy Lee", "2首")))
        assertTrue(rows.toString(), rows[1].containsAll(listOf("Bob Ray", "2首")))

        // The click goes to the view holder's container view.
        layOut(list)
        (list.findViewHolderForAdapterPosition(1) as app.adapter.ArtistAdapter.ArtistViewHolder)
            .binding.container.performClick()
        // Compared as a set, so only which songs are opened is checked, not their order.
        assertEquals(setOf("Zebra Walk", "1999 Nights"), openedTitles(activity).toSet())
    }

    @Test
    fun albumScreenListsAlbumsWithCountsAndPlaysATappedOne() {
        val activity = Robolectric.buildActivity(MiaAlbumActivity::class.java).setup().get()
        val list = (activity.binding as app.binding.ActivityMiaAlbumBinding).recyclerList
        waitUntil("albums") { list.adapter!!.itemCount == 3 }

        val rows = allRowTexts(list)
        // Each album row shows its title, its artist and its count text as separate views.
        assertTrue(rows.toString(), rows[0].containsAll(listOf("Blue Sky", "Amy Lee", "2首 ·")))
        assertTrue(rows.toString(), rows[1].containsAll(listOf("Green Hill", "Bob Ray", "1首 ·")))
        assertTrue(rows.toString(), rows[2].containsAll(listOf("Red Sun", "Bob Ray", "1首 ·")))

        // Blue Sky holds both of Amy Lee's songs.
        assertEquals(setOf("Hello Blue", "你好世界"), tapAndOpenedTitles(activity, list, 0).toSet())
    }

    @Test
    fun artistDetailListsTheArtistsAlbumsAndSongsAndPlaysThem() {
        // Artist id 2 with the name Bob Ray selects his albums and songs.
        val intent = Intent(context, DetailArtistActivity::class.java)
            .putExtra("extra_artist_id", 2L)
            .putExtra("extra_artist_name", "Bob Ray")
        val activity = Robolectric.buildActivity(DetailArtistActivity::class.java, intent).setup().get()
        val albums = activity.binding.recyclerView
        val songs = activity.binding.secondRecyclerView
        waitUntil("albums and songs") { albums.adapter!!.itemCount == 2 && songs.adapter!!.itemCount == 2 }

        // Flattening the rows and dropping empty texts leaves only the album titles.
        assertEquals(setOf("Green Hill", "Red Sun"), allRowTexts(albums).flatten().filter { it.isNotEmpty() }.toSet())
        val songRows = allRowTexts(songs)
        // The first song row also shows a "1" text and the artist's name.
        assertTrue(songRows.toString(), songRows[0].containsAll(listOf("1", "Bob Ray")))
        assertTrue(songRows.toString(), songRows[0].contains("Zebra Walk") && songRows[1].contains("1999 Nights"))

        // Albums come newest first: Green Hill (2005), then Red Sun (1999).
        assertEquals(listOf("1999 Nights"), tapAndOpenedTitles(activity, albums, 1))
        // Tapping a song opens the artist's whole list of two songs.
        assertEquals(2, tapAndOpenedTitles(activity, songs, 0).size)
        // The list opens at the tapped song, every time (a start picked at random would miss it).
        repeat(5) {
            songs.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            // Each tap on row 1 must start the list at position 1, the tapped song.
            assertEquals(1, shadowOf(activity).nextStartedActivity.getIntExtra("position", -1))
        }

        // The play button toggles the playing service.
        val service = Robolectric.buildService(
            AudioService::class.java,
            Intent(context, AudioService::class.java)
                .putParcelableArrayListExtra("list", ListsTestSupport.storedSongs())
                .putExtra("position", 0)
        ).create().startCommand(0, 1)
        // The service is destroyed in finally, so a failed wait does not leave it running into
        // later tests.
        try {
            // The start command plays asynchronously, so the test polls the companion's instance.
            waitUntil("the service to play") { AudioService.instance?.isPlaying == true }
            // The button acts on the running service: one click pauses it and the next plays it
            // again.
            activity.binding.floatingButton.performClick()
            waitUntil("the service to pause") { AudioService.instance?.isPlaying == false }
            activity.binding.floatingButton.performClick()
            waitUntil("the service to play again") { AudioService.instance?.isPlaying == true }
        } finally {
            service.destroy()
        }
    }
}
