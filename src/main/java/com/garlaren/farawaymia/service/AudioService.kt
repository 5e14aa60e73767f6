/*
 * Plays a list of AudioBean songs through one MediaPlayer in a foreground service, with a custom
 * notification, a media session and audio focus handling. Requests come in by several paths: bound
 * callers use PlayerBinder, notification buttons restart the service with a "from" extra,
 * LiveEventBus posts control flags, and media buttons, focus changes and the becoming-noisy
 * broadcast also act. Every path ends in binder methods that change position and call playCurrent.
 * playCurrent rebuilds the player and prepares it asynchronously, and onPrepared then starts
 * playback, posts song info and shows the notification. The companion holds binder, so every
 * binder?. call does nothing before onCreate and after onDestroy.
 */
package com.garlaren.farawaymia.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.RemoteViews
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.NotificationTarget
import com.bumptech.glide.request.target.Target
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garlaren.farawaymia.App
import com.garlaren.farawaymia.bean.AudioBean
import com.garlaren.farawaymia.bean.SendEventBus
import com.garlaren.farawaymia.ui.activity.LocalMusicActivity
import com.garlaren.farawaymia.ui.activity.MainActivity
import app.control.PlayerControl
import app.core.ImageUtil
import app.core.SettingsStore
import app.core.SleepTimer
import app.core.TimeFormatter
import app.core.UiUtil
import app.playback.PlaybackState
import app.recent.RecentSongs
import app.artwork.AlbumArtUriProvider
import jp.wasabeef.glide.transformations.ColorFilterTransformation as ColorTransform
import res.DrawableIds
import res.LayoutIds
import res.NotificationIcons
import res.ViewIds
import app.util.FileUtil
import java.util.Random
import kotlin.random.Random.Default.nextInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudioService : Service(), AudioManager.OnAudioFocusChangeListener {

    private val tag = "TAG_AudioService"
    /**
     * Last notification built by showForegroundNotification; pausePlayback and resumePlayback swap
     * the play/pause icon on its content view and post it again under id 1.
     */
    var notification: Notification? = null
    var remoteViews: RemoteViews? = null
    /**
     * Index into playlist; -1 means no song is chosen, and playCurrent then returns without
     * loading anything.
     */
    var position = -1
    private val noisyFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
    private val noisyReceiver = AudioReceiver()
    var playlist: ArrayList<AudioBean>? = null
    /**
     * musicId of the last song handed to a MediaPlayer, or -1001 when that song had none;
     * playCurrent and updatePlaylistFromIntent compare it to skip reloading the same song.
     */
    var lastMusicId: Long = -1001L
    /**
     * One-shot switch: when false, the next onPrepared leaves the prepared song paused and sets it
     * back to true.
     */
    var autoPlay = true
    private var mediaSession: MediaSessionCompat? = null
    /**
     * Shared statics let the non-inner Controls and AudioReceiver reach the running service's
     * binder.
     */
    companion object {
        /**
         * Written only by pausePlayback and resumePlayback, so it records what was last asked for,
         * not what the MediaPlayer reports.
         */
        var isPlaying = false
        var notificationManager: NotificationManager? = null
        var binder: PlayerBinder? = null
        /**
         * RecentSongs.add in playCurrent runs only while this is false.
         */
        var isServiceActive = false

        /** The running service, null before onCreate and after onDestroy. */
        var instance: Controls? = null

        /** True while a service instance exists (between onCreate and onDestroy). */
        @JvmStatic
        fun isRunning(): Boolean = instance != null
    }

    /**
     * What screens without a bound connection ask of the running service (AudioService.instance).
     */
    class Controls {
        /**
         * False both when the service is gone and when no MediaPlayer exists yet.
         */
        val isPlaying: Boolean
            get() = binder?.isPlayingNow() == true

        fun togglePlayback() {
            binder?.togglePlayPause()
        }
    }

    var albumArtUri : Uri? = null
    private var notificationTarget: NotificationTarget? = null
    private var receiverRegistered = false

    /**
     * 媒体播放器
     *
     */
    var mediaPlayer: MediaPlayer? = null

    /**
     * 0 plays the list in order and wraps, 1 repeats one song, 2 picks at random; read from
     * SettingsStore in onCreate and written back by cyclePlayMode.
     */
    var playMode: Int = 0
    private val audioManager: AudioManager by lazy {
        getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    /**
     * Set only on a transient loss and cleared only after a resume on gain, so a permanent loss
     * never leads to an automatic resume.
     */
    private var wasPlayingBeforeFocusLoss = false
    /**
     * One-shot: playCurrent clears it and returns without loading a song.
     */
    var pendingPause = false
    /**
     * Set by setPlaylistAndPlay and playPosition; while set, playCurrent skips reloading when the
     * song is already loaded or when repeatCount is 1.
     */
    var needsReload = false
    private var currentMusicId: Long? = null
    /**
     * Raised by setPlaylistAndPlay and playPosition when asked; playCurrent wraps it to 0 once it
     * reaches 2.
     */
    var repeatCount = 0

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // 暂时失去焦点时 记录当前播放状态并暂停音乐
                wasPlayingBeforeFocusLoss = binder?.isPlayingNow() == true
                binder?.pauseOnNoisy()
            }

            // Pauses without recording the earlier state, so a later gain does not resume.
            AudioManager.AUDIOFOCUS_LOSS -> {
                binder?.pauseOnNoisy()
            }

            AudioManager.AUDIOFOCUS_GAIN -> {
                // isPlayingNow() == false also rules out the no-player case, whose value is null.
                if (SettingsStore.isResumeOnFocusGain() && binder?.isPlayingNow() == false && wasPlayingBeforeFocusLoss) {
                    binder?.togglePlayPause()
                    wasPlayingBeforeFocusLoss = false
                }
            }
        }
    }

    /**
     * Ties the session to MediaButtonReceiver so hardware and headset buttons arrive here and
     * reach the binder.
     */
    private fun initMediaSession() {
        val mMediaButtonReceiverComponentName =
            ComponentName(applicationContext, MediaButtonReceiver::class.java)
        val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
        mediaButtonIntent.component = mMediaButtonReceiverComponentName
        val mediaPendingIntent = PendingIntent.getBroadcast(
            applicationContext, 0,
            mediaButtonIntent, PendingIntent.FLAG_IMMUTABLE
        )
        mediaSession = MediaSessionCompat(
            this,
            "FarawayMia",
            mMediaButtonReceiverComponentName,
            mediaPendingIntent
        )
        mediaSession!!.setCallback(object : MediaSessionCompat.Callback() {
            override fun onPlay() {
                // != true also lets a missing player through; togglePlayPause then takes its
                // resume branch.
                if (binder?.isPlayingNow() != true) binder?.togglePlayPause()
            }

            override fun onPause() {
                if (binder?.isPlayingNow() == true) binder?.togglePlayPause()
            }

            override fun onSkipToNext() {
                binder?.next()
            }

            override fun onSkipToPrevious() {
                binder?.previous()
            }

            override fun onStop() {
            }

            override fun onSeekTo(pos: Long) {
            }

            override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
                // Publishes every supported action and the current playing or paused state, with a
                // fixed position of 1 and speed 1, before handing the event to
                // MediaButtonReceiver.
                mediaSession!!.setPlaybackState(
                    PlaybackStateCompat.Builder().setActions(
                        PlaybackStateCompat.ACTION_PLAY
                                or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SEEK_TO or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or PlaybackStateCompat.ACTION_STOP
                    )
                        .setState(
                            if (binder!!.isPlayingNow() == true) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED,
                            1L,
                            1f
                        )
                        .build()
                )
                return MediaButtonReceiver.handleMediaButton(this@AudioService, mediaButtonEvent)
            }
        })
        // These flags ask for media buttons and transport controls to be routed to the callback
        // above.
        mediaSession!!.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
    }

    private var audioFocusRequest: AudioFocusRequest? = null

    /**
     * On API 26 and up, the built request is kept in audioFocusRequest so onDestroy can abandon
     * that same object; older versions use the stream-based call with this service as listener.
     * Delayed focus gain is accepted.
     */
    private fun requestAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val playbackAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()

            audioFocusRequest =
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(
                    playbackAttributes
                )
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(this)
                    .build()
            audioFocusRequest?.let { audioManager.requestAudioFocus(it) }
        } else {
            @Suppress("DEPRECATION")
            audioManager.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        // Hands every client the one PlayerBinder created in onCreate.
        return binder
    }

    /**
     * Service Callback methods
     *
     */
    override fun onCreate() {
        super.onCreate()
        // binder is created first because the session callbacks, focus listener and event observer
        // all act through it.
        binder = PlayerBinder()
        instance = Controls()
        playMode = SettingsStore.INSTANCE.modePlaying
        SleepTimer.init(this)
        initMediaSession()
        // The session is made active only after its callback and flags are set.
        mediaSession!!.isActive = true
        requestAudioFocus()
        observeControlEvents()
    }

    override fun onDestroy() {
        // Clearing instance and binder first turns every later binder?. call from a receiver,
        // observer or callback into a no-op.
        instance = null
        binder = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        } else {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(this)
        }
        // observeForever has no lifecycle owner, so the observer has to be removed by hand; the
        // same controlObserver instance makes removal possible.
        LiveEventBus.get<SendEventBus.MControl>("eventbus_flag_state").removeObserver(controlObserver)
        // The receiver is registered only in onStartCommand, so a service that was only bound has
        // nothing to unregister.
        if (receiverRegistered) {
            unregisterReceiver(noisyReceiver)
        }
        super.onDestroy()
        mediaSession!!.release()
        mediaSession?.isActive = false
        if (null != mediaPlayer) {
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    /**
     * Also acts as the prepared, completion and error listener of each MediaPlayer that
     * playCurrent creates.
     */
    inner class PlayerBinder : Binder(), PlayerControl, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

        /**
         * 获取音乐总时长
         */
        fun getDuration(): Int {
            // Returns 0 without a player.
            return if (mediaPlayer != null) mediaPlayer!!.duration else 0
        }

        /**
         * 获取当前播放的进度
         *
         * @return mediaPlayer.getCurrentPosition()
         */
        fun getCurrentPosition(): Int {
            return if (mediaPlayer != null) mediaPlayer!!.currentPosition else 0
        }

        /**
         * 进度调节的方法
         *
         * @param progress
         */
        fun seekTo(progress: Int) {
            if (mediaPlayer != null) {
                mediaPlayer!!.seekTo(progress)
            }
        }

        fun getPlayMode(): Int {
            return playMode
        }

        /**
         * 是否正在播放，没有播放器时返回 null
         */
        override fun isPlayingNow(): Boolean? {
            // Three-valued on purpose: callers compare with == true or == false to tell a paused
            // player from no player.
            return if (mediaPlayer != null) mediaPlayer!!.isPlaying else null
        }

        /**
         * 从外部接收资源（意图）并播放音乐的逻辑
         *
         * @param intent
         */
        override fun loadFromIntent(intent: Intent) {
            // The extras replace the list and index (index 0 when absent). Example: a 3-song list
            // and position 1 start preparing song 1, and autoPlay = false then makes onPrepared
            // leave it paused. prepareAsync reports back later, so the flag set after playCurrent
            // still takes effect. A null list or out-of-range index leaves autoPlay true.
            playlist = intent.getParcelableArrayListExtra("list")
            position = intent.getIntExtra("position", 0)
            playCurrent()
            // Only a loaded song is held back from starting; with none, the next pick plays at once.
            if (position in playlist.orEmpty().indices) autoPlay = false
        }

        /**
         * 播放音乐的方法
         */
        fun playCurrent() {
            // With no song to play, a pending pause is dropped as well, so it cannot hold back a
            // later start.
            if (position == -1 || playlist.isNullOrEmpty()) {
                if (pendingPause) pendingPause = false
                return
            }
            // Checked before the reload logic, so needsReload stays set for the next call.
            if (pendingPause) {
                pendingPause = false
                return
            }

            // 防止重复加载
            if (repeatCount >= 2) repeatCount = 0
            if (needsReload) {
                if (repeatCount == 1) {
                    needsReload = false
                    return
                }
                // The same song as the one already loaded keeps its current player untouched.
                if (lastMusicId == playlist!![position].musicId) {
                    needsReload = false
                    return
                }
            }
            // The requested reload happens now, so a later replay of this song is not skipped.
            needsReload = false

            // Only one MediaPlayer exists at a time; the old one is reset and released before its
            // replacement is built.
            if (null != mediaPlayer) {
                mediaPlayer!!.reset()
                mediaPlayer!!.release()
                mediaPlayer = null
            }

            // 播放音乐
            mediaPlayer = MediaPlayer()
            if (null != mediaPlayer) {
                val musicBean = playlist!![position]
                if (null != musicBean.data) {
                    // lastMusicId moves only when the song has a data path.
                    lastMusicId = playlist!![position].musicId ?: -1001L
                    // When the file is missing, the new player never gets a source, so onPrepared
                    // never fires and nothing starts.
                    if (FileUtil.exists(musicBean?.data)) {
                        mediaPlayer!!.setDataSource(musicBean?.data)
                        mediaPlayer!!.prepareAsync()
                        mediaPlayer!!.setOnPreparedListener(this)
                        mediaPlayer!!.setOnCompletionListener(this)
                        mediaPlayer!!.setOnErrorListener(this)
                    } else {
                        UiUtil.showToastMessage(this@AudioService, "音乐不存在，请先同步乐库")
                    }
                }
            }
            // Saving the song and the recent-songs entry runs on the IO dispatcher. RecentSongs is
            // only updated while isServiceActive is false.
            // The started song is taken now: position may move on before the IO block runs.
            val started = playlist?.get(position)
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    if (position != -1 && playlist.isNullOrEmpty().not()) {
                        started?.let {
                            PlaybackState.saveSong(it)
                            if (isServiceActive.not()) RecentSongs.add(it)
                        }
                    }
                }
            }
        }

        /**
         * 播放出错时直接消费该错误
         *
         * @param mp
         * @param what
         * @param extra
         */
        override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
            // Returning true marks the error as handled, which stops MediaPlayer from calling
            // onCompletion after it.
            return true
        }

        /**
         * 完成音乐播放
         *
         * @param mp
         */
        override fun onCompletion(mp: MediaPlayer) {
            // Picks the next index by playMode, then reloads. needsReload is already false here,
            // so mode 1 replays the same song.
            when (playMode) {
                0 -> {
                    // 顺序播放  列表循环 position++
                    if (playlist != null) {
                        // Example: size 3, position 2 gives (2 + 1) % 3 = 0, so the list wraps to
                        // the start.
                        position = (position + 1) % playlist!!.size
                    }
                }

                1 -> {
                    // 单曲循环 什么都不用做
                }

                2 -> {
                    // 随机播放
                    if (playlist != null) {
                        // The random pick may land on the song that just ended.
                        position = Random().nextInt(playlist!!.size)
                    }
                }
            }
            TimeFormatter.setSelectedId(position)
            playCurrent()
        }

        /**
         * 准备音乐播放
         *
         * @param mp
         */
        override fun onPrepared(mp: MediaPlayer) {

            // With autoPlay on, focus is requested, playback starts, song info is posted and the
            // foreground notification is shown. With it off, the flag is reset and the prepared
            // player waits paused, with no notification or startForeground.
            if (autoPlay) {
                if (mediaPlayer != null) {
                    requestAudioFocus()
                    mediaPlayer!!.start()
                }
                postSongInfo()
                showForegroundNotification()
                notificationManager?.notify(1, notification)
            } else {
                autoPlay = true
            }
        }

        /**
         * 上一首
         */
        override fun previous() {
            // Mode 2 picks at random. Otherwise the index wraps backward: size 3 at position 0
            // gives 3 - 1 = 2. An empty list at position 0 gives -1, and playCurrent then returns
            // early.
            if (playlist != null) {
                if (playMode == 2) {
                    if (playlist != null) {
                        position = nextInt(playlist!!.size)
                    }
                } else position = (if (position == 0) playlist!!.size else position) - 1
                TimeFormatter.setSelectedId(position)
                playCurrent()
            }
        }

        /**
         *  下一首
         */
        override fun next() {
            // An empty list (no songs on the device), like a null one, moves nothing.
            if (!playlist.isNullOrEmpty()) {
                // Example: size 4 at position 3 gives (3 + 1) % 4 = 0. With a null or empty list
                // the position stays as it was, but the selected id and playCurrent still run.
                position = if (playMode == 2) nextInt(
                    playlist!!.size
                ) else (position + 1) % playlist!!.size
            }
            TimeFormatter.setSelectedId(position)
            playCurrent()
        }

        /**
         * 暂停与播放的切换
         */
        override fun togglePlayPause() {
            // With no player, isPlayingNow() is null, so the resume branch runs.
            if (isPlayingNow() == true) {
                pausePlayback()
            } else {
                resumePlayback()
            }
            postSongInfo()
        }

        /**
         * 当音频状态改变时
         */
        fun pauseOnNoisy() {
            // Only ever pauses, so a noisy broadcast or focus loss cannot start playback.
            if (isPlayingNow() == true) {
                pausePlayback()
            }
            postSongInfo()
        }

        /**
         * 发送音乐标题与专辑ID信息
         */
        fun postSongInfo() {
            // Builds the event from the current song. The event is posted and the album id saved
            // only when the song has an albumId; otherwise a toast is shown. musicId is filled in
            // separately whenever present.
            val positionAndTitle = SendEventBus.PositionAndTitle()
            if (position != -1 && playlist != null && playlist!!.isNotEmpty()) {
                if (playlist!![position].musicId != null) positionAndTitle.musicId =
                    playlist!![position].musicId!!
                if (playlist!![position].albumId != null) {
                    positionAndTitle.albumid = playlist!![position].albumId!!
                    positionAndTitle.position = position
                    positionAndTitle.title = "" + playlist!![position]?.title
                    LiveEventBus.get<SendEventBus.PositionAndTitle>("eventbus_message_item").post(positionAndTitle)
                    PlaybackState.saveAlbumId(positionAndTitle.albumid)
                } else {
                    UiUtil.showToastMessage(this@AudioService, "请先选择一首歌曲")
                }
            }
        }

        /**
         * 外部调用保存播放清单并播放
         */
        fun setPlaylistAndPlay(
            targetList: ArrayList<AudioBean>,
            incrementRepeat: Boolean,
            pausePending: Boolean
        ) {
            // Replaces the list without moving position, and marks a reload so that the same song
            // at that index keeps playing. With pausePending, playCurrent clears the flag and
            // loads nothing.
            playlist = targetList
            needsReload = true
            pendingPause = pausePending
            if (incrementRepeat) repeatCount++
            playCurrent()
        }

        /**
         * Moves to index, then plays unless the reload checks in playCurrent find this song
         * already loaded.
         */
        fun playPosition(index: Int, incrementRepeat: Boolean) {
            position = index
            needsReload = true
            if (incrementRepeat) repeatCount++
            playCurrent()
        }

        /** 创建通知栏通道 Android 8.0 需要此配置 */
        private val NOTIFICATION_CHANNEL_ID = "my_channel_ID"
        private val NOTIFICATION_CHANNEL_NAME = "my_channel_NAME"

        /**
         * Lights, vibration and sound are all turned off, so the high-importance channel shows the
         * notification without alerting. Returns the id it was given.
         */
        @RequiresApi(api = Build.VERSION_CODES.O)
        private fun createNotificationChannel(
            channelId: String?, channelName: String?,
            importance: Int
        ): String? {
            val channel = NotificationChannel(channelId, channelName, importance)
            channel.enableLights(false)
            channel.enableVibration(false)
            channel.setVibrationPattern(longArrayOf(0))
            channel.setSound(null, null)
            notificationManager?.createNotificationChannel(channel)
            return channelId
        }

        /**
         * Index -1 falls back to 0. As a side effect it sets albumArtUri and remoteViews, which
         * loadNotificationArt reads afterward. The default cover stays until Glide delivers the
         * art. The pause icon is shown because this runs when playback starts.
         */
        private fun buildRemoteViews(): RemoteViews {
            val pos = if (position == -1) 0 else position
            albumArtUri = playlist?.get(pos)?.let { AlbumArtUriProvider.getAlbumArtUri(it.albumId) }
            remoteViews =
                RemoteViews(this@AudioService.packageName, LayoutIds.notificationLayout)
            if (remoteViews != null) {
                remoteViews!!.setImageViewResource(ViewIds.albumCover, DrawableIds.defaultCover)
                remoteViews!!.setImageViewResource(ViewIds.playPause, DrawableIds.pauseButton)
                remoteViews!!.setTextViewText(ViewIds.songTitle, playlist?.get(pos)?.title)
                remoteViews!!.setTextViewText(ViewIds.artist, playlist?.get(pos)?.artist)
                remoteViews!!.setOnClickPendingIntent(ViewIds.previous, buildPreviousPendingIntent())
                remoteViews!!.setOnClickPendingIntent(ViewIds.playPause, buildTogglePendingIntent())
                remoteViews!!.setOnClickPendingIntent(ViewIds.next, buildNextPendingIntent())
                remoteViews!!.setOnClickPendingIntent(ViewIds.close, buildStopPendingIntent())
            }
            return remoteViews as RemoteViews
        }

        private fun buildNotification(): Notification {
            val channelId: String?
            val mBuilder: NotificationCompat.Builder
            // Channels exist only from API 26; older builders take no channel id.
            channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    NOTIFICATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH
                )
            } else {
                null
            }
            mBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationCompat.Builder(this@AudioService, channelId!!)
            } else {
                NotificationCompat.Builder(this@AudioService)
            }
            // Ongoing, silent and set to alert only once, so rebuilding or re-notifying under id 1
            // does not make a sound again.
            mBuilder.setSmallIcon(NotificationIcons.smallIcon)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setContentIntent(buildContentIntent())
                .setSound(null)
                .setContent(buildRemoteViews())
                .setVibrate(longArrayOf(0))
                .setDefaults(0)
                .setOnlyAlertOnce(true)
            return mBuilder.build()
        }

        /** 启动前台服务 */
        private fun showForegroundNotification() {
            // The manager is fetched lazily here; until the first notification it is null, and the
            // notify calls in pause and resume do nothing.
            if (null == notificationManager) notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Building first fills remoteViews and albumArtUri, which loadNotificationArt then
            // uses; startForeground uses id 1, the same id every notify call uses.
            notification = buildNotification()
            loadNotificationArt()
            startForeground(1, notification)
        }

        /**
         * 播放/暂停：切换播放状态，并将新状态反映到视图布局
         */
        private fun buildTogglePendingIntent(): PendingIntent {
            // Each button uses its own request code (3, 4, 2, 5) because all of them target the
            // same service, and equal codes would make the PendingIntents replace one another.
            // FLAG_UPDATE_CURRENT refreshes the position extra, which onStartCommand restores
            // before acting.
            val intent = Intent(this@AudioService, AudioService::class.java)
            intent.putExtra("from", 3)
            intent.putExtra("position", position)
            return PendingIntent.getService(
                this@AudioService,
                3,
                intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        private fun pausePlayback() {
            isPlaying = false
            mediaPlayer?.pause()
            // Changes only the icon on the existing content view and reposts it; the notification
            // is not rebuilt.
            if (null != notification) {
                if (notification!!.contentView != null) notification!!.contentView.setImageViewResource(
                    ViewIds.playPause, DrawableIds.playButton
                )
                notificationManager?.notify(1, notification)
            }
        }

        private fun resumePlayback() {
            isPlaying = true
            // Focus is asked for again on every start: another app may have taken it for good.
            requestAudioFocus()
            mediaPlayer?.start()
            if (null != notification) {
                if (notification!!.contentView != null) notification!!.contentView.setImageViewResource(
                    ViewIds.playPause, DrawableIds.pauseButton
                )
                notificationManager?.notify(1, notification)
            }
        }

        /**
         * 上一曲：切至上一首歌曲播放，并将歌曲名称反映到视图布局
         */
        private fun buildPreviousPendingIntent(): PendingIntent {
            val intent = Intent(this@AudioService, AudioService::class.java)
            intent.putExtra("from", 1)
            intent.putExtra("position", position)
            return PendingIntent.getService(
                this@AudioService,
                4,
                intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        /**
         * 下一曲：切至下一首歌曲播放，并将歌曲名称反映到视图布局
         */
        private fun buildNextPendingIntent(): PendingIntent {
            val intent = Intent(this@AudioService, AudioService::class.java)
            intent.putExtra("from", 2)
            intent.putExtra("position", position)
            return PendingIntent.getService(
                this@AudioService,
                2,
                intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        /**
         * 停止播放服务
         */
        private fun buildStopPendingIntent(): PendingIntent {
            val intent = Intent(this@AudioService, AudioService::class.java)
            intent.putExtra("from", 5)
            return PendingIntent.getService(
                this@AudioService,
                5,
                intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        /**
         * 点击通知栏进入到应用界面的意图
         */
        private fun buildContentIntent(): PendingIntent {
            // The notification tap opens a two-activity stack with LocalMusicActivity on top of
            // MainActivity, carrying the list and position.
            val mainIntent = Intent(this@AudioService, MainActivity::class.java)
            val listIntent = Intent(this@AudioService, LocalMusicActivity::class.java).apply {
                putExtra("from", 4)
                putExtra("list", playlist)
                putExtra("position", position)
            }
            // Side effect: each time a notification is built, the current list and position are
            // saved with autoPlay off.
            PlaybackState.savePlaylist(
                playlist,
                position,
                autoPlay = false,
                canLoadPos = false,
                isIndexChanged = false
            )
            val intentArray = arrayOf(mainIntent, listIntent)
            return PendingIntent.getActivities(
                this@AudioService, 1, intentArray,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }


        fun cyclePlayMode() {
            // Cycles 0 to 1 to 2 to 0. Any other value is left as it is but still saved.
            when (playMode) {
                0 -> playMode = 1
                1 -> playMode = 2
                2 -> playMode = 0
            }
            SettingsStore.INSTANCE.modePlaying = playMode
        }
    }


    /**
     * flagt 1 toggles, 2 skips forward and 3 goes back; any other value is ignored.
     */
    private val controlObserver = Observer<SendEventBus.MControl> { controlItem ->
        when (controlItem.flagt) {
            1 -> binder?.togglePlayPause()
            2 -> binder?.next()
            3 -> binder?.previous()
        }
    }

    private fun observeControlEvents() {
        LiveEventBus.get<SendEventBus.MControl>("eventbus_flag_state")
            .observeForever(controlObserver)
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // The receiver is registered again on every start command, and receiverRegistered lets
        // onDestroy know to unregister it.
        registerReceiver(noisyReceiver, noisyFilter)
        receiverRegistered = true
        // 1, 2 and 3 come from the notification buttons and first restore the position stored in
        // the PendingIntent. 5 comes from the close button. Anything else, including a missing
        // extra (-1) or a null intent, is handled as a new playlist.
        when (intent?.getIntExtra("from", -1)) {
            1 -> {
                updatePositionFromIntent(intent)
                binder?.previous()
            }

            2 -> {
                updatePositionFromIntent(intent)
                binder?.next()
            }

            3 -> {
                updatePositionFromIntent(intent)
                binder?.togglePlayPause()
            }

            5 -> ImageUtil.exitApp()
            else -> updatePlaylistFromIntent(intent)
        }
        // START_NOT_STICKY: after the system kills the service, it is not recreated until
        // something starts it again.
        return START_NOT_STICKY
    }

    /**
     *  从意图初始化播放清单和位置
     */
    private fun updatePlaylistFromIntent(intent: Intent?) {
        playlist?.clear()
        // Without an intent or position extra, pos is -1, which lies outside any list, so nothing
        // plays.
        val pos = intent?.getIntExtra("position", -1) ?: -1
        playlist = intent?.getParcelableArrayListExtra<AudioBean>("list")
        // An intent without a position, or with an empty list (no songs on the device), names no song.
        if (playlist != null && pos in playlist!!.indices) {
            currentMusicId = playlist!![pos].musicId
            // A different or unknown musicId reloads. The same song only moves position. Example:
            // lastMusicId 42, and the intent names song 42 at index 5: position becomes 5 and the
            // current playback continues.
            if (currentMusicId == null || currentMusicId != lastMusicId) {
                // A different track plays even when it stands at the index that played last.
                run {
                    position = pos
                    binder?.playCurrent()
                }
            } else {
                position = pos
            }
            // Song info is posted in both branches, so listeners see the new position even without
            // a reload.
            binder?.postSongInfo()
        }
    }

    /**
     *  从意图更新位置（用于通知栏操作）
     */
    private fun updatePositionFromIntent(intent: Intent?) {
        // A missing extra gives -1.
        position = intent?.getIntExtra("position", -1) ?: -1
    }

    /**
     * 接收广播
     */
    class AudioReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                AudioManager.ACTION_AUDIO_BECOMING_NOISY -> {
                    binder?.pauseOnNoisy()
                }
            }
        }
    }

    private fun loadNotificationArt() {
        // The target writes the loaded bitmap into albumCover of the current remoteViews and
        // reposts the notification under id 1, so it needs buildNotification to have run first.
        notificationTarget =
            NotificationTarget(App.context, ViewIds.albumCover, remoteViews, notification, 1)
        Glide.with(App.context)
            .asBitmap()
            .placeholder(DrawableIds.defaultCover)
            .error(DrawableIds.defaultCover)
            .load(albumArtUri)
            .transform(
                ColorTransform(
                    0x50000000
                )
            )
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    first: Boolean
                ): Boolean {
                    // false lets Glide hand the bitmap to the NotificationTarget.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // true marks the failure as handled, so the target is not updated and the
                    // default cover set in buildRemoteViews stays.
                    return true
                }

            })
            .into(notificationTarget!!)
    }
}
