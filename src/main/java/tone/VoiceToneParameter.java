package tone;

/**
 * The voice-tone settings of an edit, passed through SerializeEditData to the native engine. This
 * version of the engine takes none of its values.
 */
public class VoiceToneParameter {
}
