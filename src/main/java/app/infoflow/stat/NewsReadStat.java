/*
 * Sends per-article show and click feedback and measures reading time. Reading time lives in
 * CacheManager's "newsCache" under three string keys: the current article key, the start timestamp
 * and the accumulated milliseconds. startRead begins or resumes a session, stopRead adds the time
 * since the last start to the total, and uploadCachedReadTime sends the total in seconds and
 * clears all three keys. All methods are static, so the single enum constant holds no state.
 */
package app.infoflow.stat;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.bean.news.NewsEntity;

import app.core.CacheManager;
import app.core.UserApi;
import app.net.params.Analytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新闻反馈上传
 * 展示点击 和 阅读时长
 */
public enum NewsReadStat {

    INSTANCE;

    // 上传展示反馈
    public static void reportShow(String feature, NewsEntity entity) {
        // Wrapping the one entity in a list lets the type filters place its id in exactly one of
        // the two id lists, or in neither if its type is not 1 or 2.
        List<NewsEntity> newsEntityList = new ArrayList<>();
        newsEntityList.add(entity);

        // reportClick sends the same request, and only the feature string tells the two apart.
        UserApi.infoFlowStat(idsOfType1(newsEntityList), idsOfType2(newsEntityList), entity.getCategory(),
                feature, entity.getChannel());

    }

    // 上传点击反馈
    public static void reportClick(String feature, NewsEntity entity) {
        List<NewsEntity> newsEntityList = new ArrayList<>();
        newsEntityList.add(entity);

        UserApi.infoFlowStat(idsOfType1(newsEntityList), idsOfType2(newsEntityList), entity.getCategory(),
                feature, entity.getChannel());

    }

    // 上传缓存的阅读时长
    public static void uploadCachedReadTime(@Nullable NewsEntity newsEntity) {
        String readingId = CacheManager.getString("stat_reading_news_id", "newsCache");
        String readPeriodStr = CacheManager.getString("stat_total_read_time", "newsCache");

        if (readingId != null && readPeriodStr != null) {

            // If an entity is given and the cached key differs, the cache is left as is. A null
            // entity still clears the cache but uploads nothing.
            if (newsEntity != null && !readingId.equals(newsEntity.getKey())) {
                // 新闻ID不一致， 不处理阅读时长
                return;
            } else {
                // 清空阅读时长缓存
                CacheManager.remove("stat_reading_news_id", "newsCache");
                CacheManager.remove("stat_start_read_time", "newsCache");
                CacheManager.remove("stat_total_read_time", "newsCache");

                // 上传阅读时长，单位秒
                if (!TextUtils.isEmpty(readPeriodStr) && newsEntity != null) {
                    try {
                        long readPeriod = Long.parseLong(readPeriodStr);
                        // Integer division turns milliseconds into whole seconds, so 2500 uploads
                        // 2 and anything under 1000 uploads nothing.
                        if (readPeriod / 1000 != 0) {
                            UserApi.uploadReadTime(newsEntity.getId(), String.valueOf(newsEntity.getType()), readPeriod / 1000);
                        }
                    } catch (Exception e) {
                        // The cache has already been cleared at this point, so a value that fails
                        // to parse is reported and then lost.
                        Analytics.trackErrorInContext(MyApplication.getAppContext(), new Exception(e.getMessage() +  " : uploadCachedReadTime error"));
                    }
                }
            }
        }
    }

    // 开始及记录阅读时长
    // 阅读时长为 起止时间的累加
    public static void startRead(NewsEntity newsEntity) {
        Date nowTime = new Date();
        long nowTimeMillis = nowTime.getTime();

        String readingId = CacheManager.getString("stat_reading_news_id", "newsCache");
        // For the same article, only the start time is reset, so the accumulated total carries
        // over.
        if (readingId != null && readingId.equals(newsEntity.getKey())) {
            // 继续阅读当前新闻
            CacheManager.putString("stat_start_read_time", String.valueOf(nowTimeMillis), "newsCache");
        } else {
            // 更换新闻, 清空阅读时长
            CacheManager.putString("stat_reading_news_id", newsEntity.getKey(), "newsCache");
            CacheManager.putString("stat_start_read_time", String.valueOf(nowTimeMillis), "newsCache");
            CacheManager.putString("stat_total_read_time", String.valueOf(0), "newsCache");
        }
    }

    public static void stopRead(NewsEntity newsEntity) {
        String readingId = CacheManager.getString("stat_reading_news_id", "newsCache");
        // Stopping an article other than the one being read is ignored.
        if (readingId != null && readingId.equals(newsEntity.getKey())) {
            Date nowTime = new Date();
            long nowTimeMillis = nowTime.getTime();

            // 计算阅读时长
            String startTimeStr = CacheManager.getString("stat_start_read_time", "newsCache");
            String readPeriodStr = CacheManager.getString("stat_total_read_time", "newsCache");

            // Both values must be present; for example, a total of 5000 with a start time 3000 ms
            // ago gives 8000. The start time is not cleared here.
            if (!TextUtils.isEmpty(readPeriodStr) && !TextUtils.isEmpty(startTimeStr)) {
                try {
                    long startReadTime = Long.parseLong(startTimeStr);
                    long readPeriod = Long.parseLong(readPeriodStr);
                    readPeriod += (nowTimeMillis - startReadTime);
                    CacheManager.putString("stat_total_read_time", String.valueOf(readPeriod), "newsCache");
                } catch (Exception e) {
                    Analytics.trackErrorInContext(MyApplication.getAppContext(), new Exception(e.getMessage() +  " : stopRead error"));
                }
            }
        }
    }

    /**
     * Keeps list order; a null or empty input gives an empty list.
     */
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
}
