package com.garlaren.farawaymia.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.MusicListAdapter
import app.core.MediaStoreUtil
import app.playback.PlaybackState
import com.garlaren.farawaymia.bean.AudioBean
import com.garlaren.farawaymia.service.AudioService
import com.garlaren.farawaymia.ui.activity.ListsTestSupport.context
import com.garlaren.farawaymia.ui.activity.ListsTestSupport.waitUntil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import res.ViewIds

@RunWith(RobolectricTestRunner::class)
class LocalMusicActivityTest {

    private fun song(id: Long, title: String, artist: String, key: String, bitRate: String) =
        AudioBean(musicId = id, title = title, artist = artist, key = key, bitRate = bitRate, data = "/music/$id.mp3")

    /** Opens the screen the way PlaybackState.play does and returns it. */
    private fun open(songs: ArrayList<AudioBean>, start: Int): LocalMusicActivity {
        PlaybackState.play(context, songs, start, false, false, true, "empty")
        shadowOf(Looper.getMainLooper()).idle()
        val intent: Intent = shadowOf(context as android.app.Application).nextStartedActivity
        assertEquals(LocalMusicActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(LocalMusicActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTheSongsAndPlaysTheListFromATappedRow() {
        val songs = arrayListOf(
            song(1, "Hello Blue", "Amy Lee", "H", "900000"),
            song(2, "Nights", "Bob Ray", "N", "128000"),
            song(3, "Zebra Walk", "Bob Ray", "Z", "1500000")
        )
        val activity = open(songs, 0)
        val list = activity.binding.recyclerView
        waitUntil("rows") { list.adapter!!.itemCount == 3 }

        ListsTestSupport.layOut(list)
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position) as MusicListAdapter.MusicViewHolder
        fun shown(position: Int) = row(position).binding.let { b ->
            listOf(b.titleText.text, b.artistText.text, if (b.qualityText.visibility == View.VISIBLE) b.qualityText.text else "-")
                .map { it.toString() }
        }
        assertEquals(listOf("Hello Blue", "Amy Lee", "SQ"), shown(0))
        assertEquals(listOf("Nights", "Bob Ray", "-"), shown(1))
        assertEquals(listOf("Zebra Walk", "Bob Ray", "HR"), shown(2))

        // play(..., 0, ...) hands the list to the player from the first song.
        val first = shadowOf(activity).nextStartedService
        assertEquals(AudioService::class.java.name, first.component!!.className)
        assertEquals(0, first.getIntExtra("position", -1))

        row(2).binding.contentLayout.performClick()

        val tapped = shadowOf(activity).nextStartedService
        assertEquals(AudioService::class.java.name, tapped.component!!.className)
        assertEquals(2, tapped.getIntExtra("position", -1))
        assertEquals(songs.map { it.musicId }, tapped.getParcelableArrayListExtra<AudioBean>("list")!!.map { it.musicId })
        // The tapped row is the playing one and shows the wave.
        ListsTestSupport.layOut(list)
        assertEquals(View.VISIBLE, row(2).binding.waveView.visibility)
        assertEquals(View.INVISIBLE, row(0).binding.waveView.visibility)
        assertEquals(2, PlaybackState.position)
    }

    @Test
    fun theLetterBarJumpsToTheFirstSongOfALetterAndHidesASecondAfterRelease() {
        val songs = ArrayList((1..65).map { i ->
            val letter = if (i <= 25) "A" else "M"
            song(i.toLong(), "$letter song $i", "Amy Lee", letter, "0")
        })
        PlaybackState.openAudioList(context, songs, null, false, false, true, "empty")
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(context as android.app.Application).nextStartedActivity
        val activity = Robolectric.buildActivity(LocalMusicActivity::class.java, intent).setup().get()
        val list = activity.binding.recyclerView
        waitUntil("rows") { list.adapter!!.itemCount == 65 }
        ListsTestSupport.layOut(list, 400)

        val bar = activity.binding.sdexBar
        bar.layout(0, 0, 40, 270)
        // Row 12 of 27 (A..Z, #) is M.
        val y = 12 * 10f + 5f
        val now = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20f, y, 0))
        ListsTestSupport.layOut(list, 400)
        val manager = list.layoutManager as LinearLayoutManager
        assertEquals(25, manager.findFirstVisibleItemPosition())
        assertEquals("M", activity.binding.titleText.text.toString())

        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20f, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertEquals(View.VISIBLE, bar.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(View.INVISIBLE, bar.visibility)
        // The list shows nothing playing: openAudioList gave no position.
        assertTrue(shadowOf(activity).nextStartedService == null)
    }
    @Test
    fun theRowMenuShowsTheDetailsAndDeletesASongAfterConfirming() {
        ListsTestSupport.install()
        // The main screen gives MediaStoreUtil its context on start.
        MediaStoreUtil.INSTANCE.init(context)
        PlaybackState.openAudioList(context, ListsTestSupport.storedSongs(), null, false, false, true, "empty")
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(context as android.app.Application).nextStartedActivity
        val activity = Robolectric.buildActivity(LocalMusicActivity::class.java, intent).setup().get()
        val list = activity.binding.recyclerView
        waitUntil("rows") { list.adapter!!.itemCount == 4 }
        ListsTestSupport.layOut(list)
        val row = list.findViewHolderForAdapterPosition(1) as MusicListAdapter.MusicViewHolder

        row.binding.moreButton.performClick()
        var menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(ViewIds.menuDetails))
        val details = ShadowDialog.getLatestDialog()
        val shown = ListsTestSupport.texts(details.window!!.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf(
            "你好世界", "Amy Lee", "专辑:Blue Sky", "时长:03:00", "位置:${ListsTestSupport.musicDir}/Rock/nihao.mp3", "质量:6.9M", "比特率:0kbps"
        )))
        details.dismiss()

        row.binding.moreButton.performClick()
        menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(ViewIds.menuDelete))
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(4, ListsTestSupport.storedSongs().size)
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitUntil("the deleted song to leave the list") { list.adapter!!.itemCount == 3 }
        assertEquals(listOf("Hello Blue", "Zebra Walk", "1999 Nights"), ListsTestSupport.storedSongs().map { it.title })
        ListsTestSupport.layOut(list)
        assertEquals(
            listOf("Hello Blue", "Zebra Walk", "1999 Nights"),
            (0 until 3).map { (list.findViewHolderForAdapterPosition(it) as MusicListAdapter.MusicViewHolder).binding.titleText.text.toString() }
        )
    }
}
