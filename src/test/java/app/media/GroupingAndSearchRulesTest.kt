/*
 * Tests the media repositories' singletons and AudioViewModel against media store rows.
 * ListsTestSupport.install in setUp provides the shared song list used by the grouping and search
 * tests. Two tests replace those rows with their own through MediaStoreStandIn.installLines.
 * groupIntoAlbums is fed beans directly, while every other call reads through the context.
 */
package app.media

import app.audio.AudioViewModel
import com.garlaren.farawaymia.bean.AudioBean
import com.garlaren.farawaymia.ui.activity.ListsTestSupport
import com.garlaren.farawaymia.ui.activity.ListsTestSupport.context
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.media.MediaStoreStandIn

/**
 * How the repositories group the media store's songs into albums and artists, and what their
 * searches match (on the list of ListsTestSupport); how the local list orders the songs.
 */
@RunWith(RobolectricTestRunner::class)
class GroupingAndSearchRulesTest {

    @Before
    fun setUp() {
        ListsTestSupport.install()
    }

    /**
     * Only the music id and album id are set, which is all the grouping reads in this test.
     */
    private fun song(id: Long, albumId: Long) = AudioBean(musicId = id, albumId = albumId)

    @Test
    fun songsOfOneAlbumFormOneGroupInFirstSeenOrderEvenWhenApart() {
        // Album 30 is seen first, then 10, then 20. Songs 1 and 3 both join album 30 even though
        // song 2 of album 10 lies between them.
        val albums = AlbumRepository.instance.groupIntoAlbums(
            arrayListOf(song(1, 30), song(2, 10), song(3, 30), song(4, 20), song(5, 10))
        )
        assertEquals(listOf(30L, 10L, 20L), albums.map { it.id })
        assertEquals(listOf(listOf(1L, 3L), listOf(2L, 5L), listOf(4L)), albums.map { a -> a.songs!!.map { it.musicId } })
        // Each album's songCount equals the number of songs grouped into it.
        assertEquals(listOf(2, 2, 1), albums.map { it.songCount })
    }

    @Test
    fun artistsCollectTheirAlbumsWithSongCountsAndTakeTheirNameFromThem() {
        val artists = ArtistRepository.instance.getAllArtists(context)
        assertEquals(listOf("Amy Lee", "Bob Ray"), artists.map { it.name })
        // Artists come in id order. Each song count is the sum over that artist's albums.
        assertEquals(listOf(1L, 2L), artists.map { it.id })
        assertEquals(listOf(2, 2), artists.map { it.songCount })
        // Bob Ray's albums, newest first.
        assertEquals(listOf("Green Hill", "Red Sun"), artists[1].albums!!.map { it.title })
        // The second artist's albums carry that artist's name, taken from the grouping rather than
        // set on each album.
        assertEquals(listOf("Bob Ray", "Bob Ray"), artists[1].albums!!.map { it.artistName })
    }

    @Test
    fun searchesMatchThePartTypedAnywhereInTheNameIgnoringCase() {
        // "LO BL" matches "Hello Blue" across the space, since "lo bl" sits inside "hel-lo bl-ue"
        // once case is ignored.
        assertEquals(listOf("Hello Blue"), SongRepository.instance.searchSongs(context, "LO BL").map { it.title })
        // A single CJK character matches as a substring too.
        assertEquals(listOf("你好世界"), SongRepository.instance.searchSongs(context, "世").map { it.title })
        assertEquals(emptyList<String>(), SongRepository.instance.searchSongs(context, "zzz").map { it.title })

        assertEquals(listOf("Bob Ray"), ArtistRepository.instance.searchArtists(context, "ob").map { it.name })
        // Search results carry the same song counts as the full artist list.
        assertEquals(listOf(2), ArtistRepository.instance.searchArtists(context, "ob").map { it.songCount })

        // "l" is in two album names (and in artist names and titles, which the album search ignores).
        val albums = AlbumRepository.instance.searchAlbums(context, "L")
        assertEquals(listOf("Blue Sky", "Green Hill"), albums.map { it.title })
        assertEquals(listOf("Red Sun"), AlbumRepository.instance.searchAlbums(context, "sun").map { it.title })
    }

    @Test
    fun qualityLabelFollowsTheBitRate() {
        val repository = SongRepository.instance
        // The bounds are strict: 1411000 itself is still SQ, 320000 itself is HQ, and 319999 gets
        // an empty label.
        assertEquals("HR", repository.qualityLabel(1411001))
        assertEquals("SQ", repository.qualityLabel(1411000))
        assertEquals("SQ", repository.qualityLabel(320001))
        assertEquals("HQ", repository.qualityLabel(320000))
        assertEquals("", repository.qualityLabel(319999))
    }

    @Test
    fun aSongWithoutAYearIsFoundWithAnEmptyOne() {
        // This row's field before the last is empty, so the song's year is expected to be ""
        // rather than missing.
        MediaStoreStandIn.installLines("9\tNo Year\tAmy Lee\t1\tBlue Sky\t10\t200000\t/music/no_year.mp3\t8000\t\t1")

        assertEquals(listOf(""), SongRepository.instance.searchSongs(context, "year").map { it.year })
        // The album search still finds the album of the song without a year.
        assertEquals(listOf("Blue Sky"), AlbumRepository.instance.searchAlbums(context, "sky").map { it.title })
    }

    @Test
    fun theLocalListSortsByLetterWithHashLastAndKeepsTheNewestFirstWithinALetter() {
        // Later lines count as added later: the newest is "Alpha", then "2 Moons", then "1999".
        MediaStoreStandIn.installLines(
            "1\t1999\tAmy Lee\t1\tBlue Sky\t10\t200000\t/music/1999.mp3\t8000\t2001",
            "2\t2 Moons\tAmy Lee\t1\tBlue Sky\t10\t200000\t/music/2_moons.mp3\t8000\t2001",
            "3\tAlpha\tAmy Lee\t1\tBlue Sky\t10\t200000\t/music/alpha.mp3\t8000\t2001"
        )
        // The model is built after the rows are installed, so loadAudio reads these three songs.
        val model = AudioViewModel()

        model.loadAudio(context)

        // "Alpha", under a letter, sorts first. "2 Moons" and "1999" both start with digits and
        // share the hash group at the end, where the newer "2 Moons" comes first.
        assertEquals(listOf("Alpha", "2 Moons", "1999"), model.sortedAudioList.value!!.map { it.title })
    }
}
