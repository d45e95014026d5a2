/*
 * Lazily created singleton holding five SparseArray maps keyed by String.hashCode. The int-keyed
 * accessors convert the key with String.valueOf first, so getIntValue(7) and getIntValueByKey("7")
 * hit the same slot. SdkManager.onEvent writes the int, type and flag maps through the
 * string-keyed setters, and DeviceReport.computeSignalLevel reads them back through the int-keyed
 * getters.
 */
package app.dispatch;

import android.util.SparseArray;
import android.util.SparseIntArray;

public class KeyValueCache {
    public SparseIntArray intValues;
    public SparseArray<String> strings;
    public SparseIntArray typeValues;
    public SparseIntArray levelValues;
    public SparseIntArray flagValues;
    public static KeyValueCache instance;

    public KeyValueCache() {
        this.strings = new SparseArray();
        this.intValues = new SparseIntArray();
        this.flagValues = new SparseIntArray();
        this.levelValues = new SparseIntArray();
        this.typeValues = new SparseIntArray();
    }

    public static KeyValueCache getInstance() {
        if (instance == null) {
            instance = new KeyValueCache();
        }

        return instance;
    }

    /**
     * SparseIntArray.get returns 0 for an absent key, so unset entries read as 0 here and in the
     * other int getters.
     */
    public int getIntValue(int key) {
        return this.getIntValueByKey(String.valueOf(key));
    }

    /**
     * Returns null when nothing was stored under the key; a null key throws NullPointerException
     * from hashCode.
     */
    public String getStringValue(String key) {
        return (String)this.strings.get(key.hashCode());
    }

    public void setIntValue(int key, int value) {
        this.setIntValueByKey(String.valueOf(key), value);
    }

    /**
     * Stores the value as its decimal string, which is the form the int-keyed getters hash as a
     * key; e.g. value 7 stores "7".
     */
    public void setStringValue(String key, int value) {
        this.putStringValue(key, String.valueOf(value));
    }

    public void putStringValue(String key, String value) {
        this.strings.put(key.hashCode(), value);
    }

    public int getFlagValue(int key) {
        return this.getFlagValueByKey(String.valueOf(key));
    }

    /**
     * Keys are hashed, so two different strings with the same hashCode share one entry.
     */
    public int getIntValueByKey(String key) {
        return this.intValues.get(key.hashCode());
    }

    public void setFlagValue(int key, int value) {
        this.setFlagValueByKey(String.valueOf(key), value);
    }

    public void setIntValueByKey(String key, int value) {
        this.intValues.put(key.hashCode(), value);
    }

    public int getLevelValue(int key) {
        return this.getLevelValueByKey(String.valueOf(key));
    }

    public int getFlagValueByKey(String key) {
        return this.flagValues.get(key.hashCode());
    }

    public void setLevelValue(int key, int value) {
        this.setLevelValueByKey(String.valueOf(key), value);
    }

    public void setFlagValueByKey(String key, int value) {
        this.flagValues.put(key.hashCode(), value);
    }

    public int getTypeValue(int key) {
        return this.getTypeValueByKey(String.valueOf(key));
    }

    public int getLevelValueByKey(String key) {
        return this.levelValues.get(key.hashCode());
    }

    public void setTypeValue(int key, int value) {
        this.setTypeValueByKey(String.valueOf(key), value);
    }

    public void setLevelValueByKey(String key, int value) {
        this.levelValues.put(key.hashCode(), value);
    }

    public int getTypeValueByKey(String key) {
        return this.typeValues.get(key.hashCode());
    }

    public void setTypeValueByKey(String key, int value) {
        this.typeValues.put(key.hashCode(), value);
    }
}
