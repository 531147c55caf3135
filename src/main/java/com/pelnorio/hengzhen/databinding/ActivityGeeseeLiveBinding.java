/*
 * Binds the live-room activity layout to four variables: ControllerStateInfo, CourseInfo,
 * FunctionTabInfo and a GeeseeLiveActivity event handler. It keeps the views in step with the
 * observable fields of those variables. Setters and observable callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later snapshots and clears those bits,
 * recomputes only the values whose masks are hit, and writes them to the views. View references
 * are resolved once in the constructor from a 34-slot array filled by mapBindings, the included
 * title layout is fed the same variables and flushed at the end of every pass, and clicks reach
 * the event handler through reusable listener stubs.
 */
package com.pelnorio.hengzhen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity;
import com.pelnorio.hengzhen.zshd_live.module.ControllerStateInfo;
import com.pelnorio.hengzhen.zshd_live.module.CourseInfo;
import com.pelnorio.hengzhen.zshd_live.module.FunctionTabInfo;

/**
 * There is one instance per inflated layout, created by the static inflate and bind methods; bind
 * refuses a root whose tag does not name this layout.
 */
public class ActivityGeeseeLiveBinding extends android.databinding.ViewDataBinding  {

    /**
     * Describes the include: the view in slot 5 (rlFloatTitleFuncs) hosts the title layout, whose
     * binding object lands in slot 24 as rlGeeseeTitleRoot.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views reached only by id, with no expression bound to them, and the slots 25 to 33
     * that mapBindings stores them in.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 34, the same slot count the constructor passes to mapBindings: slots 0 to 23 are
        // tagged views, 24 is the include and 25 to 33 are the id-only views.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(34);
        sIncludes.setIncludes(5, 
            new String[] {"geesee_live_title"},
            new int[] {24},
            new int[] {com.pelnorio.hengzhen.R.layout.geesee_live_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.partTop, 25);
        sViewsWithIds.put(R.id.clarity, 26);
        sViewsWithIds.put(R.id.rl_no_use_view, 27);
        sViewsWithIds.put(R.id.partBottom, 28);
        sViewsWithIds.put(R.id.ll_title_bar, 29);
        sViewsWithIds.put(R.id.rl_doc_play_view_holder_root, 30);
        sViewsWithIds.put(R.id.fl_doc_play_view_holder, 31);
        sViewsWithIds.put(R.id.rl_vote_fragment, 32);
        sViewsWithIds.put(R.id.rl_hand_heart, 33);
    }
    // views
    public final android.widget.Spinner clarity;
    public final android.widget.FrameLayout flBottomFunctionFragHandler;
    public final android.widget.FrameLayout flDocPlayViewHolder;
    public final android.widget.FrameLayout flVideoRoot;
    public final android.widget.FrameLayout flVideoViewHolder;
    public final com.pelnorio.hengzhen.zshd_live.view.GeeseeLiveRoomLoginControllerView geeseeLoginControllerView;
    public final android.widget.ImageView imgTransfer;
    public final android.widget.ImageView ivDocViewHolderClose;
    public final android.widget.TextView ivOnfullscreen;
    public final android.widget.RelativeLayout llRoot;
    public final android.widget.LinearLayout llTabAskAnswer;
    public final android.widget.LinearLayout llTabChat;
    public final android.widget.LinearLayout llTitleBar;
    /**
     * Views that carry bindings but have no id are private and named after their slot index, so
     * mboundView10 is bindings[10].
     */
    private final android.widget.RelativeLayout mboundView10;
    private final android.widget.ImageView mboundView11;
    private final android.widget.ImageView mboundView12;
    private final android.widget.TextView mboundView13;
    private final android.widget.RadioButton mboundView16;
    private final android.view.View mboundView17;
    private final android.widget.RadioButton mboundView19;
    private final android.view.View mboundView20;
    private final android.widget.ImageView mboundView3;
    private final android.widget.ImageView mboundView6;
    private final android.widget.ImageView mboundView8;
    public final android.widget.RelativeLayout partBottom;
    public final android.widget.RelativeLayout partTop;
    public final com.pelnorio.hengzhen.zshd_live.view.FreeMoveView rlDocPlayViewHolderRoot;
    public final android.widget.RelativeLayout rlFloatTitleFuncs;
    public final com.pelnorio.hengzhen.databinding.GeeseeLiveTitleBinding rlGeeseeTitleRoot;
    public final android.widget.RelativeLayout rlHandHeart;
    public final android.widget.RelativeLayout rlNoUseView;
    public final android.widget.RelativeLayout rlVoteFragment;
    public final android.widget.TextView tvHandup;
    public final android.widget.TextView tvOnvideodocexchange;
    // variables
    private com.pelnorio.hengzhen.zshd_live.module.ControllerStateInfo mControllerStateInfo;
    private com.pelnorio.hengzhen.zshd_live.module.CourseInfo mCourseInfo;
    private com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity mEventHandler;
    private com.pelnorio.hengzhen.zshd_live.module.FunctionTabInfo mFunctionTabInfo;
    /**
     * Listener stubs are created lazily the first time a non-null event handler is bound and are
     * reused on every later pass.
     */
    private com.pelnorio.hengzhen.databinding.ActivityGeeseeLiveBinding.OnClickListenerImpl1 mVideoRootClickListener;
    private com.pelnorio.hengzhen.databinding.ActivityGeeseeLiveBinding.OnClickListenerImpl2 mRefreshClickListener;
    private com.pelnorio.hengzhen.databinding.ActivityGeeseeLiveBinding.OnClickListenerImpl3 mSmallDocHolderClosedListener;
    private com.pelnorio.hengzhen.databinding.ActivityGeeseeLiveBinding.OnClickListenerImpl4 mFunctionTabChangedListener;
    private com.pelnorio.hengzhen.databinding.ActivityGeeseeLiveBinding.OnClickListenerImpl5 mAudioVoiceClickListener;
    private com.pelnorio.hengzhen.databinding.ActivityGeeseeLiveBinding.OnClickListenerImpl6 mMicClosedListener;
    private com.pelnorio.hengzhen.databinding.ActivityGeeseeLiveBinding.OnClickListenerImpl mBackClickListener;
    private com.pelnorio.hengzhen.databinding.ActivityGeeseeLiveBinding.OnClickListenerImpl7 mHandupClickListener;
    private com.pelnorio.hengzhen.databinding.ActivityGeeseeLiveBinding.OnClickListenerImpl8 mFullScreenClickListener;
    private com.pelnorio.hengzhen.databinding.ActivityGeeseeLiveBinding.OnClickListenerImpl9 mVideoDocExchangeClickListener;
    /**
     * Pending-change bits, guarded by this object's monitor. Bits 0x1 to 0x100 mark observable
     * slots 0 to 8, and 0x200, 0x400, 0x800 and 0x1000 mark controllerStateInfo, eventHandler,
     * functionTabInfo and courseInfo being replaced. 0x2000 means rebind everything. The value
     * starts as -1, all bits set, until the constructor's invalidateAll narrows it to 0x2000.
     */
    private long mDirtyFlags = -1L;

    public ActivityGeeseeLiveBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 is the count of observable slots, 0 to 8, that updateRegistration and onFieldChange
        // use.
        super(bindingComponent, root, 9);
        // One walk of the view tree fills all 34 slots, using the binding tags, the include table
        // and the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds);
        this.clarity = (android.widget.Spinner) bindings[26];
        this.flBottomFunctionFragHandler = (android.widget.FrameLayout) bindings[21];
        // Clearing the tag removes the marker that mapBindings used to locate this view; every
        // view below that carries an expression is cleared the same way.
        this.flBottomFunctionFragHandler.setTag(null);
        this.flDocPlayViewHolder = (android.widget.FrameLayout) bindings[31];
        this.flVideoRoot = (android.widget.FrameLayout) bindings[1];
        this.flVideoRoot.setTag(null);
        this.flVideoViewHolder = (android.widget.FrameLayout) bindings[4];
        this.flVideoViewHolder.setTag(null);
        this.geeseeLoginControllerView = (com.pelnorio.hengzhen.zshd_live.view.GeeseeLiveRoomLoginControllerView) bindings[2];
        this.geeseeLoginControllerView.setTag(null);
        this.imgTransfer = (android.widget.ImageView) bindings[7];
        this.imgTransfer.setTag(null);
        this.ivDocViewHolderClose = (android.widget.ImageView) bindings[22];
        this.ivDocViewHolderClose.setTag(null);
        this.ivOnfullscreen = (android.widget.TextView) bindings[14];
        this.ivOnfullscreen.setTag(null);
        this.llRoot = (android.widget.RelativeLayout) bindings[0];
        this.llRoot.setTag(null);
        this.llTabAskAnswer = (android.widget.LinearLayout) bindings[18];
        this.llTabAskAnswer.setTag(null);
        this.llTabChat = (android.widget.LinearLayout) bindings[15];
        this.llTabChat.setTag(null);
        // Id-only views such as this one keep their tags, because nothing here binds to them.
        this.llTitleBar = (android.widget.LinearLayout) bindings[29];
        this.mboundView10 = (android.widget.RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView16 = (android.widget.RadioButton) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.view.View) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (android.widget.RadioButton) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (android.view.View) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.partBottom = (android.widget.RelativeLayout) bindings[28];
        this.partTop = (android.widget.RelativeLayout) bindings[25];
        this.rlDocPlayViewHolderRoot = (com.pelnorio.hengzhen.zshd_live.view.FreeMoveView) bindings[30];
        this.rlFloatTitleFuncs = (android.widget.RelativeLayout) bindings[5];
        this.rlFloatTitleFuncs.setTag(null);
        // Slot 24 holds the included title's binding object rather than a view, so its variables
        // are pushed to it in executeBindings.
        this.rlGeeseeTitleRoot = (com.pelnorio.hengzhen.databinding.GeeseeLiveTitleBinding) bindings[24];
        this.rlHandHeart = (android.widget.RelativeLayout) bindings[33];
        this.rlNoUseView = (android.widget.RelativeLayout) bindings[27];
        this.rlVoteFragment = (android.widget.RelativeLayout) bindings[32];
        this.tvHandup = (android.widget.TextView) bindings[23];
        this.tvHandup.setTag(null);
        this.tvOnvideodocexchange = (android.widget.TextView) bindings[9];
        this.tvOnvideodocexchange.setTag(null);
        // Tags the root with this binding so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // Schedules the first full pass; until that pass runs, hasPendingBindings reports true.
        invalidateAll();
    }

    /**
     * Forces a complete rebind of this layout and of the included title.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2000 instead of OR-ing is enough, because every mask tested in
                // executeBindings contains 0x2000, so every block runs.
                mDirtyFlags = 0x2000L;
        }
        // The include keeps its own flags, so it has to be invalidated separately.
        rlGeeseeTitleRoot.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true while this binding or the included title still has unapplied changes; own flags
     * are checked under the lock and the include is asked afterwards.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (rlGeeseeTitleRoot.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sets a variable by numeric id: 1 is controllerStateInfo, 2 courseInfo, 3 eventHandler and 4
     * functionTabInfo. A value of the wrong type throws ClassCastException at the cast. Any other
     * id leaves state untouched and returns false, so the caller knows the variable was not
     * consumed.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 1 :
                setControllerStateInfo((com.pelnorio.hengzhen.zshd_live.module.ControllerStateInfo) variable);
                return true;
            case 2 :
                setCourseInfo((com.pelnorio.hengzhen.zshd_live.module.CourseInfo) variable);
                return true;
            case 3 :
                setEventHandler((com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity) variable);
                return true;
            case 4 :
                setFunctionTabInfo((com.pelnorio.hengzhen.zshd_live.module.FunctionTabInfo) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Stores the field, marks 0x200 under the lock, notifies property id 1 and schedules a rebind.
     * A null value is accepted, and executeBindings then treats every ControllerStateInfo field as
     * false or 0.
     */
    public void setControllerStateInfo(com.pelnorio.hengzhen.zshd_live.module.ControllerStateInfo ControllerStateInfo) {
        this.mControllerStateInfo = ControllerStateInfo;
        synchronized(this) {
            // 0x200 is part of the login, video, mic, audio, orientation and title masks, so
            // replacing this object refreshes all of them.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public com.pelnorio.hengzhen.zshd_live.module.ControllerStateInfo getControllerStateInfo() {
        return mControllerStateInfo;
    }
    /**
     * Follows the same pattern as setControllerStateInfo, with bit 0x1000 and property id 2.
     */
    public void setCourseInfo(com.pelnorio.hengzhen.zshd_live.module.CourseInfo CourseInfo) {
        this.mCourseInfo = CourseInfo;
        synchronized(this) {
            // 0x1000 feeds the exchange backgrounds, the video holder visibility and the title's
            // courseInfo.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public com.pelnorio.hengzhen.zshd_live.module.CourseInfo getCourseInfo() {
        return mCourseInfo;
    }
    /**
     * Follows the same pattern with bit 0x400 and property id 3; a null handler later removes
     * every click listener.
     */
    public void setEventHandler(com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity EventHandler) {
        this.mEventHandler = EventHandler;
        synchronized(this) {
            // 0x400 is tested only by the listener block and by the step that hands the handler to
            // the title.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity getEventHandler() {
        return mEventHandler;
    }
    /**
     * Follows the same pattern with bit 0x800 and property id 4.
     */
    public void setFunctionTabInfo(com.pelnorio.hengzhen.zshd_live.module.FunctionTabInfo FunctionTabInfo) {
        this.mFunctionTabInfo = FunctionTabInfo;
        synchronized(this) {
            // 0x800 triggers only the tab block.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public com.pelnorio.hengzhen.zshd_live.module.FunctionTabInfo getFunctionTabInfo() {
        return mFunctionTabInfo;
    }

    /**
     * Called when a registered observable notifies. localFieldId is the slot given to
     * updateRegistration and chooses which handler marks a bit. A true result asks for a rebind
     * and false ignores the event; unknown slots fall through to false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The unchecked cast holds because slot 0 is only ever registered with
                // functionTabInfo.selectedTab.
                return onChangeFunctionTabInfoSelectedTab((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeControllerStateInfoIsUserLogin((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeControllerStateInfoIsVideoPlayed((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeControllerStateInfoIsMicOpened((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeControllerStateInfoIsAudioVoiceOpened((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeControllerStateInfoScreenVertical((android.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeRlGeeseeTitleRoot((com.pelnorio.hengzhen.databinding.GeeseeLiveTitleBinding) object, fieldId);
            case 7 :
                return onChangeCourseInfoIsVedioDocExchanged((android.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeControllerStateInfoNowScreenOrientation((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Marks 0x1, which only the tab block tests.
     */
    private boolean onChangeFunctionTabInfoSelectedTab(android.databinding.ObservableField<java.lang.Integer> FunctionTabInfoSelectedTab, int fieldId) {
        // fieldId 0 is the whole-value change an ObservableField, ObservableBoolean or
        // ObservableInt sends from set. Any other id returns false and schedules nothing, and each
        // handler below keeps the same rule.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks 0x2 for the login block.
     */
    private boolean onChangeControllerStateInfoIsUserLogin(android.databinding.ObservableBoolean ControllerStateInfoIsUserLogin, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks 0x4; the video-played block and the video-holder block share mask 0x3284, so both
     * rerun.
     */
    private boolean onChangeControllerStateInfoIsVideoPlayed(android.databinding.ObservableBoolean ControllerStateInfoIsVideoPlayed, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks 0x8 for the mic block.
     */
    private boolean onChangeControllerStateInfoIsMicOpened(android.databinding.ObservableBoolean ControllerStateInfoIsMicOpened, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks 0x10 for the audio icon block.
     */
    private boolean onChangeControllerStateInfoIsAudioVoiceOpened(android.databinding.ObservableBoolean ControllerStateInfoIsAudioVoiceOpened, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeControllerStateInfoScreenVertical(android.databinding.ObservableInt ControllerStateInfoScreenVertical, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeRlGeeseeTitleRoot(com.pelnorio.hengzhen.databinding.GeeseeLiveTitleBinding RlGeeseeTitleRoot, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks 0x80, which reaches the exchange block and, through mask 0x3284, the video holder.
     */
    private boolean onChangeCourseInfoIsVedioDocExchanged(android.databinding.ObservableBoolean CourseInfoIsVedioDocExchanged, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks 0x100, which reruns only the orientation block.
     */
    private boolean onChangeControllerStateInfoNowScreenOrientation(android.databinding.ObservableInt ControllerStateInfoNowScreenOrientation, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Applies pending changes. The flags are snapshotted, every value is computed into locals, and
     * only then are views written, with each group guarded by the same mask that chose to compute
     * it.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock means a change that arrives during this pass sets fresh bits
            // and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so every block below sees the same object even
        // if a setter replaces the field meanwhile.
        ControllerStateInfo controllerStateInfo = mControllerStateInfo;
        GeeseeLiveActivity eventHandler = mEventHandler;
        FunctionTabInfo functionTabInfo = mFunctionTabInfo;
        CourseInfo courseInfo = mCourseInfo;
        // These defaults are what the views receive when a variable or its observable is null:
        // false, 0 or null.
        ObservableBoolean controllerStateInfoIsUserLogin = null;
        boolean isUserLogin = false;
        int loginControllerVisibility = 0;
        int loggedInVisibility = 0;
        ObservableBoolean controllerStateInfoIsVideoPlayed = null;
        boolean isVideoPlayed = false;
        boolean isVideoNotPlayed = false;
        ObservableBoolean controllerStateInfoIsMicOpened = null;
        boolean isMicOpened = false;
        int micVisibility = 0;
        ObservableBoolean controllerStateInfoIsAudioVoiceOpened = null;
        boolean isAudioVoiceOpened = false;
        Drawable audioVoiceDrawable = null;
        int screenVertical = 0;
        ObservableInt controllerStateInfoNowScreenOrientation = null;
        int nowScreenOrientation = 0;
        Drawable screenModeDrawable = null;
        String screenModeText = null;
        Drawable screenModeBackground = null;
        View.OnClickListener backClickListener = null;
        View.OnClickListener videoRootClickListener = null;
        View.OnClickListener refreshClickListener = null;
        View.OnClickListener smallDocHolderClosedListener = null;
        View.OnClickListener functionTabChangedListener = null;
        View.OnClickListener audioVoiceClickListener = null;
        View.OnClickListener micClosedListener = null;
        View.OnClickListener handupClickListener = null;
        View.OnClickListener fullScreenClickListener = null;
        View.OnClickListener videoDocExchangeClickListener = null;
        ObservableField<Integer> functionTabInfoSelectedTab = null;
        Integer selectedTab = null;
        int firstTabTextColor = 0;
        boolean firstTabChecked = false;
        int firstTabIndicatorVisibility = 0;
        int secondTabTextColor = 0;
        boolean secondTabChecked = false;
        int secondTabIndicatorVisibility = 0;
        ObservableBoolean courseInfoIsVedioDocExchanged = null;
        boolean isVedioDocExchanged = false;
        boolean isVedioDocNotExchanged = false;
        Drawable docExchangeBackground = null;
        Drawable videoDocExchangeBackground = null;
        int videoViewHolderVisibility = 0;

        // SCREEN_VERTICAL is read from the class, so this read does not depend on
        // controllerStateInfo being set.
        if ((dirtyFlags & 0x2300L) != 0) {
            // read ControllerStateInfo.SCREEN_VERTICAL.get()
            screenVertical = ControllerStateInfo.SCREEN_VERTICAL.get();
        }
        // Runs on a full rebind, a new controllerStateInfo or an isUserLogin change.
        if ((dirtyFlags & 0x2202L) != 0) {
                if (controllerStateInfo != null) {
                    // read controllerStateInfo.isUserLogin
                    controllerStateInfoIsUserLogin = controllerStateInfo.isUserLogin;
                }
                // Moves listening in slot 1 to the current isUserLogin object and drops any
                // previous one; with null it simply stops listening.
                updateRegistration(1, controllerStateInfoIsUserLogin);
                if (controllerStateInfoIsUserLogin != null) {
                    // read controllerStateInfo.isUserLogin.get()
                    isUserLogin = controllerStateInfoIsUserLogin.get();
                }
            // Repeats the outer mask, so it is entered whenever the block is. The bits set here
            // only record the chosen branch in the local copy and never reach mDirtyFlags.
            if((dirtyFlags & 0x2202L) != 0) {
                if(isUserLogin) {
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x800000000000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x400000000000L;
                }
            }
                // read controllerStateInfo.isUserLogin.get() ? View.GONE : View.VISIBLE
                loginControllerVisibility = ((isUserLogin) ? (View.GONE) : (View.VISIBLE));
                // read controllerStateInfo.isUserLogin.get() ? View.VISIBLE : View.GONE
                loggedInVisibility = ((isUserLogin) ? (View.VISIBLE) : (View.GONE));
        }
        // The mask includes the courseInfo bits 0x1000 and 0x80 because isVideoNotPlayed also
        // feeds the video holder decision below.
        if ((dirtyFlags & 0x3284L) != 0) {
                if (controllerStateInfo != null) {
                    // read controllerStateInfo.isVideoPlayed
                    controllerStateInfoIsVideoPlayed = controllerStateInfo.isVideoPlayed;
                }
                updateRegistration(2, controllerStateInfoIsVideoPlayed);
                if (controllerStateInfoIsVideoPlayed != null) {
                    // read controllerStateInfo.isVideoPlayed.get()
                    isVideoPlayed = controllerStateInfoIsVideoPlayed.get();
                }
            // read !controllerStateInfo.isVideoPlayed.get()
            isVideoNotPlayed = !isVideoPlayed;
            if((dirtyFlags & 0x3284L) != 0) {
                // 0x2000000 records that the video is not playing; the later courseInfo block
                // tests it to decide whether the exchange flag must be read.
                if(isVideoNotPlayed) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
        }
        // Only the mic container mboundView10 depends on this value.
        if ((dirtyFlags & 0x2208L) != 0) {
                if (controllerStateInfo != null) {
                    // read controllerStateInfo.isMicOpened
                    controllerStateInfoIsMicOpened = controllerStateInfo.isMicOpened;
                }
                updateRegistration(3, controllerStateInfoIsMicOpened);
                if (controllerStateInfoIsMicOpened != null) {
                    // read controllerStateInfo.isMicOpened.get()
                    isMicOpened = controllerStateInfoIsMicOpened.get();
                }
            if((dirtyFlags & 0x2208L) != 0) {
                if(isMicOpened) {
                        dirtyFlags |= 0x80000000000L;
                }
                else {
                        dirtyFlags |= 0x40000000000L;
                }
            }
                // read controllerStateInfo.isMicOpened.get() ? View.VISIBLE : View.GONE
                micVisibility = ((isMicOpened) ? (View.VISIBLE) : (View.GONE));
        }
        // Chooses the speaker icon for mboundView12: false or null gives voice_close and true
        // gives voice_open, both loaded through mboundView12's resources.
        if ((dirtyFlags & 0x2210L) != 0) {
                if (controllerStateInfo != null) {
                    // read controllerStateInfo.isAudioVoiceOpened
                    controllerStateInfoIsAudioVoiceOpened = controllerStateInfo.isAudioVoiceOpened;
                }
                updateRegistration(4, controllerStateInfoIsAudioVoiceOpened);
                if (controllerStateInfoIsAudioVoiceOpened != null) {
                    // read controllerStateInfo.isAudioVoiceOpened.get()
                    isAudioVoiceOpened = controllerStateInfoIsAudioVoiceOpened.get();
                }
            if((dirtyFlags & 0x2210L) != 0) {
                if(isAudioVoiceOpened) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
            // read controllerStateInfo.isAudioVoiceOpened.get() ? @drawable/voice_open : @drawable/voice_close
            audioVoiceDrawable = ((isAudioVoiceOpened) ? (DynamicUtil.getDrawableFromResource(mboundView12, R.drawable.voice_open)) : (DynamicUtil.getDrawableFromResource(mboundView12, R.drawable.voice_close)));
        }
        // Shares mask 0x2300 with the SCREEN_VERTICAL read above, so screenVertical is always
        // fresh when it is compared here.
        if ((dirtyFlags & 0x2300L) != 0) {
                if (controllerStateInfo != null) {
                    // read controllerStateInfo.now_screen_orientation
                    controllerStateInfoNowScreenOrientation = controllerStateInfo.now_screen_orientation;
                }
                updateRegistration(8, controllerStateInfoNowScreenOrientation);
                if (controllerStateInfoNowScreenOrientation != null) {
                    // read controllerStateInfo.now_screen_orientation.get()
                    nowScreenOrientation = controllerStateInfoNowScreenOrientation.get();
                }
                // read controllerStateInfo.now_screen_orientation.get() == ControllerStateInfo.SCREEN_VERTICAL.get()
                boolean isVerticalScreen = (nowScreenOrientation) == (screenVertical);
            if((dirtyFlags & 0x2300L) != 0) {
                if(isVerticalScreen) {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000000L;
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000000L;
                        dirtyFlags |= 0x400000000L;
                }
            }
                // When now_screen_orientation equals SCREEN_VERTICAL, the icon is
                // icon_live_fullscreem, the text full_screen and the background blue; otherwise
                // they are icon_live_normal, normal_screen and white. With controllerStateInfo
                // null the orientation reads 0, so vertical mode is chosen only if SCREEN_VERTICAL
                // also reads 0.
                screenModeDrawable = ((isVerticalScreen) ? (DynamicUtil.getDrawableFromResource(mboundView8, R.drawable.icon_live_fullscreem)) : (DynamicUtil.getDrawableFromResource(mboundView8, R.drawable.icon_live_normal)));
                // The text comes from ivOnfullscreen's resources, so it follows the configuration
                // those resources resolve against.
                screenModeText = ((isVerticalScreen) ? (ivOnfullscreen.getResources().getString(R.string.full_screen)) : (ivOnfullscreen.getResources().getString(R.string.normal_screen)));
                screenModeBackground = ((isVerticalScreen) ? (DynamicUtil.getDrawableFromResource(ivOnfullscreen, R.drawable.shape_answer_card_point_blue)) : (DynamicUtil.getDrawableFromResource(ivOnfullscreen, R.drawable.shape_answer_card_point_white)));
        }
        // Skipped when eventHandler is null, which leaves every listener local null, so the views
        // below lose their click handlers.
        if ((dirtyFlags & 0x2400L) != 0 && eventHandler != null) {
            // listener stubs are created once and rebound to the current event handler
            if (mBackClickListener == null) {
                mBackClickListener = new OnClickListenerImpl();
            }
            // setValue points the reused stub at the current handler and returns the stub itself,
            // because the handler here is non-null.
            backClickListener = mBackClickListener.setValue(eventHandler);
            if (mVideoRootClickListener == null) {
                mVideoRootClickListener = new OnClickListenerImpl1();
            }
            videoRootClickListener = mVideoRootClickListener.setValue(eventHandler);
            if (mRefreshClickListener == null) {
                mRefreshClickListener = new OnClickListenerImpl2();
            }
            refreshClickListener = mRefreshClickListener.setValue(eventHandler);
            if (mSmallDocHolderClosedListener == null) {
                mSmallDocHolderClosedListener = new OnClickListenerImpl3();
            }
            smallDocHolderClosedListener = mSmallDocHolderClosedListener.setValue(eventHandler);
            if (mFunctionTabChangedListener == null) {
                mFunctionTabChangedListener = new OnClickListenerImpl4();
            }
            functionTabChangedListener = mFunctionTabChangedListener.setValue(eventHandler);
            if (mAudioVoiceClickListener == null) {
                mAudioVoiceClickListener = new OnClickListenerImpl5();
            }
            audioVoiceClickListener = mAudioVoiceClickListener.setValue(eventHandler);
            if (mMicClosedListener == null) {
                mMicClosedListener = new OnClickListenerImpl6();
            }
            micClosedListener = mMicClosedListener.setValue(eventHandler);
            if (mHandupClickListener == null) {
                mHandupClickListener = new OnClickListenerImpl7();
            }
            handupClickListener = mHandupClickListener.setValue(eventHandler);
            if (mFullScreenClickListener == null) {
                mFullScreenClickListener = new OnClickListenerImpl8();
            }
            fullScreenClickListener = mFullScreenClickListener.setValue(eventHandler);
            if (mVideoDocExchangeClickListener == null) {
                mVideoDocExchangeClickListener = new OnClickListenerImpl9();
            }
            videoDocExchangeClickListener = mVideoDocExchangeClickListener.setValue(eventHandler);
        }
        // Runs on a full rebind, a new functionTabInfo or a selectedTab change.
        if ((dirtyFlags & 0x2801L) != 0) {
                if (functionTabInfo != null) {
                    // read functionTabInfo.selectedTab
                    functionTabInfoSelectedTab = functionTabInfo.selectedTab;
                }
                // Slot 0 now follows the current selectedTab field.
                updateRegistration(0, functionTabInfoSelectedTab);
                // selectedTab stays null when functionTabInfo or its field is null; the
                // comparisons below test for null before unboxing, so that case selects neither
                // tab.
                if (functionTabInfoSelectedTab != null) {
                    // read functionTabInfo.selectedTab.get()
                    selectedTab = functionTabInfoSelectedTab.get();
                }
                // read functionTabInfo.selectedTab.get() == 1
                boolean isSecondTabSelected = selectedTab != null && selectedTab.intValue() == 1;
                // read functionTabInfo.selectedTab.get() == 0
                boolean isFirstTabSelected = selectedTab != null && selectedTab.intValue() == 0;
            if((dirtyFlags & 0x2801L) != 0) {
                if(isSecondTabSelected) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x200000000000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x100000000000L;
                }
            }
            if((dirtyFlags & 0x2801L) != 0) {
                if(isFirstTabSelected) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000000L;
                        dirtyFlags |= 0x8000000000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000000L;
                        dirtyFlags |= 0x4000000000L;
                }
            }
                // Example: selectedTab 1 checks mboundView19, colours it background_new and shows
                // mboundView20, while the first tab stays unchecked in text_color_57 with
                // mboundView17 gone. Null, or any value other than 0 or 1, leaves both tabs
                // unchecked.
                secondTabTextColor = ((isSecondTabSelected) ? (DynamicUtil.getColorFromResource(mboundView19, R.color.background_new)) : (DynamicUtil.getColorFromResource(mboundView19, R.color.text_color_57)));
                secondTabChecked = isSecondTabSelected;
                secondTabIndicatorVisibility = ((isSecondTabSelected) ? (View.VISIBLE) : (View.GONE));
                firstTabIndicatorVisibility = ((isFirstTabSelected) ? (View.VISIBLE) : (View.GONE));
                firstTabTextColor = ((isFirstTabSelected) ? (DynamicUtil.getColorFromResource(mboundView16, R.color.background_new)) : (DynamicUtil.getColorFromResource(mboundView16, R.color.text_color_57)));
                firstTabChecked = isFirstTabSelected;
        }
        // Reads isVedioDocExchanged for the two exchange backgrounds.
        if ((dirtyFlags & 0x3080L) != 0) {
                if (courseInfo != null) {
                    // read courseInfo.isVedioDocExchanged
                    courseInfoIsVedioDocExchanged = courseInfo.isVedioDocExchanged;
                }
                // Slot 7 may be registered again by the block below; both registrations use the
                // same courseInfo.isVedioDocExchanged object.
                updateRegistration(7, courseInfoIsVedioDocExchanged);
                if (courseInfoIsVedioDocExchanged != null) {
                    // read courseInfo.isVedioDocExchanged.get()
                    isVedioDocExchanged = courseInfoIsVedioDocExchanged.get();
                }
            if((dirtyFlags & 0x3080L) != 0) {
                if(isVedioDocExchanged) {
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x1000000000L;
                }
            }
                // read courseInfo.isVedioDocExchanged.get() ? @drawable/shape_answer_card_point_blue : @drawable/shape_answer_card_point_white
                docExchangeBackground = ((isVedioDocExchanged) ? (DynamicUtil.getDrawableFromResource(mboundView13, R.drawable.shape_answer_card_point_blue)) : (DynamicUtil.getDrawableFromResource(mboundView13, R.drawable.shape_answer_card_point_white)));
                // mboundView13 and tvOnvideodocexchange both turn blue when exchanged and white
                // otherwise.
                videoDocExchangeBackground = ((isVedioDocExchanged) ? (DynamicUtil.getDrawableFromResource(tvOnvideodocexchange, R.drawable.shape_answer_card_point_blue)) : (DynamicUtil.getDrawableFromResource(tvOnvideodocexchange, R.drawable.shape_answer_card_point_white)));
        }
        // Evaluates the right side of the video-holder condition only when the video is not
        // playing, in the manner of a short-circuit &&. When the video is playing,
        // isVedioDocNotExchanged stays false and is not needed.
        if ((dirtyFlags & 0x2000000L) != 0) {
            if (courseInfo != null) {
                // read courseInfo.isVedioDocExchanged
                courseInfoIsVedioDocExchanged = courseInfo.isVedioDocExchanged;
            }
            updateRegistration(7, courseInfoIsVedioDocExchanged);
            if (courseInfoIsVedioDocExchanged != null) {
                // read courseInfo.isVedioDocExchanged.get()
                isVedioDocExchanged = courseInfoIsVedioDocExchanged.get();
            }
            // Tests 0x3080 rather than 0x2000000, so branch bits are set here only when the
            // exchange inputs are dirty.
            if((dirtyFlags & 0x3080L) != 0) {
                if(isVedioDocExchanged) {
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x1000000000L;
                }
            }
            // read !(courseInfo.isVedioDocExchanged.get())
            isVedioDocNotExchanged = !isVedioDocExchanged;
        }
        // Uses the same mask as the video-played block, so isVideoNotPlayed is always current
        // here.
        if ((dirtyFlags & 0x3284L) != 0) {
            // read !controllerStateInfo.isVideoPlayed.get() && !courseInfo.isVedioDocExchanged.get()
            boolean hideVideoViewHolder = ((isVideoNotPlayed) ? (isVedioDocNotExchanged) : (false));
            if((dirtyFlags & 0x3284L) != 0) {
                if(hideVideoViewHolder) {
                        dirtyFlags |= 0x20000000000L;
                }
                else {
                        dirtyFlags |= 0x10000000000L;
                }
            }
            // Example: not playing and not exchanged gives GONE; playing, or not playing but
            // exchanged, gives VISIBLE.
            videoViewHolderVisibility = ((hideVideoViewHolder) ? (View.GONE) : (View.VISIBLE));
        }

        // Installs listeners. Shared stubs mean llTabChat and llTabAskAnswer both call
        // onFunctionTabChanged, imgTransfer and mboundView13 both call onVideoDocExchange, and
        // ivOnfullscreen and mboundView8 both call onFullScreen, each receiving the clicked View.
        if ((dirtyFlags & 0x2400L) != 0) {
            this.flVideoRoot.setOnClickListener(videoRootClickListener);
            // A click on the login controller view is routed to refresh.
            this.geeseeLoginControllerView.setOnClickListener(refreshClickListener);
            this.imgTransfer.setOnClickListener(videoDocExchangeClickListener);
            this.ivDocViewHolderClose.setOnClickListener(smallDocHolderClosedListener);
            this.ivOnfullscreen.setOnClickListener(fullScreenClickListener);
            this.llTabAskAnswer.setOnClickListener(functionTabChangedListener);
            this.llTabChat.setOnClickListener(functionTabChangedListener);
            this.mboundView11.setOnClickListener(micClosedListener);
            this.mboundView12.setOnClickListener(audioVoiceClickListener);
            this.mboundView13.setOnClickListener(videoDocExchangeClickListener);
            this.mboundView6.setOnClickListener(backClickListener);
            this.mboundView8.setOnClickListener(fullScreenClickListener);
                // The included title receives the same handler in the same pass.
                this.rlGeeseeTitleRoot.setEventHandler(eventHandler);
            this.tvHandup.setOnClickListener(handupClickListener);
        }
        // Only a replaced courseInfo or a full rebind passes it on, because changes to its
        // observable fields do not set 0x1000.
        if ((dirtyFlags & 0x3000L) != 0) {
                this.rlGeeseeTitleRoot.setCourseInfo(courseInfo);
        }
        // Likewise, the title gets controllerStateInfo only when the object itself is replaced or
        // on a full rebind.
        if ((dirtyFlags & 0x2200L) != 0) {
                this.rlGeeseeTitleRoot.setControllerStateInfo(controllerStateInfo);
        }
        // Shares mask 0x3284 with the block that computed videoViewHolderVisibility.
        if ((dirtyFlags & 0x3284L) != 0) {
                this.flVideoViewHolder.setVisibility(videoViewHolderVisibility);
        }
        if ((dirtyFlags & 0x2202L) != 0) {
                // The bottom function frame and mboundView3 share loggedInVisibility and the login
                // controller gets the opposite. For example, logged out or a null
                // controllerStateInfo shows only the login controller.
                this.flBottomFunctionFragHandler.setVisibility(loggedInVisibility);
                this.geeseeLoginControllerView.setVisibility(loginControllerVisibility);
                this.mboundView3.setVisibility(loggedInVisibility);
        }
        // The screen-mode button gets its background and text and mboundView8 gets its icon, all
        // from the orientation block.
        if ((dirtyFlags & 0x2300L) != 0) {
            ViewBindingAdapter.setBackground(this.ivOnfullscreen, screenModeBackground);
            TextViewBindingAdapter.setText(this.ivOnfullscreen, screenModeText);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView8, screenModeDrawable);
        }
        // Shows or hides the whole mic container.
        if ((dirtyFlags & 0x2208L) != 0) {
                this.mboundView10.setVisibility(micVisibility);
        }
        // Swaps the speaker icon chosen in the audio block.
        if ((dirtyFlags & 0x2210L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView12, audioVoiceDrawable);
        }
        // Writes both exchange backgrounds computed under the same mask.
        if ((dirtyFlags & 0x3080L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView13, docExchangeBackground);
            ViewBindingAdapter.setBackground(this.tvOnvideodocexchange, videoDocExchangeBackground);
        }
        // Both tabs are written together, so selecting one always updates the other's check state,
        // colour and indicator.
        if ((dirtyFlags & 0x2801L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView16, firstTabChecked);
            this.mboundView16.setTextColor(firstTabTextColor);
            this.mboundView17.setVisibility(firstTabIndicatorVisibility);
            CompoundButtonBindingAdapter.setChecked(this.mboundView19, secondTabChecked);
            this.mboundView19.setTextColor(secondTabTextColor);
            this.mboundView20.setVisibility(secondTabIndicatorVisibility);
        }
        // Runs on every pass, so the include applies whatever its own setters or observables
        // marked during this pass.
        this.rlGeeseeTitleRoot.executePendingBindings();
    }

    /**
     * Inflates R.layout.activity_geesee_live into an optional parent, using the default component.
     */
    public static ActivityGeeseeLiveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout and builds the binding, and the result is cast to this
     * class.
     */
    public static ActivityGeeseeLiveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityGeeseeLiveBinding) DataBindingUtil.inflate(inflater, R.layout.activity_geesee_live, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent, using the default component.
     */
    public static ActivityGeeseeLiveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGeeseeLiveBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_geesee_live, null, false), bindingComponent);
    }
    /**
     * Binds an already inflated view, using the default component.
     */
    public static ActivityGeeseeLiveBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGeeseeLiveBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view from another layout, or one with no tag,
        // is rejected with a RuntimeException that names the tag it found.
        if (!"layout/activity_geesee_live_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGeeseeLiveBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * Used by flVideoRoot; the stub holds the handler that onClick forwards to.
         */
        private com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity value;
        /**
         * Stores the handler and returns this stub, or null for a null handler so the view ends up
         * with no listener; each stub class below behaves the same way.
         */
        public OnClickListenerImpl1 setValue(com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this stub is installed, because executeBindings only
            // calls setValue with a non-null handler.
            this.value.onVideoRootClick(arg0);
        }
    }
    /**
     * Routes clicks on geeseeLoginControllerView to refresh.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity value;
        public OnClickListenerImpl2 setValue(com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.refresh(arg0);
        }
    }
    /**
     * Routes clicks on ivDocViewHolderClose to onSmallDocHolderClosed.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity value;
        public OnClickListenerImpl3 setValue(com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSmallDocHolderClosed(arg0);
        }
    }
    /**
     * Shared by llTabChat and llTabAskAnswer; onFunctionTabChanged receives whichever tab view was
     * clicked.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity value;
        public OnClickListenerImpl4 setValue(com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFunctionTabChanged(arg0);
        }
    }
    /**
     * Routes clicks on mboundView12, the speaker icon, to onOpenOrCloseAudioVoice.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity value;
        public OnClickListenerImpl5 setValue(com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOpenOrCloseAudioVoice(arg0);
        }
    }
    /**
     * Routes clicks on mboundView11, inside the mic container, to onMicClosed.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity value;
        public OnClickListenerImpl6 setValue(com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMicClosed(arg0);
        }
    }
    /**
     * Routes clicks on mboundView6 to backClick.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity value;
        public OnClickListenerImpl setValue(com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.backClick(arg0);
        }
    }
    /**
     * Routes clicks on tvHandup to roomHandupClick.
     */
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity value;
        public OnClickListenerImpl7 setValue(com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.roomHandupClick(arg0);
        }
    }
    /**
     * Shared by ivOnfullscreen and mboundView8, both reaching onFullScreen.
     */
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener{
        private com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity value;
        public OnClickListenerImpl8 setValue(com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFullScreen(arg0);
        }
    }
    /**
     * Shared by imgTransfer and mboundView13, both reaching onVideoDocExchange.
     */
    public static class OnClickListenerImpl9 implements android.view.View.OnClickListener{
        private com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity value;
        public OnClickListenerImpl9 setValue(com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onVideoDocExchange(arg0);
        }
    }
}
