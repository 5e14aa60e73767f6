package com.garlaren.farawaymia.service

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import androidx.lifecycle.Observer
import org.robolectric.RuntimeEnvironment
import app.control.PlayerControl
import app.core.SettingsStore
import com.garlaren.farawaymia.bean.AudioBean
import com.garlaren.farawaymia.bean.SendEventBus
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.LiveEventBusCore
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.nio.file.Files

/**
 * Songs backed by real files that Robolectric's MediaPlayer shadow knows (one second long,
 * prepared at once), a started AudioService, and the "eventbus_message_item" events it posts.
 */
class PlaybackTestSupport {

    val context: Context = RuntimeEnvironment.getApplication()

    private val dir: File = Files.createTempDirectory("songs").toFile().apply { deleteOnExit() }

    val events = ArrayList<SendEventBus.PositionAndTitle>()

    private val eventObserver = Observer<SendEventBus.PositionAndTitle> { events.add(it) }

    var controller: ServiceController<AudioService>? = null

    init {
        ShadowMediaPlayer.resetStaticState()
        // A state left by an earlier test in this JVM (the settings store and the service's
        // companion live in statics).
        SettingsStore.INSTANCE.modePlaying = 0
        AudioService.notificationManager = null
        // Services that other tests started (and never destroyed) stay subscribed to the event bus
        // for the JVM's life and would act on this test's media-button events too: start from an
        // empty bus.
        val bus = LiveEventBusCore::class.java.getDeclaredField("bus").apply { isAccessible = true }
        (bus.get(LiveEventBusCore.get()) as MutableMap<*, *>).clear()
        LiveEventBus.get<SendEventBus.PositionAndTitle>("eventbus_message_item").observeForever(eventObserver)
    }

    /** A song whose file exists and that the MediaPlayer shadow plays for lengthMs (one second by default). */
    fun song(musicId: Long, title: String, albumId: Long = musicId * 10, lengthMs: Int = 1000): AudioBean {
        val file = File(dir, "$title.mp3")
        file.writeBytes(ByteArray(16))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), ShadowMediaPlayer.MediaInfo(lengthMs, 0))
        return AudioBean(musicId = musicId, title = title, data = file.path, albumId = albumId, artist = "artist $musicId")
    }

    fun songs(count: Int, lengthMs: Int = 1000): ArrayList<AudioBean> =
        ArrayList((1..count).map { song(it.toLong(), "song$it", lengthMs = lengthMs) })

    fun listIntent(list: ArrayList<AudioBean>, position: Int): Intent =
        Intent(context, AudioService::class.java)
            .putParcelableArrayListExtra("list", list)
            .putExtra("position", position)

    /** Creates the service and hands it list at position as a start command does. */
    fun startWith(list: ArrayList<AudioBean>, position: Int): AudioService {
        val c = Robolectric.buildService(AudioService::class.java, listIntent(list, position)).create().startCommand(0, 1)
        controller = c
        idle()
        return c.get()
    }

    /** Creates the service without a start command and binds to it as a screen does. */
    fun bound(): PlayerControl {
        val c = Robolectric.buildService(AudioService::class.java).create()
        controller = c
        return c.get().onBind(Intent()) as PlayerControl
    }

    fun binder(): AudioService.PlayerBinder = AudioService.binder!!

    fun player(): MediaPlayer = controller!!.get().mediaPlayer!!

    /** True when the player holds the file of song. */
    fun holds(song: AudioBean): Boolean =
        shadowOf(player()).dataSource == DataSource.toDataSource(song.data)

    fun isPlaying(): Boolean = binder().isPlayingNow() == true

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets the main looper's clock run, so the player reaches the end of a one-second song. */
    fun runFor(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))
    }

    fun finish() {
        LiveEventBus.get<SendEventBus.PositionAndTitle>("eventbus_message_item").removeObserver(eventObserver)
        controller?.destroy()
        idle()
    }
}
