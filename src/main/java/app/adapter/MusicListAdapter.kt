/*
 * Shows songs in a RecyclerView through ListAdapter, so rows come from a submitted list diffed by
 * AudioDiffCallback. Which row is playing is decided by the shared PlaybackState.position,
 * compared with each row's position on every bind. updatePlayingPosition changes that value and
 * rebinds only the old and new rows. The playing row shows a wave view in place of the more
 * button, and a companion-level reference to that view lets releaseWaveView stop it. A row tap
 * updates the playing position before the click listener runs, while the wave and more buttons
 * open a song menu whose handled result reaches OnItemPlayListener.
 */
package app.adapter

import android.app.Activity
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemMusicBinding
import app.artwork.AlbumArtUriProvider
import app.core.DisplayUtil
import app.core.MediaStoreUtil
import app.core.MenuHelper
import app.drawable.DrawableRequestOptions
import app.media.SongRepository
import app.playback.PlaybackState
import res.ColorIds
import com.bumptech.glide.Glide
import com.garlaren.farawaymia.bean.AudioBean
import com.garlaren.farawaymia.widget.MusicWaveView
import java.util.Locale

/**
 * 音乐列表适配器
 * 负责歌曲条目的展示、播放波形动画以及点击/菜单事件监听
 */
class MusicListAdapter(private val showTrackNumber: Boolean) :
    ListAdapter<AudioBean, MusicListAdapter.MusicViewHolder>(AudioDiffCallback.INSTANCE as DiffUtil.ItemCallback<AudioBean>) {

    // 当前正在播放条目的波形视图引用，释放时用于停止其动画
    companion object {
        /**
         * Being in the companion, this one reference is shared by every instance of the adapter,
         * so the playing row bound last in any list is the one kept. It stays referenced until
         * releaseWaveView sets it to null.
         */
        private var currentWaveView: MusicWaveView? = null
    }

    // ----------------------------------------------------------------
    // 外部依赖与监听器
    // ----------------------------------------------------------------
    /** 详情过渡回调。歌曲菜单的回调结果为 true 时触发 */
    interface OnItemPlayListener {
        /**
         * position is read from bindingAdapterPosition when the menu result arrives, so it can be
         * RecyclerView.NO_POSITION (-1) if the row has been removed by then.
         */
        fun onItemPlay(position: Int, musicItem: AudioBean, view: View)
    }

    private var clickListener: ((Int) -> Unit)? = null
    /**
     * Callers can read this, but only setOnItemPlayListener can assign it.
     */
    var detailTransformListener: MusicListAdapter.OnItemPlayListener? = null
        private set

    // 是否播放波形动画。关闭后正在播放项的波形停止动画
    var waveAnimating: Boolean = true
        set(value) {
            // Only the playing row is rebound, because the other rows stop their waves whatever
            // this flag says.
            field = value
            // 触发正在播放项的重绘以应用新的动画状态
            notifyItemChanged(PlaybackState.position)
        }

    // ----------------------------------------------------------------
    // 公开 API
    // ----------------------------------------------------------------
    fun setOnItemPlayListener(onDetailTransformListeners: MusicListAdapter.OnItemPlayListener) {
        detailTransformListener = onDetailTransformListeners
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    fun setOnItemClickListener(listener: (Int) -> Unit) {
        clickListener = listener
    }

    /** 停止当前波形动画并释放其引用 */
    fun releaseWaveView() {
        // The animation is stopped before the reference is dropped, because once the field is null
        // nothing here can reach that view again.
        currentWaveView?.stop()
        currentWaveView = null
    }

    /**
     * 根据首字母定位列表中的索引，找不到时返回 -1
     */
    fun findPositionByInitial(char: Char): Int {
        // Compares the upper-cased first character of each key with char as given, so callers pass
        // an upper-case letter. The first match wins, and items with a null or empty key never match.
        return (currentList.indices).firstOrNull { i ->
            getItem(i)?.key?.uppercase(Locale.ROOT)?.firstOrNull() == char
        } ?: -1
    }

    /**
     * 统一管理播放状态变更，对新旧条目进行局部刷新
     */
    fun updatePlayingPosition(position: Int) {
        // Tapping the row that is already playing changes nothing and rebinds nothing.
        if (position == PlaybackState.position) {
            return
        }
        // For example, with row 3 playing and row 5 tapped, oldValue is 3 and the state becomes 5.
        // Rows 3 and 5 are then rebound, so row 3 stops its wave and row 5 starts one.
        val oldValue = PlaybackState.position
        PlaybackState.position = position
        // The state is stored before either notify call, so both rebinds read the new playing
        // position.
        notifyItemChanged(oldValue)
        notifyItemChanged(PlaybackState.position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MusicViewHolder {
        // There is only one view type, so viewType is not consulted.
        val binding = ItemMusicBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MusicViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MusicViewHolder, position: Int) {
        // getItem reads from the list last submitted to ListAdapter.
        val musicItem = getItem(position)

        // Playing state is recomputed from PlaybackState on every bind and not kept in the holder.
        // A row tap and a menu result read the holder's position when they happen (rows move
        // without a rebind when a song leaves the list); the menus keep the item bound here.
        holder.bind(position, musicItem, PlaybackState.position, waveAnimating, showTrackNumber)
        // 事件监听

        // 点击列表项：更新播放位置并回调
        holder.binding.contentLayout.setOnClickListener { onItemClicked(holder.bindingAdapterPosition, it) }
        // 点击波形视图：打开歌曲菜单
        holder.binding.waveView.setOnClickListener(
            MenuHelper.AudioMenuListener(holder.binding.contentLayout.context as Activity, musicItem) { handled ->
                if (handled) detailTransformListener?.onItemPlay(holder.bindingAdapterPosition, musicItem, holder.itemView)
            }
        )
        // 点击更多按钮：打开歌曲菜单
        holder.binding.moreButton.setOnClickListener(
            MenuHelper.AudioMenuListener(holder.binding.contentLayout.context as Activity, musicItem) { handled ->
                if (handled) detailTransformListener?.onItemPlay(holder.bindingAdapterPosition, musicItem, holder.itemView)
            }
        )
    }

    /**
     * 更新播放位置，然后转发给外部点击监听
     */
    private fun onItemClicked(position: Int, view: View) {
        // The state is updated first, so the listener already sees PlaybackState pointing at the
        // tapped row. A NO_POSITION (-1) tap stores -1, and then no row matches as playing.
        updatePlayingPosition(position)
        clickListener?.invoke(position)
    }

    /**
     * 持有条目的 binding，并负责数据绑定
     */
    class MusicViewHolder(val binding: ItemMusicBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * 绑定条目数据：播放状态与波形、文本、编号、音质标签配色以及封面加载
         */
        fun bind(
            position: Int,
            musicItem: AudioBean,
            playingPosition: Int,
            waveAnimating: Boolean,
            showTrackNumber: Boolean
        ) {
            // 1. 更新列表选中态与动画状态
            val isPlaying = playingPosition == position
            // Holders are recycled, so both branches below set the state of every view instead of
            // relying on what a previous bind left.
            binding.selectionLayout.isSelected = isPlaying

            if (isPlaying) {
                // With animation off, the playing row still shows its wave, but stopped.
                if (waveAnimating) binding.waveView.start() else binding.waveView.stop()
                // This is overwritten each time a playing row binds, and it is not cleared when
                // that row later binds as not playing.
                currentWaveView = binding.waveView
                // INVISIBLE keeps the button's space, so the row layout does not shift when the
                // wave takes its place.
                binding.moreButton.visibility = View.INVISIBLE
                binding.waveView.visibility = View.VISIBLE
            } else {
                binding.waveView.stop()
                binding.moreButton.visibility = View.VISIBLE
                binding.waveView.visibility = View.INVISIBLE
            }

            // 2. 填充基础文本数据
            binding.titleText.text = musicItem.title
            binding.artistText.text = musicItem.artist

            // 3. 处理编号标签
            if (showTrackNumber) {
                binding.trackNumberText.visibility = View.VISIBLE
                // Numbering is one-based, so position 0 shows "1". When showTrackNumber is false
                // this view is left untouched, so its visibility comes from the layout.
                binding.trackNumberText.text = (position + 1).toString()
            }

            // 4. 处理音质档位与配色 (SQ/HR/HQ)
            val quality = musicItem.bitRate?.let { SongRepository.instance.qualityLabel(it.toLong()) }
            // A null bitRate gives a null label, which clears the text and falls to the else
            // branch below.
            binding.qualityText.text = quality
            when (quality) {
                "SQ" -> {
                    binding.qualityText.visibility = View.VISIBLE
                    binding.qualityText.setTextColor(DisplayUtil.getColor(binding.qualityText.context, ColorIds.qualityLabelText))
                    binding.qualityText.setBackgroundColor(DisplayUtil.getColor(binding.qualityText.context, ColorIds.sqLabelBackground))
                }
                "HR" -> {
                    binding.qualityText.visibility = View.VISIBLE
                    binding.qualityText.setTextColor(DisplayUtil.getColor(binding.qualityText.context, ColorIds.qualityLabelText))
                    binding.qualityText.setBackgroundColor(DisplayUtil.getColor(binding.qualityText.context, ColorIds.hrLabelBackground))
                }
                "HQ" -> {
                    binding.qualityText.visibility = View.VISIBLE
                    // HQ uses its own text colour, while SQ and HR share qualityLabelText.
                    binding.qualityText.setTextColor(DisplayUtil.getColor(binding.qualityText.context, ColorIds.hqLabelText))
                    binding.qualityText.setBackgroundColor(DisplayUtil.getColor(binding.qualityText.context, ColorIds.hqLabelBackground))
                }
                else -> {
                    // Any label other than the three above, including null, hides the tag with
                    // GONE, so it takes no space in the row.
                    binding.qualityText.visibility = View.GONE
                    binding.qualityText.setBackgroundColor(DisplayUtil.getColor(binding.qualityText.context, ColorIds.emptyLabelBackground))
                }
            }

            // 5. 加载封面
            val artworkUri: Uri? = AlbumArtUriProvider.getAlbumArtUri(musicItem.albumId)
            // Unlike the mixed list, no placeholder is set here. Glide cancels any earlier load
            // into the same ImageView, so a recycled row does not end up with the previous song's
            // cover.
            Glide.with(binding.coverImage.context)
                .load(artworkUri)
                .transition(DrawableRequestOptions.withCrossFade(250))
                .centerCrop()
                .override(256, 256)
                .into(binding.coverImage)
        }
    }
}
