/*
 * Reads routing data from the launching intent and hands it to RouteNavigator.navigate; if that
 * returns false or throws, it tries RouteNavigator.openFromPush with the click fields tagged
 * "notify", and if that also fails it starts NativeMainActivity. Every intent read and call sits
 * in runCatching, so a bad extra becomes null or false instead of crashing. The activity finishes
 * on every path.
 */
package com.sysalor.quickart.ui.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.sysalor.quickart.ui.route.RouteNavigator

class RouterActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing or unreadable route stays null, and missing args become an empty array;
        // navigate receives them as they are.
        val route = runCatching { intent.getStringExtra("native_route") }.getOrNull()
        val routeArgs = runCatching { intent.getStringArrayExtra("route_args") }.getOrNull() ?: emptyArray()
        val navExtras = mapOf(
            "styleId" to runCatching { intent.getStringExtra("styleId") }.getOrNull(),
            "titleStr" to runCatching { intent.getStringExtra("titleStr") }.getOrNull(),
            "loadUrl" to runCatching { intent.getStringExtra("loadUrl") }.getOrNull(),
            "oriContent" to runCatching { intent.getStringExtra("oriContent") }.getOrNull(),
            "enContent" to runCatching { intent.getStringExtra("enContent") }.getOrNull(),
            "imageWidth" to runCatching { intent.extras?.get("imageWidth") }.getOrNull(),
            "imageHeight" to runCatching { intent.extras?.get("imageHeight") }.getOrNull(),
            "imageRatio" to runCatching { intent.extras?.get("imageRatio") }.getOrNull(),
            "source_page" to runCatching { intent.getStringExtra("source_page") }.getOrNull(),
            "key_material_type" to runCatching { intent.getStringExtra("key_material_type") }.getOrNull()
        )

        // An exception thrown inside navigate counts the same as a false result and leads to the
        // push fallback.
        val navigated = runCatching { RouteNavigator.navigate(this, route, routeArgs, navExtras) }
            .getOrDefault(false)

        if (!navigated) {
            val clickType = runCatching { intent.getStringExtra("clickType") }.getOrNull()
            val clickValue = runCatching { intent.getStringExtra("clickValue") }.getOrNull()
            val h5Url = runCatching { intent.getStringExtra("h5Url") }.getOrNull()

            val opened = runCatching {
                RouteNavigator.openFromPush(
                    this,
                    clickType,
                    clickValue,
                    h5Url,
                    "notify"
                )
            }.getOrDefault(false)

            // Neither a route nor a push target could be opened: fall back to the main screen
            if (!opened) {
                runCatching {
                    NativeMainActivity.start(this, fromRouter = true)
                }
            }
        }

        // finish is reached after whichever branch ran, including after a failed main-screen
        // start.
        runCatching { finish() }
    }
}
