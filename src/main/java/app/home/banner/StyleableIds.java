/*
 * Holds a fixed table of 32 attribute resource ids, listed in ascending numeric order.
 */
package app.home.banner;

/**
 * Only static data and no methods, so resourceIds is read directly by position.
 */
public final class StyleableIds {

    // Styleable attribute resource ids
    public static final int[] resourceIds = {
        16843037,
        2130968576,
        2130968668,
        2130968846,
        2130968847,
        2130968848,
        2130969163,
        2130969168,
        2130969169,
        2130969170,
        2130969171,
        2130969172,
        2130969176,
        2130969177,
        2130969178,
        2130969179,
        2130969465,
        2130969485,
        2130969502,
        2130969508,
        2130969509,
        2130969510,
        2130969511,
        2130969512,
        2130969513,
        2130969514,
        2130969515,
        2130969516,
        2130969596,
        2130969881,
        2130969882,
        2130969940
    };
}
