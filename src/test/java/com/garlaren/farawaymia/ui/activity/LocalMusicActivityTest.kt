/*
 * Exercises the song list screen, LocalMusicActivity, in the ways the rest of the app reaches it.
 * Most tests open it through PlaybackState.play or openAudioList, take the activity intent that
 * call started from the application's shadow and pass it to screen(); the notification test opens
 * it from AudioService's notification instead. Rows are read through MusicListAdapter view holders
 * once ListsTestSupport.layOut has created them. The AudioService intents the screen starts are
 * read back from the activity's shadow to see which list and position would be played. screen()
 * records every controller so that closeScreens can destroy them after each test.
 */
package com.garlaren.farawaymia.ui.activity

import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.MusicListAdapter
import app.audio.AudioViewModel
import app.core.MediaStoreUtil
import app.core.SettingsStore
import app.playback.PlaybackState
import com.garlaren.farawaymia.R
import com.garlaren.farawaymia.bean.AudioBean
import com.garlaren.farawaymia.service.AudioService
import com.garlaren.farawaymia.ui.activity.ListsTestSupport.context
import com.garlaren.farawaymia.ui.activity.ListsTestSupport.waitUntil
import com.jeremyliao.liveeventbus.core.LiveEventBusCore
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import res.ViewIds

@RunWith(RobolectricTestRunner::class)
class LocalMusicActivityTest {

    /**
     * Every controller screen() has built, in opening order; JUnit makes a new instance for each
     * test, so it starts empty each time.
     */
    private val screens = ArrayList<ActivityController<LocalMusicActivity>>()

    /** Opens the screen on the intent; it is closed after the test (a screen left open keeps observing the event bus). */
    private fun screen(intent: Intent): LocalMusicActivity =
        Robolectric.buildActivity(LocalMusicActivity::class.java, intent).setup().also { screens.add(it) }.get()

    @After
    fun closeScreens() {
        // The calls go down the lifecycle from the resumed state setup() leaves, so each screen is
        // paused and stopped before it is destroyed.
        screens.forEach { it.pause().stop().destroy() }
    }

    /**
     * Fills only what the rows and the player intent use, with a path made from the id; bitRate is
     * the text the quality label comes from: in the first test 900000 shows SQ, 128000 no label
     * and 1500000 HR.
     */
    private fun song(id: Long, title: String, artist: String, key: String, bitRate: String) =
        AudioBean(musicId = id, title = title, artist = artist, key = key, bitRate = bitRate, data = "/music/$id.mp3")

    /** Opens the screen the way PlaybackState.play does and returns it. */
    private fun open(songs: ArrayList<AudioBean>, start: Int): LocalMusicActivity {
        // play does not return the screen: the main looper is idled so anything the call left on
        // it runs, and the intent is then taken off the application's queue of started activities.
        PlaybackState.play(context, songs, start, false, false, true, "empty")
        shadowOf(Looper.getMainLooper()).idle()
        val intent: Intent = shadowOf(context as android.app.Application).nextStartedActivity
        assertEquals(LocalMusicActivity::class.java.name, intent.component!!.className)
        return screen(intent)
    }

    @Test
    fun showsTheSongsAndPlaysTheListFromATappedRow() {
        val songs = arrayListOf(
            song(1, "Hello Blue", "Amy Lee", "H", "900000"),
            song(2, "Nights", "Bob Ray", "N", "128000"),
            song(3, "Zebra Walk", "Bob Ray", "Z", "1500000")
        )
        // Start position 0 makes row 0 the playing one when the screen opens.
        val activity = open(songs, 0)
        val list = activity.binding.recyclerView
        // The adapter is filled after setup returns, so the row count is waited for rather than
        // read at once.
        waitUntil("rows") { list.adapter!!.itemCount == 3 }

        // Without a measure and layout pass the RecyclerView has no children and
        // findViewHolderForAdapterPosition returns null.
        ListsTestSupport.layOut(list)
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position) as MusicListAdapter.MusicViewHolder
        // Title, artist and quality label, with "-" standing for a hidden label.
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
        // The -1 default makes a missing extra fail instead of passing as position 0.
        assertEquals(0, first.getIntExtra("position", -1))

