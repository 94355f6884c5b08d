package com.obsavel.inshow;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.View;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

/**
 * The camera device of this host, a plain stand-in: one front camera whose parameters list the
 * sizes, formats and modes a camera reports, and whose shutter gives a JPEG of a face-coloured
 * oval on a grey ground. Robolectric's own camera reports too few parameters and no recording
 * profile for CameraView, and never answers a four-callback takePicture. Tests and runs use it through Config's shadows after
 * {@link #install()}.
 */
@Implements(Camera.class)
public class FrontCamera extends ShadowCamera {
    private static final String PARAMETERS = "preview-size-values=640x480;picture-size-values=1280x960,640x480"
            + ";preview-fps-range-values=(10000,30000);preview-frame-rate-values=30;preview-format-values=yuv420sp"
            + ";picture-format=jpeg;picture-format-values=jpeg;focus-mode=auto;focus-mode-values=auto,continuous-picture"
            + ";jpeg-quality=90;zoom-supported=false";

    @RealObject
    private Camera camera;

    /** Registers the front camera. */
    public static void install() {
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = 270;
        ShadowCamera.addCameraInfo(0, info);
        for (int quality : new int[]{CamcorderProfile.QUALITY_LOW, CamcorderProfile.QUALITY_HIGH}) {
            ShadowCamcorderProfile.addProfile(0, quality, ShadowCamcorderProfile.createProfile(30, quality,
                    MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 2_000_000, 30, 640, 480,
                    MediaRecorder.AudioEncoder.AAC, 96_000, 44_100, 1));
        }
    }

    /**
     * Makes the camera view's preview surface available, as the display's GL thread does on a
     * device (this host runs none), so the camera binds and takes pictures.
     */
    public static void showPreview(View cameraView) throws ReflectiveOperationException {
        Field field = cameraView.getClass().getDeclaredField("mCameraPreview");
        field.setAccessible(true);
        Object preview = field.get(cameraView);
        Class<?> type = preview.getClass();
        while (!type.getSimpleName().equals("CameraPreview")) type = type.getSuperclass();
        Method available = type.getDeclaredMethod("dispatchOnSurfaceAvailable", int.class, int.class);
        available.setAccessible(true);
        available.invoke(preview, Math.max(cameraView.getWidth(), 1), Math.max(cameraView.getHeight(), 1));
    }

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        if (parameters.get("preview-size-values") == null) {
            parameters.unflatten(parameters.flatten() + ";" + PARAMETERS);
        }
        return parameters;
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                               Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
        if (shutter != null) shutter.onShutter();
        if (jpeg != null) jpeg.onPictureTaken(picture(), camera);
    }

    /** A 640x480 JPEG: a face-coloured oval in the middle of a grey picture. */
    static byte[] picture() {
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, 640, 480);
        g.setColor(new Color(224, 172, 105));
        g.fillOval(220, 100, 200, 280);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
