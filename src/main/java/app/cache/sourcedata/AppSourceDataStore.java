/*
 * Persists the per-provider source-data maps and a timestamp map through FileStorage and returns
 * stored content as raw text for callers to parse. Saving a source map either replaces the
 * provider's file or merges the new entries into what is already stored.
 */
package app.cache.sourcedata;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import app.net.params.FileStorage;
import app.net.params.Logger2;

import java.util.Map;

public class AppSourceDataStore {

    // Logger control
    public static final String TAG = "__PM." + AppSourceDataStore.class.getSimpleName();

    // SourceDataFiles
    private static final String FILENAME_DOGAPPS = "DogSourceDataAppList.txt";
    private static final String FILENAME_YAKAPPS = "YakSourceDataAppList.txt";

    public static void outputDogSourceDataAppList(Object object, Boolean isAdd) {
        outputSourceDataAppList(object, isAdd, FILENAME_DOGAPPS);
    }

    public static void outputYakSourceDataAppList(Object object, Boolean isAdd) {
        outputSourceDataAppList(object, isAdd, FILENAME_YAKAPPS);
    }

    /**
     * isAdd is unboxed, so it must be non-null. In either mode only a non-empty Map is saved; a
     * null object, any other type or an empty map writes nothing and leaves the file as it was.
     */
    public static void outputSourceDataAppList(Object object, Boolean isAdd, String fileName) {

        Logger2.logInfo(TAG, "outputSourceDataAppList : isIncreasing = " + isAdd + " channel = " + fileName + " data is a " + (object == null ? "null" : object.getClass().getName()));

        if (isAdd) {
            if (object instanceof Map && !((Map<?, ?>) object).isEmpty()) {
                Map<String, Object> newObject = (Map<String, Object>) object;

                // Merge the new entries into the stored ones
                String contentTxt = readSourceData(fileName);
                // When the stored text parses to null, a fresh map is used. New keys overwrite old
                // ones: stored {a:1,b:2} plus new {b:3,c:4} saves {a:1,b:3,c:4}.
                Map<String, Object> oldObject = new Gson().fromJson(contentTxt, Map.class);
                if (oldObject == null) {
                    oldObject = new LinkedTreeMap<>();
                }
                oldObject.putAll(newObject);
                writeSourceData(oldObject, fileName);
            }
        } else {
            if (object instanceof Map && !((Map<?, ?>) object).isEmpty()) {
                writeSourceData(object, fileName);
            }
        }
    }

    public static void writeSourceData(Object object, String fileName) {
        FileStorage.saveObject(object, fileName);
    }

    public static String readSourceData(String fileName) {
        return FileStorage.readText(fileName);
    }

    private static final String FILE_TIMESTAMP = "Timestamp.txt";

    /**
     * The passed timestamps are merged into the stored ones and saved. Under a duplicate key the
     * passed value wins over the stored one.
     */
    public static void saveTimestamps(Map<String, String> timestamps) {
        String oldString = readTimestamp();
        if (oldString != null) {
            // If nothing is stored or the text parses to null, the passed map is saved unchanged.
            // Otherwise the stored map takes the new entries and is what gets saved, so the
            // caller's map is left unmodified.
            Map<String, String> oldTimestamps = new Gson().fromJson(oldString, Map.class);
            if (oldTimestamps != null) {
                oldTimestamps.putAll(timestamps);
                timestamps = oldTimestamps;
            }
        }
        FileStorage.saveObject(timestamps, FILE_TIMESTAMP);
    }

    public static String readTimestamp() {
        return FileStorage.readText(FILE_TIMESTAMP);
    }

}
