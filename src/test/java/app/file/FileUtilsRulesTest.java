/*
 * Checks FileUtils' static helpers against real files created in a temporary folder. It covers
 * matchesMimeType with Android's MimeTypeMap singleton, listFilesRecursive with a caller's
 * FileFilter, and getCanonicalOrAbsolutePath through a symbolic link. It also checks
 * MediaFileSearch.fileFilter, the filter the scan passes to that listing. The helpers file and
 * names build the fixtures and turn results into root-relative paths, so the assertions compare
 * plain strings.
 */
package app.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.MimeTypeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * FileUtils' type matching, recursive listing and canonical paths, and the scan filter built on
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsRulesTest {

    /**
     * A fresh root per test, deleted afterwards, so files made by one test never appear in another
     * test's listing.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Which extensions count as known comes from this Robolectric map; the test expects "zzqq" to
     * be absent from it.
     */
    private final MimeTypeMap map = MimeTypeMap.getSingleton();

    private File file(String path) throws IOException {
        File file = new File(tmp.getRoot(), path);
        // mkdirs lets callers pass nested paths such as "one/two/c.mp3". An empty file is enough
        // because only names and extensions are tested.
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    /**
     * Each entry is cast to File and made relative to the root, so "<root>/one/b.mp3" becomes
     * "one/b.mp3" on a Unix file system.
     */
    private List<String> names(List files) {
        List<String> names = new ArrayList<>();
        for (Object file : files) {
            names.add(tmp.getRoot().toPath().relativize(((File) file).toPath()).toString());
        }
        return names;
    }

    @Test
    public void typeMatchingUsesTheLowerCasedExtensionAndTypeWildcards() throws IOException {
        File mp3 = file("song.MP3");
        assertTrue(FileUtils.matchesMimeType(mp3, null, map));
        assertTrue(FileUtils.matchesMimeType(mp3, "*/*", map));
        assertTrue(FileUtils.matchesMimeType(mp3, "audio/mpeg", map));
        assertTrue(FileUtils.matchesMimeType(mp3, "audio/*", map));
        assertFalse(FileUtils.matchesMimeType(mp3, "video/*", map));
        assertFalse(FileUtils.matchesMimeType(mp3, "audio/ogg", map));
        // No extension, or one the map does not know, never matches a type.
        assertFalse(FileUtils.matchesMimeType(file("README"), "audio/*", map));
        assertFalse(FileUtils.matchesMimeType(file("data.zzqq"), "audio/*", map));
        // A known extension under a matching wildcard is accepted, in contrast to the two unknown
        // cases above.
        assertTrue(FileUtils.matchesMimeType(file("notes.txt"), "text/*", map));
    }

    @Test
    public void recursiveListingGivesFilesOnlyAndSkipsFoldersTheFilterRejects() throws IOException {
        file("a.mp3");
        file("one/b.mp3");
        file("one/two/c.mp3");
        file("skip/d.mp3");
        new File(tmp.getRoot(), "empty").mkdirs();
        // The filter is consulted for folders too. Rejecting "skip" prunes its whole subtree, so
        // d.mp3 is never reached.
        FileFilter notSkip = f -> !f.getName().equals("skip");
        List<String> listed = names(FileUtils.listFilesRecursive(tmp.getRoot(), notSkip));
        // Sorting removes any dependence on the order in which the file system lists entries.
        listed.sort(null);
        // Folders, including "empty", are walked but never returned; only files appear.
        assertEquals(Arrays.asList("a.mp3", "one/b.mp3", "one/two/c.mp3"), listed);
        // An empty folder, a plain file and a missing path each give an empty list rather than an
        // error.
        assertTrue(FileUtils.listFilesRecursive(new File(tmp.getRoot(), "empty"), notSkip).isEmpty());
        assertTrue(FileUtils.listFilesRecursive(new File(tmp.getRoot(), "a.mp3"), notSkip).isEmpty());
        assertTrue(FileUtils.listFilesRecursive(new File(tmp.getRoot(), "missing"), notSkip).isEmpty());
    }

    @Test
    public void canonicalPathResolvesLinksAndDots() throws IOException {
        File target = file("real/song.mp3");
        File link = new File(tmp.getRoot(), "link");
        // "link" points at the "real" folder, so link/song.mp3 and real/song.mp3 name the same
        // file.
        Files.createSymbolicLink(link.toPath(), target.getParentFile().toPath());
        assertEquals(target.getCanonicalPath(), FileUtils.getCanonicalOrAbsolutePath(new File(link, "song.mp3")));
        // "real/../real" collapses to "real", so dot segments resolve to the same canonical path
        // as the link does.
        assertEquals(target.getCanonicalPath(), FileUtils.getCanonicalOrAbsolutePath(new File(tmp.getRoot(), "real/../real/song.mp3")));
    }

    @Test
    public void scanFilterTakesVisibleFoldersAndAudioOnly() throws IOException {
        // A static filter, the same one the folder scan uses.
        FileFilter filter = MediaFileSearch.fileFilter;
        File folder = new File(tmp.getRoot(), "Album");
        folder.mkdirs();
        assertTrue(filter.accept(folder));
        assertTrue(filter.accept(file("song.mp3")));
        assertTrue(filter.accept(file("song.ogg")));
        assertTrue(filter.accept(file("song.flac")));
        // A leading dot hides a file even with an audio extension, and a folder such as
        // ".thumbnails" likewise.
        assertFalse(filter.accept(file(".song.mp3")));
        File hiddenFolder = new File(tmp.getRoot(), ".thumbnails");
        hiddenFolder.mkdirs();
        assertFalse(filter.accept(hiddenFolder));
        // Images and text are rejected, while a visible folder is accepted whatever it contains.
        assertFalse(filter.accept(file("cover.jpg")));
        assertFalse(filter.accept(file("notes.txt")));
    }
}
