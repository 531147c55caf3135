// Stand-in for the qzb RichEditor: a WebView that shows the HTML it is given and hands it back.
package cn.qzb.richeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class RichEditor extends WebView {
    private String mHtml;

    public RichEditor(Context context) {
        super(context);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html) {
        mHtml = html;
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    public String getHtml() {
        return mHtml;
    }
}
