/*
 * Gson-mapped holder for an anchor's business type, title and content, read from prefixed JSON
 * keys.
 */
package app.component;

import com.google.gson.annotations.SerializedName;

public class AnchorInfo {

    @SerializedName("anchor_business_type")
    public int businessType;

    @SerializedName("anchor_title")
    public String title;

    @SerializedName("anchor_content")
    public String content;
}
