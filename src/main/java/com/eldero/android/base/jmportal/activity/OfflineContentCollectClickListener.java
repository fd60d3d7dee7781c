/*
 * Toggles whether the article on the current pager page is collected. A collected article is
 * deleted from the collection by its id. Otherwise it is inserted, after its text is read from its
 * offline file when the pager shows downloaded articles. The entry's collect flag is updated in
 * both branches, so later page changes show the right button image.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.eldero.platform.util.FileUtil;
import com.eldero.update.FilePathUtil;
import com.eldero.zjws.activity.R;

class OfflineContentCollectClickListener implements View.OnClickListener {
	final OfflineContent content;

	OfflineContentCollectClickListener(OfflineContent offlinecontent) {
		content = offlinecontent;
	}

	public void onClick(View view) {
		// The current item is looked up again on each access. All lookups refer to the same entry
		// only while the pager does not move during the click.
		if (content.infoList.get(content.contentPager.getCurrentItem()).b_isCollect) {
			content.collectService.delCollection(content.infoList.get(content.contentPager
					.getCurrentItem()).getI_id());
			content.collectButton.setImageResource(R.drawable.article_collect);
			content.infoList.get(content.contentPager.getCurrentItem()).setB_isCollect(false);
			Toast.makeText(content, "\u5220\u9664\u6536\u85CF\u6210\u529F", Toast.LENGTH_SHORT).show();
		} else {
			// offline articles keep their text in a file, load it before collecting
			if (content.fromSource.equals("offdownload")) {
				// resIds must hold an integer string, since parseInt throws otherwise.
				String s = FilePathUtil.getOfflineContentPath(Integer.parseInt(content.resIds),
						content.infoList.get(content.contentPager.getCurrentItem()).getI_id());
				FileUtil fileutil = new FileUtil();
				s = fileutil.readFile(s);
				content.infoList.get(content.contentPager.getCurrentItem()).setVc_infocontenttext(s);
			}
			content.collectService.insertCollection(content.infoList.get(content.contentPager
					.getCurrentItem()));
			// Unlike the delete branch, this branch does not set the button image itself; it sends
			// a what-1 message to the page handler instead.
			Message message = content.pageHandler.obtainMessage();
			message.what = 1;
			content.pageHandler.sendMessage(message);
			// This flag is what onPageSelected reads to pick the collect image when the user comes
			// back to this page.
			content.infoList.get(content.contentPager.getCurrentItem()).setB_isCollect(true);
			Toast.makeText(content, "\u6536\u85CF\u6210\u529F", Toast.LENGTH_SHORT).show();
		}
	}
}
