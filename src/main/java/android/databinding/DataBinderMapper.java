package android.databinding;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.databinding.ActivityGeeseeLiveBinding;
import com.pelnorio.hengzhen.databinding.GeeseeLiveTitleBinding;

class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_geesee_live:
                return ActivityGeeseeLiveBinding.bind(view, bindingComponent);
            case R.layout.geesee_live_title:
                return GeeseeLiveTitleBinding.bind(view, bindingComponent);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if ("layout/activity_geesee_live_0".equals(tag)) {
            return R.layout.activity_geesee_live;
        }
        if ("layout/geesee_live_title_0".equals(tag)) {
            return R.layout.geesee_live_title;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
                "_all",
                "controllerStateInfo",
                "courseInfo",
                "eventHandler",
                "functionTabInfo"};
    }
}
