package app.host

import androidx.appcompat.widget.Toolbar

/**
 * A screen that owns a toolbar (set as its support action bar) and tags its log lines.
 */
interface ActivityHost {
    var toolbar: Toolbar

    val logTag: String
}
