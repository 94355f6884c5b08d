/*
 * Reads /proc/cpuinfo once and caches what it finds in a five-slot static array that later calls
 * return directly. Each line is split on ':' into a trimmed key and value, and the key chooses
 * which slot is filled. The ARM name line gives the name, the architecture and the ARM version
 * digits. The feature and model-name lines set the SIMD tag or switch the result to Intel. Every
 * "processor" line raises the core count. Read and parse failures are only printed, so unfilled
 * slots stay null.
 */
package app.util;

import app.coroutines.CoroutineUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CpuInfo {
    // 0: processor name, 1: architecture, 2: ARM version, 3: "neon" or "atom", 4: core count
    public static Object[] cpuInfo;

    /**
     * The array is stored before parsing starts, so a failure leaves a partly filled array cached,
     * and later calls return it without reading the file again.
     */
    public static Object[] getCpuInfo() {
        if (cpuInfo != null) {
            return cpuInfo;
        } else {
            cpuInfo = new Object[5];
            InputStream input = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            try {
                String fileContent;
                input = CoroutineUtils.openInputStream2("/proc/cpuinfo");
                inputStreamReader = new InputStreamReader(input);
                bufferedReader = new BufferedReader(inputStreamReader);
                // The core count starts at zero once the stream is open, so the (int) cast in the
                // processor branch finds an Integer.
                cpuInfo[4] = 0;
                try {
                    while ((fileContent = bufferedReader.readLine()) != null) {
                        String[] result = fileContent.split(":");
                        String key;
                        String value;
                        // Only lines with exactly one ':' are used; "processor : 3" gives key
                        // "processor" and value "3", while blank lines and values that contain a
                        // colon are skipped. trim never returns null, so those null checks always
                        // pass.
                        if ((result.length == 2) && ((key = result[0].trim()) != null) && ((value = result[1].trim()) != null)) {
                            if (key.compareTo("Processor") == 0) {
                                String model;
                                // Digits are collected after "ARMv": "ARMv7 Processor rev 1" gives
                                // "7". Without "ARMv", indexOf gives -1, so the scan starts at
                                // index 3 of the value and usually finds no digit.
                                int modelIndex = value.indexOf("ARMv") + 4;
                                model = "";
                                for (int j = modelIndex; j < value.length(); j++) {
                                    String c = "" + value.charAt(j);
                                    if (c.matches("\\d"))
                                        model += c;
                                    else
                                        break;
                                }
                                try {
                                    // An empty digit run stores version 0, and a run too long for
                                    // an int fails to parse and also stores 0.
                                    if ((model == null) || (model.equals(""))) {
                                        cpuInfo[2] = 0;
                                    } else {
                                        cpuInfo[2] = Integer.parseInt(model);
                                    }
                                } catch (Exception exception) {
                                    cpuInfo[2] = 0;
                                    exception.printStackTrace();
                                }
                                cpuInfo[0] = value;
                                cpuInfo[1] = "ARM";
                            } else if (key.compareToIgnoreCase("Features") == 0) {
                                // The key is compared without case here; slot 3 is set only when
                                // the feature list contains "neon".
                                if (value.contains("neon")) {
                                    cpuInfo[3] = "neon";
                                }
                            } else if (key.compareToIgnoreCase("model name") == 0) {
                                // An Intel model-name line overwrites the architecture and the
                                // tag; when several lines set the same slot, the last one read
                                // wins.
                                if (value.contains("Intel")) {
                                    cpuInfo[1] = "INTEL";
                                    cpuInfo[3] = "atom";
                                }
                            } else if (key.compareTo("processor") == 0) {// 这的processor代表很个cpu
                                // The count is the highest processor index plus one, so indices 0
                                // to 7 give 8 even if lines are missing in between.
                                try {
                                    int temIndex = Integer.parseInt(value) + 1;
                                    if (temIndex > (int) cpuInfo[4]) {
                                        cpuInfo[4] = temIndex;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            continue;
                        }
                    }
                } catch (Throwable throwable) {
                    // close the streams before passing the failure on
                    bufferedReader.close();
                    inputStreamReader.close();
                    input.close();
                    // The rethrown exception is caught by the outer handler and only printed; an
                    // Error leaves the method.
                    throw throwable;
                }
                bufferedReader.close();
                inputStreamReader.close();
                input.close();

            } catch (Exception exception) {
                exception.printStackTrace();

            }
            // The shared cached array is returned, so a caller that changes it changes what every
            // later call sees.
            return cpuInfo;
        }

    }
}
