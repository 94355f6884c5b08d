package app.remote;

/**
 * Marks a holder that creates one Retrofit service, such as PushServiceHolder.
 */
public interface ServiceProvider {
}
