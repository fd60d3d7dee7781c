/*
 * Closes SceneModelContent with result code 33, returning the info list, the page count and the
 * current position as they stand after paging.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;

class ReturnResultListener implements View.OnClickListener{
	final SceneModelContent owner;
	
	ReturnResultListener(SceneModelContent content){
		owner = content;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("infolist", owner.infoList);
		intent.putExtra("count", owner.page);
		intent.putExtra("position", owner.currentPosition);
		owner.setResult(33, intent);
		owner.finish();
	}

	
		
}
