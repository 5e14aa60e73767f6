/*
 * Shows a list of Album rows in a RecyclerView, each with a title, an artist, a song count and a
 * cover bitmap loaded by Glide. Lists arrive through setData, which hands them to ListAdapter to
 * be diffed by AlbumDiffCallback. onCreateViewHolder inflates one RowItemBinding per row, and
 * onBindViewHolder fills it through AlbumViewHolder.bind. Row clicks go through dispatchClick to
 * the single Function1 stored by setOnItemClickListener, which receives the row position as an
 * Integer. When a cover finishes loading, the bitmap and the imageRight view are also passed to
 * ImageUtil.extractBackgroundColor.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RowItemBinding;
import app.core.ImageUtil;

import app.artwork.AlbumArtUriProvider;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.garlaren.farawaymia.bean.Album;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumListAdapter extends ListAdapter {
    /**
     * Null until setOnItemClickListener runs, and clicks before that are dropped in dispatchClick.
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    private Function1 onItemClickListener;

    public AlbumListAdapter() {
        super(AlbumDiffCallback.INSTANCE);
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToParent is false because RecyclerView adds row views itself. The parent is still
        // passed so the row's layout params are built for it.
        RowItemBinding binding = RowItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f….context), parent, false)");
        return new AlbumViewHolder(binding);
    }

    public void bindHolder(AlbumViewHolder albumViewHolder, final int position) {
        Intrinsics.checkNotNullParameter(albumViewHolder, "holder");
        // getItem reads from the list last submitted through setData, so position must be inside
        // that list's current size.
        Object item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "musicItem");
        albumViewHolder.bind(position, (Album) item);
        // The position is read when the click happens, so rows that moved report where they are.
        albumViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // getBindingAdapterPosition is RecyclerView.NO_POSITION (-1) while the row is
                // being removed or is unbound, and that value reaches the listener unchanged.
                dispatchClick(AlbumListAdapter.this, albumViewHolder.getBindingAdapterPosition(), view);
            }
        });

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((AlbumViewHolder) viewHolder, i);
    }

    public final void setOnItemClickListener(Function1<? super Integer, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.onItemClickListener = listener;
    }

    /**
     * Reads the listener at click time rather than at bind time, so a listener set after rows were
     * bound still receives their clicks.
     */
    private static final void dispatchClick(AlbumListAdapter adapter, int position, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Function1 listener = adapter.onItemClickListener;
        if (listener != null) {
            listener.invoke(Integer.valueOf(position));
        }
    }


    public static final class AlbumViewHolder extends RecyclerView.ViewHolder {

        private final RowItemBinding binding;

        public AlbumViewHolder(RowItemBinding itemBinding) {
            super(itemBinding.getRoot());
            Intrinsics.checkNotNullParameter(itemBinding, "itemBinding");
            this.binding = itemBinding;
        }


        /**
         * The int argument is not read. The three text views are overwritten on every call, so a
         * recycled holder shows none of its previous album's text.
         */
        public final void bind(int i, Album album) {
            Intrinsics.checkNotNullParameter(album, "album");
            RowItemBinding rowItemBinding = this.binding;
            rowItemBinding.textFooter.setText(album.getTitle());
            rowItemBinding.textHeader.setText(album.getArtistName());
            ArrayList songs = album.getSongs();
            // The count is the size of getSongs(); for example, 12 songs gives "12" followed by
            // the literal suffix.
            rowItemBinding.textBody.setText(String.valueOf(songs != null ? Integer.valueOf(songs.size()) : null) + "首 ·");
            Number id = album.getId();
            // uri stays null when the album has no id, and Glide is then asked to load that null
            // model.
            Uri uri = null;
            if (id != null) {
                long albumId = id.longValue();
                uri = AlbumArtUriProvider.INSTANCE.getAlbumArtUri(albumId);
            }

            AppCompatImageView imageView = rowItemBinding.imageLeft;
            // asBitmap makes the listener receive a Bitmap, which the color step needs.
            // override(256, 256) fixes the decode size at 256 by 256 pixels before centerCrop,
            // whatever size the view has.
            Glide.with(imageView.getContext())
                    .asBitmap()
                    .load(uri)
                    .centerCrop()
                    .override(256, 256)
                    .listener(new RequestListener() {
                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            // Glide calls this when the bitmap is ready, before the bitmap is set
                            // into imageLeft.
                            return applyCover((Bitmap) resource, model, target, dataSource, isFirstResource);
                        }

                        @Override
                        public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                            // Returning true marks the failure as handled, so the target's own
                            // onLoadFailed, which would show an error drawable, is not called.
                            return true;
                        }

                        public boolean applyCover(Bitmap resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            AppCompatImageView ivCoverBottom = AlbumViewHolder.getBinding(AlbumViewHolder.this).imageRight;
                            Intrinsics.checkNotNullExpressionValue(ivCoverBottom, "itemBinding.ivCoverBottom");
                            ImageUtil.INSTANCE.
                                    extractBackgroundColor(resource, ivCoverBottom);
                            // Returning false lets Glide go on to put the bitmap into imageLeft;
                            // returning true would stop that.
                            return false;
                        }
                    })
                    .into(imageView);
        }

        /**
         * Static accessor that the anonymous RequestListener uses to reach the holder's private
         * binding.
         */
        public static final RowItemBinding getBinding(AlbumViewHolder albumViewHolder) {
            return albumViewHolder.binding;
        }
    }

    /**
     * Decides how a newly submitted album list maps onto the old one each time setData is called.
     */
    public static final class AlbumDiffCallback extends DiffUtil.ItemCallback {

        public static final AlbumDiffCallback INSTANCE;

        static {
            INSTANCE = new AlbumDiffCallback();
        }

        private AlbumDiffCallback() {
        }


        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return hasSameId((Album) oldItem, (Album) newItem);
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return isSameReference((Album) oldItem, (Album) newItem);
        }


        public boolean hasSameId(Album oldItem, Album newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
        }


        public boolean isSameReference(Album oldItem, Album newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return oldItem == newItem;
        }
    }

    /**
     * Shows the given albums; the list is diffed against the current one by AlbumDiffCallback.
     */
    public final void setData(List<Album> albums) {
        submitList(albums);
    }
}
