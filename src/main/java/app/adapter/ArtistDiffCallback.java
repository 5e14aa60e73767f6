/*
 * Tells ListAdapter how to diff two artist lists: rows match when both name and id agree, and
 * contents match only when the old and new entries are the same object, so any fresh Artist
 * instance is rebound.
 */
package app.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.garlaren.farawaymia.bean.Artist;

import kotlin.jvm.internal.Intrinsics;

public final class ArtistDiffCallback extends DiffUtil.ItemCallback {
    public static final ArtistDiffCallback instance = new ArtistDiffCallback();

    private ArtistDiffCallback() {
    }

    public boolean isSameArtist(Artist oldItem, Artist newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // areEqual compares names with null handled, so two artists with null names still match if
        // their ids match.
        return Intrinsics.areEqual(oldItem.getName(), newItem.getName()) && oldItem.getId() == newItem.getId();
    }

    public boolean isSameInstance(Artist oldItem, Artist newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return oldItem == newItem;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return isSameArtist((Artist) oldItem, (Artist) newItem);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return isSameInstance((Artist) oldItem, (Artist) newItem);
    }
}
