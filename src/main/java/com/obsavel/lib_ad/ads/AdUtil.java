/*
 * Returns the given title, or an empty string when it is null or empty; the other two arguments do
 * not affect the result.
 */
package com.obsavel.lib_ad.ads;

public class AdUtil {

    public static final boolean isShowAdToast = false;
    private static final boolean isShowAdName = false;
    public static String showAdNametitle(String title,String titleType,String admobU) {

        if(title == null || title.equals("")){

            return "";
        }

        return title;
    }
}
