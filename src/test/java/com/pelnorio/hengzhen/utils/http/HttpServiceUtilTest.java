package com.pelnorio.hengzhen.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.utils.EncryptUtil;
import com.pelnorio.hengzhen.utils.MontageUtil;
import com.pelnorio.hengzhen.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class HttpServiceUtilTest {

    private static JSONObject decode(String data) {
        return JSON.parseObject(new String(Base64.decode(data, Base64.DEFAULT)));
    }

    @Test
    public void sendDataIsSignedBase64JsonWithoutTokenWhenLoggedOut() {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", "13800000000");
        JSONObject sent = decode(HttpServiceUtil.getSendData(map));
        assertEquals("13800000000", sent.getString("phone"));
        assertEquals("YOUR_APP_ID", sent.getString("appid"));
        assertEquals("", sent.getString("token"));
        assertFalse(sent.containsKey("u_id"));
        Map<String, Object> signed = new TreeMap<>(sent);
        signed.remove("sign");
        signed.remove("token");
        assertEquals(EncryptUtil.testMD5(MontageUtil.maptToStr(signed)).toUpperCase(), sent.getString("sign"));
    }

    @Test
    public void sendDataCarriesUserAndTokenWhenLoggedIn() {
        User user = new User();
        user.setU_id("7");
        user.setToken("tok");
        SPUtil.setShareStringData("USER_INFO", JSON.toJSONString(user));
        SPUtil.setShareBooleanData("IS_LOGIN", true);
        User.setmUser(null);
        JSONObject sent = decode(HttpServiceUtil.getSendData(null));
        User.setmUser(null);
        assertEquals("7", sent.getString("u_id"));
        assertEquals("tok", sent.getString("token"));
    }
}
