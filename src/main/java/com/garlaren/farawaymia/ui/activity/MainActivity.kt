/*
 * Runs the home screen, which holds a skewed cover list of entry points, a carousel of audio
 * items, a side drawer of switches and a sleep-timer wheel, and floating play buttons. It also
 * binds to AudioService to drive playback. initData loads stored settings and creates
 * navSelectedViewModel and serviceIntent, and initListener later reads both, so initData has to
 * run first. Each audioList emission from AudioViewModel rebuilds the carousel and binds and
 * starts the service. The history list and LiveEventBus item events set the current audio and
 * redraw the cover and the blurred background. SettingsStore flags, read on every click, decide
 * which floating button plays or pauses and which one expands the others.
 */
package com.garlaren.farawaymia.ui.activity

import android.animation.ValueAnimator
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.view.MenuItem
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import app.adapter.CoverAdapter
import app.adapter.CurrentAddListAdapter
import app.audio.AudioViewModel
import app.audio.NavSelectedViewModel
import app.base.dialog.BaseActivity
import app.binding.ActivityMainBinding
import app.core.WindowUtil.AppVersion
import app.core.AudioFileUtil
import app.core.ImageUtil
import app.core.MediaStoreUtil
import app.core.SettingsStore
import app.core.SleepTimer
import app.file.FolderChooserFragment
import app.file.MediaFileSearch
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import app.history.PlayHistory
import app.host.ActivityHost
import app.artwork.AlbumArtUriProvider
import app.playback.PlaybackState
import app.privacy.dialog.PrivacyNavDialog
import app.privacy.dialog.PrivacyStatementDialog
import app.privacy.dialog.SeekBarSettingItem
import app.privacy.dialog.ToggleSettingItem
import com.garlaren.farawaymia.R
import app.control.PlayerControl
import app.transform.CoverTransformer
import app.core.DisplayUtil
import app.util.LogUtil
import com.tordabex.viewcustom.horizontalwheelview.HorizontalWheelView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dingmouren.layoutmanagergroup.skidright.SkidRightLayoutManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.permissionx.guolindev.PermissionX
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.garlaren.farawaymia.bean.AudioBean
import com.garlaren.farawaymia.bean.SendEventBus
import com.garlaren.farawaymia.service.AudioService
import com.garlaren.farawaymia.widget.titanic.Titanic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The activity is its own listener for the carousel, the adapter, the sleep timer and clicks, so
 * onClick tells events apart by comparing the view with each binding field.
 */
