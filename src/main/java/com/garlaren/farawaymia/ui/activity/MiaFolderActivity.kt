/*
 * Shows the music folders held in AudioBean.allMusicFolders as a list, and starts playback of a
 * folder's songs when its row is tapped. initData hands the folder list to the adapter, and
 * initViews attaches that adapter to the RecyclerView. A tap looks up the folder on the IO
 * dispatcher and calls PlaybackState.play on the main thread. Each resume reloads the header icon
 * from the album that PlaybackState currently reports.
 */
package com.garlaren.farawaymia.ui.activity

import app.adapter.FolderListAdapter
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.garlaren.farawaymia.bean.AudioBean
import app.binding.ActivityMiaFolderBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import music.Folder
import app.playback.PlaybackState
import res.LayoutIds
import res.ViewIds
import app.core.ImageUtil

class MiaFolderActivity : BaseActivity<ActivityMiaFolderBinding>() {

    /**
     * Null when AudioBean has no folder data; the null is passed on to the adapter as is.
     */
    private var folders: ArrayList<Folder>? = null
    private val adapter by lazy { FolderListAdapter() }

    override fun getLayoutId(): Int {
        return LayoutIds.activityFolder
    }

    override fun initData() {
        folders = AudioBean.allMusicFolders?.musicFolders
        adapter.setFolders(folders)
    }

    override fun bindListeners() {
        super.bindListeners()

        // The tapped position indexes AudioBean's folder list again rather than the folders field;
        // both lists are read from the same property.
        adapter.setOnFolderClickListener { position ->
            CoroutineScope(Dispatchers.Main).launch {
                val folder = withContext(Dispatchers.IO) {
                    AudioBean.allMusicFolders?.musicFolders?.get(position)
                }

                // A null folder or null songs list reaches play as null.
                PlaybackState.play(
                    this@MiaFolderActivity,
                    folder?.songs,
                    null,
                    true,
                    false,
                    true, "暂无文件夹音乐"
                )
            }
        }
    }

    override fun initViews() {

        binding.header.title.setText("文件夹")

        ImmersionBar.with(this).titleBar(ViewIds.toolbar).init()

        val recyclerView = binding.list
        recyclerView.setAdapter(adapter)
        recyclerView.setLayoutManager(LinearLayoutManager(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Reloaded on every resume so the icon follows a track change made on another screen; nothing
     * is loaded while no album id is known.
     */
    override fun onResume() {
        super.onResume()

        val currentAlbumId = PlaybackState.currentAlbumId()

        if (currentAlbumId != null) {
            ImageUtil.loadAlbumArt(
                this,
                currentAlbumId.toLong(),
                binding.icon,
                2
            )
        }
    }
}
