package com.garlaren.farawaymia.ui.activity

import android.app.Application
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.binding.ActivityMainBinding
import app.core.SettingsStore
import app.playback.PlaybackState
import com.garlaren.farawaymia.R
import com.garlaren.farawaymia.bean.AudioBean
import com.garlaren.farawaymia.service.AudioService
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
import java.time.Duration

/**
 * The main screen on a song list of four, in the order added: "Delta" (id 1, key D), "Alpha" (2, A),
 * "Charlie" (3, C), "Bravo" (4, B). Recently added is newest first; the local list is by key.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    private lateinit var mediaStore: MediaStoreProvider

    @Before
    fun setUp() {
        // PlaybackState is process-wide: start each test with no lists and no current song.
        PlaybackState.setLocalList(ArrayList())
        PlaybackState.setRecentList(ArrayList())
        PlaybackState.setHistoryList(ArrayList())
        PlaybackState.setCurrentAudio(null)
        mediaStore = MediaStoreStandIn.installLines(
            "1\tDelta\tAmy\t1\tOne\t10\t200000\t/music/a/delta.mp3\t1000\t2001",
            "2\tAlpha\tAmy\t1\tOne\t10\t200000\t/music/a/alpha.mp3\t1000\t2001",
            "3\tCharlie\tBob\t2\tTwo\t20\t200000\t/music/b/charlie.mp3\t1000\t2002",
            "4\tBravo\tBob\t2\tTwo\t20\t200000\t/music/b/bravo.mp3\t1000\t2002"
        )
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
        shadowOf(app).grantPermissions(*info.requestedPermissions!!, "android.permission.MANAGE_EXTERNAL_STORAGE")
        // Environment.isExternalStorageManager() asks about the first external storage directory.
        ShadowEnvironment.addExternalDir("storage")
        // Robolectric's bindService connects to what is registered for the component: the service's binder.
        val service = Robolectric.buildService(AudioService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, AudioService::class.java), service.onBind(Intent(app, AudioService::class.java)))
    }

    private fun idle(millis: Long = 2000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    private fun start(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }

    /** Skips the statement and has the storage flag stored, as after an earlier start. */
    private fun returningUser() {
        SettingsStore.INSTANCE.setNeedShowStatement(false)
        SettingsStore.INSTANCE.setGetQueryPermission(true)
    }

    private fun MainActivity.views() = binding as ActivityMainBinding

    private fun MainActivity.tapCover(position: Int) {
        val cover = views().playlistView.layoutManager!!.findViewByPosition(position)
        assertNotNull("cover $position", cover)
        cover!!.performClick()
        idle()
    }

    @Suppress("DEPRECATION")
    private fun MainActivity.startedList(): ArrayList<AudioBean> {
        val started = shadowOf(this).nextStartedActivity
        assertEquals(LocalMusicActivity::class.java.name, started.component!!.className)
        return started.getParcelableArrayListExtra("list")!!
    }

    @Test
    fun firstStartAgreesLoadsTheLibraryAndOpensTheLocalList() {
        val activity = start().get()
        val statement = ShadowDialog.getLatestDialog()
        assertTrue(statement.isShowing)
        statement.findViewById<View>(R.id.textDetail)!!.performClick()
        assertFalse(statement.isShowing)
        assertFalse(SettingsStore.isNeedShowStatement())

        // The first cover tap asks for storage access and loads the library; the list was still
        // empty at the tap.
        activity.tapCover(0)
        assertEquals("当前本地音乐为空，请确保读取本地存取权限或存在歌曲", ShadowToast.getTextOfLatestToast())
        assertEquals(6, activity.views().playlistView.adapter!!.itemCount)
        assertEquals(4, activity.views().carouselView.adapter!!.itemCount)

        activity.tapCover(0)
        assertEquals(listOf("Alpha", "Bravo", "Charlie", "Delta"), activity.startedList().map { it.title })
    }

    @Test
    fun coversOpenTheirScreensAndLists() {
        returningUser()
        val activity = start().get()
        activity.tapCover(3)
        assertEquals(listOf("Bravo", "Charlie", "Alpha", "Delta"), activity.startedList().map { it.title })
        activity.tapCover(2)
        assertEquals("暂无历史记录", ShadowToast.getTextOfLatestToast())
        for ((position, screen) in listOf(1 to MiaFolderActivity::class.java, 4 to MiaArtistActivity::class.java,
                5 to MiaAlbumActivity::class.java)) {
            activity.tapCover(position)
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun coverScaleAndSpacingAreReadUnderTheNamesTheSlidersSaveThemUnder() {
        returningUser()
        SettingsStore.INSTANCE.setWeightScaling(1.5f)
        SettingsStore.INSTANCE.setDeepScaling(0.6f)
        start()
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
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0f, 10f, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, wheel.width / 2f, 10f, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, wheel.width / 2f, 10f, 0))
        assertEquals(90.0, wheel.degreesAngle, 0.001)
        idle(0)
        assertEquals("Mia休眠: 15:0", activity.views().textCount.text.toString())
        assertEquals(View.VISIBLE, activity.views().textCount.visibility)
        assertTrue(activity.views().switchAutoPlay.isChecked)
        idle(1000)
        assertEquals("Mia休眠: 14:59", activity.views().textCount.text.toString())

        repeat(15 * 60) { idle(1000) }
        assertTrue(activity.isFinishing)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun drawerSwitchesPersistAcrossARestart() {
        returningUser()
        val first = start()
        val views = first.get().views()
        assertTrue(views.switchLoop.isChecked)
        views.switchLoop.performClick()
        views.switchRandom.performClick()
        views.switchAutoPlay.performClick()
        assertEquals(90.0, views.horizontalWheel.degreesAngle, 0.001)
        first.pause().stop().destroy()

        val again = start().get().views()
        assertFalse(again.switchLoop.isChecked)
        assertFalse(again.switchRandom.isChecked)
        assertTrue(again.switchAutoPlay.isChecked)
        assertEquals(90.0, again.horizontalWheel.degreesAngle, 0.001)
        assertEquals(View.VISIBLE, again.textCount.visibility)
    }

    @Test
    fun drawerRowsOpenSearchAndDeleteTheCurrentSongAfterAsking() {
        returningUser()
        val activity = start().get()
        activity.views().layoutSearch.performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        PlaybackState.setCurrentAudio(PlaybackState.getLocalList()!!.first { it.title == "Charlie" })
        activity.views().layoutEqualizer.performClick()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(4, mediaStore.count())
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(3, mediaStore.count())
    }
}
