package app.core.config.floating;

import com.app.pocketmoney.bean.config.FloatingViewEntity;
import com.app.pocketmoney.bean.config.FloatingViewEntity.FloatingViewInfo;

import java.util.ArrayList;
import java.util.List;

import util.system.SpUtils;

/**
 * 浮动红包配置：服务端下发的 FloatingViewEntity 只存在内存里；
 * 某页面上已经用掉（显示、点击或关闭过）的红包记在 SpUtils 里，之后不再给这个页面。
 */
public class FloatingConfigCache {
    public static volatile FloatingViewEntity floatingEntity;

    public static FloatingViewEntity getFloatingEntity() {
        return floatingEntity;
    }

    public static void setFloatingEntity(FloatingViewEntity entity) {
        floatingEntity = entity;
    }

    /**
     * 该页面要显示的红包：allPage 的，或 page 列表里有 pageKey 的，去掉已用掉的。
     * 一个也没有时返回 null。
     */
    public static List<FloatingViewInfo> getFloatingInfos(String pageKey) {
        FloatingViewEntity entity = floatingEntity;
        if (entity == null || entity.getFloatingViews() == null) {
            return null;
        }
        List<FloatingViewInfo> infos = new ArrayList<>();
        for (FloatingViewInfo info : entity.getFloatingViews()) {
            if (info == null) {
                continue;
            }
            boolean onPage = info.isAllPage()
                    || (info.getPage() != null && info.getPage().contains(pageKey));
            if (onPage && !isConsumed(pageKey, info)) {
                infos.add(info);
            }
        }
        return infos.isEmpty() ? null : infos;
    }

    public static boolean hasFloatingInfo(String pageKey) {
        return getFloatingInfos(pageKey) != null;
    }

    public static void markConsumed(String pageKey, FloatingViewInfo info) {
        SpUtils.putBoolean(consumedKey(pageKey, info), true);
    }

    private static boolean isConsumed(String pageKey, FloatingViewInfo info) {
        return SpUtils.getBoolean(consumedKey(pageKey, info), false);
    }

    private static String consumedKey(String pageKey, FloatingViewInfo info) {
        return "floating_consumed_" + pageKey + "_" + info.getId();
    }
}
