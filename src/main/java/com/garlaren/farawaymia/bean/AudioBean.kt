/*
 * Turns MediaStore audio cursor rows into AudioBean records and passes them between components as
 * Parcelables. transformAudioBean reads one row, formats its duration as minutes and seconds,
 * takes a one-letter index key from the title's pinyin, and files the bean under its parent
 * directory's name in the shared allMusicFolders list. getAudioBeanList runs every row of a cursor
 * through transformAudioBean and then fills in bitRate from the files themselves. writeToParcel
 * and CREATOR must keep the same field order and types, or the values come back shifted into the
 * wrong properties.
 */
package com.garlaren.farawaymia.bean

import android.annotation.SuppressLint
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import pinyin.PinyinHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import music.Folder
import music.MusicFolderList
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 音频实体
 */
data class AudioBean(
    var musicId: Long = 0,
    var year: String = "",
    var data: String = "",
    var size: Long = 0,
    var title: String = "Discovery",
    var artist: String = "",
    var artistId: Long = 0,
    var album: String = "",
    var duration: String = "",
    var albumId: Long = 0,
    var key: String = "",
    var isPlaying: Boolean = false,
    var bitRate: String = "0"
) : Parcelable {
    companion object {
        /**
         * Shared by every transformAudioBean call. It is created on the first call, only ever
         * appended to here, and never cleared.
         */
        var allMusicFolders: MusicFolderList? = null

        @JvmField
        val CREATOR = object : Parcelable.Creator<AudioBean> {
            // Reads in exactly the order writeToParcel writes. The !! calls hold for parcels
            // written by writeToParcel, because every String property is non-nullable and so is
            // never written as null.
            override fun createFromParcel(parcel: Parcel) = AudioBean(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<AudioBean>(size)
        }

        /**
         * 根据默认的目录名，来获取目录文件类
         */
        private fun getFolder(name: String?): Folder? {
            var info: Folder? = null
            // Linear search that returns the first folder with an equal name, or null. The !!
            // calls throw if the list hasn't been created yet, so this may only run after
            // transformAudioBean has set up allMusicFolders.
            val folderCount = allMusicFolders!!.musicFolders!!.size
            for (i in 0 until folderCount) {
                val folder = allMusicFolders!!.musicFolders!![i]
                if (folder.name == name) {
                    info = folder
                    break
                }
            }
            return info
        }

        /**
         * 获取audioBean集合，码率在后台读取后补填
         *
         * @param cursor 数据
         * @return 数据集合
         */
        fun getAudioBeanList(cursor: Cursor?): ArrayList<AudioBean> {
            val audioBeans: ArrayList<AudioBean> = ArrayList()
            if (null != cursor) {
                // Rewinding to before the first row makes the loop start at row 0, even if the
                // caller has already moved the cursor.
                cursor.moveToPosition(-1)
                while (cursor.moveToNext()) {
                    val audioBean = transformAudioBean(cursor)
                    audioBeans.add(audioBean)
                }
            }
            // The list is returned before this finishes, so bitRate stays "0" until the background
            // pass sets it. If no bitrate is found, the stored text is "null"; a file that can't be
            // read keeps "0".
            MainScope().launch {
                withContext(Dispatchers.IO) {
                    // One retriever is reused for every bean and released only after the whole
                    // list is done.
                    val mmr = MediaMetadataRetriever()
                    audioBeans.forEach {
                        if (runCatching { mmr.setDataSource(it.data) }.isFailure) return@forEach
                        it.bitRate =
                            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
                                .toString()
                    }
                    mmr.release()
                }
            }
            return audioBeans
        }

        /**
         * 获取封装类
         *
         * @param cursor 数据
         * @return 封装类
         */
        @SuppressLint("SimpleDateFormat", "Range")
        fun transformAudioBean(cursor: Cursor): AudioBean {
            // Creates the folder list on the first conversion, which getFolder needs before it can
            // run.
            if (allMusicFolders == null) {
                allMusicFolders = MusicFolderList()
            }
            val audioBean = AudioBean()
            audioBean.musicId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID))
            audioBean.year =
                cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.YEAR)) ?: ""
            audioBean.data =
                cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)) ?: ""
            audioBean.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE))
            audioBean.title =
                cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)) ?: ""
            audioBean.artist =
                cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)) ?: ""
            audioBean.artistId =
                cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID))
            audioBean.album =
                cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)) ?: ""
            audioBean.albumId =
                cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID))
            @SuppressLint("SimpleDateFormat") val simpleDateFormat =
                SimpleDateFormat("mm:ss")
            // 时长不是时刻，按UTC格式化以免受时区偏移影响
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            val timeLong =
                cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION))
            // Duration is in milliseconds and is shown as minutes and seconds only. For example,
            // 185000 ms gives 03:05, while 3725000 ms (1 h 2 min 5 s) gives 02:05 because the hour
            // is dropped.
            audioBean.duration = simpleDateFormat.format(Date(timeLong))

            val pinyin = PinyinHelper.getPinyin(audioBean.title)
            //截取第一个字符
            var firstLetter = ""
            // The key is the first pinyin character in upper case if it is a Latin letter; for
            // example, a pinyin starting with "n" gives "N". Digits, symbols and an empty pinyin
            // all give "#".
            if (pinyin.isNotEmpty()) {
                firstLetter = pinyin.substring(
                    0, 1
                ).uppercase(Locale.ROOT)
                if (firstLetter.matches(Regex("[A-Z]"))) {
                    audioBean.key = firstLetter.uppercase(Locale.ROOT)
                } else {
                    audioBean.key = "#"
                }
            } else {
                audioBean.key = "#"
            }


            //获取文件上一级目录
            val parentFile = File(audioBean.data).parentFile
            val name = parentFile?.name
            // Songs are grouped by the bare directory name, not the full path, so two directories
            // with the same name share one Folder. A path with no parent gives a null name.
            if (getFolder(name) == null) {
                val folder = Folder(name)
                folder.songs?.add(audioBean)
                allMusicFolders?.musicFolders?.add(folder)
            } else {
                getFolder(name)?.songs?.add(audioBean)
            }


            return audioBean
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * 用于序列化对象
     *
     * @param parcel 写入的容器
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(musicId)
        parcel.writeString(year)
        parcel.writeString(data)
        parcel.writeLong(size)
        parcel.writeString(title)
        parcel.writeString(artist)
        parcel.writeLong(artistId)
        parcel.writeString(album)
        parcel.writeString(duration)
        parcel.writeLong(albumId)
        parcel.writeString(key)
        // Parcel has no boolean write here, so isPlaying is stored as 1 or 0 and read back as "not
        // zero".
        parcel.writeInt(if (isPlaying) 1 else 0)
        parcel.writeString(bitRate)
    }
}
