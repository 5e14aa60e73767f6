/*
 * Searches songs, artists and albums each time the query text changes and shows all matches in one
 * mixed list, with a header string before each group. onQueryTextChange calls doSearch, which
 * cancels the previous search job, runs the three repository queries on the IO dispatcher, and
 * then replaces the contents of searchResults on the main thread. The adapter and the click
 * listener both read that same list, so a tapped position maps to the row that was shown. A click
 * is handled according to the type of the element at that position: an album, an artist or a
 * single song.
 */
package com.garlaren.farawaymia.ui.activity

import app.adapter.MixedListAdapter
import android.app.Activity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.garlaren.farawaymia.bean.Album
import com.garlaren.farawaymia.bean.Artist
import com.garlaren.farawaymia.bean.AudioBean
import app.binding.ActivitySearchBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.playback.PlaybackState
import app.media.AlbumRepository
import app.media.ArtistRepository
import app.media.SongRepository
import res.LayoutIds
import res.MenuIds
import res.StringRes
import res.ViewIds
import app.core.ImageUtil

class SearchActivity : BaseActivity<ActivitySearchBinding>(), SearchView.OnQueryTextListener {
    /**
     * Assigned in onCreateOptionsMenu, so reading it before the menu is created throws.
     */
    private lateinit var searchView: SearchView
    /**
     * Replaced on the IO dispatcher by each search with that query's song matches.
     */
    lateinit var songs: ArrayList<AudioBean>
    private lateinit var searchAdapter: MixedListAdapter
    private lateinit var listSong: ArrayList<AudioBean>
    /**
     * Shared with the adapter and the click listener, and changed only on the main thread, which
     * keeps rows and positions in step.
     */
    private val searchResults = ArrayList<Any>()
    /** The search of the latest text; an older one still running is cancelled. */
    private var searchJob: Job? = null

    /**
     * Runs the full query on every text change. Typing "ab" starts one search for "a" and another
     * for "ab". If the first has not finished, it is cancelled, and because resuming from
     * withContext in a cancelled coroutine throws, it never reaches the list update.
     */
    private fun doSearch(query: String) {

        //协程开始
        // The search of an older text still running is dropped: only the latest text's results show.
        searchJob?.cancel()
        searchJob = CoroutineScope(Dispatchers.Main).launch {

            // The list is cleared, then refilled in the order songs, artists, albums, and each
            // non-empty group is preceded by its header string.
            // Each search fills its own list off the main thread; the shown one is replaced on
            // the main thread below.
            val found = withContext(Dispatchers.IO) {
                // Shadows the field of the same name.
                val searchResults = ArrayList<Any>()
                //查找过程
                searchResults.clear()

                //查询某首歌
                songs = SongRepository.searchSongs(this@SearchActivity, query)
                // Example: 2 song matches, 0 artists and 1 album give ["歌曲", s1, s2, "专辑", a1],
                // which is five rows.
                if (songs.size != 0) {
                    searchResults.add("歌曲")
                    searchResults.addAll(songs)
                }

                //查询歌手
                val artists = ArtistRepository.searchArtists(this@SearchActivity, query)
                if (artists.size != 0) {
                    searchResults.add("歌手")
                    searchResults.addAll(artists)
                }

                //查询专辑
                val albums = AlbumRepository.searchAlbums(this@SearchActivity, query)
                if (albums.size != 0) {
                    searchResults.add("专辑")
                    searchResults.addAll(albums)
                }
                searchResults
            }
            searchResults.clear()
            searchResults.addAll(found)

            //更新界面
            val titleText = binding.titleText
            // Any match (a header and its rows) replaces the hint title with the list; no match
            // empties the list too.
            searchAdapter.setDataSet(searchResults)
            if (searchResults.isNotEmpty()) {
                titleText.visibility = View.GONE
            } else {
                titleText.visibility = View.VISIBLE
            }
        }
    }

