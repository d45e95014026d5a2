/*
 * Wraps a list of ShareTaskEntity under data, which is null until set.
 */
package com.app.pocketmoney.bean.wall;

import java.util.List;

public class ShareListEntity {
	public List<ShareTaskEntity> data;

	public List<ShareTaskEntity> getData() {
		return data;
	}

	public void setData(List<ShareTaskEntity> data) {
		this.data = data;
	}
	
	
}
