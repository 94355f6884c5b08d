/*
 * Runs startup work in order: it fetches config on the object z_2.m() returns, then loads startup
 * data.
 */
package com.sysalor.quickart.ui.activity

import androidx.work.z_2
import com.sysalor.quickart.utils.StartupDataLoader

internal class StartupJob {

    suspend fun run() {
        val firebaseConfig = z_2.m()
        firebaseConfig.fetchConfig()
        StartupDataLoader.load()
    }
}
