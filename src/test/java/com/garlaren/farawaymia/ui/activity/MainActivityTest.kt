package com.garlaren.farawaymia.ui.activity

import android.app.Application
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.appcompat.app.AlertDialog
import app.binding.ActivityMainBinding
import app.core.SettingsStore
import app.playback.PlaybackState
import com.garlaren.farawaymia.R
import com.garlaren.farawaymia.bean.AudioBean
import com.garlaren.farawaymia.service.AudioService
import com.garlaren.farawaymia.service.PlaybackTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import standin.media.MediaStoreProvider
import standin.media.MediaStoreStandIn
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Duration

/**
 * The main screen on a song list of four, in the order added: "Delta" (id 1, key D), "Alpha" (2, A),
 * "Charlie" (3, C), "Bravo" (4, B). Recently added is newest first; the local list is by key.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Fetched on each read, so it is the application Robolectric made for the running test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    private lateinit var mediaStore: MediaStoreProvider

    @Before
    fun setUp() {
        // PlaybackState is process-wide: start each test with no lists and no current song.
        PlaybackState.setLocalList(ArrayList())
        PlaybackState.setRecentList(ArrayList())
        PlaybackState.setHistoryList(ArrayList())
        PlaybackState.setCurrentAudio(null)
        // Tab-separated fields in the order of ListsTestSupport.SONGS minus the track number; ids
        // 1 to 4 give the adding order that the recent list reverses.
        mediaStore = MediaStoreStandIn.installLines(
            "1\tDelta\tAmy\t1\tOne\t10\t200000\t/music/a/delta.mp3\t1000\t2001",
            "2\tAlpha\tAmy\t1\tOne\t10\t200000\t/music/a/alpha.mp3\t1000\t2001",
            "3\tCharlie\tBob\t2\tTwo\t20\t200000\t/music/b/charlie.mp3\t1000\t2002",
            "4\tBravo\tBob\t2\tTwo\t20\t200000\t/music/b/bravo.mp3\t1000\t2002"
        )
        // Every permission the manifest requests, read through GET_PERMISSIONS, is granted, plus
        // MANAGE_EXTERNAL_STORAGE by name.
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
        shadowOf(app).grantPermissions(*info.requestedPermissions!!, "android.permission.MANAGE_EXTERNAL_STORAGE")
        // Environment.isExternalStorageManager() asks about the first external storage directory.
        ShadowEnvironment.addExternalDir("storage")
        // Robolectric's bindService connects to what is registered for the component: the service's binder.
        val service = Robolectric.buildService(AudioService::class.java).create().get()
        // This binder is what the screen's connection receives; the last test registers a playing
        // service's binder in its place before starting the screen.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, AudioService::class.java), service.onBind(Intent(app, AudioService::class.java)))
    }

    /**
     * Moves the main looper's clock on by the given time and runs what falls due, delayed messages
     * included; 0 runs only what is due now.
     */
    private fun idle(millis: Long = 2000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /**
     * setup() takes the screen through create, start and resume; the two idle seconds then let
     * what it scheduled on the main looper run.
     */
    private fun start(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }

    /** Skips the statement and has the storage flag stored, as after an earlier start. */
    private fun returningUser() {
        // Both flags are written before start() reads them.
        SettingsStore.INSTANCE.setNeedShowStatement(false)
        SettingsStore.INSTANCE.setGetQueryPermission(true)
    }

    /**
     * binding is cast to the generated class to reach the main layout's views.
     */
    private fun MainActivity.views() = binding as ActivityMainBinding

    private fun MainActivity.tapCover(position: Int) {
        // findViewByPosition returns null for a cover that is not laid out; the assert names the
        // position before the dereference would fail.
        val cover = views().playlistView.layoutManager!!.findViewByPosition(position)
        assertNotNull("cover $position", cover)
        cover!!.performClick()
        // Lets work the tap put on the main looper run before the test checks.
        idle()
    }

    /**
     * The suppression covers the one-argument getParcelableArrayListExtra. By default the next
     * started screen is read; the carousel test passes an intent it already took, to check its
     * position too.
     */
    @Suppress("DEPRECATION")
    private fun MainActivity.startedList(started: Intent = shadowOf(this).nextStartedActivity): ArrayList<AudioBean> {
        assertEquals(LocalMusicActivity::class.java.name, started.component!!.className)
        return started.getParcelableArrayListExtra("list")!!
    }

    @Test
    fun firstStartAgreesLoadsTheLibraryAndOpensTheLocalList() {
        val activity = start().get()
        // Without returningUser the statement dialog shows on start.
        val statement = ShadowDialog.getLatestDialog()
        assertTrue(statement.isShowing)
        // textDetail agrees: the dialog closes and the stored flag turns off.
        statement.findViewById<View>(R.id.textDetail)!!.performClick()
        assertFalse(statement.isShowing)
        assertFalse(SettingsStore.isNeedShowStatement())

        // The first cover tap asks for storage access and loads the library; the list was still
        // empty at the tap.
        activity.tapCover(0)
        // The toast comes from the tap on the still empty list; the load it starts then fills both
        // adapters.
        assertEquals("当前本地音乐为空，请确保读取本地存取权限或存在歌曲", ShadowToast.getTextOfLatestToast())
        // Six covers in the playlist strip, and the four songs in the carousel.
        assertEquals(6, activity.views().playlistView.adapter!!.itemCount)
        assertEquals(4, activity.views().carouselView.adapter!!.itemCount)

        activity.tapCover(0)
        // The local cover's list is ordered by key: A, B, C, D.
        assertEquals(listOf("Alpha", "Bravo", "Charlie", "Delta"), activity.startedList().map { it.title })
    }

    @Test
    fun closingTheScreenUnbindsItFromTheService() {
        returningUser()
        val screen = start()
        // Counts only the screen's own PlaybackConnection among the application's bound
        // connections.
        fun bound() = shadowOf(app).boundServiceConnections.count { it is MainActivity.PlaybackConnection }
        assertEquals(1, bound())

        // destroy() runs the screen's teardown, whose unbind removes the connection.
        screen.destroy()

        assertEquals(0, bound())
    }

    @Test
    fun coversOpenTheirScreensAndLists() {
        returningUser()
        val activity = start().get()
        activity.tapCover(3)
        // Cover 3 is recently added, newest id first: 4, 3, 2, 1.
        assertEquals(listOf("Bravo", "Charlie", "Alpha", "Delta"), activity.startedList().map { it.title })
        activity.tapCover(2)
        // Cover 2 is history, emptied in setUp, so only a toast shows.
        assertEquals("暂无历史记录", ShadowToast.getTextOfLatestToast())
        // Covers 1, 4 and 5 open the folder, artist and album screens; cover 0 is the local list.
        for ((position, screen) in listOf(1 to MiaFolderActivity::class.java, 4 to MiaArtistActivity::class.java,
                5 to MiaAlbumActivity::class.java)) {
            activity.tapCover(position)
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun coverScaleAndSpacingAreReadUnderTheNamesTheSlidersSaveThemUnder() {
        returningUser()
        // Stored before start so the screen reads them while starting.
        SettingsStore.INSTANCE.setWeightScaling(1.5f)
        SettingsStore.INSTANCE.setDeepScaling(0.6f)
        start()
        // The stored values come back through both the fields and the getters.
        assertEquals(1.5f, MainActivity.coverScale)
        assertEquals(0.6f, MainActivity.coverSpacing)
        assertEquals(1.5f, MainActivity.currentWeightScaling())
        assertEquals(0.6f, MainActivity.currentDeepScaling())
    }

    @Test
    fun turningTheWheelSetsTheSleepTimerWhichEndsTheApp() {
        returningUser()
        val activity = start().get()
        val wheel = activity.views().horizontalWheel
        // A drag across half the wheel's width turns it a quarter turn: 90 degrees, 15 minutes.
        val time = SystemClock.uptimeMillis()
        // All three events share one timestamp; only the horizontal distance turns the wheel.
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0f, 10f, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, wheel.width / 2f, 10f, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, wheel.width / 2f, 10f, 0))
        assertEquals(90.0, wheel.degreesAngle, 0.001)
        // idle(0) runs what is due now without moving the clock, so the countdown still shows its
        // full 15 minutes.
        idle(0)
        // Minutes and seconds without padding: 15:0, then 14:59 one second on.
        assertEquals("Mia休眠: 15:0", activity.views().textCount.text.toString())
        assertEquals(View.VISIBLE, activity.views().textCount.visibility)
        // Setting the timer also turns auto play on.
        assertTrue(activity.views().switchAutoPlay.isChecked)
        idle(1000)
        assertEquals("Mia休眠: 14:59", activity.views().textCount.text.toString())

        // 900 more seconds run the countdown out; the screen finishes and the kill is recorded by
        // ShadowProcess.
        repeat(15 * 60) { idle(1000) }
        assertTrue(activity.isFinishing)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun drawerSwitchesPersistAcrossARestart() {
        returningUser()
        val first = start()
        val views = first.get().views()
        // Loop starts on; each click flips its switch.
        assertTrue(views.switchLoop.isChecked)
        views.switchLoop.performClick()
        views.switchRandom.performClick()
        views.switchAutoPlay.performClick()
        // With auto play turned on the wheel stands at 90 degrees.
        assertEquals(90.0, views.horizontalWheel.degreesAngle, 0.001)
        // The first screen is closed fully, so the second reads only what was stored.
        first.pause().stop().destroy()

        val again = start().get().views()
        // Loop and random read off and auto play on after the restart, so each click was saved,
        // and the wheel's angle and countdown text came back too.
        assertFalse(again.switchLoop.isChecked)
        assertFalse(again.switchRandom.isChecked)
        assertTrue(again.switchAutoPlay.isChecked)
        assertEquals(90.0, again.horizontalWheel.degreesAngle, 0.001)
        assertEquals(View.VISIBLE, again.textCount.visibility)
    }

    @Test
    fun theMoreSettingsDialogsSwitchChangesShowInTheDrawerOnceItCloses() {
        returningUser()
        val views = start().get().views()
        // Both switches start on here.
        assertTrue(views.switchRandom.isChecked && views.switchLoop.isChecked)

        // layoutSleep opens the more-settings dialog.
        views.layoutSleep.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // One click on each of the dialog's two switches.
        for (id in listOf(R.id.settingSwitchOne, R.id.settingSwitchTwo)) dialog.requireViewById<View>(id).performClick()
        // The drawer is checked only after the dismiss and an idle, once the changes have reached
        // its switches.
        dialog.dismiss()
        idle()

        assertFalse(views.switchRandom.isChecked || views.switchLoop.isChecked)
    }

    @Test
    fun drawerRowsOpenSearchAndTheFolderChooserDeleteTheCurrentSongAfterAskingAndExit() {
        returningUser()
        val activity = start().get()
        activity.views().layoutSearch.performClick()
        // layoutSearch starts SearchActivity.
        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.views().layoutRepeat.performClick()
        idle()
        // layoutRepeat adds the folder chooser fragment under this tag, found once the idle has
        // run.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("SCAN_MEDIA_FOLDER_CHOOSER"))

        // Charlie becomes the current song, taken from the local list start() loaded.
        PlaybackState.setCurrentAudio(PlaybackState.getLocalList()!!.first { it.title == "Charlie" })
        activity.views().layoutEqualizer.performClick()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(4, mediaStore.count())
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(3, mediaStore.count())

        // layoutShuffle exits: the screen finishes and the kill is recorded.
        activity.views().layoutShuffle.performClick()
        assertTrue(activity.isFinishing)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun decliningTheStatementClosesTheApp() {
        val activity = start().get()
        // textItemTitle declines: the screen finishes and the flag stays set, so the statement
        // would show again.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.textItemTitle)!!.performClick()
        assertTrue(activity.isFinishing)
        assertTrue(SettingsStore.isNeedShowStatement())
    }

    /** Lets the drawer's slide run: DrawerLayout moves its drawer as it draws. */
    private fun MainActivity.settle() = repeat(10) {
        // Each round moves the clock 100 ms and draws the whole window into a 1x1 bitmap, which
        // drives the drawer's draw-time movement; ten rounds cover a second.
        idle(100)
        window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun drawerOpensFromTheHomeButtonAndClosesOnBack() {
        returningUser()
        val activity = start().get()
        val drawer = activity.views().drawerLayout
        // The home button is the toolbar's first ImageButton child; clicking it opens the drawer.
        val toolbar = activity.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        activity.settle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // The first back press closes the open drawer and leaves the screen running.
        activity.onBackPressedDispatcher.onBackPressed()
        activity.settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertFalse(activity.isFinishing)
        // With the drawer closed, back finishes the screen.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun carouselPlaysTheTappedSongAndTheTipDialogAsksBeforeTheJumpToTheFirst() {
        returningUser()
        val carousel = start().get().views().carouselView
        val activity = carousel.context as MainActivity
        // Scrolling and idling centre item 2 in the carousel.
        carousel.scrollToPosition(2)
        idle()
        val centred = carousel.findViewHolderForAdapterPosition(2)!!.itemView
        // CoverTransformer: the centred song at full size, its neighbours at the minimum 0.8.
        assertEquals(1f, centred.scaleX, 0.001f)
        assertEquals(0.8f, carousel.findViewHolderForAdapterPosition(1)!!.itemView.scaleX, 0.001f)

        // The play icon on the centred item starts the list screen with the recent order and
        // position 2.
        centred.findViewById<View>(R.id.iv_item_play)!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(2, started.getIntExtra("position", -1))
        assertEquals(listOf("Bravo", "Charlie", "Alpha", "Delta"), activity.startedList(started).map { it.title })

        // The tip setting is on at first: a tap asks before jumping to the first song.
        centred.performClick()
        val tip = ShadowDialog.getLatestDialog()
        assertTrue(tip.isShowing)
        // Until the tip is answered the carousel stays on item 2.
        assertEquals(2, carousel.currentItem)
        // textDetail agrees, and the carousel moves to item 0.
        tip.findViewById<View>(R.id.textDetail)!!.performClick()
        idle()
        assertEquals(0, carousel.currentItem)

        // With the tip off the same tap jumps straight away.
        SettingsStore.INSTANCE.setTipCurrentToFirst(false)
        carousel.scrollToPosition(2)
        idle()
        carousel.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        assertEquals(0, carousel.currentItem)
        // The latest dialog is still the earlier tip, so no new dialog showed.
        assertTrue(ShadowDialog.getLatestDialog() === tip)
    }

    @Test
    fun songChangesUpdateCoverTitleBackgroundAndTintAndTheFloatingButtonsPlayPauseAndSkip() {
        returningUser()
        val support = PlaybackTestSupport()
        // Three songs of ten minutes each.
        val songs = support.songs(3, lengthMs = 600_000)
        // A red album cover for each song (album ids 10, 20, 30).
        val png = ByteArrayOutputStream().also { out ->
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(220, 30, 30)) }
                .compress(Bitmap.CompressFormat.PNG, 100, out)
        }.toByteArray()
        // An 8x8 PNG filled with rgb(220, 30, 30) is encoded once and opened anew on each read of
        // any song's album art URI.
        for (song in songs) {
            shadowOf(app.contentResolver).registerInputStreamSupplier(
                Uri.parse("content://media/external/audio/albumart/${song.albumId}")) { ByteArrayInputStream(png) }
        }
        // startWith returns a service already playing song 0; its binder replaces setUp's so the
        // screen connects to it.
        val playing = support.startWith(songs, 0)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, AudioService::class.java), playing.onBind(Intent(app, AudioService::class.java)))
        val activity = start().get()
        val views = activity.views()

        // Fish mode (on at first): the menu button expands the three buttons, which then act.
        views.fabMenu.performClick()
        idle(1000)
        // 110 dp in pixels, the radius the next button sits at once expanded.
        val expanded = (110 * activity.resources.displayMetrics.density).toInt()
        assertEquals(expanded, (views.fabNext.layoutParams as ConstraintLayout.LayoutParams).circleRadius)
        // The play button pauses the playing song.
        views.fabPlay.performClick()
        assertFalse(support.isPlaying())
        views.fabNext.performClick()
        // Thirty rounds of 100 ms idle and 20 ms sleep give the switch to the next song time to
        // finish on other threads and reach the main looper.
        repeat(30) { idle(100); Thread.sleep(20) }
        assertTrue(support.holds(songs[1]) && support.isPlaying())
        // The new song's title shows in the title view and on the front cover.
        assertEquals("song2", views.titanicTitle.text.toString())
        val front = views.playlistView.layoutManager!!.findViewByPosition(0)!!
        assertEquals("song2", front.findViewById<TextView>(R.id.tv_cover_title)!!.text.toString())
        assertNotNull(views.imageBackground.drawable)
        val tint = views.fabMenu.backgroundTintList!!.defaultColor
        // The tint follows the red cover: with rgb(220, 30, 30), 220 is more than twice 30.
        assertTrue(Color.red(tint) > 2 * Color.green(tint))
        assertEquals(tint, views.fabPrevious.backgroundTintList!!.defaultColor)
        // Previous returns to song1.
        views.fabPrevious.performClick()
        idle()
        assertEquals("song1", views.titanicTitle.text.toString())

        // Without fish mode the menu button itself plays and pauses.
        SettingsStore.INSTANCE.setNavFishOpen(false)
        // The setting takes effect without a restart: the menu button now pauses, and a second
        // click resumes.
        views.fabMenu.performClick()
        assertFalse(support.isPlaying())
        views.fabMenu.performClick()
        assertTrue(support.isPlaying())
        support.finish()
    }
}
