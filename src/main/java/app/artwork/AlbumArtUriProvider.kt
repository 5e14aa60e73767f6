package app.artwork

import android.net.Uri
import app.core.MediaStoreUtil

/**
 * The one album-art URI provider: the album's art in the media store, as MediaStoreUtil computes it.
 */
object AlbumArtUriProvider {

    /** Java callers' `AlbumArtUriProvider.instance` (Kotlin's own `INSTANCE` also works). */
    @JvmField
    val instance: AlbumArtUriProvider = this

    fun getAlbumArtUri(albumId: Long): Uri = MediaStoreUtil.INSTANCE.getAlbumArtUri(albumId)
}
