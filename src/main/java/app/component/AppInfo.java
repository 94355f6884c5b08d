/*
 * Gson-mapped app record; its four private string fields are filled from the matching JSON keys,
 * and no accessors are declared.
 */
package app.component;

import com.google.gson.annotations.SerializedName;

public class AppInfo {

    @SerializedName("appId")
    private String appId;
    @SerializedName("appTitle")
    private String appTitle;
    @SerializedName("description")
    private String description;
    @SerializedName("appUrl")
    private String appUrl;
}
