/*
 * Describes one grid cell (label, icon, and a type that is used as the share scene code) and
 * builds the list for a request.
 */
package app.share.wechat;

import app.sdk.ads.core.base.util.ImageLoader;
import app.sdk.ads.core.biz.res.ShareIcons;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述Grid children的属性
 */
public class ShareItem {
	/**
	 * 描述
	 */
	public String label;
	/**
	 * 类型
	 */
	public int type;

	/**
	 * 图标
	 */
	public Bitmap icon;

	public ShareItem(String label, int type, Bitmap icon) {
		this.label = label;
		this.type = type;
		this.icon = icon;
	}

	/**
	 * Bit 0 of platformFlags adds the Moments entry with type 1; if the bit is clear the list is
	 * empty, and any throwable, such as from a null request, gives null.
	 */
	public static List buildItems(ShareRequest request) {
		try {
			List list = new ArrayList();
			/* 第1位表示支持朋友圈 */
			if ((request.platformFlags & 1) == 1) {
				list.add(new ShareItem("朋友圈", 1, ImageLoader.load(ShareIcons
						.getIcon())));
			}
			return list;
		} catch (Throwable e) {
			return null;
		}
	}
}
