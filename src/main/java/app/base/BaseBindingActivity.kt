/*
 * Gives each subclass activity a lazily inflated ViewBinding, sets its root as the content view,
 * logs a session_start event and then calls initViews.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.tba.TbaManager

/**
 * @Description
 * 统一管理 ViewBinding
 */
abstract class BaseBindingActivity<T : ViewBinding> : AppCompatActivity() {
    // 懒加载 ViewBinding
    val binding: T by lazy { inflateBinding(layoutInflater) }

    /**
     * 子类必须实现的方法，用于初始化 ViewBinding
     */
    abstract fun inflateBinding(inflater: LayoutInflater): T

    /**
     * 子类必须实现的方法，用于初始化 UI
     */
    abstract fun initViews()

    /**
     * Final, so subclasses do their setup in initViews. binding.root is attached before that call,
     * so views are ready there, and session_start is sent on every creation, recreation included.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置根视图
        setContentView(binding.root)
        TbaManager.trackEvent("session_start")
        // 初始化视图
        initViews()
    }
    override fun onResume() {
        super.onResume()
    }
}
