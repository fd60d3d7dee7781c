/*
 * Wraps OfflinedownloadData to read the topics chosen for download and the topics already
 * downloaded.
 */
package com.eldero.model.blf;

import android.content.Context;

import com.eldero.model.dao.OfflinedownloadData;
import com.eldero.model.entity.OfflineSelectEntity;

import java.util.ArrayList;

/**
 * 离线下载页的数据：选定下载的专题和已下载的专题。
 */
public class OfflineDownloadService {

	private OfflinedownloadData data;

	public OfflineDownloadService(Context context) {
		data = new OfflinedownloadData(context);
	}

	/** 选定下载的专题 */
	public ArrayList<OfflineSelectEntity> getDownLoadList(Context context) {
		// Builds a new OfflinedownloadData from the argument's context instead of using the one
		// created in the constructor.
		return new OfflinedownloadData(context).getDownloadList();
	}

	/** 已下载、可离线阅读的专题 */
	public ArrayList<OfflineSelectEntity> getResDownLoad() {
		return data.getDownloaded();
	}
}
