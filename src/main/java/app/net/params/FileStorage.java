/*
 * Saves objects as Gson JSON in the app's private files directory and reads them back as text.
 * readText returns null when the file is absent or reading fails, and callers parse the JSON
 * themselves.
 */
package app.net.params;

import android.content.Context;

import com.app.pocketmoney.app.MyApplication;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;


public class FileStorage {
    public static void saveObject(Object obj, String fileName) {
        Gson gson = new Gson();

        String json = gson.toJson(obj);
        // MODE_PRIVATE replaces any existing file of that name; errors are only printed.
        try (FileOutputStream fileOutputStream = MyApplication.getAppContext().openFileOutput(fileName, Context.MODE_PRIVATE)) {
            byte[] bytes = json.getBytes();
            fileOutputStream.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String readText(String fileName) {
        String result = null;
        if (!existsInFiles(fileName)) {
            return null;
        }
        try (FileInputStream fis = MyApplication.getAppContext().openFileInput(fileName)) {

            // available() on a local file gives its remaining size, so the whole file is read into
            // one buffer and decoded as UTF-8.
            Integer length = fis.available();
            byte[] buffer = new byte[length];
            fis.read(buffer);
            result = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static Boolean existsInFiles(String fileName) {
        return fileExists(fileName, MyApplication.getAppContext().getFilesDir());
    }

    public static Boolean fileExists(String filePath, File dirPath) {

        File dir = new File(dirPath, filePath);
        return dir.exists();
    }

    public static void deleteFile(String fileName) {
        // fileName is used as given, not resolved against getFilesDir(), so a file written by
        // saveObject needs its full path here.
        File file = new File(fileName);
        file.delete();
    }
}
