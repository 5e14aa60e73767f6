package app.file

import android.app.Dialog
import android.content.DialogInterface
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.widget.dialog.ActionDialog
import com.garlaren.farawaymia.ui.activity.PolicyActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.concurrent.Executor

/**
 * The rescan job: the folder chooser lists the music folder's subfolders, goes into and out of
 * them and scans the chosen one; the scan hands the media scanner the canonical paths of the
 * non-hidden audio and ogg files under it. Also the scan task's delayed progress dialog and cancel.
 */
@RunWith(RobolectricTestRunner::class)
class FolderScanTest {

    @get:Rule
    val tmp = TemporaryFolder()

    private lateinit var real: File
    private lateinit var music: File

    @Before
    fun setUp() {
        // The storage is reached through a symbolic link, so canonical paths differ from the
        // paths the chooser shows.
        real = tmp.newFolder("real")
        val link = File(tmp.root, "storage")
        Files.createSymbolicLink(link.toPath(), real.toPath())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowEnvironment.setExternalStoragePublicDirectory(link.toPath())
        music = MediaFileSearch.getMusicDirectory()
        music.mkdirs()
        assertTrue(music.isDirectory)
        for (path in listOf(
            "a.mp3", ".hidden.mp3", "notes.txt", "cover.jpg",
            "Rock/b.ogg", "Rock/c.flac", "Rock/readme.md", "Rock/.secret/d.mp3", "Rock/Live/e.MP3",
            "Jazz/f.wav", "Jazz/.cache/g.mp3", ".private/h.mp3"
        )) {
            val file = File(music, path)
            file.parentFile!!.mkdirs()
            file.writeText("x")
        }
        ShadowMediaScannerConnection.reset()
    }

    @After
    fun tearDown() {
        ShadowPausedAsyncTask.reset()
    }

    private fun canonical(path: String) = File(music, path).canonicalPath

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun rows(list: ListView) = (0 until list.adapter.count).map { list.adapter.getItem(it) as String }

    private fun findList(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findList(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    @Test
    fun chooserListsSubfoldersGoesInAndOutAndScansTheChosenFolder() {
        val activity: AppCompatActivity = Robolectric.buildActivity(PolicyActivity::class.java).setup().get()
        val chooser = FolderChooserFragment.newInstance()
        chooser.show(activity.supportFragmentManager, "SCAN_MEDIA_FOLDER_CHOOSER")
        idle()
        val dialog = chooser.dialog as AlertDialog
        assertTrue(dialog.isShowing)
        val list = findList(dialog.window!!.decorView)!!
        assertEquals(listOf("..", "Jazz", "Rock"), rows(list))
        assertEquals(music, chooser.folder)

        list.performItemClick(null, 2, 2)
        assertEquals(listOf("..", "Live"), rows(list))
        list.performItemClick(null, 0, 0)
        assertEquals(listOf("..", "Jazz", "Rock"), rows(list))
        list.performItemClick(null, 2, 2)
        assertEquals(File(music, "Rock"), chooser.folder)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val end = System.currentTimeMillis() + 5000
        while (ShadowMediaScannerConnection.getSavedPaths().isEmpty() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        assertEquals(
            setOf(canonical("Rock/b.ogg"), canonical("Rock/c.flac"), canonical("Rock/Live/e.MP3")),
            ShadowMediaScannerConnection.getSavedPaths()
        )
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().all { it.startsWith(real.canonicalPath) })
        // A scan shorter than the progress dialog's delay never shows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(ShadowDialog.getShownDialogs().any { it is ActionDialog })
    }

    @Test
    fun scanOfTheMusicFolderFindsItsAudioRecursivelyWithoutHiddenOnes() {
        val found = mutableListOf<String>()
        val listener = MediaFileSearch.DirectoryScanTask.ResultListener { found += it }
        val activity = Robolectric.buildActivity(PolicyActivity::class.java).setup().get()
        val task = MediaFileSearch.DirectoryScanTask(activity, listener)
        task.execute(arrayOf(MediaFileSearch.DirectoryScanTask.ScanRequest(music, MediaFileSearch.fileFilter)))
        val end = System.currentTimeMillis() + 5000
        while (found.isEmpty() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        assertEquals(
            listOf("a.mp3", "Jazz/f.wav", "Rock/b.ogg", "Rock/c.flac", "Rock/Live/e.MP3").map { canonical(it) }.sorted(),
            found.sorted()
        )
    }

    @Test
    fun aLongScanShowsTheProgressDialogAndItsCancelStopsTheScanWithNoResult() {
        // The background part waits until the test runs it.
        val queued = mutableListOf<Runnable>()
        ShadowPausedAsyncTask.overrideExecutor(Executor { queued += it })
        var results = 0
        val listener = MediaFileSearch.DirectoryScanTask.ResultListener { results++ }
        val activity = Robolectric.buildActivity(PolicyActivity::class.java).setup().get()
        val task = MediaFileSearch.DirectoryScanTask(activity, listener)
        task.execute(arrayOf(MediaFileSearch.DirectoryScanTask.ScanRequest(music, MediaFileSearch.fileFilter)))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertFalse(ShadowDialog.getShownDialogs().any { it is ActionDialog })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val progress = ShadowDialog.getLatestDialog() as ActionDialog
        assertTrue(progress.isShowing)

        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(task.isCancelled)
        assertFalse(progress.isShowing)

        queued.forEach { it.run() }
        idle()
        assertNull(task.get())
        assertEquals(0, results)
    }
}
