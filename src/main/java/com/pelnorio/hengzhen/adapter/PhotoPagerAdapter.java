/*
 * Serves one fragment per image URL for a full-screen photo pager. Each page is a PhotoFragment
 * whose URL travels in its arguments Bundle, so the pager can recreate pages it has destroyed. The
 * fragment loads the image with Glide into an ImageView, and tapping the image finishes the
 * hosting activity.
 */
package com.pelnorio.hengzhen.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnorio.hengzhen.R;

import java.util.ArrayList;

/**
 * 图片查看 适配器
 */
public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The list is held by reference and never copied, and null means no pages.
     */
    private ArrayList<String> mUrls;

    public PhotoPagerAdapter(FragmentManager fm, ArrayList<String> urls) {
        super(fm);
        mUrls = urls;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment per request. FragmentStatePagerAdapter saves and restores the state of
        // pages it discards, and the arguments are part of that.
        PhotoFragment fragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", mUrls.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mUrls == null ? 0 : mUrls.size();
    }

    public static class PhotoFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The layout's root must be an ImageView for this cast to succeed.
            ImageView imageView = (ImageView) inflater.inflate(R.layout.layout_photo_pager_item, container, false);
            Glide.with(this).load(getArguments().getString("url"))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
            //点击关闭
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getActivity is non-null while the view is attached, which is the only time a
                    // tap can arrive.
                    getActivity().finish();
                }
            });
            return imageView;
        }
    }
}
