/*
 * Loads the artists from ArtistRepository into a vertical list and starts shuffled playback of an
 * artist's songs when one is tapped. initData first wires the RecyclerView to the lazily created
 * adapter. It then loads artists on the IO dispatcher and passes them to the adapter on the main
 * thread. A tap looks the artist up again by id to obtain its songs. The toolbar home action
 * closes the screen, and each resume reloads the backdrop from the current playback id.
 */
package com.garlaren.farawaymia.ui.activity

import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ArtistAdapter
import app.base.dialog.BaseActivity
import app.binding.ActivityMiaArtistBinding
import app.core.ImageUtil
import app.media.ArtistRepository
import app.playback.PlaybackState
import res.LayoutIds
import com.gyf.immersionbar.ImmersionBar
import com.garlaren.farawaymia.bean.Artist
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MiaArtistActivity : BaseActivity() {

    /**
     * Null until the IO load completes; click positions index into this list, which is the same
     * list the adapter received.
     */
    private var artists: ArrayList<Artist>? = null

    private val adapter: ArtistAdapter by lazy { ArtistAdapter() }

    override fun getLayoutId(): Int {
        return LayoutIds.artist
    }

    override fun initData() {
        val artistBinding = binding as ActivityMiaArtistBinding
        val artistList: RecyclerView = artistBinding.recyclerList

        // With nested scrolling off, the list does not dispatch its scrolls to nested-scrolling
        // parents.
        artistList.isNestedScrollingEnabled = false
        artistList.adapter = adapter
        artistList.layoutManager = LinearLayoutManager(this)
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                artists = ArtistRepository.getAllArtists(this@MiaArtistActivity)
            }
            adapter.setData(artists)
        }
    }

    override fun setupListeners() {
        super.setupListeners()
        adapter.setOnItemClickListener { pos ->
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    // Both the artist lookup and the play call run inside this IO block; a list
                    // that isn't loaded yet or a missing id gives a null artist, so play receives
                    // null songs.
                    val artist = artists?.get(pos)?.id?.let { id ->
                        ArtistRepository.getArtist(this@MiaArtistActivity, id.toLong())
                    }
                    PlaybackState.play(
                        context = this@MiaArtistActivity,
                        songs = artist?.songs,
                        startPosition = null,
                        shuffle = true,
                        addPlayList = false,
                        switch = true,
                        title = "\u6682\u65e0\u4e13\u8f91\u97f3\u4e50"
                    )
                }

            }
        }

    }

    override fun initViews() {
        val artistBinding = binding as ActivityMiaArtistBinding
        artistBinding.includedTop.title.text = "\u6b4c\u624b"
        // The overlay view, not a toolbar id as in the album screen, is passed to ImmersionBar as
        // the title bar.
        ImmersionBar.with(this)
            .titleBar(artistBinding.viewOverlay)
            .init()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home/up action finishes the activity and consumes the event; every other item
            // falls through to the base implementation.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Repeated on each resume so the backdrop matches whatever is current after returning;
        // skipped entirely when nothing is playing.
        PlaybackState.currentId()?.let { id ->
            (binding as ActivityMiaArtistBinding).let { artistBinding ->
                ImageUtil.loadAlbumArt(
                    this,
                    id.toLong(),
                    artistBinding.imageBack,
                    2
                )
            }
        }
    }
}
