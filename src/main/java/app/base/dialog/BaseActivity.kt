package app.base.dialog

import androidx.databinding.ViewDataBinding

/**
 * The non-generic name under which MainActivity, MiaAlbumActivity and MiaArtistActivity extend the
 * one base activity: they cast [base.BaseActivity.binding] to their own binding type.
 */
typealias BaseActivity = base.BaseActivity<ViewDataBinding>
