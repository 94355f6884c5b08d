// Stand-in for Tencent MMKV's MMKVLogLevel (MMKV is native-only and cannot load on a desktop JVM).
package com.tencent.mmkv;

/** How much the store logs. */
public enum MMKVLogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}
