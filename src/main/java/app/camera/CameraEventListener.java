/*
 * Base listener whose onEvent ignores events unless a subclass overrides it.
 */
package app.camera;

import androidx.annotation.NonNull;

public abstract class CameraEventListener {
    // 默认不做处理
    public void onEvent(@NonNull com.otaliastudios.cameraview.f_2 res) {
    }

}
