package com.garlaren.farawaymia.bean

import android.provider.MediaStore
import com.garlaren.farawaymia.ui.activity.ListsTestSupport
import com.garlaren.farawaymia.ui.activity.ListsTestSupport.context
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * What AudioBean derives while it reads the media store: each song's letter key (the first letter
 * of its title's pinyin) and the folders the songs are in.
 */
@RunWith(RobolectricTestRunner::class)
class AudioBeanRulesTest {

    private lateinit var songs: ArrayList<AudioBean>

    @Before
    fun setUp() {
        ListsTestSupport.install()
        AudioBean.allMusicFolders = null
        songs = context.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "_id")!!
            .use { AudioBean.getAudioBeanList(it) }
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
}
