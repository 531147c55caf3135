/*
 * Shows a four-digit code as a row of boxes while an invisible EditText laid over them takes the
 * actual input. The field's text watcher copies each character into its box through showCode and
 * notifies the listeners. layoutTextView must run before any box exists, and until then showCode
 * does nothing.
 */
package com.pelnorio.hengzhen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;

/**
 * 验证码输入框
 */
public class VerificationCodeView extends RelativeLayout {
    private static final int MAX = 4;
    private LinearLayout mContainer;
    private EditText mEditText;
    private TextView[] mTextViews;
    private onCompleteListener mCompleteListener;
    private CodeTextChangeListener mCodeTextChangeListener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // A generated id lets the EditText's RelativeLayout rules refer to the container.
        mContainer.setId(generateViewId());
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Digits only, capped at MAX characters, so the text never grows past the box count.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX)});
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent background and text plus a hidden cursor leave only the boxes visible, while
        // the field still receives taps and key input.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Aligned to the container's top and bottom so the field covers exactly the row of boxes.
        lp.addRule(ALIGN_TOP, mContainer.getId());
        lp.addRule(ALIGN_BOTTOM, mContainer.getId());
        addView(mEditText, lp);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
                if (mCodeTextChangeListener != null) {
                    // Runs on every change, deletions included.
                    mCodeTextChangeListener.textChange();
                }
                // Fires on any change that leaves exactly MAX digits, such as typing the fourth
                // digit or a longer paste cut to four by the filter.
                if (s.length() == MAX && mCompleteListener != null) {
                    mCompleteListener.complete();
                }
            }
        });
    }

    /**
     * 布局验证码格子
     */
    public void layoutTextView() {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // Each box is 48 dp tall. Widths come from equal weights, so each of the four boxes gets a
        // quarter of the row minus its 8 dp side margins.
        int size = (int) (48 * density);
        // Earlier boxes are cleared, so calling this again rebuilds the row instead of appending
        // to it.
        mContainer.removeAllViews();
        mTextViews = new TextView[MAX];
        for (int i = 0; i < MAX; i++) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_333));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(4 * density);
            bg.setStroke((int) density, 0xFFCCCCCC);
            textView.setBackground(bg);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, size, 1);
            lp.leftMargin = lp.rightMargin = (int) (8 * density);
            mContainer.addView(textView, lp);
            mTextViews[i] = textView;
        }
        // Fills the new boxes with any digits already typed.
        showCode(getContent());
    }

    private void showCode(String code) {
        if (mTextViews == null) {
            return;
        }
        for (int i = 0; i < mTextViews.length; i++) {
            // Boxes beyond the code's length are cleared, so the code "12" leaves boxes 2 and 3
            // empty.
            mTextViews[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
    }

    public String getContent() {
        return mEditText.getText().toString();
    }

    public void setonCompleteListener(onCompleteListener listener) {
        mCompleteListener = listener;
    }

    public void setUmeng(CodeTextChangeListener listener) {
        mCodeTextChangeListener = listener;
    }

    public interface onCompleteListener {
        void complete();
    }

    public interface CodeTextChangeListener {
        void textChange();
    }
}
