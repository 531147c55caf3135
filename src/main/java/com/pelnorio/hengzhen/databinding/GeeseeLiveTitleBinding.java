/*
 * Connects a title bar layout to three bound variables: a ControllerStateInfo, a CourseInfo and a
 * GeeseeLiveActivity that handles clicks. Setters and observable callbacks only OR bits into
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits and updates
 * just the views whose inputs changed. The left icon's image follows whether the current screen
 * orientation equals ControllerStateInfo.SCREEN_VERTICAL, and the play-title text's style follows
 * courseInfo.isPlaying. Both icons forward clicks to the activity, and instances come from inflate
 * or bind, which require the layout's root tag.
 */
package com.pelnorio.hengzhen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity;
import com.pelnorio.hengzhen.zshd_live.module.ControllerStateInfo;
import com.pelnorio.hengzhen.zshd_live.module.CourseInfo;

public class GeeseeLiveTitleBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Views taken from mapBindings by index: 0 is the root row, 1 the left icon (exit click and
     * orientation image), 2 the play-title text with its playing style, 3 the course-title text,
     * and 4 the right icon (options click).
     */
    private final LinearLayout mboundView0;
    private final ImageView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final ImageView mboundView4;
    /**
     * Each click listener is created once, on the first bind that has a handler, and then reused;
     * only its target activity changes.
     */
    private OnClickListenerImpl mLeftExitClickListener;
    private OnClickListenerImpl1 mRightOptionsClickListener;
    /**
     * Bit set of pending changes, with bit meanings in the flag mapping at the end of the class;
     * it starts as all ones and the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public GeeseeLiveTitleBinding(DataBindingComponent bindingComponent, View root) {
        // The 5 is the number of observable listener slots, matching localFieldId 0 to 4 in
        // onFieldChange and the slot numbers passed to updateRegistration.
        super(bindingComponent, root, 5);
        // Collects the views by index from their binding tags; nulling each tag afterwards stops
        // them being matched again.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (ImageView) bindings[1];
        mboundView1.setTag(null);
        mboundView2 = (TextView) bindings[2];
        mboundView2.setTag(null);
        mboundView3 = (TextView) bindings[3];
        mboundView3.setTag(null);
        mboundView4 = (ImageView) bindings[4];
        mboundView4.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view, even before any
        // variable is set.
        invalidateAll();
    }

    /**
     * Sets only the 0x100 bit; every mask tested in executeBindings includes 0x100, so this one
     * bit forces all views to refresh.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 256L;
        }
        requestRebind();
    }

    /**
     * True while any change is waiting; executeBindings resets the flags to 0 when it runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    /**
     * Routes a variable by its generated id: 1 is controller state, 2 is course info and 3 is the
     * event handler. An object of the wrong type fails the cast with ClassCastException, and an
     * unknown id stores nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setControllerStateInfo((ControllerStateInfo) variable);
        } else if (2 == variableId) {
            setCourseInfo((CourseInfo) variable);
        } else if (3 == variableId) {
            setEventHandler((GeeseeLiveActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Each setter stores the value, raises its own dirty bit, notifies observers of the property
     * and schedules a rebind rather than updating views at once. Null is accepted, and
     * executeBindings then treats the observables as absent. Here bit 0x20 matches only the 0x130
     * masks, so only the left icon image is recomputed.
     */
    public void setControllerStateInfo(ControllerStateInfo ControllerStateInfo) {
        this.mControllerStateInfo = ControllerStateInfo;
        synchronized (this) {
            mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public ControllerStateInfo getControllerStateInfo() {
        return mControllerStateInfo;
    }

    private ControllerStateInfo mControllerStateInfo;

    /**
     * Bit 0x40 matches only the 0x140 masks, so a new handler rebuilds just the two click
     * listeners.
     */
    public void setEventHandler(GeeseeLiveActivity EventHandler) {
        this.mEventHandler = EventHandler;
        synchronized (this) {
            mDirtyFlags |= 64L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public GeeseeLiveActivity getEventHandler() {
        return mEventHandler;
    }

    private GeeseeLiveActivity mEventHandler;

    /**
     * Bit 0x80 alone matches the 0x18b, 0x181, 0x182 and 0x188 masks but not 0x130 or 0x140.
     * Setting only the course info therefore refreshes both titles and the playing style, while
     * the left icon image and the click listeners stay as they are.
     */
    public void setCourseInfo(CourseInfo CourseInfo) {
        this.mCourseInfo = CourseInfo;
        synchronized (this) {
            mDirtyFlags |= 128L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public CourseInfo getCourseInfo() {
        return mCourseInfo;
    }

    private CourseInfo mCourseInfo;

    /**
     * Called when an observable registered in slot localFieldId changes. For fieldId 0, the
     * whole-object change, each handler sets that slot's dirty bit and answers true. Any other
     * fieldId returns false and the change is ignored. executeBindings registers slots 0, 1, 3 and
     * 4 for courseTitle, playTitle, isPlaying and now_screen_orientation.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCourseTitleC((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangePlayTitleCou((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeSCREENVERTIC((android.databinding.ObservableInt) object, fieldId);
            case 3:
                return onChangeIsPlayingCou((android.databinding.ObservableBoolean) object, fieldId);
            case 4:
                return onChangeNowScreenOri((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCourseTitleC(android.databinding.ObservableField<java.lang.String> CourseTitleCourseInfo, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangePlayTitleCou(android.databinding.ObservableField<java.lang.String> PlayTitleCourseInfo, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 2L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeSCREENVERTIC(android.databinding.ObservableInt SCREEN_VERTICAL, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 4L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeIsPlayingCou(android.databinding.ObservableBoolean IsPlayingCourseInfo, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 8L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeNowScreenOri(android.databinding.ObservableInt now_screen_orientation, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 16L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock, so a change arriving while views are being
        // updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable controllerStateInfoScreenDrawable = null;
        View.OnClickListener eventHandlerOnLeftExitClick = null;
        Drawable courseInfoIsPlayingBackground = null;
        View.OnClickListener eventHandlerOnRightOptionsClick = null;
        ObservableField<String> courseInfoCourseTitle = null;
        int controllerStateInfoNowScreenOriGet = 0;
        ObservableField<String> courseInfoPlayTitle = null;
        ControllerStateInfo controllerStateInfo = mControllerStateInfo;
        String courseInfoCourseTitleGet = null;
        GeeseeLiveActivity mEventHandler = this.mEventHandler;
        boolean courseInfoIsPlayingGet = false;
        String courseInfoPlayTitleGet = null;
        int courseInfoIsPlayingTextColor = 0;
        ObservableBoolean courseInfoIsPlaying = null;
        CourseInfo courseInfo = mCourseInfo;
        ObservableInt controllerStateInfoNowScreenOri = null;

        // Runs on a full refresh, a new controllerStateInfo or an orientation change. With a null
        // controllerStateInfo the orientation reads as 0 and is still compared with
        // SCREEN_VERTICAL.get().
        if ((dirtyFlags & 0x130L) != 0) {
            // read ControllerStateInfo.SCREEN_VERTICAL.get()
            int screenVerticalGet = ControllerStateInfo.SCREEN_VERTICAL.get();
            if (controllerStateInfo != null) {
                // read controllerStateInfo.now_screen_orientation
                controllerStateInfoNowScreenOri = controllerStateInfo.now_screen_orientation;
            }
            // Registering on every pass points slot 4 at whatever observable is current, so later
            // orientation changes reach onChangeNowScreenOri through onFieldChange.
            updateRegistration(4, controllerStateInfoNowScreenOri);
            if (controllerStateInfoNowScreenOri != null) {
                // read controllerStateInfo.now_screen_orientation.get()
                controllerStateInfoNowScreenOriGet = controllerStateInfoNowScreenOri.get();
            }
            // Equal orientations select the power image; otherwise the left_arrows image is used.
            boolean controllerStateInfoScreenVertical1 = controllerStateInfoNowScreenOriGet == screenVerticalGet;

            if ((dirtyFlags & 0x130L) != 0) {
                if (controllerStateInfoScreenVertical1) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }

            // read (now_screen_orientation.get()) == (SCREEN_VERTICAL.get()) ? @drawable/power : @drawable/left_arrows
            controllerStateInfoScreenDrawable = controllerStateInfoScreenVertical1 ? DynamicUtil.getDrawableFromResource(mboundView1, R.drawable.power) : DynamicUtil.getDrawableFromResource(mboundView1, R.drawable.left_arrows);
        }
        // Listeners are built only when a handler is present. With a null handler both stay null,
        // and the setOnClickListener calls below remove any earlier listeners.
        if ((dirtyFlags & 0x140L) != 0) {

            if (mEventHandler != null) {
                // read eventHandler::onLeftExitClick
                OnClickListenerImpl leftExitListener = (mLeftExitClickListener == null) ? (mLeftExitClickListener = new OnClickListenerImpl()) : mLeftExitClickListener;
                eventHandlerOnLeftExitClick = leftExitListener.setValue(mEventHandler);
                // read eventHandler::onRightOptionsClick
                OnClickListenerImpl1 rightOptionsListener = (mRightOptionsClickListener == null) ? (mRightOptionsClickListener = new OnClickListenerImpl1()) : mRightOptionsClickListener;
                eventHandlerOnRightOptionsClick = rightOptionsListener.setValue(mEventHandler);
            }
        }
        // The outer test groups the three course-info reads, and each inner mask adds its own
        // observable bit. For example, a playTitle change (0x2) matches only 0x182, so only the
        // play title text is reloaded.
        if ((dirtyFlags & 0x18bL) != 0) {

            if ((dirtyFlags & 0x181L) != 0) {
                if (courseInfo != null) {
                    // read courseInfo.courseTitle
                    courseInfoCourseTitle = courseInfo.courseTitle;
                }
                // As in the orientation block, registration keeps slot 0 following the current
                // courseTitle so that its changes trigger a rebind.
                updateRegistration(0, courseInfoCourseTitle);
                if (courseInfoCourseTitle != null) {
                    // read courseInfo.courseTitle.get()
                    courseInfoCourseTitleGet = courseInfoCourseTitle.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                if (courseInfo != null) {
                    // read courseInfo.playTitle
                    courseInfoPlayTitle = courseInfo.playTitle;
                }
                updateRegistration(1, courseInfoPlayTitle);
                if (courseInfoPlayTitle != null) {
                    // read courseInfo.playTitle.get()
                    courseInfoPlayTitleGet = courseInfoPlayTitle.get();
                }
            }
            // With no courseInfo or no isPlaying observable, playing reads false and the text gets
            // the input_border background and white text color.
            if ((dirtyFlags & 0x188L) != 0) {
                if (courseInfo != null) {
                    // read courseInfo.isPlaying
                    courseInfoIsPlaying = courseInfo.isPlaying;
                }
                updateRegistration(3, courseInfoIsPlaying);
                if (courseInfoIsPlaying != null) {
                    // read courseInfo.isPlaying.get()
                    courseInfoIsPlayingGet = courseInfoIsPlaying.get();
                }
                if ((dirtyFlags & 0x188L) != 0) {
                    if (courseInfoIsPlayingGet) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                    }
                }

                // read (courseInfo.isPlaying.get()) ? @drawable/input_border_playing : @drawable/input_border
                courseInfoIsPlayingBackground = courseInfoIsPlayingGet ? DynamicUtil.getDrawableFromResource(mboundView2, R.drawable.input_border_playing) : DynamicUtil.getDrawableFromResource(mboundView2, R.drawable.input_border);
                // read (courseInfo.isPlaying.get()) ? @color/playing_now_txt : @color/white
                courseInfoIsPlayingTextColor = courseInfoIsPlayingGet ? DynamicUtil.getColorFromResource(mboundView2, R.color.playing_now_txt) : DynamicUtil.getColorFromResource(mboundView2, R.color.white);
            }
        }
        // Views are written only after all values are computed, each guarded by the same mask as
        // the block that produced its value, so unchanged views are not touched.
        if ((dirtyFlags & 0x140L) != 0) {
            this.mboundView1.setOnClickListener(eventHandlerOnLeftExitClick);
            this.mboundView4.setOnClickListener(eventHandlerOnRightOptionsClick);
        }
        if ((dirtyFlags & 0x130L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, controllerStateInfoScreenDrawable);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView2, courseInfoIsPlayingBackground);
            this.mboundView2.setTextColor(courseInfoIsPlayingTextColor);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // Both title writes go through TextViewBindingAdapter.setText; a null string from a
            // missing courseInfo or observable is passed on as is.
            TextViewBindingAdapter.setText(this.mboundView2, courseInfoPlayTitleGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, courseInfoCourseTitleGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the activity that receives the click. setValue returns null for a null activity,
         * so the listener is attached only after a non-null value is set and onClick can call it.
         */
        private GeeseeLiveActivity value;
        public OnClickListenerImpl setValue(GeeseeLiveActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the activity's onLeftExitClick.
            this.value.onLeftExitClick(arg0);
        }
    }
    /**
     * Same pattern for the right icon, forwarding clicks to onRightOptionsClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private GeeseeLiveActivity value;
        public OnClickListenerImpl1 setValue(GeeseeLiveActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRightOptionsClick(arg0);
        }
    }
    /**
     * Overloads without a component fall back to DataBindingUtil.getDefaultComponent().
     */
    public static GeeseeLiveTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static GeeseeLiveTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (GeeseeLiveTitleBinding) android.databinding.DataBindingUtil.<GeeseeLiveTitleBinding>inflate(inflater, com.pelnorio.hengzhen.R.layout.geesee_live_title, root, attachToRoot, bindingComponent);
    }
    public static GeeseeLiveTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then checks and binds the resulting root
     * through bind.
     */
    public static GeeseeLiveTitleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.pelnorio.hengzhen.R.layout.geesee_live_title, null, false), bindingComponent);
    }
    public static GeeseeLiveTitleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root must carry exactly the layout tag tested here. Any other view, including one with
     * no tag, throws RuntimeException before a binding is created.
     */
    public static GeeseeLiveTitleBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/geesee_live_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GeeseeLiveTitleBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): courseInfo.courseTitle
        flag 1 (0x2L): courseInfo.playTitle
        flag 2 (0x4L): ControllerStateInfo.SCREEN_VERTICAL
        flag 3 (0x8L): courseInfo.isPlaying
        flag 4 (0x10L): controllerStateInfo.now_screen_orientation
        flag 5 (0x20L): controllerStateInfo
        flag 6 (0x40L): eventHandler
        flag 7 (0x80L): courseInfo
        flag 8 (0x100L): null
        flag 9 (0x200L): now_screen_orientation == SCREEN_VERTICAL ? @drawable/power : @drawable/left_arrows (false)
        flag 10 (0x400L): now_screen_orientation == SCREEN_VERTICAL ? @drawable/power : @drawable/left_arrows (true)
        flag 11 (0x800L): courseInfo.isPlaying.get() ? @drawable/input_border_playing : @drawable/input_border (false)
        flag 12 (0x1000L): courseInfo.isPlaying.get() ? @drawable/input_border_playing : @drawable/input_border (true)
        flag 13 (0x2000L): courseInfo.isPlaying.get() ? @color/playing_now_txt : @color/white (false)
        flag 14 (0x4000L): courseInfo.isPlaying.get() ? @color/playing_now_txt : @color/white (true)
    flag mapping end*/
}
