/*
 * Loads the albums from AlbumRepository, shows them in a two-column grid, and starts shuffled
 * playback of an album when one is tapped. The album list is read on the IO dispatcher into
 * albums, then handed to the lazily created adapter on the main thread. A tap indexes back into
 * that same list and fetches the full album by id to get its songs. Each resume reloads the
 * backdrop from the current playback id.
 */
package com.garlaren.farawaymia.ui.activity

import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.AlbumListAdapter
import app.base.dialog.BaseActivity
import app.binding.ActivityMiaAlbumBinding
import app.core.ImageUtil
import app.media.AlbumRepository
import app.playback.PlaybackState
import res.LayoutIds
import res.ViewIds
import com.gyf.immersionbar.ImmersionBar
import com.garlaren.farawaymia.bean.Album
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MiaAlbumActivity : BaseActivity() {
    /**
     * Null until the load in initData finishes; click positions index into this list, so it must
     * stay the same list, in the same order, that the adapter was given.
     */
    var albums: ArrayList<Album>? = null
    /**
     * Created on first use by whichever of initData, setupListeners or initViews touches it first,
     * so all three share one instance.
     */
    private val adapter: AlbumListAdapter by lazy { AlbumListAdapter() }

    override fun getLayoutId(): Int {
        return LayoutIds.album
    }

    override fun initData() {
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                albums = AlbumRepository.getAllAlbums(this@MiaAlbumActivity)
            }
            // Back on the main thread; albums is null here if the repository returned null.
            adapter.setData(albums)
        }
    }


    override fun setupListeners() {
        adapter.setOnItemClickListener { pos ->
            CoroutineScope(Dispatchers.Main).launch {
                val album = withContext(Dispatchers.IO) {
                    // Yields null if albums isn't loaded yet or the item has no id, and play then
                    // receives null songs; the album is fetched again by id because its songs are
                    // needed.
                    albums?.get(pos)?.id?.let { id ->
                        AlbumRepository.getAlbum(this@MiaAlbumActivity, id.toLong())
                    }
                }
                PlaybackState.play(
                    context = this@MiaAlbumActivity,
                    songs = album?.songs,
                    startPosition = null,
                    shuffle = true,
                    addPlayList = false,
                    switch = true,
                    title = "\u6682\u65e0\u4e13\u8f91\u97f3\u4e50"
                )
            }
        }
    }

    override fun initViews() {
        val albumBinding = binding as ActivityMiaAlbumBinding
        albumBinding.includedTop.title.text = "\u4e13\u8f91"
        ImmersionBar.with(this).titleBar(ViewIds.toolbar).init()
        val albumList = albumBinding.recyclerList

        albumList.adapter = adapter
        // Two columns per row.
        albumList.layoutManager = GridLayoutManager(this, 2)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the backdrop follows any track that became current while this
        // screen was hidden; nothing loads when no id is current.
        PlaybackState.currentId()?.let { id ->
            (binding as ActivityMiaAlbumBinding).let { albumBinding ->
                ImageUtil.loadAlbumArt(
                    this,
                    id.toLong(),
                    albumBinding.imageBack,
                    2
                )
            }
        }
    }
}
