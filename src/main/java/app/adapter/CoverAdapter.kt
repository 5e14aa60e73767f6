package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ImageUtil
import app.playback.PlaybackState
import com.garlaren.farawaymia.R

/**
 * The main screen's six category covers, laid out by SkidRightLayoutManager. Positions 0 to 5 are
 * local, folder, history, recent, artist and album; a tap reports the position. The local cover
 * shows the current song (its art and title) once there is one, so rebinding it refreshes it.
 */
class CoverAdapter(private val context: Context) : RecyclerView.Adapter<CoverAdapter.CoverViewHolder>() {

    private val titles = arrayOf("本地音乐", "文件夹", "历史记录", "最近添加", "艺术家", "专辑")

    private val covers = intArrayOf(
        R.drawable.cover_local,
        R.drawable.cover_folder,
        R.drawable.cover_history,
        R.drawable.cover_recent,
        R.drawable.cover_artist,
        R.drawable.cover_album
    )

    private var onItemClickListener: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClickListener = listener
    }

    class CoverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: ImageView = itemView.findViewById<ImageView>(R.id.iv_cover)!!
        val title: TextView = itemView.findViewById<TextView>(R.id.tv_cover_title)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoverViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_cover, parent, false)
        return CoverViewHolder(view)
    }

    override fun onBindViewHolder(holder: CoverViewHolder, position: Int) {
        val current = PlaybackState.getCurrentAudio()
        if (position == 0 && current != null) {
            holder.title.text = current.title
            ImageUtil.INSTANCE.loadAlbumArt(context, current.albumId, holder.cover, 1)
        } else {
            holder.title.text = titles[position]
            holder.cover.setImageResource(covers[position])
        }
        holder.itemView.setOnClickListener {
            val adapterPosition = holder.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                onItemClickListener?.invoke(adapterPosition)
            }
        }
    }

    override fun getItemCount(): Int = titles.size
}
