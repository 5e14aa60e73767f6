/*
 * Drives the folder-rescan flow under Robolectric against a real directory tree reached through a
 * symbolic link. setUp points external storage at the link and fills the music folder with audio,
 * hidden and non-audio files. The chooser test clicks through FolderChooserFragment's list and its
 * positive button, while the other tests start MediaFileSearch.DirectoryScanTask directly through
 * scan. Results are read from ShadowMediaScannerConnection's saved paths or from a ResultListener,
 * and waitUntil pumps the main looper while the background part runs. The cancel test swaps the
 * AsyncTask executor for a list so it decides when background work runs, and tearDown undoes that.
 */
package app.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.garlaren.farawaymia.ui.activity.PolicyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.lang.ref.Reference;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.widget.dialog.ActionDialog;

/**
 * The rescan job: the folder chooser lists the music folder's subfolders, goes into and out of
 * them and scans the chosen one; the scan hands the media scanner the canonical paths of the
 * non-hidden audio and ogg files under it. Also the scan task's delayed progress dialog and its
 * cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderScanTest {

    /**
     * A per-test root, so every test gets a fresh tree of folders and files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The canonical target of the storage link; the scanned paths are expected to start with its
     * canonical path.
     */
    private File real;
    /**
     * The music folder as the app reaches it, through the link, so its absolute path differs from
     * its canonical one.
     */
    private File music;

    @Before
    public void setUp() throws IOException {
        // The storage is reached through a symbolic link, so canonical paths differ from the paths
        // the chooser shows.
        real = tmp.newFolder("real");
        File link = new File(tmp.getRoot(), "storage");
        Files.createSymbolicLink(link.toPath(), real.toPath());
        // The storage is marked mounted and its public directory set to the link before
        // getMusicDirectory is read, so the music folder lies under the link.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(link.toPath());
        music = MediaFileSearch.getMusicDirectory();
        music.mkdirs();
        // Guards the fixture, so a folder that could not be made fails here rather than in a later
        // assertion.
        assertTrue(music.isDirectory());
        // The paths mix visible audio, hidden files, files inside hidden folders, non-audio files
        // and an upper-case extension, so each expected result shows which kinds are kept.
        for (String path : Arrays.asList(
                "a.mp3", ".hidden.mp3", "notes.txt", "cover.jpg",
                "Rock/b.ogg", "Rock/c.flac", "Rock/readme.md", "Rock/.secret/d.mp3", "Rock/Live/e.MP3",
                "Jazz/f.wav", "Jazz/.cache/g.mp3", ".private/h.mp3")) {
            File file = new File(music, path);
            file.getParentFile().mkdirs();
            // One byte of content per file, written through the link.
            Files.write(file.toPath(), "x".getBytes(StandardCharsets.UTF_8));
        }
        // The shadow keeps saved paths in static state, so those from earlier tests are cleared.
        ShadowMediaScannerConnection.reset();
    }

    @After
    public void tearDown() {
        // Undoes the executor override from the cancel test so later tests run tasks normally.
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Resolves the storage link, so expected values are paths under "real", as the scan reports
     * them.
     */
    private String canonical(String path) throws IOException {
        return new File(music, path).getCanonicalPath();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the scan itself runs on another thread). */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Five-second cap: if the condition never holds, the loop ends and the caller's assertion
        // reports the failure. The short sleep gives the scan thread time between looper runs.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
    }

    /**
     * The chooser's adapter items are read as Strings, one per row, in display order.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add((String) list.getAdapter().getItem(i));
        }
        return rows;
    }

    /**
     * Depth-first over the dialog's view tree; returns the first ListView found, or null if there
     * is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String title(AlertDialog dialog) {
        // Reads the AlertDialog's title view, which the chooser sets to the current folder's
        // absolute path.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /**
     * Any ActionDialog among all dialogs shown so far counts as the scan's progress dialog.
     */
    private static boolean progressDialogShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ActionDialog) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a fresh host activity and runs one ScanRequest with the filter the app scans with.
     * The task is returned so a test can check its state.
     */
    private MediaFileSearch.DirectoryScanTask scan(File folder, MediaFileSearch.DirectoryScanTask.ResultListener listener) {
        AppCompatActivity activity = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        MediaFileSearch.DirectoryScanTask task = new MediaFileSearch.DirectoryScanTask(activity, listener);
        task.execute(new MediaFileSearch.DirectoryScanTask.ScanRequest[]{
                new MediaFileSearch.DirectoryScanTask.ScanRequest(folder, MediaFileSearch.fileFilter)});
        return task;
    }

    @Test
    public void chooserListsSubfoldersGoesInAndOutAndScansTheChosenFolder() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        FolderChooserFragment chooser = FolderChooserFragment.newInstance();
        chooser.show(activity.getSupportFragmentManager(), "SCAN_MEDIA_FOLDER_CHOOSER");
        idle();
        AlertDialog dialog = (AlertDialog) chooser.getDialog();
        assertTrue(dialog.isShowing());
        ListView list = findList(dialog.getWindow().getDecorView());
        // Only folders are listed, sorted, with ".." first. The hidden ".private" is left out, and
        // the title is the absolute path, not the canonical one.
        assertEquals(Arrays.asList("..", "Jazz", "Rock"), rows(list));
        assertEquals(music.getAbsolutePath(), title(dialog));

        // Row 2 is "Rock". Inside it only "Live" is listed, because ".secret" is hidden.
        list.performItemClick(null, 2, 2);
        assertEquals(Arrays.asList("..", "Live"), rows(list));
        // Row 0, "..", goes back up to the music folder, whose rows come back unchanged.
        list.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("..", "Jazz", "Rock"), rows(list));
        list.performItemClick(null, 2, 2);
        assertEquals(new File(music, "Rock").getAbsolutePath(), title(dialog));

        // The positive button scans the folder now in the title, Rock.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        // Rock's scan yields b.ogg, c.flac and the nested Live/e.MP3. readme.md and .secret/d.mp3
        // are excluded, and every path is canonical.
        assertEquals(new HashSet<>(Arrays.asList(canonical("Rock/b.ogg"), canonical("Rock/c.flac"), canonical("Rock/Live/e.MP3"))),
                ShadowMediaScannerConnection.getSavedPaths());
        for (String path : ShadowMediaScannerConnection.getSavedPaths()) {
            // Every saved path has gone through the link to the real folder.
            assertTrue(path.startsWith(real.getCanonicalPath()));
        }
        // A scan shorter than the progress dialog's delay never shows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(progressDialogShown());
    }

    @Test
    public void scanOfTheMusicFolderFindsItsAudioRecursivelyWithoutHiddenOnes() throws Exception {
        List<String> found = new ArrayList<>();
        MediaFileSearch.DirectoryScanTask.ResultListener listener = paths -> found.addAll(Arrays.asList(paths));
        scan(music, listener);
        waitUntil(() -> !found.isEmpty());
        List<String> expected = new ArrayList<>();
        // Besides Rock's files, a.mp3 at the top and Jazz/f.wav are expected. Hidden files, files
        // in hidden folders and non-audio files are not.
        for (String path : Arrays.asList("a.mp3", "Jazz/f.wav", "Rock/b.ogg", "Rock/c.flac", "Rock/Live/e.MP3")) {
            expected.add(canonical(path));
        }
        // Both lists are sorted, because the scan's result order is not fixed.
        found.sort(null);
        expected.sort(null);
        assertEquals(expected, found);
        // Keeps the listener strongly reachable until after the assertions, so it cannot be
        // collected while the scan may still call it.
        Reference.reachabilityFence(listener);
    }

    @Test
    public void aLongScanShowsTheProgressDialogAndItsCancelStopsTheScanWithNoResult() {
        // The background part waits until the test runs it.
        List<Runnable> queued = new ArrayList<>();
        // The background Runnable is stored, not run, so the task stays in progress while the main
        // looper's clock is advanced.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        // A one-element array lets the lambda count calls to the listener.
        int[] results = {0};
        MediaFileSearch.DirectoryScanTask.ResultListener listener = paths -> results[0]++;
        MediaFileSearch.DirectoryScanTask task = scan(music, listener);

        // Nothing shows at 400 ms but the dialog shows by 600 ms, so the progress dialog's delay
        // lies between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(progressDialogShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ActionDialog progress = (ActionDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // The progress dialog's negative button cancels the task and dismisses the dialog.
        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(task.isCancelled());
        assertFalse(progress.isShowing());

        // Running the held background work only after the cancel shows that a cancelled scan never
        // reaches the listener, yet the task still ends as FINISHED.
        for (Runnable runnable : queued) {
            runnable.run();
        }
        idle();
        assertEquals(0, results[0]);
        assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
        Reference.reachabilityFence(listener);
    }
}
