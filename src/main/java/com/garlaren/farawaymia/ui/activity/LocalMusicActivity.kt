package com.garlaren.farawaymia.ui.activity

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MusicListAdapter
import app.core.SettingsStore
import app.binding.FishFragmentBinding
import app.media.SongRepository
import app.playback.PlaybackState
import base.BaseActivity
import com.garlaren.farawaymia.bean.AudioBean
import com.garlaren.farawaymia.bean.SendEventBus
import com.garlaren.farawaymia.service.AudioService
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import res.LayoutIds
import res.ViewIds

/**
 * 歌曲列表界面
 * Shows the list handed over by PlaybackState.play/openAudioList or the notification (extras "from",
 * "list", "position"). A tapped row plays the list from that song; the A-Z bar jumps to the first
 * song of a letter and hides a second after release; a song deleted from the media store leaves
 * the list ("eventbus_flag_state_fresh").
 */
class LocalMusicActivity : BaseActivity<FishFragmentBinding>() {

    companion object {
        /**
         * Handler of the screen being shown, null when none is. SdexBar sends it message 1 a second
         * after the bar is released, which hides the bar.
         */
        var handler: Handler? = null
    }

    private val adapter: MusicListAdapter by lazy { MusicListAdapter(false) }

    /** The list shown, in the order it was handed over, without the songs deleted since. */
    private var songs: ArrayList<AudioBean> = ArrayList()

    override fun getLayoutId(): Int {
        return LayoutIds.activity_local_music
    }

    /** The dark strip behind the A-Z bar's white letters, hidden and shown with the bar. */
    private val barStrip: View by lazy { findViewById<View>(ViewIds.fishSdexBarStrip)!! }

    /** This screen's handler, published as [handler] while the screen exists. */
    private val barHandler = Handler(Looper.getMainLooper()) { message ->
        if (message.what == 1) {
            binding.sdexBar.visibility = View.INVISIBLE
            barStrip.visibility = View.INVISIBLE
        }
        true
    }

    override fun initViews() {
        handler = barHandler
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // The letter being touched shows in titleText; SdexBar hides it again on release.
        binding.titleText.visibility = View.INVISIBLE
        binding.sdexBar.setTextView(binding.titleText)
        binding.sdexBar.setOnTouchingLetterChangedListeners { letter -> jumpToLetter(letter) }
        // Scrolling the list brings the hidden bar back.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy != 0) {
                    binding.sdexBar.visibility = View.VISIBLE
                    barStrip.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun initData() {
        songs = intent.getParcelableArrayListExtra<AudioBean>("list") ?: ArrayList()
        val from = intent.getIntExtra("from", 0)
        val position = intent.getIntExtra("position", -1)
        // The row at position is the playing one; -1 marks none.
        PlaybackState.position = if (position < songs.size) position else -1
        // Opened without a position, with the list-position setting on, the list lands on the
        // playing song and marks it (none playing, or not in this list: the list stays at its top).
        if (position < 0 && SettingsStore.isNavListPosition()) {
            PlaybackState.position = songs.indexOfFirst { it.musicId == PlaybackState.currentMusicId }
            binding.recyclerView.scrollToPosition(PlaybackState.position.coerceAtLeast(0))
        }
        adapter.submitList(ArrayList(songs))
        if (position >= 0 && position < songs.size) {
            binding.recyclerView.scrollToPosition(position)
            // From the notification the list already plays; play/open hand it to the player.
            if (from != PlaybackState.FROM_NOTIFICATION) {
                playFrom(position)
            }
        }
        LiveEventBus.get<SendEventBus.FreshControl>("eventbus_flag_state_fresh").observe(this) {
            removeDeletedSongs()
        }
    }

    override fun initListeners() {
        // The adapter has already marked the row when this runs.
        adapter.setOnItemClickListener { position -> playFrom(position) }
    }

    /**
     * Hands the shown list to AudioService, which plays it from the given row.
     */
    private fun playFrom(position: Int) {
        val intent = Intent(this, AudioService::class.java)
        intent.putParcelableArrayListExtra("list", ArrayList(songs))
        intent.putExtra("position", position)
        startService(intent)
    }

    /**
     * Scrolls the first song whose key starts with the letter to the top; nothing happens when no
     * song has it.
     */
    private fun jumpToLetter(letter: String) {
        val position = adapter.findPositionByInitial(letter[0])
        if (position >= 0) {
            (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        }
    }

    /**
     * Keeps only the songs the media store still holds, in their order; the playing mark follows
     * its song.
     */
    private fun removeDeletedSongs() {
        CoroutineScope(Dispatchers.Main).launch {
            val storedIds = withContext(Dispatchers.IO) {
                val repository = SongRepository.instance
                repository.cursorToList(repository.querySongs(this@LocalMusicActivity, null, null, null))
                    .map { it.musicId }
                    .toHashSet()
            }
            // The playing song keeps its mark at its new row (none when it was the one deleted).
            val playing = songs.getOrNull(PlaybackState.position)
            songs = ArrayList(songs.filter { it.musicId in storedIds })
            PlaybackState.position = songs.indexOf(playing)
            adapter.submitList(ArrayList(songs))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.releaseWaveView()
        barHandler.removeCallbacksAndMessages(null)
        if (handler === barHandler) {
            handler = null
        }
    }
}
