package com.sysalor.quickart.utils

class VipConfigPreloader {

    /**
     * Preloads VIP configuration
     */
    suspend fun preload() {
    }
}
