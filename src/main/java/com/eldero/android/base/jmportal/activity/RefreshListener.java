/*
 * Connects the pull-to-refresh gesture of the PushRefreshListView to
 * SceneModelInfolist.reloadFromNetwork, holding no state of its own.
 */
package com.eldero.android.base.jmportal.activity;

import com.eldero.platform.component.view.PushRefreshListView;

class RefreshListener implements PushRefreshListView.OnRefreshListener{
	final SceneModelInfolist owner;
	
	RefreshListener(SceneModelInfolist infolist){
		owner = infolist;
	}
	
	@Override
	public void onRefresh() {
		owner.reloadFromNetwork();
	}

}
