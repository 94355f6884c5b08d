/*
 * Gson-mapped aggregation settings. Each field is filled from the JSON key in its SerializedName,
 * and keys absent from the JSON leave false, 0 or null.
 */
package app.telemetry.config;

import com.google.gson.annotations.SerializedName;

public class AggregationConfig {

    @SerializedName("enabled")
    public boolean enabled;

    @SerializedName("view_limit")
    public ViewLimit viewLimit;

    @SerializedName("aggregation_time_windows")
    public int[] aggregationTimeWindows;

    @SerializedName("aggregation_filters")
    public String[] aggregationFilters;

    public static class ViewLimit {
        @SerializedName("wifi")
        public int wifi;

        @SerializedName("mobile")
        public int mobile;

        @SerializedName("device")
        public int device;
    }
}
