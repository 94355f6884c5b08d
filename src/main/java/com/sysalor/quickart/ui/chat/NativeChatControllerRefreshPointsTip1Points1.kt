package com.sysalor.quickart.ui.chat

import com.sysalor.quickart.plugins.ConfigManager

// 100000 marks a failed lookup
internal suspend fun fetchGeminiPoints(): Int = runCatching { ConfigManager.getPoints("GeminiToImage") }.getOrDefault(100000)
