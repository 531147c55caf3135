/*
 * Tests of the password and SMS-code login screens against the fake server. A successful login
 * must set IS_LOGIN, store the user as JSON under USER_INFO, raise the refresh flags of three list
 * fragments and close the screen. The refusal tests walk through each check in the order the
 * screen applies it. Other tests cover the links to the other screens, the policy page, the clear
 * buttons and the code countdown.
 */
package com.pelnorio.hengzhen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.pelnorio.hengzhen.AppTest;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.fragment.CommunityFragment;
import com.pelnorio.hengzhen.fragment.PaperFragment;
import com.pelnorio.hengzhen.fragment.RecyclerViewFragment;
import com.pelnorio.hengzhen.utils.SPUtil;

import org.junit.Test;

public class LoginJobsTest extends AppTest {

    private static final String PHONE = "13800138000";

    /**
     * Clicks the view, takes the next started intent, checks its target class and returns it, so
     * the caller can read extras or start it.
     */
    private static Intent opens(Activity a, int id, Class<?> cls) {
        click(a, id);
        Intent next = next(a);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private void assertLoggedIn() {
        assertTrue(SPUtil.getShareBooleanData("IS_LOGIN"));
        assertEquals(PHONE, JSON.parseObject(SPUtil.getShareStringData("USER_INFO")).getString("mobile"));
        // All three static flags must be set so those fragments reload their data after a login.
        assertTrue(RecyclerViewFragment.updataData && PaperFragment.refreshData && CommunityFragment.updateData);
    }

    @Test
    public void passwordLoginStoresTheUserAndCloses() {
        PwdLoginActivity a = start(PwdLoginActivity.class);
        type(a, R.id.etPhone, PHONE);
        type(a, R.id.etPwd, "123456");
        // Ticks the agreement box, without which login is refused (see the next test).
        click(a, R.id.checkbox);
        click(a, R.id.btnLogin);
        assertTrue(idleUntil(a::isFinishing));
        assertLoggedIn();
    }

    // the agreement box, the phone, the password length and a wrong password
    @Test
    public void passwordLoginRefusesWhatItChecks() {
        PwdLoginActivity a = start(PwdLoginActivity.class);
        type(a, R.id.etPhone, PHONE);
        type(a, R.id.etPwd, "123456");
        // With the box unticked, the agreement is refused first, even though phone and password
        // are valid.
        click(a, R.id.btnLogin);
        assertTrue(dialogText().contains("请阅读并勾选页面协议"));
        click(a, R.id.checkbox);
        // Ten digits is refused as an invalid phone.
        type(a, R.id.etPhone, "1380013800");
        click(a, R.id.btnLogin);
        assertTrue(dialogText().contains("手机号无效"));
        type(a, R.id.etPhone, PHONE);
        // Five characters is under the 6–16 length. Seven is long enough, so the request goes to
        // the server, which answers 密码错误.
        type(a, R.id.etPwd, "12345");
        click(a, R.id.btnLogin);
        assertTrue(dialogText().contains("密码长度为6-16位"));
        type(a, R.id.etPwd, "1234567");
        click(a, R.id.btnLogin);
        assertTrue(idleUntil(() -> dialogText().contains("密码错误")));
        // After the wrong password, nothing is stored and the screen stays open.
        assertFalse(SPUtil.getShareBooleanData("IS_LOGIN"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void loginLinksOpenTheirScreens() {
        PwdLoginActivity a = start(PwdLoginActivity.class);
        // "Forgot password" and tvRight both open ChangePwdActivity, with type 2 and 1
        // respectively.
        assertEquals(2, opens(a, R.id.tvForgetPwd, ChangePwdActivity.class).getIntExtra("type", 0));
        opens(a, R.id.tvVCode, CodeLoginActivity.class);
        assertEquals(1, opens(a, R.id.tvRight, ChangePwdActivity.class).getIntExtra("type", 0));
        opens(a, R.id.tvUserPolice, PtivacePoliceActivity.class);
        opens(a, R.id.tvPrivacePolice, PtivacePoliceActivity.class);

        CodeLoginActivity c = start(CodeLoginActivity.class);
        assertEquals(2, opens(c, R.id.tvForgetPwd, ChangePwdActivity.class).getIntExtra("type", 0));
        assertEquals(1, opens(c, R.id.tvRight, ChangePwdActivity.class).getIntExtra("type", 0));
        opens(c, R.id.tvUserPolice, PtivacePoliceActivity.class);
        opens(c, R.id.tvPrivacePolice, PtivacePoliceActivity.class);
        // tvPwd closes the code screen, going back to password login.
        click(c, R.id.tvPwd);
        assertTrue(c.isFinishing());
    }

    @Test
    public void policyPageShowsTheServersPolicy() {
        // The policy page is reached here from ChangePwdActivity with type 1, then started with
        // that intent.
        PtivacePoliceActivity p = start(PtivacePoliceActivity.class, opens(start(ChangePwdActivity.class,
                new Intent().putExtra("type", 1)), R.id.tvUserPolice, PtivacePoliceActivity.class));
        assertEquals("用户协议及隐私政策", text(p, R.id.tvTitle));
        String url = shadowOf((WebView) p.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/privacy.html", url);
        click(p, R.id.imgBack);
        assertTrue(p.isFinishing());
    }

    @Test
    public void clearButtonsEmptyTheirField() {
        PwdLoginActivity a = start(PwdLoginActivity.class);
        type(a, R.id.etPhone, PHONE);
        type(a, R.id.etPwd, "123456");
        // Clearing the phone leaves the password alone and hides the phone's clear button.
        click(a, R.id.imgPhone);
        assertEquals("", text(a, R.id.etPhone));
        assertEquals("123456", text(a, R.id.etPwd));
        assertEquals(View.GONE, a.findViewById(R.id.imgPhone).getVisibility());
        click(a, R.id.imgPwd);
        assertEquals("", text(a, R.id.etPwd));
    }

    @Test
    public void codeButtonSendsAnSmsAndCountsDown() {
        CodeLoginActivity a = start(CodeLoginActivity.class);
        type(a, R.id.etPhone, PHONE);
        click(a, R.id.timrButton);
        // The server records a code for the phone, then the button shows a countdown such as "59s"
        // and stays disabled.
        assertTrue(idleUntil(() -> server.lastCode(PHONE) != null));
        assertTrue(idleUntil(() -> text(a, R.id.timrButton).matches("\\d+s")));
        assertFalse(a.findViewById(R.id.timrButton).isEnabled());
    }

    @Test
    public void smsCodeLoginStoresTheUserAndClosesBothLoginScreens() {
        PwdLoginActivity pwd = start(PwdLoginActivity.class);
        // The code screen is started from the password screen's intent, so a success must close
        // both.
        CodeLoginActivity a = start(CodeLoginActivity.class, opens(pwd, R.id.tvVCode, CodeLoginActivity.class));
        type(a, R.id.etPhone, PHONE);
        click(a, R.id.timrButton);
        assertTrue(idleUntil(() -> server.lastCode(PHONE) != null));
        type(a, R.id.etCode, server.lastCode(PHONE));
        click(a, R.id.checkbox);
        click(a, R.id.btnLogin);
        assertTrue(idleUntil(a::isFinishing));
        assertTrue(pwd.isFinishing());
        assertLoggedIn();
    }

    // an invalid or unknown phone, the agreement box, and a malformed or wrong code
    @Test
    public void smsCodeLoginRefusesWhatItChecks() {
        CodeLoginActivity a = start(CodeLoginActivity.class);
        // Ten digits starting with 2 is refused locally before any request.
        type(a, R.id.etPhone, "2380013800");
        click(a, R.id.timrButton);
        assertTrue(dialogText().contains("手机号无效"));
        type(a, R.id.etPhone, "13700137000");
        click(a, R.id.timrButton);
        // A valid number that is not registered is refused by the server. No code is stored, and
        // the button becomes enabled again.
        assertTrue(idleUntil(() -> dialogText().contains("手机号未注册")));
        assertNull(server.lastCode("13700137000"));
        assertTrue(idleUntil(() -> a.findViewById(R.id.timrButton).isEnabled()));

        type(a, R.id.etPhone, PHONE);
        // With a 2-digit code, the agreement is refused first. Once it is ticked, the code is
        // refused at once without waiting for the server.
        type(a, R.id.etCode, "12");
        click(a, R.id.btnLogin);
        assertTrue(dialogText().contains("请阅读并勾选页面协议"));
        click(a, R.id.checkbox);
        click(a, R.id.btnLogin);
        assertTrue(dialogText().contains("验证码错误"));
        // A 4-digit code is sent, and the server's refusal keeps the screen open and the user
        // logged out.
        type(a, R.id.etCode, "1234");
        click(a, R.id.btnLogin);
        assertTrue(idleUntil(() -> dialogText().contains("验证码错误") && !a.isFinishing()));
        assertFalse(SPUtil.getShareBooleanData("IS_LOGIN"));
    }
}
