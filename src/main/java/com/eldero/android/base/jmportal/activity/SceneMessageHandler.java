/*
 * Dispatches background results for the SceneModel screen by message code. For 111 it loads the
 * selected resource's children and either pushes them as a new grid level with its title or, when
 * there are none, opens a picture screen or an info list; for 456 it fetches the first item and
 * opens it in SceneModelContent or WebViewHuDong; 123 is ignored; any other code shows a network
 * warning and closes the screen.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.SceneModelAdapter;
import com.eldero.model.entity.InfoEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

class SceneMessageHandler extends Handler{
	final SceneModel owner;
	
	SceneMessageHandler(SceneModel sceneModel){
		owner = sceneModel;
	}
	@Override
	public void handleMessage(Message msg) {
		//加载子栏目
		if(msg.what == 111){
			// selectedResId was set by SceneItemClickListener before its task started.
			owner.sonList = owner.resourceService.getSonRes(owner.selectedResId);
			//如果有子栏目显示子栏目
			if (owner.sonList.size()>0) {
				if(owner.selectedResource != null){
				owner.titleText.setText(owner.selectedResource.getVc_resname());
				owner.titleStack.add(owner.selectedResource.getVc_resname());
				}
				for(int i = 0;i<owner.loadingItems.size();i++){
					View view1 = owner.loadingItems.get(i);
					view1.findViewById(R.id.scenemodel_in).setVisibility(View.VISIBLE);
					view1.findViewById(R.id.scenemodel_pro).setVisibility(View.GONE);
					owner.loadingItems.remove(i);
				}
				// Each drill-down pushes one list here, which BackNavigationListener pops on back.
				owner.currentList = owner.sonList;
				owner.adapter = new SceneModelAdapter(owner,
						owner.currentList);
				owner.gridView.setAdapter(owner.adapter);
				owner.listStack.add(owner.currentList);
			//如果没有则进行相应的处理
			}else{
				// No children means a leaf resource, so pending tasks are cancelled and spinners
				// restored before another screen is opened.
				for(int i=0;i<owner.pendingTasks.size();i++){
					owner.pendingTasks.get(i).cancel(true);
					owner.pendingTasks.remove(i);
				}
				owner.restoreItemViews(owner.loadingItems);
				//在进行下一页的跳转
				if(owner.selectedResource != null){
					// Content type 2 with type 1 opens the picture screen; every other leaf opens
					// the info list.
					if("2".equals(owner.selectedResource.getVc_contenttype()) && "1".equals(owner.selectedResource.getVc_type())){
						Intent i = new Intent();
						i.setClass(owner, PictureModel.class);
						i.putExtra("resEntity", owner.selectedResource);
						owner.startActivity(i);
					}else{
					//如果子栏目没子栏目，则进入infolist
					Intent i = new Intent(owner,
							SceneModelInfolist.class);
					i.putExtra("resEntity", owner.selectedResource);
					owner.startActivity(i);
					}
				}
			}

		}else if(msg.what == 123){
			// 无需处理
		}else if(msg.what == 456){
			//加载信息
			ArrayList<InfoEntity> res = owner.infoListService.getInfoList(String.valueOf(owner.selectedResId),0, 1, "r");
			// The spinner on the first entry of loadingItems is cleared before the result is
			// checked, so it stops whether or not data arrived.
			View view = owner.loadingItems.get(0);
			view.findViewById(R.id.scenemodel_in).setVisibility(View.VISIBLE);
			view.findViewById(R.id.scenemodel_pro).setVisibility(View.GONE);
			if(res != null && res.size()>0){
				Intent intent = new Intent();
				intent.putExtra("infolist", res);
				intent.putExtra("infoType", owner.selectedResource.getInfotype());
				intent.putExtra("position", 0);
				intent.putExtra("count", 1);
				intent.putExtra("resids", String.valueOf(owner.selectedResId));
				intent.putExtra("url", res.get(0).getVc_infotitleurl());
				//如果是信息列表
				if("102".equals(owner.selectedResource.getInfotype())){
					intent.setClass(owner, SceneModelContent.class);
				}else if("103".equals(owner.selectedResource.getInfotype())){
					// This case also gets the url extra set above from the first item.
					intent.setClass(owner, WebViewHuDong.class);
				}
				owner.startActivity(intent);
				}else{
					Toast.makeText(owner, "暂无数据", Toast.LENGTH_SHORT).show();
			}
		}else{
			// Any code other than 111, 123 and 456 is treated as a network failure, and the screen
			// closes after the toast.
			Toast.makeText(owner,owner.getString(R.string.bad_net_warning),Toast.LENGTH_SHORT).show();
			owner.finish();
		}
		super.handleMessage(msg);
		
	}
}
