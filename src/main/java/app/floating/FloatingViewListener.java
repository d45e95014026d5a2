package app.floating;

import com.app.pocketmoney.bean.config.FloatingViewEntity.FloatingViewInfo;
import com.app.pocketmoney.widget.floating.FloatingView;

/**
 * 触发红包数据模块的事件监听器
 */
public interface FloatingViewListener {
    /**
     * 浮动红包被点击
     *
     * @param floatingView 对应红包 UI
     * @param entity       对应红包数据
     */
    void onClick(FloatingView floatingView, FloatingViewInfo entity);

    /**
     * 浮动红包被关闭
     *
     * @param floatingView 对应红包 UI
     * @param entity       对应红包数据
     */
    void onClose(FloatingView floatingView, FloatingViewInfo entity);
}
