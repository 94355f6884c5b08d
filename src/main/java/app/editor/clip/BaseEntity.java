/*
 * Plain serializable record of trim and source-video times, with a readable dump for logging;
 * callers read and write the public fields directly, and no method checks their values.
 */
package app.editor.clip;

import java.io.Serializable;

public class BaseEntity implements Serializable {
    /**
     * 裁剪结束时间
     */
    public long end_time = 0;
    /**
     * 以视频的方式处理 原始视频时间
     */
    public long gVideoStartTime = 0;
    public long gVideoEndTime = 0;

    @Override
    public String toString() {
        // The start_time part is a fixed literal rather than a field, so every dump shows
        // start_time=0 whatever the other values are.
        return "BaseEntity(start_time=0"
                + ", end_time="
                + end_time
                + ", gVideoStartTime="
                + gVideoStartTime
                +", gVideoEndTime="
                + gVideoEndTime
                +")";
    }

}
