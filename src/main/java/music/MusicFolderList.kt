package music

/**
 * All folders found while transforming the media store's rows, in first-seen order.
 */
class MusicFolderList {
    var musicFolders: ArrayList<Folder>? = ArrayList()
}
