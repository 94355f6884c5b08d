// Stand-in for WaterM of the vendor's native invisible-watermark library (not available off
// Android). It keeps the settings the app passes in and embeds nothing.
package com.hlstudio.waterm;

import java.util.HashMap;
import java.util.Map;

public class WaterM {
    private String codeTable;
    private int[] colorTable;
    private final Map<String, Integer> intProperties = new HashMap<>();

    /** The characters a watermark message may use. */
    public void setCodeTable(String codeTable) {
        this.codeTable = codeTable;
    }

    /** Colour triples used to encode the message. */
    public void setColorTable(int[] colorTable) {
        this.colorTable = colorTable == null ? null : colorTable.clone();
    }

    /** A named integer setting, for example "BlockNumber". */
    public void setPropertyInt(String name, int value) {
        intProperties.put(name, value);
    }
}
