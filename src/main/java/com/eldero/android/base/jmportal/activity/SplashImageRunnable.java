/*
 * Rotates the splash image by reposting itself on the splash handler every six seconds. Downloaded
 * image paths are shown when available, otherwise built-in resources from the given array; for
 * downloaded images a caption is looked up in preferences by the number in the file name.
 */
package com.eldero.android.base.jmportal.activity;

import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.eldero.platform.util.TextUtil;
import com.eldero.zjws.activity.R;

class SplashImageRunnable implements Runnable {
	final Splash owner;
	
	private final  int images[];

	SplashImageRunnable(Splash splash, int pImages[]) {
		owner=splash;
		images = pImages;
	}

	/**
	 * 启动界面翻页
	 */
	@Override
	public void run() {
		// 切换显示的图片
		if (owner.hasSplashImages && owner.splashImages != null
				&& owner.splashImages.size() > 0) {
			// splashIndex cycles from 0 to 2, so both splashImages and images need at least three
			// entries.
			owner.splashImage.setImageURI(Uri.parse(owner.splashImages.get(owner.splashIndex)));
		} else {
			owner.splashImage.setImageResource(images[owner.splashIndex]);
		}
		// 指定动画
		Animation anim = AnimationUtils.loadAnimation(owner, R.anim.splash_scale);
		owner.splashImage.setAnimation(anim);
		
		if (owner.hasSplashImages && owner.splashImages != null
				&& owner.splashImages.size() > 0) {
			// 得到当前图片资源的资源名
			String name = owner.splashImages.get(owner.splashIndex)
					.substring(
							owner.splashImages.get(owner.splashIndex)
									.lastIndexOf("splash") + 6,
							owner.splashImages.get(owner.splashIndex).indexOf(
									".jpg"));
			// 由资源名得到资源描述
			String info = Splash.prefsMain.getString("name" + Integer.parseInt(name)
					% 3, "");
			// The caption key uses the number between splash and .jpg in the path, modulo 3; e.g.
			// a file named splash4.jpg gives 4 and reads key name1.
			owner.newsTitleText.setText(TextUtil.toDisplayText(info));
		}
		
		// Advances 0, 1, 2 and back to 0; the next run is posted through owner.splashRunnable
		// after 6000 ms.
		owner.splashIndex = (owner.splashIndex + 1) % 3;
		owner.splashHandler.postDelayed(owner.splashRunnable, 6000);
	}
}
