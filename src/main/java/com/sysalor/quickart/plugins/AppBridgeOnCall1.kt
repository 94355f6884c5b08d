/*
 * Suspends until AppConfig.load returns and passes its value through unchanged.
 */
package com.sysalor.quickart.plugins

import config.AppConfig

internal suspend fun `appBridgeOnCall1`(): kotlin.Any? =
    AppConfig.load()
