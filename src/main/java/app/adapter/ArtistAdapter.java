/*
 * Shows artists in a RecyclerView list, one row per artist with the name, a song count and a cover
 * taken from the artist's first album. setData hands a new list to ListAdapter, which diffs it
 * against the shown one with ArtistDiffCallback. Rows are inflated in onCreateViewHolder and
 * filled through bindItem. bindItem also wires each row's container view to report taps by
 * position to the listener from setOnItemClickListener.
 */
package app.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.garlaren.farawaymia.bean.Album;
import com.garlaren.farawaymia.bean.Artist;

import java.util.ArrayList;
import java.util.List;

import app.artwork.AlbumArtUriProvider;
import app.binding.SongItemBinding;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ArtistAdapter extends ListAdapter {
    /**
     * Null until setOnItemClickListener runs; dispatchClick drops taps while it is null.
     */
    private Function1 listener;

    public static final class ArtistViewHolder extends RecyclerView.ViewHolder {
        private final SongItemBinding binding;

        public ArtistViewHolder(SongItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }

        public final void bind(Artist musicItem) {
            Uri uri;
            Album album;
            Number id;
            Intrinsics.checkNotNullParameter(musicItem, "musicItem");
            SongItemBinding itemBinding = this.binding;
            itemBinding.title.setText(musicItem.getName());
            // The count is followed by a fixed suffix, so an artist with 12 songs shows "12首".
            itemBinding.subtitle.setText(musicItem.getSongCount() + "首");
            // The cover shows the art of the artist's first album.
            ArrayList<Album> albums = musicItem.getAlbums();
            // A null or empty album list, a null first album or a null album id leaves the URI null.
            if (albums != null && !albums.isEmpty() && (album = albums.get(0)) != null && (id = album.getId()) != null) {
                uri = AlbumArtUriProvider.instance.getAlbumArtUri(id.longValue());
            } else {
                uri = null;
            }
            AppCompatImageView iconView = itemBinding.icon;
            // Uses the icon view's own context, so Glide ties the load to that view's screen. The
            // image is decoded at 256x256, center-cropped and cross-faded over 250 ms, and loading
            // into a recycled view replaces its previous request.
            Glide.with(iconView.getContext()).load(uri).transition(DrawableTransitionOptions.withCrossFade(250)).centerCrop().override(256, 256).into(iconView);
        }

        /**
         * Exposed so bindItem can attach the click handler to the container view instead of the
         * whole row.
         */
        public final SongItemBinding getBinding() {
            return this.binding;
        }
    }

    public ArtistAdapter() {
        super(ArtistDiffCallback.instance);
    }

    /**
     * The position is read when the tap happens, not when the row was bound, so it follows rows
     * that moved. It is NO_POSITION (-1) if the row has left the adapter.
     */
    private static final void dispatchClick(ArtistAdapter adapter, int position, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Function1 listener = adapter.listener;
        if (listener != null) {
            listener.invoke(Integer.valueOf(position));
        }
    }

    public void bindItem(ArtistViewHolder holder, int index) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = getItem(index);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        holder.bind((Artist) item);
        // Taps are taken from the container view, and the row's position at the tap is reported.
        holder.getBinding().container.setOnClickListener(view -> dispatchClick(this, holder.getBindingAdapterPosition(), view));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ArtistViewHolder) holder, position);
    }

    @Override
    public ArtistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        SongItemBinding binding = SongItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return new ArtistViewHolder(binding);
    }

    public final void setOnItemClickListener(Function1<? super Integer, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    /**
     * Shows the given artists; the list is diffed against the current one by ArtistDiffCallback.
     */
    public final void setData(List<Artist> artists) {
        submitList(artists);
    }
}
