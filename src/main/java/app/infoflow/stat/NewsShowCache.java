/*
 * Batches news-list impressions for upload. addNews puts entities of type 1 or 2 into cachedNews
 * when their list type is the one showing, otherwise into pendingNews. It then schedules handler
 * messages that save after 3 s and upload after 10 s, with each add restarting both timers.
 * setShowingType moves the pending entries for the newly shown type into cachedNews and uploads at
 * once. uploadNews sends each type's entities, records their keys in uploadedKeys so later
 * duplicates are skipped, then empties cachedNews. saveCache and loadCache keep cachedNews as JSON
 * under "InfoFlowStatShowCache", and type 3 entries go straight to analytics as ad impressions.
 */
package app.infoflow.stat;

import android.os.Handler;
import android.os.Message;

import app.core.AppData;
import app.core.CacheManager;
import app.core.UserApi;
import app.mobile.main.core.state.holder.AppConfigHolder;
import app.mobile.main.listener.DataCallback;
import app.net.params.Analytics;
import app.net.params.JsonUtils;
import app.net.params.Logger2;

import com.app.pocketmoney.bean.news.NewsEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 用户新闻展现数据缓存
 */
public enum NewsShowCache {
    /**
     * The single constant holds all state in instance fields.
     */
    INSTANCE;

    public static final String TAG = "__PM." + NewsShowCache.class.getSimpleName();
    public String showingType = null;                              // 展现中的类型
    public Map<String, Map<String, NewsEntity>> pendingNews = new HashMap<>();  // 等待中(浏览中)的展现数据, [type->type和对应新闻的map]
    public Map<String, Map<String, NewsEntity>> cachedNews = new HashMap<>();   // 缓存的展现数据
    /**
     * Kept bounded by the trimming in uploadNews.
     */
    public List<String> uploadedKeys = new ArrayList<>(200);                            // 已经上传的新闻key, 避免重复上传
    /**
     * Recent ad entities already counted, capped at about 50 by addNews.
     */
    public List<NewsEntity> adEntities = new ArrayList<>();

