/*
 * Carries what a share needs: title, content, icon, a final link and a local image path. The link
 * is either built by buildLink from originalLink, function, inviteCode, reference, query and
 * source, or supplied whole through setLink. loadImageLocal fills imagePath, and setIconUrl starts
 * an asynchronous download whose callback later fills icon.
 */
package com.app.pocketmoney.bean.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.app.pocketmoney.app.MyApplication;
import com.smallgoal.luck.release.R;

import d.a.a.m.image.ImageLoadCallback;
import d.a.a.m.image.ImageLoader;
import app.net.params.Logger2;
import app.net.params.ShareUtils;
import util.system.ImageSaver;

import java.io.File;
import java.io.IOException;

public class ShareEntity {

	public String title;
	public String content;
	public Bitmap icon;
	public String iconUrl;

	/**
	 * 最终的分享链接，分享功能可以直接使用这个链接，如果要自己拼，使用其它字段
	 */
	public String link;

	/**
	 * 原始链接
	 */
	public String originalLink;
	public String function;
	public String inviteCode;
	public String reference;
	public String query;
	public String source;

	/**
	 * 分享的图片的本地地址
	 */
	public String imagePath;

	/**
	 * Joins the parts exactly as given, adding only the parameter names and ampersands, so any
	 * question mark must already be in originalLink or function. Example: "base", "f?", inviteCode
	 * "A1", reference "r", query "q=1", source "s" give
	 * "basef?inviteCode=A1&reference=r&q=1&shareFrom=s". A null originalLink throws from the
	 * StringBuilder constructor, and any other null field appears as the text "null".
	 */
	public void buildLink() {
		link = new StringBuilder(originalLink).append(function)
				.append("inviteCode=").append(inviteCode).append("&")
				.append("reference=").append(reference).append("&")
				.append(query).append("&")
				.append("shareFrom=").append(source)
				.toString();
		Logger2.logError("share",link);
	}

	public String getContent() {
		return content;
	}

	public String getFunction() {
		return function;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public String getLink() {
		return link;
	}

	public String getOriginalLink() {
		return originalLink;
	}

	public String getQuery() {
		return query;
	}

	public String getReference() {
		return reference;
	}

	public String getSource() {
		return source;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * 生成图片
	 * 如果本地有这个图片则会直接使用
	 * @param resId
	 *            图片资源ID
	 * @param path
	 *            路径
	 */
	public void loadImageLocal(int resId, String path) {
		// An existing file is reused without rendering again, so a changed inviteCode does not
		// reach the image until that file is gone.
		File file=new File(path);
		if (file.isFile() && file.exists()) {
			imagePath=file.getPath();
			return;
		}
		Bitmap b;
		try {
			b = ShareUtils.decodeBitmapWithText(MyApplication.getAppContext(), resId,
					inviteCode, Color.parseColor("#000000"), new Rect());
			ImageSaver.saveAsPng(b, 80, file.getPath());
			imagePath=file.getPath();
			// The bitmap is freed once written, since only the file path is kept.
			b.recycle();
		} catch (IOException e) {
			// On an IOException imagePath is cleared, so it never points at an image that was not
			// saved.
			e.printStackTrace();
			imagePath=null;
		}
	}

	/**
	 * Does nothing for a null or empty URL. The callback runs after this returns, so icon keeps
	 * its old value until the download succeeds, or takes the bundled drawable if it fails.
	 */
	private void loadIcon() {
		if (!TextUtils.isEmpty(iconUrl)) {
			ImageLoader.downloadBitmap(iconUrl, new ImageLoadCallback() {

				@Override
				public void onSuccess(String url, Bitmap b) {
					icon = b;
				}

				@Override
				public void onFailure(Exception e, String url) {
					icon = BitmapFactory.decodeResource(MyApplication.getAppContext()
							.getResources(), R.drawable.pocket_money_icon);
				}
			});
		}
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
		loadIcon();
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	/**
	 * A null link is ignored and the previous one kept; otherwise every space is removed, so "a b"
	 * is stored as "ab".
	 */
	public void setLink(String link) {
		if (link == null) {
			return;
		}
		this.link = link.replaceAll(" ", "");
	}

	public void setOriginalLink(String originalLink) {
		this.originalLink = originalLink;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
