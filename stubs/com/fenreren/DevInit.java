/* Stand-in for the DevInit offer-wall SDK (not served by any registry). Its offer server can't be reached
 * here: the offers come from offers.json beside this file ("list": the app wall, "tasks": sign and timed
 * tasks, each due "offset" days from today; "{base}" becomes host, the ad server stand-in that serves the
 * APKs; with host null the server is out of reach and lists fail; a list offer's "type" 3 is reported as a
 * plain download, a task as a deep task; a reported task is credited through callbackUrl, as the offer
 * server credits the app's server). Lists answer on the main looper. initGoogleContext starts
 * DevInitService; download hands the offer to it as the extras of its download broadcast. */
package com.fenreren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class DevInit {
    /** Where the offers' "{base}" points: the ad server stand-in. */
    public static String host;
    /** The app server's callback that the offer server calls for a reported task (null: none). */
    public static String callbackUrl;
    static String userId;

    public static void setCurrentUserID(Context context, String id) {
        userId = id;
    }

    public static void initGoogleContext(Activity activity, String channel) {
        Storage.rootPath = new File(activity.getFilesDir(), "devinit").getPath();
        activity.startService(new Intent(activity, DevInitService.class));
    }

    public static void getList(Context context, final int page, final int size, final GetAdListListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Map<String, Object>> list = offers("list");
                    int from = Math.min(list.size(), (page - 1) * size);
                    listener.getAdListSucceeded(new ArrayList(list.subList(from, Math.min(list.size(), from + size))));
                } catch (Exception e) {
                    listener.getAdListFailed(String.valueOf(e));
                }
            }
        });
    }

    public static void getTaskAdList(Context context, final GetAdTaskListListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.getAdListSucceeded(offers("tasks"));
                } catch (Exception e) {
                    listener.getAdListFailed(String.valueOf(e));
                }
            }
        });
    }

    /** id: the offer's name for ADLIST, else the task's task_id. */
    public static void download(Activity activity, final String id, AdType type, final OnAddPointsListener listener) {
        try {
            for (Map<String, Object> offer : offers(type == AdType.ADLIST ? "list" : "tasks")) {
                if (id.equals(offer.get(type == AdType.ADLIST ? "name" : "task_id"))) {
                    Intent intent = new Intent(activity.getPackageName() + "." + Actions.downloadAction);
                    for (Map.Entry<String, Object> e : offer.entrySet()) {
                        intent.putExtra(e.getKey(), String.valueOf(e.getValue()));
                    }
                    activity.sendBroadcast(intent);
                    return;
                }
            }
        } catch (Exception ignore) {
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.addPointsFailed(id);
            }
        });
    }

    /** The offers under key in offers.json, each a Map of its values (numbers as Integer). */
    static List<Map<String, Object>> offers(String key) throws Exception {
        if (host == null) {
            throw new IOException("no offer server");
        }
        InputStream in = DevInit.class.getResourceAsStream("offers.json");
        if (in == null) {
            in = Files.newInputStream(Paths.get("stubs", "com", "fenreren", "offers.json"));
        }
        String text;
        try {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", host);
        } finally {
            in.close();
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        JSONArray array = new JSONObject(text).getJSONArray(key);
        List<Map<String, Object>> offers = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            Map<String, Object> offer = new HashMap<>();
            for (Iterator<String> names = o.keys(); names.hasNext(); ) {
                String name = names.next();
                offer.put(name, o.get(name));
            }
            if (o.has("offset")) {
                offer.put("due_date", day.format(new Date(System.currentTimeMillis() + o.getInt("offset") * 86_400_000L)));
            }
            offers.add(offer);
        }
        return offers;
    }
}
