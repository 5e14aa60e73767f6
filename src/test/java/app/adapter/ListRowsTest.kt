/*
 * Runs the library adapters in a Robolectric activity with a real RecyclerView and
 * LinearLayoutManager, so binding and clicks go through the same holder code they use on a device.
 * The first test puts an item above the existing rows of five ListAdapters and checks that each
 * tap reports the row's position at tap time. The second binds one holder first to a big folder
 * and then to a small one, and binds an artist that has no albums. ListsTestSupport's layOut,
 * texts and waitUntil lay out the list, read the row's texts and wait for a condition.
 */
package app.adapter

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garlaren.farawaymia.bean.Album
import com.garlaren.farawaymia.bean.Artist
import com.garlaren.farawaymia.bean.AudioBean
import com.garlaren.farawaymia.ui.activity.ListsTestSupport.layOut
import com.garlaren.farawaymia.ui.activity.ListsTestSupport.texts
import com.garlaren.farawaymia.ui.activity.ListsTestSupport.waitUntil
import music.Folder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * What the library screens' row adapters show and report: a row rebound to another item shows that
 * item alone, and a tap reports where its row stands when the tap happens.
 */
@RunWith(RobolectricTestRunner::class)
class ListRowsTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Ids come from the number: song(2) has musicId 2, albumId 20 and artistId 2, so no two songs
     * share an id.
     */
    private fun song(id: Long, title: String = "song$id") =
        AudioBean(musicId = id, title = title, albumId = id * 10, album = "album$id", artist = "artist$id", artistId = id)

    /** A list on the screen showing adapter's rows. */
    private fun shown(adapter: RecyclerView.Adapter<*>) = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        this.adapter = adapter
        activity.setContentView(this)
    }

    /** Shows items, puts a new item above them, then taps the row of the last one. */
    private fun <T> tapAfterAnInsertAbove(adapter: ListAdapter<T, *>, items: List<T>, inserted: T, rowView: (RecyclerView.ViewHolder) -> View) {
        // The list becomes the activity's content so that it gets a size and its rows are laid
        // out.
        val list = shown(adapter)
        adapter.submitList(items)
        layOut(list)
        // ListAdapter diffs a replacing list off the main thread, so itemCount changes only later;
        // waitUntil holds the test until the extra row is counted, and a second layout pass then
        // places the shifted rows.
        adapter.submitList(listOf(inserted) + items)
        waitUntil("the inserted row") { adapter.itemCount == items.size + 1 }
        layOut(list)
        // After the insert, the last item sits at position items.size; with two old items that is
        // 2.
        rowView(list.findViewHolderForAdapterPosition(items.size)!!).performClick()
    }

    @Test
    fun aTapAfterARowWasInsertedAboveReportsTheRowsPositionNow() {
        val told = ArrayList<Int>()
        val songs = (1L..3L).map { song(it) }
        val albums = songs.map { Album(arrayListOf(it)) }

        val folders = FolderListAdapter().apply { setOnFolderClickListener { told.add(it) } }
        tapAfterAnInsertAbove(folders as ListAdapter<Folder, *>, listOf(Folder("Rock"), Folder("Jazz")), Folder("Blues")) { it.itemView }
        val albumRows = AlbumListAdapter().apply { setOnItemClickListener { told.add(it) } }
        tapAfterAnInsertAbove(albumRows as ListAdapter<Album, *>, albums.drop(1), albums[0]) { it.itemView }
        val albumCovers = AlbumAdapter().apply { setOnItemClickListener { told.add(it) } }
        tapAfterAnInsertAbove(albumCovers as ListAdapter<Album, *>, albums.drop(1), albums[0]) { it.itemView }
        val songRows = SongAdapter().apply { setOnItemClickListener { told.add(it) } }
        tapAfterAnInsertAbove(songRows as ListAdapter<AudioBean, *>, songs.drop(1), songs[0]) { it.itemView }
        val artists = ArtistAdapter().apply { setOnItemClickListener { told.add(it) } }
        // For artists the click listener sits on binding.container, not on the row's root view, so
        // that is the view that is clicked.
        tapAfterAnInsertAbove(artists as ListAdapter<Artist, *>, albums.drop(1).map { Artist(arrayListOf(it)) }, Artist(arrayListOf(albums[0]))) {
            (it as ArtistAdapter.ArtistViewHolder).binding.container
        }

        // Five adapters, each tapped once on the item now at position 2; a handler that kept the
        // position from bind time would report 1.
        assertEquals(listOf(2, 2, 2, 2, 2), told)
    }

    @Test
    fun aFolderRowReboundToASmallerFolderShowsOnlyItsSongsAndAnArtistWithoutAlbumsBinds() {
        val adapter = FolderListAdapter()
        val big = Folder("Rock").apply { songs = ArrayList((1L..4L).map { song(it) }) }
        val small = Folder("Jazz").apply { songs = arrayListOf(song(5, "Zebra Walk")) }
        val list = shown(adapter)
        adapter.setFolders(listOf(big, small))
        val row = adapter.createViewHolder(list, 0)

        // The big folder's row shows its name and song count, its first three titles, and "..."
        // for the songs left over.
        adapter.bindViewHolder(row, 0)
        assertEquals(listOf("Rock 4首", "song1", "song2", "song3", "..."), texts(row.itemView))
        adapter.bindViewHolder(row, 1)
        // Rebinding the same holder to a one-song folder must clear the second and third titles
        // and the ellipsis, leaving empty texts rather than the texts from Rock.
        assertEquals(listOf("Jazz 1首", "Zebra Walk", "", "", ""), texts(row.itemView))

        // An artist is made without albums before its first one is added.
        val artists = ArtistAdapter()
        artists.setData(listOf(Artist()))
        val artistRow = artists.createViewHolder(shown(artists), 0) as ArtistAdapter.ArtistViewHolder
        artists.bindViewHolder(artistRow, 0)
        // Binding an empty album list must not throw, and it shows a count of zero.
        assertEquals("0首", artistRow.binding.subtitle.text.toString())
    }
}
