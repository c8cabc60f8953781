/*
 * Exercises how SddRequest wraps an SddOperation into a request body and signs it with the stored
 * User and Token. The body is then sent through RetrofitManager, and the result shows whether the
 * server accepts it. addressRequest builds a create_address call, send returns the server's result
 * flag, and stored reads back the saved address record. The tests depend on the order in which
 * they change the stored User and Token preferences.
 */
package com.daldelin.PatientPancreas.network.networkmodel;

import static com.daldelin.PatientPancreas.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.daldelin.PatientPancreas.AppTestSupport;
import com.daldelin.PatientPancreas.model.AddressModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class SddRequestTest {

    @Before
    public void setUp() {
        // Brings the test server up before each test, so calls made through RetrofitManager have
        // somewhere to go.
        AppTestSupport.server();
    }

    private static JSONObject addressRequest(String province) {
        SddOperation operation = new SddOperation("user", "create_address");
        operation.add("province", province);
        operation.add("city", "杭州市");
        operation.add("district", "西湖区");
        SddRequest request = new SddRequest();
        request.setOperation(operation);
        return request.toJsonObject();
    }

    private static boolean send(JSONObject body) {
        // Reads only the first response entry's result flag; a refused body gives false here
        // rather than an exception.
        return await(RetrofitManager.getInstance().editAddress(body)).getResponse().get(0).isResult();
    }

    private static AddressModel.ResponseBean.RecordBean stored() {
        return await(RetrofitManager.getInstance().getAddress()).getResponse().get(0).getRecord();
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // The digest is printed as hex padded with zeros to 32 characters, so leading zero bytes,
        // which BigInteger drops, are kept.
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void signedRequestIsAcceptedByStandIn() throws Exception {
        AppTestSupport.loggedIn();
        long before = System.currentTimeMillis();
        JSONObject body = addressRequest("浙江省");

        // The operation becomes the first entry of the request array under call, with type and
        // function from the SddOperation constructor and the added fields under data.
        JSONObject call = body.getJSONArray("request").getJSONObject(0).getJSONObject("call");
        assertEquals("user", call.getString("type"));
        assertEquals("create_address", call.getString("function"));
        assertEquals("2", call.getString("format"));
        assertEquals("浙江省", call.getJSONObject("data").getString("province"));
        JSONObject user = body.getJSONObject("user");
        assertEquals(SharedPreferencesUtil.getData("User", ""), user.getString("user"));
        // The signing time is the current time in milliseconds, so it must fall between the moment
        // before building and now.
        assertTrue(user.getLongValue("time") >= before && user.getLongValue("time") <= System.currentTimeMillis());
        // The check code is the MD5 of user, time, token and the serialized request array joined
        // in that order, so changing any one of them changes the code.
        assertEquals(md5(user.getString("user") + user.getString("time") + SharedPreferencesUtil.getData("Token", "")
                + body.getJSONArray("request").toJSONString()), body.getJSONObject("check").getString("code"));

        assertTrue(send(body));
        assertEquals("浙江省", stored().getData().get(0).getProvince());
        // a request built from a JSON string carries the stored user too
        assertEquals(user.getString("user"), new SddRequest("{\"request\":[]}").toJsonObject().getJSONObject("user").getString("user"));
    }

    /** A wrong or missing token is refused and stores nothing; without a user the request goes unsigned. */
    @Test
    public void wrongTokenIsRefused() {
        AppTestSupport.loggedIn();
        String token = (String) SharedPreferencesUtil.getData("Token", "");

        // One extra character in the token makes the signature differ from the one the server
        // computes, so the create is refused.
        SharedPreferencesUtil.putData("Token", token + "0");
        assertFalse(send(addressRequest("江苏省")));
        // With an empty token the check object is still present but carries no code, and the
        // server refuses it.
        SharedPreferencesUtil.putData("Token", "");
        JSONObject unsignedCheck = addressRequest("安徽省");
        assertFalse(unsignedCheck.getJSONObject("check").containsKey("code"));
        assertFalse(send(unsignedCheck));

        // The real token is put back so stored() can read; a null record shows that neither
        // refused request created an address.
        SharedPreferencesUtil.putData("Token", token);
        assertNull(stored());

        // Clearing the user drops both the user and the check objects, so the request goes out
        // with no signature at all.
        SharedPreferencesUtil.putData("User", "");
        JSONObject anonymous = addressRequest("福建省");
        assertFalse(anonymous.containsKey("user") || anonymous.containsKey("check"));
        assertFalse(send(anonymous));
    }
}
