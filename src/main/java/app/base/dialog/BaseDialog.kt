/*
 * Shows an Android Dialog whose content is a data-binding layout, while subclasses supply the
 * layout, style, cancel rules and view setup through abstract hooks. The constructor inflates the
 * layout, builds the Dialog, applies the hooks and calls setupViews last, so subclasses can
 * already use binding there. The show, dismiss and dismiss-listener calls all forward to that one
 * Dialog.
 */
package app.base.dialog

import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import res.DialogIds

abstract class BaseDialog(val context: Context) {

    protected lateinit var binding: ViewDataBinding
    private val dialog: Dialog
    private val display: Display
    /**
     * Declared before init, so it already holds its value when the hooks below read it, including
     * subclasses returning it from getStyleRes.
     */
    val themeResId: Int = DialogIds.DEFAULT_THEME

    /**
     * Hooks run inside this constructor, before any subclass property initializer, so setupViews
     * must not depend on those.
     */
    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), null, false)
        val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        display = wm.defaultDisplay

        // A style of 0 falls back to themeResId.
        dialog = if (getStyleRes() == 0) Dialog(context, themeResId) else Dialog(context, getStyleRes())
        dialog.setContentView(binding.root)
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside())
        dialog.setCancelable(isCancelable())
        // Keeps the soft keyboard hidden when the dialog window appears.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        setupViews()
    }

    protected abstract fun getStyleRes(): Int

    abstract fun getLayoutId(): Int

    protected abstract fun setupViews()

    protected abstract fun isCancelable(): Boolean

    protected abstract fun isCanceledOnTouchOutside(): Boolean

    fun showDialog() {
        dialog.show()
    }

    fun dismissDialog() {
        dialog.dismiss()
    }

    /** Runs listener once the dialog is closed, however it closes. */
    fun setOnDismissListener(listener: () -> Unit) {
        dialog.setOnDismissListener { listener() }
    }
}
