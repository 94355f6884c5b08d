package app.component;

/**
 * An open-SDK component of another app: its class name and the SDK version it needs.
 */
public interface PluginInfo {
}
