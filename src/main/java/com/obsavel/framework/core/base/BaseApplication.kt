package com.obsavel.framework.core.base

import android.app.Application
import android.content.Context
import android.view.WindowManager
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import logging.Logger2

abstract class BaseApplication: Application() {

    companion object {
        @get:JvmName("instance")
        lateinit var instance: BaseApplication
            private set

        @JvmStatic
        fun getInstance(): BaseApplication = instance
        @JvmField
        var lang = ""
        var WIDTH = 0
        var HEIGHT = 0
        var DENSITY = 0F
    }

    abstract fun getAppFolderName(): String


    /**
     * 程序入口
     */
    override fun onCreate() {
        super.onCreate()
        // Set before initApis so code run during initialization can already read instance.
        instance = this
        initApis()
        registerActivityLifecycleCallbacks(BaseActivityLifecycleCallbacks())
    }

    /**
     * 初始化各种API
     */
    private fun initApis() {
        initARouter()
    }

    /**
     * ARouter 初始化
     */
    private fun initARouter() {
        registerRouteTables()
        ARouter.init(this)
    }

    /**
     * Registers the route tables by class name, as ARouter's register plugin does at build time, so
     * that routes resolve where ARouter finds no dex to scan (a JVM host): ARouter's own tables and
     * the ones arouter-compiler wrote for this app. It runs before init, which then finds its
     * interceptor service among them.
     */
    private fun registerRouteTables() {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (module in arrayOf("arouterapi", "inshow")) {
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$" + module)
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$" + module)
        }
    }

    /**
     * Width and height are measured together, and a stored 0 means not yet measured. DENSITY is
     * updated only when the cache misses.
     */
    open fun getPixels(width: Boolean): Int {
        // 是否有缓存
        if (width && WIDTH > 0) return WIDTH
        // 是否有缓存
        if (!width && HEIGHT > 0) return HEIGHT
        val dm = resources.displayMetrics
        // 宽
        WIDTH = dm.widthPixels
        HEIGHT = dm.heightPixels
        DENSITY = dm.density
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        // Each side keeps the larger of the two readings, so 1080x2160 and 1080x2340 give
        // 1080x2340.
        WIDTH = maxOf(WIDTH, display.width)
        HEIGHT = maxOf(HEIGHT, display.height)
        Logger2.LD("cxs", "width" + dm.widthPixels)
        Logger2.LD("cxs", "height" + dm.heightPixels)
        // 横屏时交换宽高
        if (WIDTH > HEIGHT) {
            // After the swap WIDTH is the shorter side, so 2340x1080 becomes 1080x2340 whatever
            // the orientation at the first call.
            val temp = HEIGHT
            HEIGHT = WIDTH
            WIDTH = temp
        }
        return if (width) WIDTH else HEIGHT
    }


    open fun initAfterCheckPermit() {

    }

}
