/*
 * Shows albums, artists, songs and free-form subheaders together in one RecyclerView, each with
 * its own layout. getItemViewType picks a type code from the runtime class of each element, and
 * onCreateViewHolder inflates the binding for that code. onBindViewHolder then casts both the
 * element and the holder's binding back to that type, so these three methods must stay in
 * agreement. The list is replaced as a whole through setDataSet, which redraws every row, and a
 * tap reports only the adapter position to the one registered listener.
 */
package app.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.artwork.AlbumArtUriProvider
import app.binding.ProfileImageBinding
import app.binding.AvatarBinding
import app.binding.ItemListBinding
import app.binding.SingleTextBinding
import app.drawable.DrawableRequestOptions
import res.DrawableIds
import res.LayoutIds
import app.ui.BindingRoot
import com.bumptech.glide.Glide
import com.garlaren.farawaymia.bean.Album
import com.garlaren.farawaymia.bean.Artist
import com.garlaren.farawaymia.bean.AudioBean

/**
 * 混合排布的列表适配器。同时兼容：
 * 单曲项(AudioBean)、艺术家(Artist)、专辑(Album)，其余任意对象作为小标题展示。
 */
class MixedListAdapter(dataSets: ArrayList<Any>) : RecyclerView.Adapter<MixedListAdapter.MixedViewHolder>() {

    /**
     * The constructor's list is kept by reference, not copied, so a caller that changes the same
     * ArrayList must still call setDataSet or a notify method before the rows reflect it.
     */
    private var dataSet: ArrayList<Any> = dataSets

    // 常规列表回调
    private var clickListener: ((Int) -> Unit)? = null
    /**
     * The codes must be distinct, and 0 is the fallback code that getItemViewType returns for any
     * element that is not an Album, Artist or AudioBean.
     */
    private val albumViewType = 1
    private val artistViewType = 2
    private val songViewType = 3
    private var subHeaderType = 0

    /**
     * No diffing is done, so every visible row is rebound and its cover image reloaded, even when
     * only one element changed.
     */
    fun setDataSet(dataSet: ArrayList<Any>) {
        this.dataSet = dataSet
        notifyDataSetChanged()
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    fun setClickListener(listener: (Int) -> Unit) {
        clickListener = listener
    }

    /** The name SearchActivity uses for setClickListener. */
    fun setOnItemClickListener(listener: (Int) -> Unit) = setClickListener(listener)

    /**
     * This does nothing when no listener has been set.
     */
    private fun onItemClicked(position: Int, view: View) {
        clickListener?.invoke(position)
    }

    /**
     * The subheader branch is tested first, and the else branch serves songViewType and any other
     * code, so an unrecognised code still gets the song layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MixedViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            subHeaderType -> {
                val binding = DataBindingUtil.inflate<SingleTextBinding>(inflater, LayoutIds.subHeader, parent, false)
                MixedViewHolder(binding, viewType)
            }

            artistViewType -> {
                val binding = DataBindingUtil.inflate<AvatarBinding>(inflater, LayoutIds.itemListArtist, parent, false)
                MixedViewHolder(binding, viewType)
            }

            albumViewType -> {
                val binding = DataBindingUtil.inflate<ProfileImageBinding>(inflater, LayoutIds.itemListAlbum, parent, false)
                MixedViewHolder(binding, viewType)
            }
            else -> {
                val binding = DataBindingUtil.inflate<ItemListBinding>(inflater, LayoutIds.itemList, parent, false)
                MixedViewHolder(binding, viewType)
            }
        }
    }

    /**
     * The type is derived again from dataSet rather than read from the holder. If the element at
     * this position changed class without a notify, the binding cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: MixedViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        when (viewType) {
            albumViewType -> {
                val album = dataSet[position] as Album
                val binding = holder.binding as ProfileImageBinding
                binding.titleText.text = album.title.toString()
                binding.nameText.text = album.artistName.toString()

                // A null album id gives a null Uri, which is passed to Glide as the model rather
                // than causing a failure here. override decodes every cover at 256 by 256 pixels,
                // whatever the size of the view.
                val artworkUri: Uri? = album.id?.toLong()?.let { AlbumArtUriProvider.getAlbumArtUri(it) }
                Glide.with(holder.itemView.context)
                    .load(artworkUri)
                    .placeholder(DrawableIds.defaultAlbumCover)
                    .transition(DrawableRequestOptions.withCrossFade(250))
                    .centerCrop()
                    .override(256, 256)
                    .into(binding.avatar)
            }

            artistViewType -> {
                val artist = dataSet[position] as Artist
                val binding = holder.binding as AvatarBinding
                binding.nameText.text = artist.name.toString()
                // The song count goes into titleText as a bare number, with no label.
                binding.titleText.text = artist.songCount.toString()

                // The artist's cover is the art of its first album. A null albums list gives a
                // null Uri, but an empty list makes get(0) throw IndexOutOfBoundsException.
                val artworkUri: Uri? = artist.albums?.get(0)?.id?.toLong()?.let { AlbumArtUriProvider.getAlbumArtUri(it) }
                Glide.with(holder.itemView.context)
                    .load(artworkUri)
                    .placeholder(DrawableIds.defaultArtistCover)
                    .transition(DrawableRequestOptions.withCrossFade(250))
                    .centerCrop()
                    .override(256, 256)
                    .into(binding.avatar)
            }

            songViewType -> {
                val song = dataSet[position] as AudioBean
                val binding = holder.binding as ItemListBinding
                binding.titleText.text = song.title.toString()
                binding.artistText.text = song.artist.toString()

                val artworkUri: Uri? = AlbumArtUriProvider.getAlbumArtUri(song.albumId)
                Glide.with(holder.itemView.context)
                    .load(artworkUri)
                    .placeholder(DrawableIds.defaultSongCover)
                    .transition(DrawableRequestOptions.withCrossFade(250))
                    .centerCrop()
                    .override(256, 256)
                    .into(binding.coverImage)
            }

            else -> {
                val binding = holder.binding as SingleTextBinding
                // Any other object shows its toString, so a String element is shown exactly as
                // written.
                binding.textValue.text = dataSet[position].toString()
            }
        }
        // The position is captured at bind time. It stays current only because setDataSet rebinds
        // every row after a change.
        holder.itemView.setOnClickListener { onItemClicked(position, it) }
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    /**
     * The checks run in order and the first match wins. Anything unmatched, such as a plain
     * String, becomes a subheader.
     */
    override fun getItemViewType(position: Int): Int {
        return when (dataSet[position]) {
            is Album -> albumViewType
            is Artist -> artistViewType
            is AudioBean -> songViewType
            else -> subHeaderType
        }
    }

    /**
     * binding has the common BindingRoot type, and onBindViewHolder downcasts it to the concrete
     * binding chosen in onCreateViewHolder.
     */
    class MixedViewHolder(val binding: BindingRoot, viewType: Int) : RecyclerView.ViewHolder(binding.root)
}
