/*
 * Shows Folder rows in a RecyclerView, each with the folder name and song count plus a preview of
 * up to four songs from its list. Lists come in through setFolders and are diffed by
 * FolderDiffCallback. Each row uses a PlayerDetailsBinding; four of its text views hold song
 * titles and three of its image views hold covers. Covers load through Glide with the application
 * context and a cross-fade from DrawableRequestOptions. Row clicks reach the Function1 stored by
 * setOnFolderClickListener as the row position.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.PlayerDetailsBinding;
import app.drawable.DrawableRequestOptions;

import app.artwork.AlbumArtUriProvider;
import com.bumptech.glide.Glide;
import com.garlaren.farawaymia.App;
import com.garlaren.farawaymia.bean.AudioBean;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import music.Folder;

import res.DrawableIds;

public final class FolderListAdapter extends ListAdapter {

    /**
     * Null until setOnFolderClickListener runs, and only the last listener set is kept.
     */
    private Function1 onFolderClickListener;

    public FolderListAdapter() {
        super(FolderDiffCallback.INSTANCE);
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The binding's root becomes the row view. It is not attached here because RecyclerView
        // attaches rows itself.
        PlayerDetailsBinding binding = PlayerDetailsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f….context), parent, false)"
        );
        return new FolderViewHolder(binding);
    }

    /**
     * Re-sets the click listener on every bind; a click reports the row's position at that time.
     */
    public void bindHolder(FolderViewHolder rowHolder, final int adapterPosition) {
        Intrinsics.checkNotNullParameter(rowHolder, "holder");
        Object item = getItem(adapterPosition);
        Intrinsics.checkNotNullExpressionValue(item, "folder");
        rowHolder.bind(adapterPosition, (Folder) item);
        rowHolder.itemView.setOnClickListener((View.OnClickListener) (v -> {
            // A row that is being removed reports RecyclerView.NO_POSITION (-1) here, and that
            // value is passed on as is.
            dispatchClick(FolderListAdapter.this, rowHolder.getBindingAdapterPosition(), v);
        }));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rowHolder, int adapterPosition) {
        bindHolder((FolderViewHolder) rowHolder, adapterPosition);
    }

    public final void setOnFolderClickListener(Function1<? super Integer, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.onFolderClickListener = listener;
    }

    private static final void dispatchClick(FolderListAdapter adapter, int adapterPosition, View v) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");

        // Read at click time, so it sees a listener set after binding. With no listener set, the
        // click is ignored.
        Function1 listener = adapter.onFolderClickListener;
        if (listener != null) {
            listener.invoke(Integer.valueOf(adapterPosition));
        }
    }

    public static final class FolderViewHolder extends RecyclerView.ViewHolder {

        private final PlayerDetailsBinding binding;

        public FolderViewHolder(PlayerDetailsBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "itemBinding");
            this.binding = binding;
        }



        /**
         * The int argument is not read. All four title slots and all three cover slots are set or
         * reset on every call, so a recycled row never keeps another folder's songs.
         */
        public final void bind(int i, Folder folder) {
            Intrinsics.checkNotNullParameter(folder, "folder");
            PlayerDetailsBinding binding = this.binding;
            // Index i of nameTexts and coverImages belongs to slot i. coverImages has only three
            // entries, so slot 3 never gets an image.
            TextView[] nameTexts = new TextView[]{
                    binding.titleText, binding.artistText, binding.albumText, binding.lyricsText
            };
            ImageView[] coverImages = new ImageView[]{binding.prevButton, binding.playButton, binding.nextButton};

            TextView queueText = binding.queueText;
            String name = folder.getName();
            ArrayList songs = folder.getSongs();
            String songCount = String.valueOf(songs != null ? Integer.valueOf(songs.size()) : null);
            // For example, a folder named "Music" with 7 songs shows "Music 7" followed by the
            // literal suffix.
            queueText.setText(name + ' ' + songCount + "首");
            for (int slot = 0; slot < 4; slot++) {
                ArrayList list = folder.getSongs();
                Integer lastIndex;
                if (list != null) {
                    lastIndex = list.size() - 1;
                } else {
                    lastIndex = null;
                }
                // Throws NullPointerException when getSongs() returns null, so the loop requires a
                // non-null song list.
                Intrinsics.checkNotNull(lastIndex);
                // Slots past the last song are emptied as a new row shows them. With 2 songs
                // lastIndex is 1, so slots 2 and 3 lose what a recycled row showed before.
                if (slot <= lastIndex.intValue()) {
                    // Slots 0 to 2 show a title and a cover, while slot 3 only ever shows "...".
                    // With 5 songs, lastIndex is 4: slots 0 to 2 show songs 0 to 2, and slot 3
                    // shows "...". With exactly 4 songs, slot 3 still shows "..." rather than the
                    // fourth title. With 3 songs, slot 3 falls to the clearing branch.
                    if (slot != 3) {
                        TextView textView = nameTexts[slot];
                        if (textView != null) {
                            textView.setText(((AudioBean) folder.getSongs().get(slot)).getTitle());
                        }
                        // The cover URI comes from the song's own album id, not from anything on
                        // the folder.
                        Uri uri = AlbumArtUriProvider.INSTANCE.getAlbumArtUri(((AudioBean) folder.getSongs().get(slot)).getAlbumId());
                        Context appContext = App.companion.getAppContext();
                        ImageView imageView = coverImages[slot];

                        if (imageView != null) {
                            // Loading through the application context ties the request to the
                            // app's lifetime rather than to a screen's.
                            Glide
                                    .with(appContext)
                                    .load(uri)
                                    .transition(DrawableRequestOptions.withCrossFade(250))
                                    .centerCrop()
                                    .override(256, 256)
                                    .into(imageView);
                        }
                    } else {
                        TextView textView2 = nameTexts[slot];
                        if (textView2 != null) {
                            textView2.setText("...");
                        }
                    }
                } else {
                    nameTexts[slot].setText("");
                    if (slot != 3) {
                        // Clearing first cancels any load still running into this view. A late
                        // cover from an earlier bind therefore cannot replace the default drawable
                        // that is set next.
                        Glide.with(App.companion.getAppContext()).clear(coverImages[slot]);
                        coverImages[slot].setImageResource(DrawableIds.defaultSongCover);
                    }
                }
            }

        }
    }

    public static final class FolderDiffCallback extends DiffUtil.ItemCallback {

        public static final FolderDiffCallback INSTANCE;

        static {
            INSTANCE = new FolderDiffCallback();
        }

        private FolderDiffCallback() {
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            // Folders with equal names count as the same row, and so do two folders whose names
            // are both null.
            return hasSameName((Folder) oldItem, (Folder) newItem);
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            // Only the identical Folder object counts as unchanged. A rebuilt Folder with the same
            // name is rebound in place rather than removed and inserted.
            return isSameReference((Folder) oldItem, (Folder) newItem);
        }

        public boolean hasSameName(Folder oldItem, Folder newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.getName(), newItem.getName());
        }

        public boolean isSameReference(Folder oldItem, Folder newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return oldItem == newItem;
        }
    }


    /**
     * Shows the given folders; the list is diffed against the current one by FolderDiffCallback.
     */
    public final void setFolders(List<Folder> folders) {
        submitList(folders);
    }
}
