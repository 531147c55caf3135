// Stand-in for ImageSelector's ISNav: holds the app's ImageLoader and opens the picture list screen.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {
    private static ISNav sInstance;
    private ImageLoader mImageLoader;

    public static synchronized ISNav getInstance() {
        if (sInstance == null) {
            sInstance = new ISNav();
        }
        return sInstance;
    }

    public void init(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void displayImage(Context context, String path, ImageView imageView) {
        if (mImageLoader != null) {
            mImageLoader.displayImage(context, path, imageView);
        }
    }

    public void toListActivity(Activity activity, ISListConfig config, int requestCode) {
        Intent intent = new Intent(activity, ISListActivity.class);
        intent.putExtra(ISListActivity.EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }
}
