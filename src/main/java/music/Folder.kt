package music

import com.garlaren.farawaymia.bean.AudioBean

/**
 * The songs of one directory, named by the directory's own name (AudioBean.transformAudioBean
 * groups by the parent directory's name). model.Folder callers use this same class.
 */
class Folder(var name: String?) {
    var songs: ArrayList<AudioBean>? = ArrayList()
}
