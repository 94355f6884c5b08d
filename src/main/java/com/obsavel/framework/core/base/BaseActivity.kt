/*
 * Base activity that, on creation, injects routed fields, detects a display cutout, registers
 * fragment lifecycle callbacks and then runs a fixed sequence of overridable setup hooks.
 * Subclasses supply the data-binding layout, the view model and its binding variable id;
 * initBinding inflates the layout and binds the view model, and initToolbar wires an optional
 * toolbar's back button. The cutout verdict is stored in the shared NotchState, which later
 * activities copy instead of probing again.
 */
package com.obsavel.framework.core.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.obsavel.framework.common.R
import logging.Logger2
import notch.NotchDetector
import notch.NotchState
import notch.RomDetector
import notch.SystemPropertyReader

abstract class BaseActivity<V: ViewDataBinding, H: BaseViewModel>: AppCompatActivity() {

    /**
     * 适配刘海屏幕
     */
    private var initHasCut = false
    /**
     * Result of initHasCut, read through getIsHasCutout; false until onCreate has run it.
     */
    private var isHasCutout = false
    open fun getIsHasCutout(): Boolean = isHasCutout

    private var mContext: AppCompatActivity? = null

    /**
     * 当前activity TAG
     */
    val TAG: String = javaClass.simpleName


    /**
     * 动态权限申请requestCode
     */
    val REQUEST_CODE_ASK_PERMISSIONS_WRITE_EXTERN_STORAGE = 0x0001 //授予保存权限的REQUEST_CODE
    val REQUEST_CODE_ASK_PERMISSIONS_WRITE_EXTERN_STORAGE_NEW = 0x000A //授予保存权限的REQUEST_CODE
    val REQUEST_CODE_ASK_PERMISSIONS_WRITE_EXTERN_STORAGE_AGAIN = 0x000B //再次申请
    val REQUEST_PERMISSION_SETTING: Int = 0x0002

    /**
     * binding
     */
    lateinit var binding: V

    /**
     * app title
     */
    var toolbar: Toolbar? = null

    @LayoutRes
    abstract fun layoutResId(): Int

    /**
     * 返回viewModel
     */
    abstract val viewModel: H

    /**
     * binding变量ID
     */
    abstract fun viewModelId(): Int

    override fun onCreate(savedState: Bundle?) {
        // Injection precedes super.onCreate, so routed fields are filled before any hook in init()
        // reads them.
        ARouter.getInstance().inject(this)
        super.onCreate(savedState)
        window.navigationBarColor = Color.TRANSPARENT
        mContext = this
        // Runs before init(), so getIsHasCutout already holds the verdict inside initView and the
        // other hooks.
        initHasCut()

        supportFragmentManager.registerFragmentLifecycleCallbacks(
                BaseFragmentLifecycleCallbacks(TAG), true)
        init()
    }

    /**
     * 执行流程
     */
    open fun init() {
        // initView runs first because it assigns the lateinit binding; reading binding before that
        // throws UninitializedPropertyAccessException.
        initView()
        initData()
        initObserver()
        initListener()
    }

    /**
     * 初始化view
     */
    open fun initView() {
        initBinding()
        initToolbar()
    }

    open fun initBinding() {
        // layoutResId must point to a data-binding layout; the lifecycle owner lets LiveData in
        // binding expressions update, and viewModel is read here, so subclasses need it ready by
        // initView.
        binding = DataBindingUtil.setContentView(this, layoutResId())
        binding.lifecycleOwner = this
        binding.setVariable(viewModelId(), viewModel)
    }

    /**
     * 初始化data
     */
    open fun initData() {}

    /**
     * 初始化数据观察
     */
    open fun initObserver() {}

    /**
     * 初始化事件
     */
    open fun initListener() {}

    open fun initToolbar() {
        val toolbarView = findViewById<View>(R.id.toolbar)
        // Only a Toolbar with id toolbar is taken; otherwise toolbar stays null and no back
        // handler is set.
        if (toolbarView is Toolbar) {
            toolbar = toolbarView
            toolbar?.setNavigationOnClickListener { onBackPressed() }
        }
    }