    /**
     * The no-argument Handler binds to the Looper of the thread that first initializes this enum.
     * Message 0 saves the cache and message 1 uploads it.
     */
    public Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Logger2.logInfo(getTag(), "Handler::保存缓存");
                    saveCache();  // 延迟保存数据
                    break;
                case 1:
                    Logger2.logInfo(getTag(), "Handler::上传数据");
                    uploadNews();
                    break;
                default:
                    break;
            }
        }
    };

    public void setShowingType(String type) {

        if (!isInfoFlowStatEnabled()) {
            return;
        }

        // This compares references, so only the same String instance returns early; equal text
        // held in another instance continues and triggers an upload.
        if (showingType == type) {
            return;
        }

        showingType = type;
        // Creating the map first keeps the get on the next line from returning null.
        Map<String, NewsEntity> pendingMap = getOrCreateMap(pendingNews, type);

        if (pendingNews.get(type).size() > 0) {

            Map<String, NewsEntity> cacheMap = getOrCreateMap(cachedNews, type);

            // 把正在浏览的数据转移到缓存数据中
            pendingMap.keySet().removeAll(cacheMap.keySet());
            cacheMap.putAll(pendingMap);
            pendingMap.clear();
        }

        Logger2.logInfo(TAG, "setShowingType::上传数据");
        // The upload runs even when nothing moved, sending every type in cachedNews.
        uploadNews();
    }

    public final boolean isInfoFlowStatEnabled() {
        // A null config means disabled, and any nonzero flag enables the feature.
        return AppConfigHolder.getConfig() != null && AppConfigHolder.getConfig().getInfoFlowStat() != 0;
    }

    public final void loadCache() {

        // 加载缓存数据
        Logger2.logInfo(TAG, "loadCachedNewsData");
        Map<String, Map<String, NewsEntity>> newsData = (Map<String, Map<String, NewsEntity>>)
                CacheManager.getObjectOfType("InfoFlowStatShowCache",
                        new TypeToken<Map<String, Map<String, NewsEntity>>>() {
                        }.getType(), "newsCache");

        // cachedNews is replaced only when the stored map is non-empty, so missing or empty
        // storage leaves memory as it is.
        if (newsData != null && newsData.size() > 0) {

            // 恢复展现数据
            cachedNews.clear();
            cachedNews.putAll(newsData);
        }

        Logger2.logInfo(TAG, "loadCachedNewsData::succeed newsDataSize = " + (newsData == null ? 0 : newsData.size()));
    }

    public void saveCache() {

        if (cachedNews == null) {

            Logger2.logInfo(TAG, "saveCachedNewsData::无数据，清空缓存");
            clearCache();
        } else {

            // 缓存展现
            Logger2.logInfo(TAG, "saveCachedNewsData::保存缓存");
            // Writes the whole map, replacing the previously stored string.
            String cacheData = JsonUtils.toJson(cachedNews);
            CacheManager.putString("InfoFlowStatShowCache", cacheData, "newsCache");
        }
    }

    public void uploadCachedNews() {
        // When memory is empty, the stored copy is loaded first so data kept from an earlier run
        // is uploaded.
        if (cachedNews.size() > 0) {
            Logger2.logInfo(TAG, "uploadCachedNewsData::上传数据");
            uploadNews();
        } else {
            Logger2.logInfo(TAG, "uploadCachedNewsData::加载缓存数据后上传");
            loadCache();
            uploadNews();
        }
    }

    public void uploadNews() {
        // Cancels the scheduled save and upload so a later timer does not repeat this work.
        uploadHandler.removeMessages(0);
        uploadHandler.removeMessages(1);

        for (String type : cachedNews.keySet()) {

            Logger2.logInfo(TAG, "uploadNewsData::type = " + type);

            List<NewsEntity> entities = new ArrayList<>(cachedNews.get(type).values());

            if (entities.size() > 0) {
                Logger2.logInfo(TAG, "uploadNewsData::上传数据，type = " + type);

                // 上传数据
                UserApi.infoFlowStat(idsOfType1(entities), idsOfType2(entities), type, "show", entities.get(0).getChannel(), new DataCallback<Object>() {
                    @Override
                    public void onResult(Object resultData) {
                        if (cachedNews.isEmpty()) {
                            clearCache();
                        } else {
                            saveCache();
                        }
                    }
                });

                // 存储已上传数据key
                Set<String> keys = cachedNews.get(type).keySet();
                keys.removeAll(uploadedKeys);
                uploadedKeys.addAll(keys);

                // Above 200 keys the oldest 100 are dropped; for example, 230 becomes 130.
                if (uploadedKeys.size() > 200) {
                    uploadedKeys.subList(0, 100).clear();
                }

            }
        }

        // Clearing happens after the loop so iteration over keySet is not disturbed.
        cachedNews.clear();
    }

    public void addNews(String type, NewsEntity entity) {

        if (!isInfoFlowStatEnabled()) {
            return;
        }

        if (entity == null || type == null) {
            return;
        }

        if (entity.getType() == 1 || entity.getType() == 2) {

            if (uploadedKeys.contains(entity.getKey())) {
                return;
            }

            Map<String, NewsEntity> newsMap;
            // Entities of the showing type go straight to the upload batch; other types wait in
            // pendingNews until setShowingType picks them.
            if (type.equals(showingType)) {
                newsMap = getOrCreateMap(cachedNews, type);
            } else {
                newsMap = getOrCreateMap(pendingNews, type);
            }

            // The first entity seen for a key is kept.
            if (newsMap.get(entity.getKey()) == null) {
                newsMap.put(entity.getKey(), entity);
            }

            // 触发上传
            uploadHandler.removeMessages(0);
            uploadHandler.removeMessages(1);
            uploadHandler.sendEmptyMessageDelayed(0, 3 * 1000);    // 保存缓存
            uploadHandler.sendEmptyMessageDelayed(1, 10 * 1000);    // 上传数据

        }else if(entity.getType() == 3 ){

            // contains uses equals, but the loop checks identity, so only the same object instance
            // is skipped; an equal but different instance is counted again.
            if(adEntities.contains(entity)){
                for(NewsEntity data: adEntities){
                    if(data == entity){
                        return;
                    }
                }
            }
            Analytics.trackEvent("CUSTOM_AD_SHOW_NEWS_LIST_"+AppData.getInstance().getGroupId());
            Analytics.trackUmengEvent("CUSTOM_AD_SHOW_NEWS_LIST_"+AppData.getInstance().getGroupId());

            adEntities.add(entity);
            // Past 50 entries the oldest 10 are dropped.
            if(adEntities.size() > 50){
                adEntities.subList(0, 10).clear();
            }
        }
    }

    /**
     * Removes only the stored copy; cachedNews in memory is untouched.
     */
    public final void clearCache() {
        Logger2.logInfo(TAG, "clearCachedNewsData::清空缓存");
        CacheManager.remove("InfoFlowStatShowCache", "newsCache");
    }

    public static ArrayList idsOfType1(List<NewsEntity> entities) {
        ArrayList ids = new ArrayList();
        if (entities != null && entities.size() > 0) {
            for (int i = 0; i < entities.size(); i++) {
                if (entities.get(i).getType() == 1) {
                    ids.add(entities.get(i).getId());
                }
            }
        }

        return ids;
    }

    public static ArrayList idsOfType2(List<NewsEntity> entities) {
        ArrayList ids = new ArrayList();
        if (entities != null && entities.size() > 0) {
            for (int i = 0; i < entities.size(); i++) {
                if (entities.get(i).getType() == 2) {
                    ids.add(entities.get(i).getId());
                }
            }
        }

        return ids;
    }

    /**
     * Returns the map stored in rootMap, so changes made by the caller land in rootMap.
     */
    public final Map<String, NewsEntity> getOrCreateMap(Map<String, Map<String, NewsEntity>> rootMap, String key) {
        if (rootMap.get(key) == null) {
            rootMap.put(key, new HashMap<String, NewsEntity>());
        }

        return rootMap.get(key);
    }

    public static String getTag() {
        return TAG;
    }
}
