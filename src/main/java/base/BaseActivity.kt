package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * The one base activity of the app. It binds the screen's layout and then calls the hooks in a
 * fixed order: layout id, toolbar and immersion bar, views, data, listeners.
 *
 * The screens name their hooks differently, so every name is called here:
 * - layout id: [getLayoutId] (Java and most screens) or [contentLayoutRes] (which defaults to it);
 * - views: [initView], then [initViews];
 * - listeners: [initListener], [initListeners], [bindListeners], [setupListeners].
 * Java screens read the binding through getBinding().
 */
abstract class BaseActivity<B : ViewDataBinding> : AppCompatActivity() {

    lateinit var binding: B

    /** The layout this screen binds. */
    open fun getLayoutId(): Int = 0

    /** The layout id the binding is created from; screens override either this or [getLayoutId]. */
    open val contentLayoutRes: Int
        get() = getLayoutId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, contentLayoutRes)
        initToolbar()
        initImmersionBar()
        initView()
        initViews()
        initData()
        initListener()
        initListeners()
        bindListeners()
        setupListeners()
    }

    protected open fun initToolbar() {}

    protected open fun initImmersionBar() {}

    protected open fun initView() {}

    protected open fun initViews() {}

    protected open fun initData() {}

    protected open fun initListener() {}

    protected open fun initListeners() {}

    protected open fun bindListeners() {}

    protected open fun setupListeners() {}
}
