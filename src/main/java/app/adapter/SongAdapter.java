/*
 * Shows songs in a RecyclerView list, each row with its 1-based number, title, artist and album
 * cover. updateData gives a new list to ListAdapter, which diffs it against the shown one with
 * SongDiffCallback. onCreateViewHolder inflates a row, and bindItem fills it and attaches a click
 * handler that reports the row's position at tap time to the listener from setOnItemClickListener.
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
import com.garlaren.farawaymia.bean.AudioBean;

import java.util.List;

import app.artwork.AlbumArtUriProvider;
import app.binding.GuidelineItemBinding;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SongAdapter extends ListAdapter {
    /**
     * Null until setOnItemClickListener is called; dispatchClick ignores taps while it is null.
     */
    private Function1 listener;

    /**
     * Songs are the same row when their music ids are equal. Contents are the same only for the
     * identical object, so a reloaded list of new AudioBean instances rebinds every row even when
     * nothing in them changed.
     */
    public static final class SongDiffCallback extends DiffUtil.ItemCallback {
        public static final SongDiffCallback instance = new SongDiffCallback();

        private SongDiffCallback() {}

        public boolean isSameSong(AudioBean oldItem, AudioBean newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return oldItem.getMusicId() == newItem.getMusicId();
        }

        public boolean isSameInstance(AudioBean oldItem, AudioBean newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return oldItem == newItem;
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return isSameSong((AudioBean) oldItem, (AudioBean) newItem);
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return isSameInstance((AudioBean) oldItem, (AudioBean) newItem);
        }
    }

    public SongAdapter() {
        super(SongAdapter.SongDiffCallback.instance);
    }

    /**
     * A null listener drops the tap; a row already removed from the adapter reports NO_POSITION
     * (-1).
     */
    private static final void dispatchClick(SongAdapter adapter, int position, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Function1 listener = adapter.listener;
        if (listener != null) {
            listener.invoke(Integer.valueOf(position));
        }
    }

    /**
     * Binds the item at index, then replaces any click handler left from an earlier bind of this
     * recycled holder.
     */
    public void bindItem(SongViewHolder holder, int index) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = getItem(index);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        holder.bind(index, (AudioBean) item);
        // A tap reports the row's position when it happens, which moves when rows above it change.
        holder.itemView.setOnClickListener(view -> dispatchClick(this, holder.getBindingAdapterPosition(), view));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SongViewHolder) holder, position);
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        GuidelineItemBinding binding = GuidelineItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return new SongViewHolder(binding);
    }

    public final void setOnItemClickListener(Function1<? super Integer, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    public static final class SongViewHolder extends RecyclerView.ViewHolder {
        private final GuidelineItemBinding binding;

        public SongViewHolder(GuidelineItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }

        /**
         * position is the adapter index passed from bindItem and only drives the row number.
         */
        public final void bind(int position, AudioBean musicItem) {
            Intrinsics.checkNotNullParameter(musicItem, "musicItem");
            GuidelineItemBinding guidelineItemBinding = this.binding;
            // Numbering starts at one: the row at index 0 shows "1", index 9 shows "10".
            guidelineItemBinding.subtitleText.setText(String.valueOf(position + 1));
            // The value text holds the song title and the title text holds the artist name.
            guidelineItemBinding.valueText.setText(musicItem.getTitle());
            guidelineItemBinding.titleText.setText(musicItem.getArtist());
            // The cover comes from the song's album id, so songs of one album share the same art
            // URI.
            Uri uri = AlbumArtUriProvider.instance.getAlbumArtUri(musicItem.getAlbumId());
            // Decoded at 256x256, center-cropped, with a 250 ms cross-fade, on the application
            // context rather than the row's screen.
            Glide.with(App.companion.getAppContext()).load(uri).transition(DrawableTransitionOptions.withCrossFade(250)).centerCrop().override(256, 256).into(guidelineItemBinding.iconView);
        }
    }

    /**
     * Shows the given songs; the list is diffed against the current one by SongDiffCallback.
     */
    public final void updateData(List<AudioBean> songs) {
        submitList(songs);
    }
}
