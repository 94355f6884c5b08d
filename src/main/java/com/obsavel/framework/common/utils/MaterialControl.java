package com.obsavel.framework.common.utils;

/**
 * The template being made, shared across the editing screens: its id, and whether it was opened
 * from a "try it" banner.
 */
public final class MaterialControl {
    public static int materialId = 0;
    public static boolean fromTry = false;

    private MaterialControl() {
    }

    public static int getMaterialId() {
        return materialId;
    }
}
