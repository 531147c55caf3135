// Stand-in for the Gensee live SDK's ChatEditText: an EditText whose emoticons are ImageSpans over their key text.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ChatEditText extends EditText {
    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getChatText() {
        return getText().toString();
    }

    /**
     * Same as getChatText here, while the SDK's version encodes the emoticons.
     */
    public String getRichText() {
        return getText().toString();
    }
}
