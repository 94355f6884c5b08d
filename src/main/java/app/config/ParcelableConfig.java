/*
 * Holds integer, string and boolean settings in three public maps keyed by name and serves them
 * through ConfigReader lookups. It passes between Android components as a Parcelable.
 * writeToParcel flattens each map as a count followed by key/value pairs. The Parcel constructor,
 * reached through CREATOR, reads them back in the same int, string, boolean order.
 */
package app.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ParcelableConfig implements ConfigReader, Parcelable {

  public Map<String, String> stringValues = new HashMap<>();
  public Map<String, Boolean> booleanValues = new HashMap<>();
  public Map<String, Integer> intValues = new HashMap<>();

  public ParcelableConfig() {}

  /**
   * The read order must match writeToParcel exactly, since a Parcel carries no field names.
   * Reading strings before ints would misread counts and values. A key that repeats in the stream
   * keeps its last value.
   */
  public ParcelableConfig(Parcel in) {
    // 读取 Integer 类型数据
    int intCount = in.readInt();
    for (int i = 0; i < intCount; i++) {
      String key = in.readString();
      Integer value = (Integer) in.readValue(String.class.getClassLoader());
      intValues.put(key, value);
    }

    // 读取 String 类型数据
    int stringCount = in.readInt();
    for (int i = 0; i < stringCount; i++) {
      String key = in.readString();
      String value = (String) in.readValue(String.class.getClassLoader());
      stringValues.put(key, value);
    }

    // 读取 Boolean 类型数据
    int booleanCount = in.readInt();
    for (int i = 0; i < booleanCount; i++) {
      String key = in.readString();
      Boolean value = (Boolean) in.readValue(Boolean.class.getClassLoader());
      booleanValues.put(key, value);
    }
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public boolean getBoolean(String key, boolean defaultValue) {
    Boolean value = booleanValues.get(key);
    // A missing key and a key mapped to null both yield defaultValue.
    return value != null ? value : defaultValue;
  }

  @Override public Integer getInt(String key, int defaultValue) {
    Integer value = intValues.get(key);
    return value != null ? value : defaultValue;
  }

  @Override public String getString(String key) {
    // There is no default here: an absent key returns null.
    String value = stringValues.get(key);
    return value;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // An empty map still writes a count of 0, so the reader consumes nothing for that section and
    // moves on.
    dest.writeInt(intValues.size());

    // 写入 Integer 类型数据
    for (Map.Entry<String, Integer> entry : intValues.entrySet()) {
      dest.writeString(entry.getKey());
      dest.writeValue(entry.getValue());
    }

    // 写入 String 类型数据
    dest.writeInt(stringValues.size());
    for (Map.Entry<String, String> entry : stringValues.entrySet()) {
      dest.writeString(entry.getKey());
      dest.writeValue(entry.getValue());
    }

    // 写入 Boolean 类型数据
    dest.writeInt(booleanValues.size());
    for (Map.Entry<String, Boolean> entry : booleanValues.entrySet()) {
      dest.writeString(entry.getKey());
      dest.writeValue(entry.getValue());
    }
  }

  public static final Creator<ParcelableConfig> CREATOR = new Creator<ParcelableConfig>() {
    @Override public ParcelableConfig createFromParcel(Parcel in) {
      return new ParcelableConfig(in);
    }

    @Override public ParcelableConfig[] newArray(int size) {
      return new ParcelableConfig[size];
    }
  };
}
