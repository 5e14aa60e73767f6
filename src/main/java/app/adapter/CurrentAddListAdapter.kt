/*
 * Fills each carousel item from one AudioBean: title, artist and album art loaded through
 * ImageUtil. The play button starts hidden on every bind and shows only when the carousel calls
 * ViewHolder.onItemSelected, hiding again on onScrollBegin. Two separately set listeners receive
 * taps: the play button reports the whole list with a position, the rest of the item reports a
 * single bean, and either tap does nothing while its listener is unset.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ImageUtil
import com.garlaren.farawaymia.R
import com.garlaren.farawaymia.bean.AudioBean

/**
 * The recently added songs in the main screen's carousel. The centred item shows a play button,
 * which plays the list from that song; a tap elsewhere on an item reports the item.
 */
class CurrentAddListAdapter(private val list: ArrayList<AudioBean>) :
    RecyclerView.Adapter<CurrentAddListAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(itembean: AudioBean)
    }

    interface OnPlayListener {
        fun onPlay(detailData: ArrayList<AudioBean>, position: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null

    private var onPlayListener: OnPlayListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    fun setOnPlayListener(listener: OnPlayListener) {
        onPlayListener = listener
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: ImageView = itemView.findViewById<ImageView>(R.id.iv_item_cover)!!
        val title: TextView = itemView.findViewById<TextView>(R.id.tv_item_title)!!
        val artist: TextView = itemView.findViewById<TextView>(R.id.tv_item_artist)!!
        val play: ImageView = itemView.findViewById<ImageView>(R.id.iv_item_play)!!

        /** The item became the centred one: its play button shows. */
        fun onItemSelected() {
            play.visibility = View.VISIBLE
        }

        /** The carousel starts moving away from this item: its play button hides. */
        fun onScrollBegin() {
            play.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_current_add, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        holder.title.text = bean.title
        holder.artist.text = bean.artist
        // Reset on each bind because holders are recycled; one that was centred would otherwise
        // come back with its button showing.
        holder.play.visibility = View.INVISIBLE
        ImageUtil.INSTANCE.loadAlbumArt(holder.itemView.context, bean.albumId, holder.cover, 1)
        holder.play.setOnClickListener {
            // The position is read at tap time, so after inserts or moves it still names the item
            // now shown; taps while it is NO_POSITION are dropped instead of indexing the list.
            val adapterPosition = holder.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                onPlayListener?.onPlay(list, adapterPosition)
            }
        }
        holder.itemView.setOnClickListener {
            val adapterPosition = holder.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                onItemClickListener?.onItemClick(list[adapterPosition])
            }
        }
    }

    /**
     * The list passed in is held, not copied, so changes to it only show once the caller notifies
     * the adapter.
     */
    override fun getItemCount(): Int = list.size
}
