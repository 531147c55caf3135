// Stand-in for the qzb RichEditor: a plain WebView (the app only finds and casts the view).
package cn.qzb.richeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class RichEditor extends WebView {

    public RichEditor(Context context) {
        super(context);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
