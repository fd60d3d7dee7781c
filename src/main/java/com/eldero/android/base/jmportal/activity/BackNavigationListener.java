/*
 * Handles the back button of a SceneModel screen by popping one level off its parallel list and
 * title stacks and rebinding the grid to the list below, or closing the screen when only the root
 * level remains.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

import com.eldero.android.base.jmportal.adapter.SceneModelAdapter;

class BackNavigationListener implements View.OnClickListener{
	final SceneModel owner;
	
	BackNavigationListener(SceneModel sceneModel){
		owner = sceneModel;
	}
	
	@Override
	public void onClick(View v) {
		// Pops only when a parent level exists; e.g. with three lists stacked, the list at index 1
		// becomes current and both stacks shrink by one.
		if (owner.listStack.size() > 1) {
			owner.previousList = owner.listStack
							.get(owner.listStack.size() - 2);
			// The title is removed before the new last entry is read, so the header shows the
			// parent level's title.
			owner.titleStack.remove(owner.titleStack.size() - 1);
			owner.titleText.setText(owner.titleStack.get(owner.titleStack.size() - 1));
			owner.listStack.remove(owner.listStack.size() - 1);
			SceneModelAdapter itemsAdapter = new SceneModelAdapter(
					owner, owner.previousList);
			owner.gridView.setAdapter(itemsAdapter);
			owner.currentList = owner.previousList;
		} else {
			owner.finish();
		}
	}

}
