package app.ui

import androidx.databinding.ViewDataBinding

/**
 * The binding type MixedListAdapter's holder keeps: any item binding, read through its root view.
 */
typealias BindingRoot = ViewDataBinding
