package app.util

import java.io.File

/**
 * File checks for paths read from the media store.
 */
object FileUtil {

    /** True when path names a file that exists; false for null or empty paths. */
    @JvmStatic
    fun exists(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        return File(path).exists()
    }
}
