/*
 * Handles taps on the SceneModelInfolist list: a tap meeting the footer condition loads the next
 * page, and any other tap opens the item with the whole list, its index and paging state, in
 * WebViewHuDong for info type 101 or in SceneModelContent otherwise, both with request code 3.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class InfolistItemClickListener implements AdapterView.OnItemClickListener{
	final SceneModelInfolist owner;
	
	InfolistItemClickListener(SceneModelInfolist infolist){
		owner = infolist;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 如果点的是正在加载的那个Item则加载下一页
		if (owner.infoList.size() > 1 && owner.infoList.size() == position - 1) {
			owner.footTextView.setVisibility(View.GONE);
			owner.footProgressBar.setVisibility(View.VISIBLE);
			owner.loadNextPage();
			return;
		}
		
		//如果是互动直接加载web
		if("101".equals(owner.resource.getInfotype())){
			Intent intent = new Intent();
			intent.putExtra("infolist", owner.infoList);
			intent.putExtra("infoType", owner.infoType);
			// Rows are shifted by one against infoList, so list row 1 opens item 0.
			intent.putExtra("position", position - 1);
			intent.putExtra("count", owner.page);
			intent.putExtra("resids", owner.resId);
			// Only this branch passes a url extra, taken from the tapped item.
			intent.putExtra("url", owner.infoList.get(position - 1).getVc_infotitleurl());
			intent.setClass(owner, WebViewHuDong.class);
			owner.startActivityForResult(intent, 3);
		}else{
			Intent intent = new Intent();
			intent.putExtra("infolist", owner.infoList);
			intent.putExtra("infoType", owner.infoType);
			intent.putExtra("position", position - 1);
			intent.putExtra("count", owner.page);
			intent.putExtra("resids", owner.resId);
			intent.setClass(owner, SceneModelContent.class);
			owner.startActivityForResult(intent, 3);
		}
	}

}
