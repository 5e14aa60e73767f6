/*
 * Shows one artist's albums in a horizontal list and songs in a vertical list under a collapsing
 * header. initView wires the toolbar and lists and colours the header from the default cover.
 * initData reads the artist extras and fills both adapters from ArtistRepository off the main
 * thread. onResume sets the floating button icon from the service state. It also loads the current
 * album art into the header and recolours the scrim, collapsed title and button from its vibrant
 * swatch. Clicks on list items start playback through PlaybackState.play, and floatButtonStateMia
 * toggles the service.
 */
package com.garlaren.farawaymia.ui.activity

import app.adapter.AlbumAdapter
import app.adapter.SongAdapter
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.gyf.immersionbar.ImmersionBar
import com.garlaren.farawaymia.R
import com.garlaren.farawaymia.bean.Album
import com.garlaren.farawaymia.bean.AudioBean
import com.garlaren.farawaymia.service.AudioService
import app.binding.CollapsingHeaderBinding
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.artwork.AlbumArtUriProvider
import app.playback.PlaybackState
import app.media.ArtistRepository

class DetailArtistActivity : BaseActivity<CollapsingHeaderBinding>() {
    /**
     * Lazy, so the instances attached in initView are the same ones initData fills later.
     */
    private val albumAdapter: AlbumAdapter by lazy { AlbumAdapter() }
    private val songAdapter: SongAdapter by lazy { SongAdapter() }
    /**
     * Null until the IO load in initData finishes, so a click before then hands null to
     * PlaybackState.play.
     */
    var songs: ArrayList<AudioBean>? = null
    var albums: ArrayList<Album>? = null

    override val contentLayoutRes: Int
        get() = R.layout.activity_artist_detail

    override fun initListeners() {
        albumAdapter.setOnItemClickListener {
            // An album click plays that album's songs with a null start index.
            albums?.get(it)?.songs.let { songs ->
                PlaybackState.play(this, songs, null, true, false, true, "暂无专辑音乐")
            }
        }

        songAdapter.setOnItemClickListener {
            // The whole artist song list is given, starting at the clicked song.
            PlaybackState.play(this, songs, it, true, false, true, "暂无当前音乐")
        }
    }

    override fun initData() {
        // Falls back to artist id 0 when the extra is missing.
        val artistId: Long = getIntent().getLongExtra("extra_artist_id", 0)
        val artistName: String? = getIntent().getStringExtra("extra_artist_name")
        binding.collapsingToolbar.setTitle("$artistName 具体音乐")
        // Both lookups run on IO. The adapters are filled on Main only after both lists are
        // assigned, unless the screen is destroyed first.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                songs = ArtistRepository.getArtist(
                    this@DetailArtistActivity,
                    artistId
                ).songs

                albums = ArtistRepository.getArtist(
                    this@DetailArtistActivity,
                    artistId
                ).albums
            }

            // Runs on the lifecycle scope's main dispatcher after withContext returns, so adapters
            // are touched on the UI thread.
            albumAdapter.updateData(albums)
            songAdapter.updateData(songs)
        }
    }

    override fun initView() {
        setSupportActionBar(binding.toolbar)
        val actionBar: ActionBar? = getSupportActionBar()
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
        }
        binding.collapsingToolbar.setTitle("艺术家具体音乐")

        binding.recyclerView.apply {
            adapter = albumAdapter
            layoutManager = LinearLayoutManager(this@DetailArtistActivity)
            (layoutManager as LinearLayoutManager).orientation = LinearLayoutManager.HORIZONTAL
        }

        binding.secondRecyclerView.apply {
            adapter = songAdapter
            layoutManager = LinearLayoutManager(this@DetailArtistActivity)
        }

        ImmersionBar.with(this)
            .titleBar(binding.toolbar)
            .init()

        // The default cover gives the header its colours before any album art is loaded in
        // onResume.
        val defaultBitmap =
            BitmapFactory.decodeResource(resources, R.drawable.ic_default_cover)
        Palette.from(defaultBitmap)
            .generate { palette ->
                palette?.vibrantSwatch?.let { vibrant ->
                    binding.collapsingToolbar.setContentScrimColor(vibrant.rgb)
                    binding.collapsingToolbar.setCollapsedTitleTextColor(vibrant.titleTextColor)
                    binding.floatingButton.backgroundTintList =
                        ColorStateList.valueOf(vibrant.rgb)
                }
            }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen instead of navigating to a parent.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // The pause icon is set only when playing. A null service counts as not playing and shows
        // the play icon.
        val isPlaying: Boolean? = AudioService.instance?.isPlaying
        if (isPlaying == true) {
            binding.floatingButton.setImageResource(R.drawable.ic_pause)
        } else {
            binding.floatingButton.setImageResource(R.mipmap.ic_play)
        }
        Glide.with(this)
            .load(
                PlaybackState.currentAlbumId()?.let {
                    AlbumArtUriProvider.getAlbumArtUri(it.toLong())
                }
            )
            .transition(DrawableTransitionOptions.withCrossFade(250))
            .centerCrop()
            .into(binding.headerImage)

        // A second request loads the same art as a Bitmap because Palette needs one. Its colours
        // override those taken from the default cover in initView.
        Glide.with(this)
            .asBitmap()
            .load(
                PlaybackState.currentAlbumId()?.let {
                    AlbumArtUriProvider.getAlbumArtUri(it.toLong())
                }
            )
            .into(object : CustomTarget<Bitmap>() {
                // Nothing to release: the bitmap is only read once for the palette and never kept.
                override fun onLoadCleared(placeholder: Drawable?) {}
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The async palette callback sets the same three colours as initView, so the
                    // last finished generation wins.
                    Palette.from(resource).generate { palette ->
                        palette?.vibrantSwatch?.let {
                            binding.collapsingToolbar.setContentScrimColor(it.rgb)
                            binding.collapsingToolbar.setCollapsedTitleTextColor(it.titleTextColor)
                            binding.floatingButton.backgroundTintList =
                                ColorStateList.valueOf(it.rgb)
                        }
                    }
                }
            })
    }

    /**
     * Same rule as onResume: pause icon only when the service exists and reports playing.
     */
    private fun updatePlayButtonIcon() {
        if (AudioService.instance?.isPlaying == true) {
            binding.floatingButton.setImageResource(R.drawable.ic_pause)
        } else {
            binding.floatingButton.setImageResource(R.mipmap.ic_play)
        }
    }

    fun floatButtonStateMia(view: View) {
        // With no running service nothing toggles, and the refresh below shows the play icon.
        AudioService.instance?.let {
            it.togglePlayback()
        }
        updatePlayButtonIcon()
    }
}
