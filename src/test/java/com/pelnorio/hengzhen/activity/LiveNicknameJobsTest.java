/*
 * One test of the nickname screen reached from a live public class (`enterLiveClass`). It checks
 * that the entry button stays off until a name is typed, that the name is cut to 12 characters,
 * that the clear button empties it, and that an emoji empties the field with a warning. Confirming
 * the name in a dialog starts the live room screen with the nickname and the room's extras.
 */
package com.pelnorio.hengzhen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnorio.hengzhen.AppTest;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LiveNicknameJobsTest extends AppTest {

    // entered from a live public class, which gives no nickname
    @Test
    public void nicknameIsConfirmedAndTakenIntoTheLiveRoom() {
        EditLiveNiceNameActivity screen = enterLiveClass();
        assertEquals("昵称", text(screen, R.id.tvTitle));
        assertFalse(screen.findViewById(R.id.btnLive).isClickable());

        // Thirteen characters are typed and only the first twelve are kept.
        type(screen, R.id.etNiceName, "一二三四五六七八九十甲乙丙");
        assertEquals("一二三四五六七八九十甲乙", text(screen, R.id.etNiceName));
        click(screen, R.id.imgName);
        assertEquals("", text(screen, R.id.etNiceName));
        // The name ends in a character given as a surrogate pair. After idling, the whole field is
        // empty, not only that character, and a dialog says emojis are not supported.
        type(screen, R.id.etNiceName, "小明\uD83D\uDE00");
        idle();
        assertEquals("", text(screen, R.id.etNiceName));
        assertTrue(dialogText().contains("不支持输入表情"));

        type(screen, R.id.etNiceName, "小明");
        // Once a valid name is in the field, the entry button becomes clickable.
        assertTrue(screen.findViewById(R.id.btnLive).isClickable());
        click(screen, R.id.btnLive);
        assertTrue(dialogText().startsWith("您的昵称是|小明|"));
        // The confirm dialog's 记住了 button is what starts the room screen.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "记住了");
        Intent room = next(screen);
        assertEquals(GeeseeLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("小明", room.getStringExtra("nickname"));
        assertEquals("10000402", room.getStringExtra("roomid"));
        assertEquals("stu402", room.getStringExtra("password"));
        assertEquals("402", room.getStringExtra("beanid"));
        // whereOpenMeTag 1 is sent with the other room extras.
        assertEquals(1, room.getIntExtra("whereOpenMeTag", 0));
    }
}
