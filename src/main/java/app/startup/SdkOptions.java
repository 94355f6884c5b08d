package app.startup;

/**
 * The options an SDK is started with, such as AppOptions.
 */
public interface SdkOptions {
}
