/*
 * Helpers for an Android app that read a manifest meta-data value, keep a list of recent push
 * strings, read the telephony device id and flatten a string map. getRecentPushList and
 * saveRecentPushList share one private preferences file, "recentpush", and its key "list". The
 * save method writes the list as JSON array text, and the get method parses that text back into
 * strings.
 */
package app.pushinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class AppHelper {

    /**
     * 获取应用程序内 <code>meta-data</code> 标签内的数据。<br>
     * 
     * @param context Context实例
     * @param metaDataKey 在 <code>meta-data</code> 标签内name属性，即要获取的key名
     * @return <code>meta-data</code> 标签内value属性中的值，也即name属性所对应的值。
     */
    public static String getMetaData(Context context, String metaDataKey) {
        ApplicationInfo ai;
        try {
            ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // String.valueOf turns a missing key into the text "null" and a numeric value into its
            // decimal text; null is returned only when the package lookup fails.
            Object value = ai.metaData.get(metaDataKey);
            return String.valueOf(value);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<String> getRecentPushList(Context context) {
        List<String> list = null;
        String jsonStr = context.getSharedPreferences("recentpush", Context.MODE_PRIVATE)
                .getString("list", null);
        // Only text shaped like a JSON array is parsed, so a missing or cleared entry yields null
        // rather than an empty list.
        if (!TextUtils.isEmpty(jsonStr) && jsonStr.startsWith("[") && jsonStr.endsWith("]")) {
            try {
                // The list is created before parsing, so a JSONException returns an empty or
                // partly filled list instead of null.
                list = new ArrayList<String>();
                JSONArray jsonArray = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.get(i).toString());

                    String msg = i+"==="+jsonArray.get(i).toString();

                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static void saveRecentPushList(Context context, List<String> data) {
        SharedPreferences pushPreference =
                context.getSharedPreferences("recentpush", Context.MODE_PRIVATE);

        String listStr = null;
        // Null or empty data writes a null string, which SharedPreferences treats as removing
        // "list", so the reader then returns null.
        if (data != null && data.size() > 0) {
            JSONArray jo = new JSONArray(data);
            listStr = jo.toString();

            String str = jo.toString();
        }
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        pushPreference.edit().putString("list", listStr).commit();
    }

    public static String getDeviceId3(Context context){
        TelephonyManager TelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

        return TelephonyMgr.getDeviceId();
    }
    public static String mapToString(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // Pairs get no separator and follow the map's iteration order: {a=1, b=2} gives "a=1b=2",
        // and a null value appears as "null".
        for (String key : params.keySet()) {
            String param = key + "=" + params.get(key);
            builder.append(param);
        }
        return builder.toString();
    }
}
