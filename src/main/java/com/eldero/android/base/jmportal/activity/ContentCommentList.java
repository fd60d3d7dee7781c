/*
 * Paged comment list. loadPage fetches one page in the background through fetchPage, replaces the
 * list for page 1 and appends other pages. The footer appears only when a full page arrived.
 * CommentList overrides fetchPage, pageSize and writeClickListener to reuse this flow.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.CommentListAdapter;
import com.eldero.model.blf.ContentService;
import com.eldero.model.entity.CommentEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

/**
 * 文章（infotitle）的评论列表，每页10条，底部加载更多；"写评论"打开ContentCommentary，返回后重新加载。
 */
public class ContentCommentList extends Activity {

	ListView commentListView;
	View footView;
	ArrayList<CommentEntity> comments = new ArrayList<CommentEntity>();
	CommentListAdapter adapter;
	String infoTitle;
	/**
	 * Last page loaded successfully; 0 until the first result arrives.
	 */
	int page;
	/** 一页的条数，满一页时显示加载更多 */
	int pageSize = 10;
	/**
	 * Set while a fetch runs and cleared in onPostExecute, so requests never overlap.
	 */
	boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commentlist);
		infoTitle = getIntent().getStringExtra("infotitle");
		((TextView) findViewById(R.id.title)).setText(R.string.info_comment);
		commentListView = (ListView) findViewById(R.id.comment_list);
		footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		footView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadPage(page + 1);
			}
		});
		// Added before setAdapter, which older Android versions require for footers.
		commentListView.addFooterView(footView);
		adapter = new CommentListAdapter(this, comments);
		commentListView.setAdapter(adapter);
		// Stays hidden until a full page suggests there may be more.
		footView.setVisibility(View.GONE);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Subclasses plug in their own write action here.
		findViewById(R.id.comment_write).setOnClickListener(writeClickListener());
		loadPage(1);
	}

	View.OnClickListener writeClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ContentCommentList.this, ContentCommentary.class);
				intent.putExtra("infotitle", infoTitle);
				startActivityForResult(intent, 0);
			}
		};
	}

	/** 取第page页，失败时为null */
	ArrayList<CommentEntity> fetchPage(int page) {
		return new ContentService().getCommentPage(infoTitle, page);
	}

	final void loadPage(final int target) {
		// A call during a running fetch is dropped, not queued, so tapping the footer twice loads
		// one page.
		if (loading) {
			return;
		}
		loading = true;
		new AsyncTask<Void, Void, ArrayList<CommentEntity>>() {
			@Override
			protected ArrayList<CommentEntity> doInBackground(Void... params) {
				return fetchPage(target);
			}

			@Override
			protected void onPostExecute(ArrayList<CommentEntity> result) {
				loading = false;
				// On failure page and the list stay as they were, so the footer retries the same
				// next page.
				if (result == null) {
					Toast.makeText(ContentCommentList.this, getString(R.string.infolist_loadfail), Toast.LENGTH_SHORT).show();
					return;
				}
				// Page 1 replaces the list, so a reload after posting doesn't repeat comments.
				if (target == 1) {
					comments.clear();
				}
				page = target;
				comments.addAll(result);
				adapter.notifyDataSetChanged();
				// A full page, 10 of 10, shows the footer; 7 of 10 hides it. If the last page
				// holds exactly 10, the footer still shows, and the next tap gets an empty page
				// that hides it.
				footView.setVisibility(result.size() == pageSize ? View.VISIBLE : View.GONE);
			}
		}.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ContentCommentary sets RESULT_OK only after a successful post, so only then is the list
		// reloaded from page 1.
		if (resultCode == RESULT_OK) {
			loadPage(1);
		}
	}
}
