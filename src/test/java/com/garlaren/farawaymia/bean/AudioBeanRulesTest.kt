package com.garlaren.farawaymia.bean

import com.garlaren.farawaymia.ui.activity.ListsTestSupport
import com.garlaren.farawaymia.ui.activity.ListsTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

/**
 * What AudioBean derives while it reads the media store: each song's letter key (the first letter
 * of its title's pinyin), the folders the songs are in and, afterwards, their bit rates.
 */
@RunWith(RobolectricTestRunner::class)
class AudioBeanRulesTest {

    private lateinit var songs: ArrayList<AudioBean>

    @Before
    fun setUp() {
        ListsTestSupport.install()
        AudioBean.allMusicFolders = null
        songs = ListsTestSupport.readLibrary()
    }

    @Test
    fun letterKeyIsTheFirstPinyinLetterOfTheTitleElseHash() {
        // "Hello Blue", "你好世界" (ni hao), "Zebra Walk", "1999 Nights".
        assertEquals(listOf("H", "N", "Z", "#"), songs.map { it.key })
    }

    @Test
    fun songsAreGroupedByTheNameOfTheirFolder() {
        val folders = AudioBean.allMusicFolders!!.musicFolders!!
        assertEquals(listOf("Rock", "Jazz"), folders.map { it.name })
        assertEquals(listOf(listOf(1L, 2L), listOf(3L, 4L)), folders.map { f -> f.songs!!.map { it.musicId } })
    }

    @Test
    fun aFileThatCannotBeReadKeepsNoBitRateAndTheOthersGetTheirs() {
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(songs[0].data), IllegalArgumentException("unreadable"))

        val read = ListsTestSupport.readLibrary()

        waitUntil("the bit rates") { read.drop(1).none { it.bitRate == "0" } }
        assertEquals("0", read[0].bitRate)
        // The size over the length: 4,000,000 bytes in 240 s.
        assertEquals("133333", read[2].bitRate)
    }
}
