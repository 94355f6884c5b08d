/*
 * Serializable settings for moving text: speed, direction and loop flag with defaults, plus two
 * reserved ints, and a multi-line dump for logging.
 */
package app.editor.clip;

import java.io.Serializable;

public class FxDynalTextEntity implements Serializable {
    // 运动速度
    public float move_speed = 0.25f;
    // 运动方向
    public int move_direction = 0;
    //是否循环
    public boolean is_loop = true;
    //无效参数1
    public int reserved1;
    //无效参数2
    public int reserved2;

    @Override
    public String toString() {
        // Prints speed, direction and loop only; the two reserved ints are left out of the dump.
        StringBuilder sb = new StringBuilder();
        sb.append("FxDynalTextEntity Object Info:\n");
        sb.append("move_speed:");
        sb.append(move_speed);
        sb.append("\n");
        sb.append("move_direction:");
        sb.append(move_direction);
        sb.append("\n");

        sb.append("is_loop:");
        sb.append(is_loop);
        sb.append("\n");
        return sb.toString();
    }
}
