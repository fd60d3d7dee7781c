/*
 * Parses mailbox replies that are bare JSON arrays into department and letter entities. The three
 * letter methods share parseFiles, which also turns the numeric status into a display label.
 * Errors are printed and swallowed, so a caller gets the entries parsed before the failure.
 */
package com.eldero.model.dataparser;

import com.eldero.model.entity.HuDongPlatformBuMenEntity;
import com.eldero.model.entity.HuDongPlatformFileEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领导信箱接口的解析。部门（subObject.jsp）：[{"groupid":"","groupname":""}]；
 * 信件（getTransactList.jsp、searchTransact.jsp）：[{"transactid":"","jobnum":"","questiontitle":"",
 * "addtime":"","status":"0-3","replycontent":"","replytime":""}]。无法解析时为空列表。
 */
public class ParserHuDongPlatform {

	public ArrayList<HuDongPlatformBuMenEntity> parserBuMenList(String json) {
		ArrayList<HuDongPlatformBuMenEntity> list = new ArrayList<HuDongPlatformBuMenEntity>();
		try {
			// A reply that is not an array fails here and returns an empty list; a bad element
			// later on keeps the earlier entries.
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				HuDongPlatformBuMenEntity entity = new HuDongPlatformBuMenEntity();
				entity.setGroupId(item.optString("groupid"));
				entity.setGroupName(item.optString("groupname"));
				list.add(entity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 公开信箱的信件列表 */
	public ArrayList<HuDongPlatformFileEntity> parserPublicFileList(String json) {
		return parseFiles(json);
	}

	/** 本人（非公开信箱）的信件列表 */
	public ArrayList<HuDongPlatformFileEntity> parserFileList(String json) {
		return parseFiles(json);
	}

	/** 按受理编号和查询码查到的信件 */
	public ArrayList<HuDongPlatformFileEntity> parserSearchFile(String json) {
		return parseFiles(json);
	}

	private ArrayList<HuDongPlatformFileEntity> parseFiles(String json) {
		ArrayList<HuDongPlatformFileEntity> list = new ArrayList<HuDongPlatformFileEntity>();
		try {
			// Items are read with optString, so only a reply that is not an array, or an element
			// that is not an object, stops the loop.
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				HuDongPlatformFileEntity entity = new HuDongPlatformFileEntity();
				entity.setFileId(item.optString("transactid"));
				entity.setFileCode(item.optString("jobnum"));
				entity.setFileTitle(item.optString("questiontitle"));
				entity.setFileTime(item.optString("addtime"));
				// The status is stored as a label, not as the code.
				entity.setFileStatus(statusText(item.optString("status")));
				entity.setReplyContent(item.optString("replycontent"));
				entity.setReplyTime(item.optString("replytime"));
				list.add(entity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Maps "0" to invalid, "1" to pending, "2" to an acceptance error and "3" to replied; any
	 * other value, including "", is returned unchanged, so "4" stays "4".
	 */
	private static String statusText(String status) {
		if ("0".equals(status)) {
			return "无效";
		} else if ("1".equals(status)) {
			return "待处理";
		} else if ("2".equals(status)) {
			return "受理异常";
		} else if ("3".equals(status)) {
			return "已回复";
		}
		return status;
	}
}
