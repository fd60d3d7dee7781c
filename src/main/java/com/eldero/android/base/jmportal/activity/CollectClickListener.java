/*
 * Switches the article shown in the MainsearchContent pager between collected and not collected.
 * If collectionDao already has the article's id, the record is deleted through collectionService
 * and the button image is reset here. Otherwise a new InfoEntity is built from the SearchEntity
 * and stored. A message with what 1 then goes to the activity handler, which swaps in the pressed
 * image.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.SearchEntity;
import com.eldero.zjws.activity.R;

/**
 * 收藏点击事件
 */
class CollectClickListener implements View.OnClickListener {

	final MainsearchContent activity;

	CollectClickListener(MainsearchContent activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The id is turned into a string the same way when it is stored below, so the lookup and
		// delete keys match the saved record.
		if (activity.collectionDao.isExist(String.valueOf(activity.articleList.get(activity.viewPager.getCurrentItem()).getId()))) {
			// 删除收藏
			activity.collectionService.delCollection(String.valueOf(activity.articleList.get(activity.viewPager.getCurrentItem()).getId()));
			// 当前页面为已经收藏的状态,那当我们点击时就变为没收藏的状态
			activity.collectButton.setImageResource(R.drawable.article_collect);
			Toast.makeText(activity, "删除收藏成功", Toast.LENGTH_SHORT).show();
		} else { // 未收藏时将当前文章存入收藏，并通知消息队列更新收藏图片

			SearchEntity searchEntity = activity.articleList.get(activity.viewPager.getCurrentItem());
			InfoEntity infoEntity = new InfoEntity();
			infoEntity.setI_id(String.valueOf(searchEntity.getId()));
			// 摘要（description）
			infoEntity.setVc_infosubtext(searchEntity.getDescription());
			// 文章发布日期
			infoEntity.setVc_infotime(searchEntity.getPubDate());
			// 连接地址url
			infoEntity.setVc_infotitleurl(searchEntity.getLink());
			// 标题title
			infoEntity.setVc_infotitle(searchEntity.getTitle());
			infoEntity.setB_isCollect(true);
			infoEntity.setB_isRead(true);
			activity.collectionService.insertCollection(infoEntity);
			Message msg = activity.handler.obtainMessage();
			msg.what = 1;
			activity.handler.sendMessage(msg);
			Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
		}

	}

}
