/*
 * Gives each screen route a path, the uppercase jump keys that name it, and a
 * native-implementation flag, which every entry here sets to true. No jump key appears under two
 * entries, so a key picks at most one route, but six entries share an empty path.
 */
package com.sysalor.quickart.ui.route

enum class NativeRoute(
    val routePath: String,
    val jumpTargets: Set<String> = emptySet(),
    val nativeImplemented: Boolean = false
) {
    MAIN("/mainPage", setOf("HOMEPAGE"), true),
    TEXT_TO_VIDEO("/textToVideo", setOf("TEXT2VIDEO", "AIVIDEO"), true),
    TEXT_TO_VIDEO_TEXT("/textToVideoText", setOf("TEXT2VIDEO_TEXT"), true),
    TEXT_TO_VIDEO_IMAGE("/textToVideoImage", setOf("TEXT2VIDEO_IMG", "TEXT2VIDEO_IMAGE"), true),

    AVATAR("/avatarPage", setOf("FACECHANGE"), true),
    ART_PHOTO("/artPhoto", setOf("ARTPHOTO"), true),

    IMAGE_BLENDING("/imageBlending", setOf("PHOTOFUSION"), true),
    CARTOON_TO_REAL("/cartoonToReal", setOf("CARTOON2REAL"), true),
    TEXT_TO_IMAGE("/textToImg", setOf("TEXT2IMAGE"), true),
    /**
     * Its path is empty like the pathless entries below, despite sitting among the pathed screens.
     */
    DIALOGUE_IMAGE("", setOf("DIALOGUEIMAGE"), true),

    SETTINGS("/settings", setOf("SETTING", "SETTINGS"), true),
    LANGUAGE_SETTINGS("/languageSettings", setOf("LANGUAGE", "LANGUAGE_SETTINGS"), true),

    // No jump targets of its own; relies on the default empty set
    WEB_PAGE("/webPage", nativeImplemented = true),

    // Routes without a path of their own
    STUDIO("", setOf("STUDIO"), true),
    /**
     * Both keys lead here, so IMAGE2IMAGE also resolves to MATERIAL.
     */
    MATERIAL("", setOf("MATERIAL", "IMAGE2IMAGE"), true),
    AI_TOOLS("", setOf("AITOOLS"), true),
    UPDATE("", setOf("UPDATE"), true),
    VIP("", setOf("VIP"), true),
    /**
     * This semicolon ends the entry list so the companion object can follow.
     */
    ;

    companion object
}
