/*
 * Looks up boolean, integer and string settings by key; the first two take defaults.
 */
package app.config;

public interface ConfigReader {

  public boolean getBoolean(String key, boolean defaultValue);

  public Integer getInt(String key, int defaultValue);

  public String getString(String key);
}
