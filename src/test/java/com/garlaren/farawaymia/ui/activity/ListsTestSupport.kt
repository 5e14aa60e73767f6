package com.garlaren.farawaymia.ui.activity

import android.content.Context
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.media.SongRepository
import com.garlaren.farawaymia.bean.AudioBean
import org.robolectric.Shadows.shadowOf
import standin.media.MediaStoreProvider
import java.io.File
import java.nio.file.Files
import standin.media.MediaStoreStandIn

/**
 * The song list the list screens' tests run on (the media store stand-in serves it), and the waits
 * the screens' coroutines need: their IO parts run on other threads, their main parts on the
 * main looper, which Robolectric runs only when asked.
 */
object ListsTestSupport {

    /** Where the songs' files are: two folders, Rock and Jazz, each with two (empty) files. */
    val musicDir: File = Files.createTempDirectory("music").toFile().also { dir ->
        for (path in listOf("Rock/hello_blue.mp3", "Rock/nihao.mp3", "Jazz/zebra_walk.mp3", "Jazz/nights.mp3")) {
            File(dir, path).apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(16))
        }
        dir.deleteOnExit()
    }

    /**
     * Two folders (Rock, Jazz), two artists (Amy Lee with one album, Bob Ray with two) and three
     * albums (Blue Sky 2 songs, Green Hill 1, Red Sun 1); titles start with H, N (pinyin of 你), Z
     * and a digit. Fields: id title artist artistId album albumId duration path size year track.
     */
    val SONGS = arrayOf(
        "1\tHello Blue\tAmy Lee\t1\tBlue Sky\t10\t200000\t$musicDir/Rock/hello_blue.mp3\t8000000\t2001\t1",
        "2\t你好世界\tAmy Lee\t1\tBlue Sky\t10\t180000\t$musicDir/Rock/nihao.mp3\t7200000\t2001\t2",
        "3\tZebra Walk\tBob Ray\t2\tGreen Hill\t20\t240000\t$musicDir/Jazz/zebra_walk.mp3\t4000000\t2005\t1",
        "4\t1999 Nights\tBob Ray\t2\tRed Sun\t30\t300000\t$musicDir/Jazz/nights.mp3\t36000000\t1999\t1"
    )

    val context: Context get() = RuntimeEnvironment.getApplication()

    fun install(): MediaStoreProvider = MediaStoreStandIn.installLines(*SONGS)

    /** Every song of the stand-in as the app reads it (id order). */
    fun storedSongs(): ArrayList<AudioBean> {
        val repository = SongRepository.instance
        return repository.cursorToList(repository.querySongs(context, null, null, "_id"))
    }

    /** Every song of the stand-in as AudioBean reads the library (id order), its folders included. */
    fun readLibrary(): ArrayList<AudioBean> =
        context.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "_id")!!
            .use { AudioBean.getAudioBeanList(it) }

    /** Runs the main looper until the condition holds; fails after five seconds. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    /** Lays the list out at a phone's size so that its rows exist. */
    fun layOut(list: RecyclerView, height: Int = 1920) {
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, height)
    }

    /** The texts of the list's row at position, in view order. */
    fun rowTexts(list: RecyclerView, position: Int): List<String> {
        layOut(list)
        val row = list.findViewHolderForAdapterPosition(position)?.itemView
            ?: throw AssertionError("no row at $position")
        return texts(row)
    }

    /** The texts of all rows the list shows. */
    fun allRowTexts(list: RecyclerView): List<List<String>> {
        val count = list.adapter!!.itemCount
        return (0 until count).map { rowTexts(list, it) }
    }

    fun texts(view: View): List<String> {
        val found = ArrayList<String>()
        fun walk(v: View) {
            if (v is TextView && v.visibility == View.VISIBLE) found.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return found
    }
}
