/*
 * Checks the request body that HttpServiceUtil.getSendData builds from a map. The body is Base64
 * text of a JSON object holding the map's entries plus appid and sign. When logged out, the token
 * is empty and there is no u_id, and the sign is 32 uppercase hex digits.
 */
package com.pelnorio.hengzhen.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpServiceUtilTest {

    /**
     * Undoes the Base64 layer with Android's decoder, which Robolectric provides, and then parses
     * the JSON inside.
     */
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
        assertTrue(sent.getString("sign").matches("[0-9A-F]{32}"));
    }
}
