/*
 * Covers the phone-code flows for registering, finding a lost password and changing a password. A
 * first screen takes the phone number and requests a code, a code screen checks what is typed, and
 * a set or reset screen stores the password and logs the user in. Tests start each screen from the
 * previous one's outgoing Intent, read the issued code with server.lastCode, and check the result
 * in the server's user record and in the stored IS_LOGIN and USER_INFO values. The hand-built
 * Intents use type 1 for registering and 2 for a reset.
 */
package com.pelnorio.hengzhen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.pelnorio.hengzhen.AppTest;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.utils.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class PasswordJobsTest extends AppTest {

    /**
     * PHONE already has an account in the server data; NEW has none until registering creates it.
     */
    private static final String PHONE = "13800138000", NEW = "13700137000";

    /** Types the code into the code boxes as the user does. */
    private static void enterCode(Activity a, String code) {
        // Puts the whole code into each EditText child of the verification group, skipping
        // children of any other kind.
        ViewGroup boxes = a.findViewById(R.id.verification);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            if (boxes.getChildAt(i) instanceof EditText) ((EditText) boxes.getChildAt(i)).setText(code);
        }
        // Lets the check triggered by the input run.
        idle();
    }

    private static View dialog() {
        // Only the latest dialog is returned; its buttons are then found by their text.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * The button differs between the register and reset screens, so the caller passes it in.
     */
    private static void passwords(Activity a, String pwd, String pwdTwo, int button) {
        type(a, R.id.etPwd, pwd);
        type(a, R.id.etPwdTwo, pwdTwo);
        click(a, button);
    }

    // registering from the login screen
    @Test
    public void registeringANewPhoneCreatesTheAccountAndLogsIn() {
        PwdLoginActivity login = start(PwdLoginActivity.class);
        // tvRight on the login screen starts the registering flow.
        click(login, R.id.tvRight);
        ChangePwdActivity change = start(ChangePwdActivity.class, next(login));
        assertEquals("手机号注册", text(change, R.id.tvTitle));
        type(change, R.id.etPhone, NEW);
        // When registering, the agreement box must be ticked before a code is sent.
        click(change, R.id.checkbox);
        click(change, R.id.btnGetCode);
        FillInCodeActivity fill = start(FillInCodeActivity.class, waitNext(change));
        assertTrue(text(fill, R.id.tvContent).contains(NEW));
        // lastCode returns the code the server issued for NEW.
        enterCode(fill, server.lastCode(NEW));
        SetPwdActivity set = start(SetPwdActivity.class, waitNext(fill));
        // The code screen finishes itself once the code is accepted.
        assertTrue(fill.isFinishing());
        passwords(set, "abc12345", "abc12345", R.id.btnRegister);
        assertTrue(idleUntil(() -> dialogText().contains("注册成功")));
        assertFalse(set.isFinishing());// the message is seen first
        // The set screen closes after its message, and the earlier screens of the flow close too.
        assertTrue(idleUntil(set::isFinishing));
        assertTrue(change.isFinishing() && login.isFinishing());
        // The password reaches the server record, and the new user is stored as logged in.
        assertEquals("abc12345", serverUser(NEW).getString("pwd"));
        assertTrue(SPUtil.getShareBooleanData("IS_LOGIN"));
        assertEquals(NEW, JSON.parseObject(SPUtil.getShareStringData("USER_INFO")).getString("mobile"));
    }

    // finding a lost password from the login screen
    @Test
    public void lostPasswordIsResetAndTheUserLoggedIn() {
        PwdLoginActivity login = start(PwdLoginActivity.class);
        // The forgot-password link opens the same first screen in reset mode; no agreement box is
        // ticked on this path.
        click(login, R.id.tvForgetPwd);
        ChangePwdActivity change = start(ChangePwdActivity.class, next(login));
        assertEquals("找回登录密码", text(change, R.id.tvTitle));
        type(change, R.id.etPhone, PHONE);
        click(change, R.id.btnGetCode);
        FillInCodeActivity fill = start(FillInCodeActivity.class, waitNext(change));
        enterCode(fill, server.lastCode(PHONE));
        ResetPwdActivity reset = start(ResetPwdActivity.class, waitNext(fill));
        passwords(reset, "newpass1", "newpass1", R.id.btnReset);
        assertTrue(idleUntil(() -> dialogText().contains("重置密码成功")));
        assertTrue(idleUntil(reset::isFinishing));
        assertTrue(change.isFinishing() && login.isFinishing());
        // The reset logs the user in, just as registering does.
        assertEquals("newpass1", serverUser(PHONE).getString("pwd"));
        assertTrue(SPUtil.getShareBooleanData("IS_LOGIN"));
        assertEquals(PHONE, JSON.parseObject(SPUtil.getShareStringData("USER_INFO")).getString("mobile"));
    }

    // the agreement box, an invalid or taken phone, and a change of password for a phone no longer registered
    @Test
    public void codeRequestRefusesWhatItChecks() {
        // Type 1 is the register mode. The checks are tried in order, starting with the box
        // unticked.
        ChangePwdActivity a = start(ChangePwdActivity.class, new Intent().putExtra("type", 1));
        type(a, R.id.etPhone, PHONE);
        click(a, R.id.btnGetCode);
        assertTrue(dialogText().contains("请阅读并勾选页面协议"));
        click(a, R.id.checkbox);
        // Nine digits fail the phone check on the device, so the message shows without idling.
        type(a, R.id.etPhone, "138001380");
        click(a, R.id.btnGetCode);
        assertTrue(dialogText().contains("手机号无效"));
        type(a, R.id.etPhone, PHONE);
        click(a, R.id.btnGetCode);
        // Only the taken-phone check needs the server, hence idleUntil; no screen is started.
        assertTrue(idleUntil(() -> dialogText().contains("手机号已注册")));
        assertNull(next(a));

        // When logged in with no type extra, the screen opens in change mode with the phone filled
        // in and not editable.
        login(PHONE);
        ChangePwdActivity b = start(ChangePwdActivity.class);
        assertEquals("修改登录密码", text(b, R.id.tvTitle));
        assertEquals(PHONE, text(b, R.id.etPhone));
        assertFalse(b.findViewById(R.id.etPhone).isFocusable());
        // Renaming the server record's phone leaves the logged-in phone unregistered on the
        // server.
        serverUser(PHONE).put("mobile", "13800138001");
        click(b, R.id.btnGetCode);
        assertTrue(idleUntil(() -> dialogText().contains("该手机号未注册过，是否现在注册？")));
        // Accepting switches the same screen to register mode in place without starting another,
        // and shows the agreement row, which must then be ticked.
        assertTrue(clickText(dialog(), "注册"));
        assertEquals("手机号注册", text(b, R.id.tvTitle));
        assertNull(next(b));
        assertEquals(View.VISIBLE, b.findViewById(R.id.llPolice).getVisibility());
        click(b, R.id.checkbox);
        click(b, R.id.btnGetCode);
        assertEquals(FillInCodeActivity.class.getName(), waitNext(b).getComponent().getClassName());
    }

    // a wrong code keeps the screen
    @Test
    public void wrongCodeIsRefused() {
        FillInCodeActivity fill = start(FillInCodeActivity.class, new Intent().putExtra("type", 2).putExtra("phone", PHONE));
        enterCode(fill, "1234");
        assertTrue(idleUntil(() -> dialogText().contains("验证码错误")));
        // Nothing is started after a refused code.
        assertNull(next(fill));
        assertFalse(fill.isFinishing());
    }

    @Test
    public void codeCanBeResentAfterTheCountdown() {
        FillInCodeActivity fill = start(FillInCodeActivity.class, new Intent().putExtra("type", 1).putExtra("phone", NEW));
        // The resend link stays hidden while the countdown runs.
        assertEquals(View.GONE, fill.findViewById(R.id.tvGetCodeAgmain).getVisibility());
        // mStartTime is a private field, read and set by reflection.
        long started = ReflectionHelpers.getField(fill, "mStartTime");
        ReflectionHelpers.setField(fill, "mStartTime", started - 60); // the 60 s pass
        assertTrue(idleUntil(() -> fill.findViewById(R.id.tvGetCodeAgmain).getVisibility() == View.VISIBLE));
        // The countdown ends at 00s when the resend link appears.
        assertEquals("00s", text(fill, R.id.tvCountDown));
        click(fill, R.id.tvGetCodeAgmain);
        // Resending asks the server for a new code, so a code for NEW exists only after this tap.
        assertTrue(idleUntil(() -> server.lastCode(NEW) != null));
        assertEquals(View.VISIBLE, fill.findViewById(R.id.llCountdown).getVisibility());
        assertEquals(View.GONE, fill.findViewById(R.id.tvGetCodeAgmain).getVisibility());
    }

    @Test
    public void backAsksToWaitAndAfterThreeTimesOpensCodeLogin() {
        FillInCodeActivity fill = start(FillInCodeActivity.class, new Intent().putExtra("type", 2).putExtra("phone", PHONE));
        // Each of the three back presses shows the wait dialog; choosing to wait keeps the screen
        // and starts nothing.
        for (int i = 0; i < 3; i++) {
            fill.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            idle();
            assertTrue(dialogText().contains("短信可能会有延迟，请稍等一下"));
            assertTrue(clickText(dialog(), "再等一下"));
        }
        assertNull(next(fill));
        // After the three presses, the back icon opens code login straight away and finishes this
        // screen.
        click(fill, R.id.imgBack);
        assertEquals(CodeLoginActivity.class.getName(), next(fill).getComponent().getClassName());
        assertTrue(fill.isFinishing());

        // A fresh screen starts with no presses counted, so its back icon shows the dialog, and
        // choosing to go back finishes it.
        FillInCodeActivity again = start(FillInCodeActivity.class, new Intent().putExtra("type", 2).putExtra("phone", PHONE));
        click(again, R.id.imgBack);
        assertTrue(clickText(dialog(), "返回"));
        assertTrue(again.isFinishing());
    }

    // both passwords given, alike, 6-16 long, and the code checked by the server
    @Test
    public void newPasswordsAreChecked() {
        Activity reset = start(ResetPwdActivity.class, new Intent().putExtra("type", 2).putExtra("phone", PHONE).putExtra("vcode", "0000"));
        Activity set = start(SetPwdActivity.class, new Intent().putExtra("type", 1).putExtra("phone", NEW).putExtra("vcode", "0000"));
        // The same four cases run on both screens in the order the checks apply: empty, mismatch,
        // too short, then the server.
        for (Activity a : new Activity[]{reset, set}) {
            int button = a == reset ? R.id.btnReset : R.id.btnRegister;
            passwords(a, "", "abcdefg", button);
            assertTrue(dialogText().contains("密码不能为空"));
            passwords(a, "abcdefg", "abcdefh", button);
            assertTrue(dialogText().contains("两次输入密码不一致，请重新确认"));
            // Five characters is one below the minimum of 6.
            passwords(a, "abcde", "abcde", button);
            assertTrue(dialogText().contains("密码长度为6-16位"));
            passwords(a, "abcdefg", "abcdefg", button);
            // The last pair passes every local check and is sent, so the refusal comes from the
            // server, hence idleUntil.
            assertTrue(idleUntil(() -> dialogText().contains("验证码错误")));
            assertFalse(a.isFinishing());
        }
        // Failing on both screens logs nobody in and creates no account for NEW.
        assertFalse(SPUtil.getShareBooleanData("IS_LOGIN"));
        assertNull(serverUser(NEW));
    }
}
