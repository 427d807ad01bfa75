/*
 * Calls the login API directly against a local BackendServer, without Robolectric. blockingFirst
 * waits for the single response. The tests check a successful login's token against the server's
 * store and a wrong password's failure code and message.
 */
package com.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.core.bean.LoginResultBean;
import com.lorrilia.prinonia.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LoginApiTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
        HttpManager.setBaseUrl(server.url());
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void registeredUserLoginReturnsItsToken() {
        LoginResultBean result = HttpManager.getApiService().login("13800000001", "abc12345", "device-1").blockingFirst();

        assertTrue(result.success);
        assertEquals(0, result.data.flag);
        // The returned token is valid only if the server's store maps it back to user 10001.
        assertEquals("10001", server.store().userOfToken(result.data.auth_token).get("userId").getAsString());
    }

    @Test
    public void wrongPasswordFailsWithMessage() {
        LoginResultBean result = HttpManager.getApiService().login("13800000001", "wrong", "device-1").blockingFirst();

        assertFalse(result.success);
        // A wrong password comes back as a normal response with success false and code 400, not as
        // a stream error.
        assertEquals(400, result.code);
        assertEquals("密码错误", result.message);
    }
}
