package com.sysalor.quickart.ui.activity

/** One language of data/languageConfig.json: its name as shown, its language and country codes. */
data class LanguageItem(
    val displayName: String,
    val language: String,
    val country: String
)
