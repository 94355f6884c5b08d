/*
 * Sets up a watermark object in its constructor and otherwise does nothing, since update and both
 * parameter setters are empty. The constructor hands over the code table, swaps the first and
 * third value of each three-value colour entry, logs the table before and after the swap, and then
 * sets BlockNumber to 14.
 */
package app.effect;

import com.hlstudio.waterm.WaterM;

import app.export.ToolScreenLog;
import fx.TimelineEffect;
import logging.Logger2;

public class WaterMarkEffect extends TimelineEffect{
    public WaterMarkEffect(){
        waterMark = new WaterM();
        waterMark.setCodeTable(codeTable);
        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "ProtectWaterMark",
                "colors before:" + formatColors(colorTable));
        // swap the first and third component of every colour triple
        for(int i = 0; i < colorTable.length; i++) {
            if(i % 3 != 0) {
                continue;
            }

            // The array has 36 values, so i + 2 stays in range for every i that is a multiple of
            // 3.
            int temp = colorTable[i];
            colorTable[i] = colorTable[i + 2];
            colorTable[i + 2] = temp;
        }
        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "ProtectWaterMark",
                "colors after:" + formatColors(colorTable));
        waterMark.setColorTable(colorTable);
        waterMark.setPropertyInt("BlockNumber", 14);
    }

    /**
     * Joins the numbers with commas and no trailing comma; a single element gives just that
     * number.
     */
    public final String formatColors(int[] list) {
        StringBuffer out = new StringBuffer();
        for(int i = 0; i < list.length; i++) {
            out.append(list[i]);
            if(i < list.length - 1) {
                out.append(",");
            }
        }

        return out.toString();
    }

    /**
     * Field initialisers run before the constructor body, so codeTable and colorTable already hold
     * these values when the constructor uses them. Each instance gets its own colorTable array, so
     * the swap affects only this instance.
     */
    public WaterM waterMark = null;
    public String codeTable = "0123456789ABCDE";
    public int[] colorTable = {226, 120, 127,
            239, 84, 100,
            255, 178, 140,
            255, 131, 227,
            111, 168, 226,
            184, 241, 237,
            171, 237, 194,
            243, 214, 78,
            253, 125, 54,
            193, 126, 97,
            170, 91, 113,
            146, 136, 207};

    @Override
    public void update(float localTime) {
    }

    @Override
    public void setParam(String propName, float v) {

    }

    @Override
    public void setStringParam(String propName, String v) {

    }
}