    override fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        // The !! holds because setSupportActionBar has just set the action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning false leaves submit handling to the SearchView; the search itself already
        // happens on each change.
        return false
    }

    override fun getLayoutId(): Int {
        return LayoutIds.activitySearch
    }

    override fun initData() {
        binding.songList.setLayoutManager(LinearLayoutManager(this))
        //搜索相关
        searchAdapter = MixedListAdapter(searchResults)
        binding.songList.setAdapter(searchAdapter)

        listSong = ArrayList()
    }

    override fun bindListeners() {
        super.bindListeners()
        // Header strings match none of the branches, so tapping a header does nothing.
        searchAdapter.setOnItemClickListener { position ->
            if (searchResults[position] is Album) {
                val album = searchResults[position] as Album
                PlaybackState.play(this@SearchActivity, album.songs, null, true, false, true, "暂无专辑音乐")

            } else if (searchResults[position] is Artist) {

                CoroutineScope(Dispatchers.Main).launch {

                    var songs: ArrayList<AudioBean>? = null
                    // The artist's songs are loaded by id, and play is called inside this IO
                    // block.
                    withContext(Dispatchers.IO) {
                        val artist = searchResults[position] as Artist
                        songs = ArtistRepository.getArtist(this@SearchActivity, artist.id).songs
                        PlaybackState.play(this@SearchActivity, songs, null, true, false, true, "暂无专辑音乐")
                    }
                }
            }
            //播放单曲
            else if (searchResults[position] is AudioBean) {
                listSong.clear()
                listSong.add(searchResults[position] as AudioBean)
                // The tapped song becomes current by musicId, then PlaybackState's current list is
                // played; listSong is not passed on.
                PlaybackState.setCurrentMusic((searchResults[position] as AudioBean).musicId)
                PlaybackState.play(this@SearchActivity, PlaybackState.currentList(), null, false, true, false, "暂无当前音乐")
            }
        }
    }

    override fun initViews() {

        initToolbar()
        ImmersionBar.with(this)
            .titleBar(binding.divider)
            .init()

        // Stored in the companion, so the reference outlives this call until something else
        // replaces it or this screen is destroyed.
        currentActivity = this
    }

    override fun onDestroy() {
        // Clears the reference only if it still points to this instance, so a newer screen's
        // reference is kept.
        if (currentActivity === this) currentActivity = null
        super.onDestroy()
    }

    override fun onQueryTextChange(newText: String?): Boolean {

        // A null text is skipped, but an empty string still runs a search.
        if (newText != null) {
            doSearch(newText)
        }

        return false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.searchMenu, menu)

        val item = menu.findItem(ViewIds.search)
        searchView = item.actionView as SearchView

        searchView.setQueryHint(getString(StringRes.searchHint))

        // Int.MAX_VALUE lets the search field take the full toolbar width.
        searchView.setMaxWidth(Int.MAX_VALUE)
        // Expands the search field as soon as the menu is created.
        item.expandActionView()
        item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                // When the action menuItem is collapsed, close this activity
                onBackPressed()
                // Returning false keeps the item from collapsing, since the screen is being left
                // anyway.
                return false
            }
        })

        searchView.setOnQueryTextListener(this)

        return super.onCreateOptionsMenu(menu)
    }


    override fun onResume() {
        super.onResume()

        // The same album id is read twice, and its art is loaded into backButton and menuButton
        // with different final arguments.
        val currentAlbumId = PlaybackState.currentAlbumId()
        if (currentAlbumId != null) {
            ImageUtil.loadAlbumArt(
                this,
                currentAlbumId.toLong(),
                binding.backButton,
                5
            )
        }

        val backgroundAlbumId = PlaybackState.currentAlbumId()
        if (backgroundAlbumId != null) {

            ImageUtil.loadAlbumArt(
                this,
                backgroundAlbumId.toLong(),
                binding.menuButton,
                2
            )
        }
    }

    companion object {
        var currentActivity: Activity? = null
    }
}