        // The tap starts the service again with the whole list, not only the tapped song.
        row(2).binding.contentLayout.performClick()

        val tapped = shadowOf(activity).nextStartedService
        assertEquals(AudioService::class.java.name, tapped.component!!.className)
        assertEquals(2, tapped.getIntExtra("position", -1))
        // The same songs in the same order, compared by id.
        assertEquals(songs.map { it.musicId }, tapped.getParcelableArrayListExtra<AudioBean>("list")!!.map { it.musicId })
        // The tapped row is the playing one and shows the wave.
        ListsTestSupport.layOut(list)
        assertEquals(View.VISIBLE, row(2).binding.waveView.visibility)
        assertEquals(View.INVISIBLE, row(0).binding.waveView.visibility)
        // The tap also moves PlaybackState.position, which is process-wide.
        assertEquals(2, PlaybackState.position)
    }

    @Test
    fun theLetterBarJumpsToTheFirstSongOfALetterHidesASecondAfterReleaseAndShowsReadableOnAScroll() {
        // 25 songs under A, then 40 under M, so the first M song sits at adapter position 25, far
        // enough down that the jump must scroll a 400-pixel list.
        val songs = ArrayList((1..65).map { i ->
            val letter = if (i <= 25) "A" else "M"
            song(i.toLong(), "$letter song $i", "Amy Lee", letter, "0")
        })
        // With a null position only the screen opens; no service is started, as the last assertion
        // checks.
        PlaybackState.openAudioList(context, songs, null, false, false, true, "empty")
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(context as android.app.Application).nextStartedActivity
        val activity = screen(intent)
        val list = activity.binding.recyclerView
        waitUntil("rows") { list.adapter!!.itemCount == 65 }
        // At 400 pixels most of the 65 rows are off screen, so the first visible position shows
        // where the jump landed.
        ListsTestSupport.layOut(list, 400)

        val bar = activity.binding.sdexBar
        // 270 pixels over 27 letters gives 10 pixels a letter; adding 5 puts the touch in the
        // middle of the M cell, 120 to 130.
        bar.layout(0, 0, 40, 270)
        // Row 12 of 27 (A..Z, #) is M.
        val y = 12 * 10f + 5f
        val now = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20f, y, 0))
        ListsTestSupport.layOut(list, 400)
        val manager = list.layoutManager as LinearLayoutManager
        // Position 25 is song 26, the first M title.
        assertEquals(25, manager.findFirstVisibleItemPosition())
        // The screen's title shows the touched letter.
        assertEquals("M", activity.binding.titleText.text.toString())

        // The bar's white letters stand on the dark strip whenever the bar shows: the release
        // clears the bar's own background.
        val strip = activity.findViewById<View>(ViewIds.fishSdexBarStrip)!!
        // Bar visibility, strip visibility and strip colour, checked together so the strip is seen
        // to follow the bar.
        fun shown() = listOf(bar.visibility, strip.visibility, (strip.background as ColorDrawable).color)
        val dark = activity.getColor(R.color.letter_bar_background)
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20f, y, 0))
        // 900 ms after the release both still show; after another 200 ms, 1100 ms in all, both are
        // hidden, so the hide falls between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, dark), shown())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE, dark), shown())
        // Scrolling the list brings both back.
        list.scrollBy(0, 100)
        // scrollBy brings both back at once, with no looper idle in between.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, dark), shown())
        // The list shows nothing playing: openAudioList gave no position.
        assertTrue(shadowOf(activity).nextStartedService == null)
    }
    @Test
    fun withTheListPositionSettingOnAListOpenedWithoutAPositionLandsOnThePlayingSong() {
        // 40 songs under one letter, ids 1 to 40, so id 30 sits at position 29.
        val songs = ArrayList((1..40).map { i -> song(i.toLong(), "song $i", "Amy Lee", "S", "0") })
        /** Opens the list as the local cover does; gives its first shown row and its marked row. */
        fun opened(playing: Long): Pair<Int, Int> {
            PlaybackState.setCurrentMusicId(playing)
            PlaybackState.openAudioList(context, songs, null, false, false, true, "empty")
            shadowOf(Looper.getMainLooper()).idle()
            val list = screen(shadowOf(context as android.app.Application).nextStartedActivity).binding.recyclerView
            ListsTestSupport.layOut(list, 400)
            val first = (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            // Only laid-out children are checked, so a marked row outside the 400-pixel window
            // would count as none.
            val marked = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as MusicListAdapter.MusicViewHolder }
                .filter { it.binding.waveView.visibility == View.VISIBLE }.map { it.adapterPosition }
            // -1 stands for no marked row, and also for more than one, which the equality checks
            // then reject.
            return first to (marked.singleOrNull() ?: -1)
        }

        // Off (the default), the list opens at its top with nothing marked.
        assertEquals(0 to -1, opened(30))
        // The setting stays on for the last opening, so that opening tests a missing song rather
        // than the default.
        SettingsStore.setNavListPosition(true)
        val (first, marked) = opened(30)
        assertEquals(29, marked)
        // Any first row that keeps row 29 inside the window passes.
        assertTrue(first in 20..29)
        // A playing song that the list does not hold leaves it at its top.
        assertEquals(0 to -1, opened(99))
    }

    @Test
    fun theRowMenuShowsTheDetailsAndDeletesASongAfterConfirming() {
        ListsTestSupport.install()
        // Song list screens that other test classes left open would act on the delete event too
        // (PlaybackState.position is shared): start from an empty event bus.
        val bus = LiveEventBusCore::class.java.getDeclaredField("bus").apply { isAccessible = true }
        (bus.get(LiveEventBusCore.get()) as MutableMap<*, *>).clear()
        // The main screen gives MediaStoreUtil its context on start.
        MediaStoreUtil.INSTANCE.init(context)
        PlaybackState.openAudioList(context, ListsTestSupport.storedSongs(), null, false, false, true, "empty")
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(context as android.app.Application).nextStartedActivity
        val activity = screen(intent)
        val list = activity.binding.recyclerView
        waitUntil("rows") { list.adapter!!.itemCount == 4 }
        ListsTestSupport.layOut(list)
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position) as MusicListAdapter.MusicViewHolder
        // The last song plays before the deletion.
        row(3).binding.contentLayout.performClick()
        // Takes that start off the queue, so the later nextStartedService read returns the later
        // tap's start.
        shadowOf(activity).nextStartedService
        // Row 1 is 你好世界, the song both the details and the delete act on.
        val row = row(1)

        row.binding.moreButton.performClick()
        var menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(ViewIds.menuDetails))
        val details = ShadowDialog.getLatestDialog()
        val shown = ListsTestSupport.texts(details.window!!.decorView)
        // 180000 ms shows as 03:00 and 7200000 bytes as 6.9M, since 7200000 / 1048576 is about
        // 6.87.
        assertTrue(shown.toString(), shown.containsAll(listOf(
            "你好世界", "Amy Lee", "专辑:Blue Sky", "时长:03:00", "位置:${ListsTestSupport.musicDir}/Rock/nihao.mp3", "质量:6.9M", "比特率:0kbps"
        )))
        details.dismiss()

        row.binding.moreButton.performClick()
        menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(ViewIds.menuDelete))
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // Nothing is deleted while the confirm dialog is only showing.
        assertEquals(4, ListsTestSupport.storedSongs().size)
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The removal reaches the list asynchronously, so the row count is awaited.
        waitUntil("the deleted song to leave the list") { list.adapter!!.itemCount == 3 }
        assertEquals(listOf("Hello Blue", "Zebra Walk", "1999 Nights"), ListsTestSupport.storedSongs().map { it.title })
        ListsTestSupport.layOut(list)
        assertEquals(
            listOf("Hello Blue", "Zebra Walk", "1999 Nights"),
            (0 until 3).map { (list.findViewHolderForAdapterPosition(it) as MusicListAdapter.MusicViewHolder).binding.titleText.text.toString() }
        )
        // The rows moved up without being bound again: the wave stays with the playing song, and a
        // tap plays the song the row shows.
        fun waves() = (0 until 3).map { row(it).binding.waveView.visibility == View.VISIBLE }
        // 1999 Nights, played from row 3, now stands at row 2 and keeps the wave.
        assertEquals(listOf(false, false, true), waves())
        row(1).binding.contentLayout.performClick()
        val tapped = shadowOf(activity).nextStartedService
        // The song at the intent's position names what would play, so a position left over from
        // before the delete would show here.
        assertEquals("Zebra Walk", tapped.getParcelableArrayListExtra<AudioBean>("list")!![tapped.getIntExtra("position", -1)].title)
        ListsTestSupport.layOut(list)
        // The wave moves to the newly tapped row.
        assertEquals(listOf(false, true, false), waves())
    }

    @Test
    fun theLibraryOpensWithEachSongsQualityFromTheBitRateOfItsFile() {
        ListsTestSupport.install()
        // The library as the main screen loads it (bit rates are read from the files afterwards),
        // opened as its local cover opens it.
        val library = AudioViewModel().apply { loadAudio(context) }.sortedAudioList.value!!
        // library is the same list object the view model filled, so the wait sees the bit rates
        // once they are read.
        waitUntil("the bit rates") { library.none { it.bitRate == "0" } }
        PlaybackState.openAudioList(context, library, null, true, true, false, "empty")
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(context as android.app.Application).nextStartedActivity
        val list = screen(intent).binding.recyclerView
        waitUntil("rows") { list.adapter!!.itemCount == 4 }
        ListsTestSupport.layOut(list)
        // With the first test, 320 kbps shows HQ, 900 and 960 kbps show SQ, 1500 kbps HR, and
        // about 133 kbps no label.
        val shown = (0 until 4).map { (list.findViewHolderForAdapterPosition(it) as MusicListAdapter.MusicViewHolder).binding.let { b ->
            b.titleText.text.toString() + " " + (if (b.qualityText.visibility == View.VISIBLE) b.qualityText.text else "-")
        } }
        // 8 MB / 200 s and 7.2 MB / 180 s are 320 kbps, 4 MB / 240 s less, 36 MB / 300 s 960 kbps.
        assertEquals(listOf("Hello Blue HQ", "你好世界 HQ", "Zebra Walk -", "1999 Nights SQ"), shown)
    }

    @Test
    fun theNotificationOpensThePlayingListWithoutHandingItOverAgain() {
        ListsTestSupport.install()
        // The service gets the stored songs and position 2, Zebra Walk.
        val service = Robolectric.buildService(
            AudioService::class.java,
            Intent(context, AudioService::class.java)
                .putParcelableArrayListExtra("list", ListsTestSupport.storedSongs())
                .putExtra("position", 2)
        ).create().startCommand(0, 1)
        try {
            // AudioService.instance stays null until the service sets it; the safe call keeps the
            // wait polling meanwhile.
            waitUntil("the service to play") { AudioService.instance?.isPlaying == true }
            val manager = context.getSystemService(NotificationManager::class.java)
            // The newest notification's content intent is a PendingIntent; its shadow keeps the
            // intent it wraps, which then opens the screen.
            val opened = shadowOf(shadowOf(manager).allNotifications.last().contentIntent).savedIntents.last()
            val activity = screen(opened)
            val list = activity.binding.recyclerView
            waitUntil("rows") { list.adapter!!.itemCount == 4 }
            ListsTestSupport.layOut(list)
            // Only row 2, the service's position, is marked playing.
            assertEquals(
                listOf(false, false, true, false),
                (0 until 4).map { (list.findViewHolderForAdapterPosition(it) as MusicListAdapter.MusicViewHolder).binding.waveView.visibility == View.VISIBLE }
            )
            // Opening from the notification starts no service: the list the service already plays
            // is not sent back to it.
            assertNull(shadowOf(activity).peekNextStartedService())
        } finally {
            // Destroyed in finally so the service also ends when an assertion fails.
            service.destroy()
        }
    }
}
