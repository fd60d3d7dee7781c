package com.eldero.android.base.jmportal.activity;

import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.eldero.model.blf.MessageCenterService;
import com.eldero.model.dataparser.ParserPushSorts;
import com.eldero.platform.util.ResponseCallback;
import com.eldero.update.DataUtil;

import java.util.LinkedHashSet;

/**
 * Handles push category responses. For task type 6 the sorts are parsed into sortsStore and the push
 * tags are set from them. "outime" responses and failures are ignored.
 */
class SortsLoadCallback implements ResponseCallback{
	final Splash owner;
	
	SortsLoadCallback(Splash splash){
		owner = splash;
	}
	
	@Override
	public void onSuccess(Bundle data, int taskType) {
		String json = DataUtil.parseResponse(data.getString("json_data"));
		if(!"outime".equals(json)){
			if (taskType == 6) {
	
				ParserPushSorts.parserSorts(json, Splash.sortsStore);
				// 实例化推送信息服务类
				MessageCenterService messageservice = new MessageCenterService();
	
				// 默认推送设置
				LinkedHashSet<String> sortHashSet = messageservice.getSortHashSet(owner);
	
				JPushInterface.setAliasAndTags(owner, null, sortHashSet);
	
			}
		}
	}

	@Override
	public void onFail(Bundle data, int taskType) {
	}

}