    /**
     * 处理刘海屏
     */
    private fun initHasCut() {
        if (initHasCut) {
            return
        }
        initHasCut = true
        // isEverJudged is set before probing, so only the first activity to get here probes, even
        // if probing fails; later ones skip to copying NotchState.hasNotch.
        if (!NotchState.isEverJudged) {
            NotchState.isEverJudged = true
            if (RomDetector.isRom("EMUI")) {
                var hasNotch = false
                try {
                    // Reflection on a vendor class; a missing class or method, or a failed call,
                    // is logged and leaves hasNotch false.
                    val clazz = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
                    val hasNotchInScreenMethod = clazz.getMethod("hasNotchInScreen")
                    hasNotch = hasNotchInScreenMethod.invoke(clazz) as Boolean
                } catch (e: ClassNotFoundException) {
                    Logger2.LI(NotchDetector.TAG, "hasNotchInScreen ClassNotFoundException")
                } catch (e: NoSuchMethodException) {
                    Logger2.LI(NotchDetector.TAG, "hasNotchInScreen NoSuchMethodException")
                } catch (e: Exception) {
                    Logger2.LI(NotchDetector.TAG, "hasNotchInScreen Exception")
                }
                NotchState.hasNotch = hasNotch

            } else if (RomDetector.isRom("OPPO")) {
                NotchState.hasNotch = packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
            } else if (RomDetector.isRom("VIVO")) {
                var hasNotch = false
                // The outer catch also swallows Errors, which the inner Exception handlers let
                // through, leaving hasNotch false.
                try {
                    try {
                        val FtFeature = classLoader.loadClass("android.util.FtFeature")
                        val method = FtFeature.getMethod("isFeatureSupport", Int::class.javaPrimitiveType!!)
                        hasNotch = method.invoke(FtFeature, 0x00000020) as Boolean
                    } catch (e: ClassNotFoundException) {
                        Logger2.LI(NotchDetector.TAG, "hasNotchInScreen ClassNotFoundException")
                    } catch (e: NoSuchMethodException) {
                        Logger2.LI(NotchDetector.TAG, "hasNotchInScreen NoSuchMethodException")
                    } catch (e: Exception) {
                        Logger2.LI(NotchDetector.TAG, "hasNotchInScreen Exception")
                    }
                } catch (e: Throwable) {
                }
                NotchState.hasNotch = hasNotch
            } else if (RomDetector.isRom("MIUI")) {
                var isNotch = 0
                try {
                    // A null reader class throws inside the try and, like any read failure, leaves
                    // isNotch 0.
                    val systemProperties = SystemPropertyReader.clazz!!
                    val getMethod = systemProperties.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType!!)
                    isNotch = getMethod.invoke(null, "ro.miui.notch", 0) as Int
                } catch (e: Exception) {
                    // 读取失败时按无刘海处理
                }
                // Only the value 1 counts; the default 0 or any other value means no notch.
                NotchState.hasNotch = isNotch == 1
            } else if (Build.MODEL == "706SH") {
                NotchState.hasNotch = true
            } else {
                var hasNotch = false
                if (RomDetector.isRom("SAMSUNG")) {
                    try {
                        // A resourceId of 0 means the platform string is absent, so displayCutout
                        // stays null and hasNotch false; a non-empty string means a cutout.
                        val resourceId = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android")
                        var displayCutout: String? = null
                        if (resourceId > 0) {
                            displayCutout = resources.getString(resourceId)
                        }
                        hasNotch = !(displayCutout == null || TextUtils.isEmpty(displayCutout))
                    } catch (e: Exception) {
                        Logger2.LI(NotchDetector.TAG, "getFeature Exception")
                    }
                }
                NotchState.hasNotch = hasNotch
            }
        }
        // Each instance copies the shared verdict, whether or not it did the probing.
        isHasCutout = NotchState.hasNotch
    }
}
