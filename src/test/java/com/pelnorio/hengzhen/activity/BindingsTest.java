package com.pelnorio.hengzhen.activity;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import android.support.v4.app.Fragment;

import com.pelnorio.hengzhen.AppTest;
import com.pelnorio.hengzhen.MainActivity;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.fragment.CourseFragment;
import com.pelnorio.hengzhen.fragment.MineFragment;
import com.pelnorio.hengzhen.fragment.RecentReviewFragment;
import com.pelnorio.hengzhen.fragment.RecyclerViewFragment;
import com.pelnorio.hengzhen.bean.ExamBean;

import org.junit.Test;

import java.lang.reflect.Field;

import butterknife.BindView;

public class BindingsTest extends AppTest {

    private static final Class<?>[] SCREENS = {AboutUsActivity.class, AliPlayVideoActivity.class,
            AnswerQuestionActivity.class, AnswerSheetActivity.class, ChangePwdActivity.class,
            ChooseSpecialtyActivity.class, CodeLoginActivity.class, CourseDetailActivity.class,
            CoursePlayActivity.class, EditAddressActivity.class, EditLiveNiceNameActivity.class,
            EditNickNameActivity.class, FillInCodeActivity.class, GuideActivity.class, HistoryPaperActivity.class,
            MyCourseActivity.class, MyOrderActivity.class, OrderDetailActivity.class, PaperCollectActivity.class,
            PersonalInfoActivity.class, PwdLoginActivity.class, ReleaseCommunity.class, ResetPwdActivity.class,
            SetActivity.class};

    // Every screen's @BindView fields are found in its layout when the screen opens.
    @Test
    public void everyScreenBindsItsViews() throws Exception {
        StringBuilder failed = new StringBuilder();
        for (Class<?> cls : SCREENS) {
            try {
                Activity activity = start(cls.asSubclass(Activity.class),
                        new Intent().putExtra("examBean", new ExamBean()).putExtra("data", new ExamBean()));
                for (Field f : cls.getDeclaredFields()) {
                    if (f.isAnnotationPresent(BindView.class)) {
                        f.setAccessible(true);
                        assertNotNull(cls.getSimpleName() + "." + f.getName(), f.get(activity));
                    }
                }
            } catch (Throwable t) {
                failed.append(cls.getSimpleName()).append(": ").append(t).append('\n');
            }
        }
        if (failed.length() > 0) throw new AssertionError(failed.toString());
    }

    // The bound fragments too, hosted where the main screen hosts its tabs.
    @Test
    public void everyBoundFragmentBindsItsViews() throws Exception {
        MainActivity main = start(MainActivity.class);
        for (Fragment fragment : new Fragment[]{new CourseFragment(), new MineFragment(), new RecentReviewFragment(),
                new RecyclerViewFragment()}) {
            main.getSupportFragmentManager().beginTransaction().add(R.id.flContainer, fragment).commitNow();
            for (Field f : fragment.getClass().getDeclaredFields()) {
                if (f.isAnnotationPresent(BindView.class)) {
                    f.setAccessible(true);
                    assertNotNull(fragment.getClass().getSimpleName() + "." + f.getName(), f.get(fragment));
                }
            }
        }
    }
}
