/*
 * Wraps a GL surface view for rendering. The constructor picks an OpenGL ES 3 context when
 * DeviceInfo reports support and ES 2 otherwise. On every device model but one, it also asks for a
 * 16-bit RGB565 surface with no alpha, depth or stencil. chooseConfig offers the same RGB565
 * request through EGL directly.
 */
package fx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;

import logging.Logger2;
import app.export.ToolScreenLog;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

@SuppressLint("NewApi")
public class EglSurfaceView extends GLSurfaceView implements GLSurfaceView.EGLConfigChooser
{
	public EglSurfaceView(Context myContext) 
	{
		super(myContext);
		if (DeviceInfo.supportsGles3())
			setEGLContextClientVersion(3);
		else
			setEGLContextClientVersion(2);
		Logger2.instance.log(ToolScreenLog.instance.getLogCategory(),"EGLEnvironSetting","EGLEnvironSetting---------");
		if (!Build.MODEL.equalsIgnoreCase("ZTE V987"))
		{
			// Arguments are red, green, blue, alpha, depth and stencil sizes, so 5,6,5 with zeros
			// requests a 16-bit colour buffer only.
			setEGLConfigChooser(5,6,5, 0, 0, 0);
		}
	}

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display)
	{
		int[] attributes = {
	            EGL10.EGL_RED_SIZE, 5,
	            EGL10.EGL_GREEN_SIZE, 6,
	            EGL10.EGL_BLUE_SIZE, 5,
	            EGL10.EGL_ALPHA_SIZE, 0,
	            EGL10.EGL_DEPTH_SIZE, 0,
	            EGL10.EGL_NONE
		};
		EGLConfig[] configs = new EGLConfig[1];
		int[] result = new int[1];
		// Asks EGL for at most one matching config; if none matches, configs[0] stays null and
		// that null is returned.
		egl.eglChooseConfig(display, attributes, configs, 1, result);
		return configs[0];
	}
}
