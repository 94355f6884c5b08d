/*
 * Kinds of media a clip can hold, used to choose each pin's render path.
 */
package fx;

public enum MediaType {
    Video,
    Image,
    Camera,
    Sticker,
    Draw,
    Unknown
}
