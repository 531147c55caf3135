/*
 * Shows a three-column province, city and district picker dialog and reports the chosen names
 * through CallBack. The constructor queues load() on the thread pool, and show() calls load()
 * again. Because load() is synchronized and returns early once mProvinces is set, show() either
 * waits for a running load or reuses its result. The lists are parallel: index p in mProvinces
 * matches mCities.get(p), and mDistricts.get(p)[c] holds the districts of city c.
 */
package com.pelnorio.hengzhen.utils.address;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择；地区数据（assets/area.txt，每行“省|市:区,区|市:区…”）在线程池中预先读取
 */
public class AreaPickHelper implements IDestroy {

    public interface CallBack {
        void onChoose(String province, String city, String district);
    }

    private Activity mActivity;
    private CallBack mCallBack;
    private AlertDialog mDialog;
    private List<String> mProvinces;
    private List<String[]> mCities;
    private List<String[][]> mDistricts;
    /**
     * Kept as one instance so that onDestroy can hand the same Runnable to
     * ThreadPoolManager.remove.
     */
    private final Runnable mLoadTask = new Runnable() {
        @Override
        public void run() {
            load();
        }
    };

    public AreaPickHelper(Activity activity) {
        mActivity = activity;
        ThreadPoolManager.getInstance().execute(mLoadTask);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    private synchronized void load() {
        if (mProvinces != null) {
            return;
        }
        // Parsing fills local lists. The fields are assigned only at the end, with mProvinces
        // last, because a non-null mProvinces is the "loaded" marker checked above.
        List<String> provinces = new ArrayList<>();
        List<String[]> cities = new ArrayList<>();
        List<String[][]> districts = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(mActivity.getAssets().open("area.txt"), "UTF-8"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // A line "P|C1:d1,d2|C2:d3" yields province P, cities [C1, C2] and districts [[d1,
                // d2], [d3]].
                String[] parts = line.split("\\|");
                String[] cityNames = new String[parts.length - 1];
                String[][] districtNames = new String[parts.length - 1][];
                for (int i = 1; i < parts.length; i++) {
                    String[] city = parts[i].split(":");
                    cityNames[i - 1] = city[0];
                    districtNames[i - 1] = city[1].split(",");
                }
                provinces.add(parts[0]);
                cities.add(cityNames);
                districts.add(districtNames);
            }
        } catch (IOException e) {
            // After a read error, the lines parsed so far are still published and mProvinces is
            // set, so later calls do not retry.
            e.printStackTrace();
        }
        mCities = cities;
        mDistricts = districts;
        mProvinces = provinces;
    }

    public void show() {
        load();
        LinearLayout layout = new LinearLayout(mActivity);
        final NumberPicker province = picker(layout);
        final NumberPicker city = picker(layout);
        final NumberPicker district = picker(layout);
        // The dialog opens on the first province and its first city, so the data must hold at
        // least one province.
        setValues(province, mProvinces.toArray(new String[0]));
        setValues(city, mCities.get(0));
        setValues(district, mDistricts.get(0)[0]);
        province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Changing the province resets the city picker to that province's first city and
                // the district picker to that city's districts.
                setValues(city, mCities.get(newVal));
                setValues(district, mDistricts.get(newVal)[0]);
            }
        });
        city.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Uses the current province value, because a city index alone does not identify a
                // city across provinces.
                setValues(district, mDistricts.get(province.getValue())[newVal]);
            }
        });
        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle("选择地区")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mCallBack != null) {
                            int p = province.getValue();
                            int c = city.getValue();
                            mCallBack.onChoose(mProvinces.get(p), mCities.get(p)[c], mDistricts.get(p)[c][district.getValue()]);
                        }
                    }
                })
                .show();
    }

    private NumberPicker picker(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(mActivity);
        // Blocking descendant focus stops the picker's inner text field from gaining focus and
        // accepting typed input.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Zero width with weight 1 splits the row equally among the three pickers.
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static void setValues(NumberPicker picker, String[] values) {
        // The displayed values are cleared and the value reset to 0 before the max changes, so
        // NumberPicker never checks the old array against the new range.
        picker.setDisplayedValues(null);
        picker.setValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setWrapSelectorWheel(false);
    }

    @Override
    public void onDestroy() {
        // Dismissing a dialog that is still showing keeps its window from leaking when the
        // Activity is destroyed.
        ThreadPoolManager.getInstance().remove(mLoadTask);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
