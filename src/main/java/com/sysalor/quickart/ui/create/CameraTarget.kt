package com.sysalor.quickart.ui.create

/** Which image slot a camera capture fills. */
private enum class CameraTarget { REFERENCE, REVERSE_PROMPT }
