/*
 * Holds OpenGL environment values as mutable public statics shared across the process: viewport
 * size, scale factors, GPU strings and limits, the glReadPixels format and type, and a decoder
 * output-format flag.
 */
package com.obsavel.framework.common.utils;

import android.opengl.GLES30;

import java.nio.IntBuffer;

public class OpenGLEnvVariables {
    public static int viewport_width = 1;
    public static int viewport_height = 1;
    public static float scale_width = 1f;
    public static float scale_height = 1f;
    public static String DEBUG_TAG = "GLENV";
    public static String gpuVendor, gpuRenderer;
    public static int MAX_TEXTURE_SIZE, MAX_VERTEX_ATTRIBS, MAX_TEXTURE_IMAGE_UNITS, MAX_RENDERBUFFER_SIZE;

    //used for glReadPixels;
    public static int read_format = GLES30.GL_RGBA;
    public static int read_type = GLES30.GL_UNSIGNED_BYTE;

    /*当前解码器输出是否为 RGB24（1 是）*/
    public static int videoDecFmtIsRGB24OrNot = 1;

    public static void UpdateViewport() {
        IntBuffer viewport = IntBuffer.allocate(16);
        // GL_VIEWPORT yields x, y, width, height, so indices 2 and 3 are the size; it needs a
        // current GL context on the calling thread.
        GLES30.glGetIntegerv(GLES30.GL_VIEWPORT, viewport);
        viewport_width = (int) viewport.get(2);
        viewport_height = (int) viewport.get(3);
    }

    public static void Check() {
    }
}
