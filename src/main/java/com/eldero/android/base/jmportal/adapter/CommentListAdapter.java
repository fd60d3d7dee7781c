/*
 * Supplies list rows for comments: each row shows the commenter's name, the comment text and a
 * formatted time, all read from the CommentEntity at that position. A row view is inflated once,
 * and its three TextViews are kept in a CommentViewHolder set as the view's tag. A recycled row
 * then reads the holder back instead of searching the view tree again.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.model.entity.CommentEntity;
import com.eldero.platform.util.DateUtils;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

public class CommentListAdapter extends BaseAdapter {

    private ArrayList<CommentEntity> comments;
    /**
     * Nothing in the shown code changes this field, so getItemViewType returns 0 for every row and
     * only the case-0 branches in getView run.
     */
    private int viewType = 0;
    private Context context;

    public CommentListAdapter(Activity mContext,
            ArrayList<CommentEntity> comments) {
        this.comments = comments;
        this.context = mContext;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        // The list keeps a separate recycle pool per reported type; with every row at type 0, only
        // the first of the three pools ever holds views.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder cholder = null;
        int type = getItemViewType(position);
        // A new view is inflated and given a holder; a recycled one already carries the holder in
        // its tag. The list only hands back views of the same type, so the type-0 tag is always a
        // CommentViewHolder.
        if (convertView == null) {
            switch (type) {
            case 0:
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.commentlist_item, null);
                cholder = new CommentViewHolder();
                cholder.nameView = (TextView) convertView
                        .findViewById(R.id.name);
                cholder.timeView = (TextView) convertView
                        .findViewById(R.id.time);
                cholder.contentView = (TextView) convertView
                        .findViewById(R.id.content);
                convertView.setTag(cholder);
                break;
            default:
                break;
            }

        } else {
            switch (type) {
            case 0:
                cholder = (CommentViewHolder) convertView.getTag();
                break;
            default:
                break;
            }
        }
        CommentEntity mCommentEntity = comments.get(position);
        String name = mCommentEntity.getComment_name();
        String content = mCommentEntity.getComment_text();
        // The time is turned into text and parsed, so it must hold a decimal integer: "12345"
        // becomes 12345L, while any non-numeric text throws NumberFormatException before the row
        // is filled.
        Long time = Long.parseLong(mCommentEntity.getComment_time().toString());
        switch (type) {
        case 0:
            cholder.nameView.setText(name);
            cholder.contentView.setText(content);
            cholder.timeView.setText(DateUtils.formatTime(time));
            break;
        }
        return convertView;
    }

    class CommentViewHolder {
        private TextView nameView, timeView, contentView;
    }

}
