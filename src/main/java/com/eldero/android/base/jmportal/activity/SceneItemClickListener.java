/*
 * Handles taps on the SceneModel grid: cancels earlier child-category tasks, restores items still
 * showing a spinner, shows a spinner on the tapped item and starts a background request for the
 * selected resource. Info types 102 and 103 start an info fetch and anything else fetches child
 * categories; selectedResource, selectedResId and loadingItems set here are read later by
 * SceneMessageHandler.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.model.blf.HomeService;
import com.eldero.zjws.activity.R;

class SceneItemClickListener implements AdapterView.OnItemClickListener{
	final SceneModel owner;
	
	SceneItemClickListener(SceneModel sceneModel){
		owner = sceneModel;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		for(int i=0;i<owner.sonCateTasks.size();i++){
			owner.sonCateTasks.get(i).cancel(true);
			owner.sonCateTasks.remove(i);
		}
		// Runs before the new view is marked, so only the tapped item shows a spinner.
		owner.restoreItemViews(owner.loadingItems);
		
		view.findViewById(R.id.scenemodel_in).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.scenemodel_pro).setVisibility(View.VISIBLE);
		owner.selectedResource = owner.currentList.get(position);
		
		
		owner.selectedResId = owner.selectedResource.getI_id();
		System.out.println("========infotype========>"+owner.selectedResource.getInfotype());
		
		//如果是信息列表
		if("102".equals(owner.selectedResource.getInfotype())){
			owner.loadingItems.add(view);
			// Both info branches issue the same request; SceneMessageHandler later picks the
			// target screen by info type.
			owner.infoListService.new GetInfo(String.valueOf(owner.selectedResId),"","","","",0,10,"r").execute();
		//如果是互动
		}else if("103".equals(owner.selectedResource.getInfotype())){
			owner.loadingItems.add(view);
			owner.infoListService.new GetInfo(String.valueOf(owner.selectedResId),"","","","",0,10,"r").execute();
		//如果是资源类
		}else{
			// Only child-category tasks go into sonCateTasks, so only they can be cancelled by a
			// later tap.
			HomeService.GetSonCate task = owner.homeService.new GetSonCate(owner.selectedResource.getI_id());
			owner.sonCateTasks.add(task);
			owner.loadingItems.add(view);
			task.execute();
		}
	}

}
