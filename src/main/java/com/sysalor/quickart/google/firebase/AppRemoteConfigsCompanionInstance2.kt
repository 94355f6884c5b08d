/*
 * Each read of INSTANCE builds a new AppRemoteConfigs with an empty configMap.
 */
package com.sysalor.quickart.google.firebase

val INSTANCE: AppRemoteConfigs get() = AppRemoteConfigs().apply {
    configMap = hashMapOf()
}
