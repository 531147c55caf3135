// Stand-in for the Gensee live SDK's SelectAvatarInterface: told which emoticon was picked.
package com.gensee.adapter;

import android.graphics.drawable.Drawable;

public interface SelectAvatarInterface {
    void selectAvatar(String expression, Drawable drawable);
}
