/*
 * Shows albums in a RecyclerView list, one row per album with its title and a cover loaded by
 * Glide from the album-art URI for the album id. New lists go in through updateData, and
 * ListAdapter diffs them against the shown list with AlbumDiffCallback to decide which rows to
 * insert, remove or rebind. onCreateViewHolder inflates a row and onBindViewHolder fills it
 * through bindItem. Each bind also sets a click handler that passes the row's current position to
 * the listener from setOnItemClickListener.
 */
package app.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.garlaren.farawaymia.App;
import com.garlaren.farawaymia.bean.Album;

import java.util.List;

import app.artwork.AlbumArtUriProvider;
import app.binding.ItemHeaderBinding;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumAdapter extends ListAdapter {
    /**
     * Stays null until setOnItemClickListener is called; dispatchClick ignores taps while it is
     * null.
     */
    private Function1 listener;

    /**
     * Two albums are the same row when their ids are equal, but they have the same contents only
     * when they are the very same object, so a new Album instance with an unchanged id is still
     * rebound.
     */
    public static final class AlbumDiffCallback extends DiffUtil.ItemCallback {
        public static final AlbumDiffCallback instance = new AlbumDiffCallback();

        private AlbumDiffCallback() {}

        public boolean isSameAlbum(Album oldItem, Album newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // areEqual handles null, so two albums that both lack an id count as the same row.
            return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
        }

        public boolean isSameInstance(Album oldItem, Album newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return oldItem == newItem;
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return isSameAlbum((Album) oldItem, (Album) newItem);
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return isSameInstance((Album) oldItem, (Album) newItem);
        }
    }

    public AlbumAdapter() {
        super(AlbumAdapter.AlbumDiffCallback.instance);
    }

    /**
     * Receives the position read at tap time; getBindingAdapterPosition gives
     * RecyclerView.NO_POSITION (-1) when the row is no longer bound to this adapter, and that
     * value is passed on too.
     */
    private static final void dispatchClick(AlbumAdapter adapter, int position, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Function1 listener = adapter.listener;
        if (listener != null) {
            listener.invoke(Integer.valueOf(position));
        }
    }

    public void bindItem(AlbumViewHolder holder, int index) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = getItem(index);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        holder.bind(index, (Album) item);
        // A tap reports the row's position when it happens, which moves when rows above it change.
        holder.itemView.setOnClickListener(view -> dispatchClick(this, holder.getBindingAdapterPosition(), view));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AlbumViewHolder) holder, position);
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemHeaderBinding binding = ItemHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return new AlbumViewHolder(binding);
    }

    public final void setOnItemClickListener(Function1<? super Integer, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    public static final class AlbumViewHolder extends RecyclerView.ViewHolder {
        private final ItemHeaderBinding binding;

        public AlbumViewHolder(ItemHeaderBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }

        public final void bind(int position, Album musicItem) {
            Uri uri;
            Intrinsics.checkNotNullParameter(musicItem, "musicItem");
            ItemHeaderBinding itemBinding = this.binding;
            itemBinding.title.setText(musicItem.getTitle());
            // The id is nullable; without it no art URI is built and Glide is given null.
            Number id = musicItem.getId();
            if (id != null) {
                uri = AlbumArtUriProvider.instance.getAlbumArtUri(id.longValue());
            } else {
                uri = null;
            }
            // Decodes at 256x256 pixels, center-cropped, with a 250 ms cross-fade; the request is
            // tied to the application context rather than the row's screen, and loading into a
            // recycled view replaces its earlier request.
            Glide.with(App.companion.getAppContext()).load(uri).transition(DrawableTransitionOptions.withCrossFade(250)).centerCrop().override(256, 256).into(itemBinding.icon);
        }
    }

    /**
     * Shows the given albums; the list is diffed against the current one by AlbumDiffCallback.
     */
    public final void updateData(List<Album> albums) {
        submitList(albums);
    }
}