class MainActivity : BaseActivity(), DiscreteScrollView.OnItemChangedListener<CurrentAddListAdapter.ViewHolder>,
    DiscreteScrollView.ScrollStateChangeListener<CurrentAddListAdapter.ViewHolder>, ActivityHost, SleepTimer.OnTickListener,
    CurrentAddListAdapter.OnItemClickListener, CurrentAddListAdapter.OnPlayListener, View.OnClickListener {

    /**
     * loadAudio on this model feeds the audioList and sortedAudioList observers set up in
     * initListener.
     */
    private val viewModel: AudioViewModel by viewModels()

    override lateinit var toolbar: Toolbar

    /**
     * Replaced by initCoverLayout each time the scale or spacing changes; updateCoverView reads
     * the view at position 0 from whichever instance is current.
     */
    private lateinit var coverLayoutManager: SkidRightLayoutManager

    /**
     * The click listener in initListener maps adapter positions 0 to 5 to the screens and lists it
     * opens.
     */
    private val coverAdapter: CoverAdapter by lazy { CoverAdapter(this) }

    /**
     * 获取布局资源ID
     *
     * @return 布局ID
     */
    override val contentLayoutRes: Int
        get() = R.layout.activity_main

    /**
     * 初始化Toolbar
     */
    override fun initToolbar() {
        this.toolbar = (binding as ActivityMainBinding).includedToolbar.toolbar
        // Lets ImmersionBar size the status_bar_view so the toolbar sits below the status bar.
        ImmersionBar.with(this).titleBar(R.id.status_bar_view).init()
        setSupportActionBar(this.toolbar)
        val actionBar: ActionBar? = supportActionBar
        // Kept so onDrawerClosed can put the drawer icon back on the home button.
        homeActionBar = actionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.ic_drawer_menu)
            actionBar.setHomeButtonEnabled(true)
        }
        val mainBinding = binding as ActivityMainBinding
        mainBinding.textPrevious.text = "Version:" + AppVersion.INSTANCE.getVersionName(this)

        // The order here is also the order in which the animation and the tinting visit the
        // buttons. This lateinit must be set before updateCoverView or the float animation runs,
        // or reading it throws.
        floatViews = arrayListOf(
            mainBinding.fabPrevious,
            mainBinding.fabPlay,
            mainBinding.fabNext
        )
    }

    /**
     * Created in initData; the history observer and bindAndStartService add extras to this one
     * Intent before it is used to bind and start the service.
     */
    private var serviceIntent: Intent? = null
    private var homeActionBar: ActionBar? = null

    private lateinit var floatViews: ArrayList<FloatingActionButton>

    /**
     * True while the three buttons are spread out; every toggle passes the old value to
     * animateFloatViews and then flips it.
     */
    private var floatingExpanded = false

    private var currentAddListAdapter: CurrentAddListAdapter? = null

    private fun setupCoverList() {
        initCoverLayout()
        (binding as ActivityMainBinding).playlistView.adapter = coverAdapter
    }

    /**
     * Pushes the stored drawer flags into the view model, whose observers then set the switches
     * and the selected states.
     */
    private fun syncNavState() {
        val navViewModel = navSelectedViewModel
        navViewModel.setNavListClose(SettingsStore.isNavListClose())
        navViewModel.setNavFishOpen(SettingsStore.isNavFishOpen())
    }

    private fun showScanFolderChooser() {
        FolderChooserFragment.newInstance().show(supportFragmentManager, "SCAN_MEDIA_FOLDER_CHOOSER")
    }

    /**
     * From Android 11 (API 30, Build.VERSION_CODES.R) on, all-files access is granted in system
     * settings, so the settings screen is opened with request code 101 and onActivityResult
     * finishes the job. Below that, PermissionX asks at runtime, and only a granted
     * READ_EXTERNAL_STORAGE leads to loading.
     */
    private fun requestStoragePermission() {
        CoroutineScope(Dispatchers.Main).launch {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    val intent = Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION")
                    intent.data = Uri.parse("package:" + packageName)
                    startActivityForResult(intent, 101)
                } else {
                    viewModel.loadAudio(this@MainActivity)
                }
            } else {
                PermissionX.init(this@MainActivity)
                    .permissions(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_PHONE_STATE",
                        "android.permission.READ_EXTERNAL_STORAGE"
                    )
                    .request { _, grantedList, _ ->
                        if (grantedList.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                            // The stored flag makes initData run this check and load again on
                            // later launches, and it stops the cover list from asking again.
                            SettingsStore.setGetQueryPermission(true)
                            viewModel.loadAudio(this@MainActivity)
                        }
                    }
            }
        }
    }

    /**
     * Removes the fling listener left on the list before a new layout manager with the current
     * scale and spacing is installed.
     */
    private fun resetFlingAndLayout() {
        (binding as ActivityMainBinding).playlistView.onFlingListener = null
        initCoverLayout()
    }

    /**
     * Lets only the first non-empty history emission set the current audio and the cover; after
     * that the history observer only scrolls and primes the service intent.
     */
    var canToggle = true

    var currentList: ArrayList<AudioBean>? = null

    private var currentCoverView: View? = null

    /**
     * Redraws the blurred background and the titles, then loads the album art into the first cover
     * card, if that card is laid out.
     */
    private fun updateCover(albumId: Long, title: String) {
        updateCoverView(albumId, title)
        currentCoverView?.findViewById<ImageView>(R.id.iv_cover)?.let {
            ImageUtil.loadAlbumArt(this, albumId, it, 1)
        }
    }

    private fun updateCoverView(albumId: Long, title: String) {
        // Null when position 0 is not laid out; the background and titanicTitle are still updated
        // in that case.
        currentCoverView = coverLayoutManager.findViewByPosition(0)
        // Loads the album art as a centre-cropped, colour-filtered and blurred bitmap for the
        // background; the listener uses the same bitmap to tint the floating buttons.
        Glide.with(this).asBitmap().load(AlbumArtUriProvider.getAlbumArtUri(albumId)).centerCrop()
            .transform(ColorFilterTransformation(1342177280), BlurTransformation(25, 8))
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    val mainBinding = binding as ActivityMainBinding
                    val color = ContextCompat.getColor(this@MainActivity, R.color.fab_tint_default)
                    mainBinding.fabMenu.backgroundTintList = ColorStateList.valueOf(color)
                    for (fab in floatViews) {
                        fab.backgroundTintList = ColorStateList.valueOf(color)
                    }
                    // Returning true marks the failure as handled, so Glide does not call the
                    // target's own failure handling and the buttons keep the default tint set
                    // above.
                    return true
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide still deliver the blurred bitmap into
                    // imageBackground after the buttons are tinted from it.
                    ImageUtil.INSTANCE.extractTintColor(resource, (binding as ActivityMainBinding).fabMenu)
                    for (fab in floatViews) {
                        ImageUtil.INSTANCE.extractTintColor(resource, fab)
                    }
                    return false
                }
            })
            .into((binding as ActivityMainBinding).imageBackground)
        val titleView = currentCoverView?.findViewById<TextView>(R.id.tv_cover_title)
        titleView?.text = title
        (binding as ActivityMainBinding).titanicTitle.text = title
    }

    private var playlist: ArrayList<AudioBean>? = null

    /**
     * Converts minutes to milliseconds, for example 15 * 60 * 1000 = 900000 ms.
     */
    private fun setSleepTimer(minutes: Int) {
        SleepTimer.start(minutes * 60 * 1000L)
    }

    override val logTag: String
        get() = "TAG_Main"

    companion object {
        /**
         * Shared by every instance through the companion object; only this class can set it, which
         * initData does from MediaFileSearch.
         */
        var mediaPath: String? = null
            private set

        var resumeReady: Boolean = true

        /**
         * These defaults hold only until initData loads the stored values; the settings dialog
         * changes them at run time.
         */
        var coverSpacing: Float = 0.75f

        var coverScale: Float = 1.8f

        /** The cover scale in use, which SeekBarSettingItem saves under weight_scaling. */
        fun currentWeightScaling(): Float = coverScale

        /** The cover spacing in use, which SeekBarSettingItem saves under deep_scaling. */
        fun currentDeepScaling(): Float = coverSpacing
    }

    /** 初始化覆盖布局 */
    private fun initCoverLayout() {
        // Passes the current companion values to a new manager, since this code never changes them
        // on an existing instance.
        coverLayoutManager = SkidRightLayoutManager(coverScale, coverSpacing)
        (binding as ActivityMainBinding).playlistView.layoutManager = coverLayoutManager
    }

    /** 浮动按钮展开/收起动画 */
    private fun animateFloatViews(show: Boolean) {
        // Animates the buttons' circle radius. With show false it grows from 0 to 110 dp,
        // spreading the buttons out; with show true it shrinks from 110 to 0 dp, pulling them
        // back.
        val anim = ValueAnimator.ofInt(
            DisplayUtil.INSTANCE.dpToPx(this, if (show) 110f else 0f),
            DisplayUtil.INSTANCE.dpToPx(this, if (show) 0f else 110f)
        )
        anim.duration = 300
        // An overshoot factor of 6 carries the radius well past its end value before it settles
        // there.
        anim.interpolator = OvershootInterpolator(6f)
        anim.addUpdateListener { onFloatAnimationUpdate(it) }
        anim.start()
    }

    private fun onFloatAnimationUpdate(animator: ValueAnimator) {
        floatViews.forEach { fab ->
            val lp = fab.layoutParams as ConstraintLayout.LayoutParams
            // Each button is placed on a circle by ConstraintLayout, so changing circleRadius
            // moves it along its angle. Assigning layoutParams again is what makes the new radius
            // take effect.
            lp.circleRadius = animator.animatedValue as Int
            fab.layoutParams = lp
        }
    }

    /** 更新悬浮按钮状态 */
    private fun updateFloatingButtons() {
        // With fish mode on, fabPlay carries the play/pause icon and fabMenu shows the menu
        // icon. With it off, fabMenu carries play/pause itself.
        val fab: FloatingActionButton = if (SettingsStore.isNavFishOpen()) {
            (binding as ActivityMainBinding).fabMenu.setImageResource(R.drawable.ic_float_menu)
            (binding as ActivityMainBinding).fabPlay
        } else {
            (binding as ActivityMainBinding).fabMenu
        }
        // Counts as not playing while no service is connected, because null is not equal to true.
        val isPlaying = playerService?.isPlayingNow() == true
        val titanic = (binding as ActivityMainBinding).titanicTitle
        if (isPlaying) {
            // The Titanic effect on the title runs only while audio plays and is cancelled
            // otherwise.
            Titanic.start(titanic)
            fab.setImageResource(R.drawable.ic_pause)
        } else {
            Titanic.cancel()
            fab.setImageResource(R.drawable.ic_play)
        }
    }

    /**
     * Set only in PlaybackConnection.onServiceConnected; until then every call goes through ?. and
     * does nothing.
     */
    var playerService: PlayerControl? = null

    /** The one connection of this screen, bound on each audioList emission and unbound in onDestroy. */
    private val connection by lazy { PlaybackConnection() }
    /**
     * Holds the result of bindService so onDestroy unbinds only a connection that was accepted.
     */
    private var serviceBound = false

    /**
     * Runs on every audioList emission. The local list goes into the "list" extra only when
     * sortedAudioList has emitted an empty list; while that list has not arrived, playlist is null
     * and no extra is added.
     */
    private fun bindAndStartService() {
        val list = playlist
        if (list != null && list.size == 0) {
            serviceIntent?.putExtra("list", PlaybackState.getLocalList())
        }
        // startService follows the bind so the service keeps running on its own. serviceIntent!!
        // throws if initData has not created the Intent yet.
        serviceBound = bindService(serviceIntent!!, connection, Context.BIND_AUTO_CREATE)
        startService(serviceIntent)
    }

    inner class PlaybackConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            LogUtil.d(logTag, "进行binder回调$binder")
            // The binder must implement PlayerControl, or this cast throws.
            playerService = binder as PlayerControl
            // The intent's extras are handed to the service only while the nav-list-close setting
            // is off.
            if (!SettingsStore.isNavListClose()) {
                val intent = serviceIntent
                if (intent != null) {
                    playerService!!.loadFromIntent(intent)
                }
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            LogUtil.d(logTag, "进行binder回调$name")
        }
    }

    /**
     * Shows minutes and seconds without zero padding: 125000 ms is 125 s, shown as "2:5".
     */
    override fun onTick(millis: Long) {
        (binding as ActivityMainBinding).textCount.text = "Mia休眠: " + (millis / 1000) / 60 + ":" + (millis / 1000) % 60
    }

    override fun onCurrentItemChanged(viewHolder: CurrentAddListAdapter.ViewHolder?, adapterPosition: Int) {
        viewHolder?.onItemSelected()
    }

    /**
     * Passes the tapped list and position on to PlaybackState.openAudioList, together with fixed
     * flags and a message string.
     */
    override fun onPlay(detailData: ArrayList<AudioBean>, position: Int) {
        PlaybackState.openAudioList(this, detailData, position, false, false, true, "\u6682\u65e0\u6700\u8fd1\u6dfb\u52a0")
    }

    override fun onScrollEnd(currentItemHolder: CurrentAddListAdapter.ViewHolder, adapterPosition: Int) {
    }

    /**
     * In fish mode fabMenu expands the buttons and fabPlay plays or pauses; with fish mode off the
     * two roles swap. After a play toggle the method returns early so the icons are refreshed from
     * the new state.
     */
    override fun onClick(view: View?) {
        if (view == (binding as ActivityMainBinding).fabMenu) {
            if (!SettingsStore.isNavFishOpen()) {
                playerService?.togglePlayPause()
                updateFloatingButtons()
                return
            }
            animateFloatViews(floatingExpanded)
            floatingExpanded = !floatingExpanded
        } else if (view == (binding as ActivityMainBinding).layoutBottom) {
            (binding as ActivityMainBinding).drawerLayout.closeDrawer(GravityCompat.START)
        } else if (view == (binding as ActivityMainBinding).layoutRepeat) {
            (binding as ActivityMainBinding).drawerLayout.closeDrawer(GravityCompat.START)
            // The chooser opens 200 ms later, after the drawer has started closing. The audio
            // reload starts at once and does not wait for a folder to be picked.
            Handler().postDelayed({ showScanFolderChooser() }, 200L)
            viewModel.loadAudio(this)
        } else if (view == (binding as ActivityMainBinding).layoutEqualizer) {
            AudioFileUtil.deleteAudioFile(this)
        } else if (view == (binding as ActivityMainBinding).layoutSearch) {
            startActivity(Intent(this, SearchActivity::class.java))
        } else if (view == (binding as ActivityMainBinding).layoutShuffle) {
            ImageUtil.exitApp()
        } else if (view == (binding as ActivityMainBinding).layoutSleep) {
            // The dialog's switches write SettingsStore only: the drawer shows them once it closes.
            PrivacyNavDialog(this).apply { setOnDismissListener { syncNavState() } }.showDialog()
        } else if (view == (binding as ActivityMainBinding).includedToolbar.imageNavigation) {
            // 滑块值换算为封面缩放比例
            SeekBarSettingItem(this, { value ->
                coverScale = (2 - value * 0.5).toFloat()
                // The new scale only shows through the new layout manager built here. For example,
                // a value of 1 gives 2 - 0.5 = 1.5.
                resetFlingAndLayout()
                resumeReady = true
            }, { value ->
                coverSpacing = value
                resetFlingAndLayout()
                resumeReady = true
            }).showDialog()
        } else if (view == (binding as ActivityMainBinding).fabPrevious) {
            playerService?.previous()
        } else if (view == (binding as ActivityMainBinding).fabPlay) {
            // Mirrors the fabMenu branch with the fish-mode test reversed.
            if (SettingsStore.isNavFishOpen()) {
                playerService?.togglePlayPause()
                updateFloatingButtons()
                return
            }
            animateFloatViews(floatingExpanded)
            floatingExpanded = !floatingExpanded
        } else if (view == (binding as ActivityMainBinding).fabNext) {
            playerService?.next()
        } else if (view == (binding as ActivityMainBinding).titanicTitle) {
            // Scrolls the carousel to the current audio, matched by musicId. indexOfFirst gives -1
            // when nothing matches or no audio is current, and that value is passed on as is.
            val list: List<AudioBean> = currentList ?: return
            val index = list.indexOfFirst { item ->
                val current = PlaybackState.getCurrentAudio()
                current != null && item.musicId == current.musicId
            }
            (binding as ActivityMainBinding).carouselView.scrollToPosition(index)
        }
    }

    /**
     * Request code 101 is the settings screen opened by requestStoragePermission. The access state
     * is read again here instead of trusting resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 && Environment.isExternalStorageManager()) {
            SettingsStore.setGetQueryPermission(true)
            viewModel.loadAudio(this)
        }
    }

    override fun initData() {
        // Stored in the companion object for other code to read.
        mediaPath = MediaFileSearch.getMusicDirectory().path
        MediaStoreUtil.INSTANCE.init(applicationContext)
        navSelectedViewModel = ViewModelProvider(this).get(NavSelectedViewModel::class.java)
        // Loads the stored scale and spacing before setupCoverList, so the first layout manager
        // already uses them.
        coverScale = SettingsStore.INSTANCE.getWeightScaling()
        coverSpacing = SettingsStore.INSTANCE.getDeepScaling()
        serviceIntent = Intent(this, AudioService::class.java)
        initPlaybackEngine()
        setupCoverList()
        if (SettingsStore.isNeedShowStatement()) {
            var dialog: PrivacyStatementDialog? = null
            // The dialog variable is declared first so the callback can dismiss the dialog it
            // belongs to. Agreeing records that the statement was seen; declining closes the
            // activity.
            dialog = PrivacyStatementDialog(this) { isAgree ->
                if (isAgree) {
                    SettingsStore.setNeedShowStatement()
                } else {
                    finish()
                }
                dialog?.dismissDialog()
            }
            dialog.showDialog()
        }
        // Only checks again when permission was granted on an earlier run; otherwise the request
        // waits until a cover item is tapped.
        if (SettingsStore.isGetQueryPermission()) {
            requestStoragePermission()
        }
        // Sets the first play or pause icons and the drawer switches from stored settings before
        // any service connects.
        updateFloatingButtons()
        syncNavState()
    }

    private lateinit var navSelectedViewModel: NavSelectedViewModel

    /**
     * Readies this screen for playback: the hardware volume keys adjust the music stream the
     * service plays on.
     */
    private fun initPlaybackEngine() {
        // Makes the hardware volume keys change the music stream while this screen has focus.
        volumeControlStream = AudioManager.STREAM_MUSIC
    }

    override fun initListener() {
        // Always consumes back presses: it starts closing the drawer and finishes the activity
        // only when the drawer no longer reports itself open.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                (binding as ActivityMainBinding).drawerLayout.closeDrawer(GravityCompat.START)
                if ((binding as ActivityMainBinding).drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    return
                }
                finish()
            }
        })
        val audioViewModel = viewModel
        // Each emission installs a new adapter over the list and registers this activity as scroll
        // and item listener again. It then scrolls to the first item and binds and starts the
        // service.
        audioViewModel.audioList.observe(this) { list ->
            currentList = list
            PlaybackState.setRecentList(list)
            val carouselView = (binding as ActivityMainBinding).carouselView
            carouselView.setSlideOnFling(true)
            currentAddListAdapter = CurrentAddListAdapter(list)
            carouselView.adapter = currentAddListAdapter
            carouselView.addScrollStateChangeListener(this)
            carouselView.addOnItemChangedListener(this)
            carouselView.scrollToPosition(0)
            carouselView.setItemTransformer(
                CoverTransformer.Builder()
                    .setMinScale(0.8f)
                    .build()
            )
            (carouselView.adapter as CurrentAddListAdapter).setOnItemClickListener(this)
            (carouselView.adapter as CurrentAddListAdapter).setOnPlayListener(this)
            bindAndStartService()
        }
        // Stores the sorted list where bindAndStartService and cover position 0 read it.
        audioViewModel.sortedAudioList.observe(this) { list ->
            playlist = list
            PlaybackState.setLocalList(list)
        }

        val mainBinding = binding as ActivityMainBinding
        mainBinding.fabMenu.setOnClickListener(this)
        mainBinding.layoutBottom.setOnClickListener(this)
        mainBinding.layoutRepeat.setOnClickListener(this)
        mainBinding.layoutEqualizer.setOnClickListener(this)
        mainBinding.layoutShuffle.setOnClickListener(this)
        mainBinding.layoutSleep.setOnClickListener(this)
        mainBinding.layoutSearch.setOnClickListener(this)
        mainBinding.includedToolbar.imageNavigation.setOnClickListener(this)
        mainBinding.fabPrevious.setOnClickListener(this)
        mainBinding.fabPlay.setOnClickListener(this)
        mainBinding.fabNext.setOnClickListener(this)
        // Long-click does the opposite of a click on fabMenu: it stops playback when the fish
        // mode is on and toggles the buttons otherwise. Returning true consumes the event so no
        // click follows.
        mainBinding.fabMenu.setOnLongClickListener {
            if (SettingsStore.isNavFishOpen()) {
                playerService?.togglePlayPause()
                updateFloatingButtons()
            } else {
                animateFloatViews(floatingExpanded)
                floatingExpanded = !floatingExpanded
            }
            true
        }
        mainBinding.horizontalWheel.setListener(object : HorizontalWheelView.Listener() {
            override fun onRotationChanged(radians: Double) {
                super.onRotationChanged(radians)
                // One minute for every 6 degrees, rounded to a whole number: 90 degrees gives "15"
                // and 93 degrees gives 15.5, shown as "16". A zero or negative result turns the
                // timer display off in the minutes observer.
                val minutes = String.format(Locale.US, "%.0f", mainBinding.horizontalWheel.degreesAngle / 6)
                navSelectedViewModel.setSleepTimerMinutes(Integer.parseInt(minutes))
            }
        })

        mainBinding.titanicTitle.setOnClickListener(this)

        val navViewModel = navSelectedViewModel
        // The observers below only mirror view-model state into the drawer widgets; writes to
        // SettingsStore happen in the switch listeners.
        navViewModel.navListClose.observe(this) { state ->
            val stateBinding = binding as ActivityMainBinding
            stateBinding.layoutLyrics.isSelected = state
            stateBinding.switchLoop.isChecked = state
        }
        navViewModel.navFishOpen.observe(this) { state ->
            val stateBinding = binding as ActivityMainBinding
            stateBinding.layoutTop.isSelected = state
            stateBinding.switchRandom.isChecked = state
        }
        navViewModel.navTapTap.observe(this) { state ->
            (binding as ActivityMainBinding).switchAutoPlay.isChecked = state
        }
        // Every change restarts SleepTimer with the new length. A value above 0 selects the
        // playlist row and shows the countdown; 0 or less hides the countdown.
        navViewModel.sleepTimerMinutes.observe(this) { time ->
            val timeBinding = binding as ActivityMainBinding
            setSleepTimer(time)
            timeBinding.layoutPlaylist.isSelected = time > 0
            timeBinding.textCount.visibility = if (time <= 0) View.GONE else View.VISIBLE
        }

        // The newest history entry is at index 0. The carousel scrolls to the first item whose
        // data equals that entry's data.
        PlayHistory.getAll().observe(this) { list ->
            PlaybackState.setHistoryList(list as ArrayList<AudioBean>)
            if (PlaybackState.getHistoryList().isNotEmpty()) {
                val size = currentList?.size ?: 0
                for (i in 0 until size) {
                    if (currentList?.get(i)?.data == PlaybackState.getHistoryList()[0].data) {
                        (binding as ActivityMainBinding).carouselView.scrollToPosition(i)
                        break
                    }
                }
                // Sets the current audio to the newest history entry and draws its cover, only
                // once per activity because canToggle is cleared.
                if (canToggle) {
                    PlaybackState.setCurrentAudio(PlaybackState.getHistoryList()[0])
                    val item = PlaybackState.getCurrentAudio()
                    if (item != null) {
                        updateCoverView(item.albumId, item.title)
                    }
                    canToggle = false
                }
                // While AudioService is not running, the history list and position 0 are put on
                // serviceIntent, so the next bind and start of the service carries them.
                if (PlaybackState.getCurrentAudio() != null && !AudioService.isRunning()) {
                    serviceIntent?.putExtra("list", PlaybackState.getHistoryList())
                    val history = PlaybackState.getHistoryList()
                    PlaybackState.setCurrentMusicId(history!![0].musicId)
                    serviceIntent?.putExtra("position", 0)
                }
            }
        }

        val drawerBinding = binding as ActivityMainBinding
        drawerBinding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerOpened(drawerView: View) {
            }

            // Places controlsLayout just right of the drawer's edge, one screen wide, so the
            // controls slide along with the drawer.
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // 获取当前设备的显示宽度
                val displayMetrics = resources.displayMetrics
                (binding as ActivityMainBinding).controlsLayout.layout(drawerView.right, 0, drawerView.right + displayMetrics.widthPixels, drawerView.height)
            }

            // Puts the menu icon back once the drawer has closed.
            override fun onDrawerClosed(drawerView: View) {
                homeActionBar?.setHomeAsUpIndicator(R.drawable.ic_drawer_menu)
            }
        })

        // Each switch writes its own SettingsStore flag. Setting isChecked to the value it already
        // has does not call the listener again, so this does not loop.
        drawerBinding.switchLoop.setOnCheckedChangeListener { _, isChecked ->
            drawerBinding.layoutLyrics.isSelected = isChecked
            drawerBinding.switchLoop.isChecked = isChecked
            SettingsStore.setNavListClose(isChecked)
        }
        drawerBinding.switchRandom.setOnCheckedChangeListener { _, isChecked ->
            drawerBinding.layoutTop.isSelected = isChecked
            drawerBinding.switchRandom.isChecked = isChecked
            SettingsStore.setNavFishOpen(isChecked)
        }
        drawerBinding.switchAutoPlay.setOnCheckedChangeListener { _, isChecked ->
            drawerBinding.layoutPlaylist.isSelected = isChecked
            drawerBinding.switchAutoPlay.isChecked = isChecked
            // Turning the switch on while the wheel rests at 0 degrees starts a 15-minute timer
            // and sets the wheel to 90 degrees, which matches 15 * 6. Turning it off clears both.
            if (isChecked) {
                if (drawerBinding.horizontalWheel.degreesAngle == 0.0) {
                    navSelectedViewModel.setSleepTimerMinutes(15)
                    drawerBinding.horizontalWheel.degreesAngle = 90.0
                }
            } else {
                navSelectedViewModel.setSleepTimerMinutes(0)
                drawerBinding.horizontalWheel.degreesAngle = 0.0
            }
        }
        // Requests storage permission first when it has not been granted. Positions 0, 2 and 3
        // open the local, history and recently added lists through PlaybackState; the others open
        // the folder, artist and album screens.
        coverAdapter.setOnItemClickListener { position ->
            if (!SettingsStore.isGetQueryPermission()) {
                requestStoragePermission()
            }
            when (position) {
                0 -> {
                    PlaybackState.openAudioList(
                        this, PlaybackState.getLocalList(), null, true, true, false,
                        "\u5f53\u524d\u672c\u5730\u97f3\u4e50\u4e3a\u7a7a\uff0c\u8bf7\u786e\u4fdd\u8bfb\u53d6\u672c\u5730\u5b58\u53d6\u6743\u9650\u6216\u5b58\u5728\u6b4c\u66f2"
                    )
                }
                1 -> {
                    startActivity(Intent(this, MiaFolderActivity::class.java))
                }
                2 -> {
                    PlaybackState.openAudioList(this, PlaybackState.getHistoryList(), null, true, false, true, "\u6682\u65e0\u5386\u53f2\u8bb0\u5f55")
                }
                3 -> {
                    PlaybackState.openAudioList(this, currentList, null, true, false, true, "\u6682\u65e0\u6700\u8fd1\u6dfb\u52a0")
                }
                4 -> {
                    startActivity(Intent(this, MiaArtistActivity::class.java))
                }
                5 -> {
                    startActivity(Intent(this, MiaAlbumActivity::class.java))
                }
            }
        }
        // Cleared again in onDestroy so the timer no longer calls into this activity once it is
        // gone.
        SleepTimer.setListener(this)

        // Each item event refreshes the play icons, the cover and the current music id from the
        // event's values.
        LiveEventBus.get<SendEventBus.PositionAndTitle>("eventbus_message_item").observe(this) { event ->
            updateFloatingButtons()
            updateCover(event.albumid, event.title)
            PlaybackState.setCurrentMusicId(event.musicId)
        }
    }

    override fun onResume() {
        super.onResume()
        resumeReady = true
        // Rebinds the first cover card so it shows current data after returning from another
        // screen.
        coverAdapter.notifyItemChanged(0)
    }

    override fun onDestroy() {
        Titanic.cancel()
        // Unbinds before super.onDestroy, and only if the bind succeeded.
        if (serviceBound) unbindService(connection)
        super.onDestroy()
        SleepTimer.setListener(null)
    }

    /**
     * The home button opens the drawer. Returning true for every item marks all menu selections as
     * handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            (binding as ActivityMainBinding).drawerLayout.openDrawer(GravityCompat.START)
        }
        return true
    }

    /**
     * When the tip setting is on, a ToggleSettingItem dialog asks first and scrolls to the first
     * item only on a true answer. Otherwise it scrolls to the first item at once.
     */
    override fun onItemClick(itembean: AudioBean) {
        if (SettingsStore.isTipCurrentToFirst()) {
            var dialog: ToggleSettingItem? = null
            dialog = ToggleSettingItem(this) { isCurrent ->
                if (isCurrent) {
                    (binding as ActivityMainBinding).carouselView.scrollToPosition(0)
                }
                dialog?.dismissDialog()
            }
            dialog.showDialog()
        } else {
            (binding as ActivityMainBinding).carouselView.scrollToPosition(0)
        }
    }

    override fun onScroll(
        scrollPosition: Float,
        currentPosition: Int,
        newPosition: Int,
        currentHolder: CurrentAddListAdapter.ViewHolder?,
        newCurrent: CurrentAddListAdapter.ViewHolder?
    ) {
    }

    override fun onScrollStart(currentItemHolder: CurrentAddListAdapter.ViewHolder, adapterPosition: Int) {
        // Lets the holder that is leaving the centre react as soon as the scroll starts.
        currentItemHolder.onScrollBegin()
    }
}
