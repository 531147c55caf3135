// Stand-in for ImageSelector's picture list screen: lists the device's images (MediaStore), a tap selects, confirm returns the paths in "result".
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.ArrayList;

public class ISListActivity extends Activity {
    public static final String EXTRA_CONFIG = "config";
    public static final String INTENT_RESULT = "result";
    private final ArrayList<String> mImages = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private ISListConfig mConfig;
    private Button mBtnConfirm;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = (ISListConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        getWindow().setStatusBarColor(mConfig.statusBarColor);
        loadImages();

        TextView title = new TextView(this);
        title.setText(mConfig.title);
        title.setTextColor(mConfig.titleColor);
        title.setTextSize(18);
        mBtnConfirm = new Button(this);
        mBtnConfirm.setBackgroundColor(mConfig.btnBgColor);
        mBtnConfirm.setTextColor(mConfig.btnTextColor);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(mSelected);
            }
        });
        mBtnConfirm.setVisibility(mConfig.multiSelect ? View.VISIBLE : View.GONE);
        updateConfirm();
        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setBackgroundColor(mConfig.titleBgColor);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(mBtnConfirm);

        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public Object getItem(int position) {
                return mImages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                String path = mImages.get(position);
                int size = (int) (64 * getResources().getDisplayMetrics().density);
                LinearLayout row = new LinearLayout(ISListActivity.this);
                ImageView image = new ImageView(ISListActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ISNav.getInstance().displayImage(ISListActivity.this, path, image);
                TextView text = new TextView(ISListActivity.this);
                text.setText(path);
                row.addView(image, new LinearLayout.LayoutParams(size, size));
                row.addView(text);
                row.setBackgroundColor(mSelected.contains(path) ? 0x552195FA : 0);
                return row;
            }
        };
        ListView list = new ListView(this);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onImageClick(mImages.get(position));
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mImages.add(cursor.getString(0));
            }
            cursor.close();
        }
    }

    /**
     * This stub ignores needCrop, cropSize, needCamera and rememberSelected, so a single-select
     * tap returns at once with no crop step, no camera entry is offered, and selections start
     * empty each time; ImageSelector acts on all of these when they are set.
     */
    private void onImageClick(String path) {
        if (!mConfig.multiSelect) {
            ArrayList<String> one = new ArrayList<>();
            one.add(path);
            finishWith(one);
            return;
        }
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mConfig.maxNum) {
            Toast.makeText(this, "最多选择" + mConfig.maxNum + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(path);
        }
        updateConfirm();
        mAdapter.notifyDataSetChanged();
    }

    private void updateConfirm() {
        mBtnConfirm.setText("确定(" + mSelected.size() + "/" + mConfig.maxNum + ")");
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_RESULT, paths));
        finish();
    }
}
