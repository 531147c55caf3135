// Stand-in for the Gensee live SDK's AbsGridViewAvatarAdapter: a grid of the emoticons in SpanResource; a tap reports the emoticon.
package com.gensee.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gensee.chat.gif.SpanResource;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsGridViewAvatarAdapter extends BaseAdapter {
    protected Context mContext;
    protected SelectAvatarInterface mSelectAvatarInterface;
    protected List<String> mExpressions;

    public AbsGridViewAvatarAdapter(Context context, SelectAvatarInterface selectAvatarInterface) {
        mContext = context;
        mSelectAvatarInterface = selectAvatarInterface;
        mExpressions = new ArrayList<>(SpanResource.getBrowMap(context).keySet());
    }

    @Override
    public int getCount() {
        return mExpressions.size();
    }

    @Override
    public Object getItem(int position) {
        return mExpressions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        final String expression = (String) getItem(position);
        final Drawable drawable = SpanResource.getBrowMap(mContext).get(expression);
        imageView.setImageDrawable(drawable);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectAvatarInterface.selectAvatar(expression, drawable);
            }
        });
        return imageView;
    }
}
