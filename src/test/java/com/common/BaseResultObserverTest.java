/*
 * Runs real login requests against a local BackendServer and records which BaseResultObserver
 * callbacks fire, and in what order, in the shared calls list. Each test makes one call and then
 * checks the list. The list holds either success or failure, or a network error, followed by
 * "finished". The checks come straight after login(), so they expect every callback to have run
 * before subscribe returns.
 */
package com.common;

import com.common.utils.ToastUtils;
import com.core.api.HttpManager;
import com.core.bean.LoginResultBean;
import com.lorrilia.prinonia.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseResultObserverTest {
    private BackendServer server;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // Gives ToastUtils the Robolectric application, so the toast from the failure path can be
        // read back through ShadowToast.
        ToastUtils.init(RuntimeEnvironment.getApplication());
        server = BackendServer.start();
        // Every request in these tests goes to the local server, not a remote host.
        HttpManager.setBaseUrl(server.url());
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private void login(String password) {
        HttpManager.getApiService().login("13800000001", password, "device")
                .subscribe(new BaseResultObserver<LoginResultBean>() {
                    @Override
                    public void onSuccess(LoginResultBean bean) {
                        calls.add("success " + bean.data.auth_token);
                    }

                    @Override
                    public void onFailure(LoginResultBean bean) {
                        // The base handling runs first; the wrong-password test expects it to show
                        // the server's message as a toast.
                        super.onFailure(bean);
                        calls.add("failure " + bean.message);
                    }

                    @Override
                    public void onErrorHandled(Exception e) {
                        // This records only whether the error is an IOException, which is the kind
                        // a refused connection gives.
                        calls.add("error " + (e instanceof IOException));
                    }

                    @Override
                    public void onFinished() {
                        calls.add("finished");
                    }
                });
    }

    @Test
    public void rightPasswordReachesOnSuccess() {
        login("abc12345");
        assertEquals(2, calls.size());
        // The token's value is not fixed; it only has to be non-empty after the "success " prefix.
        assertTrue(calls.get(0), calls.get(0).startsWith("success ") && calls.get(0).length() > "success ".length());
        assertEquals("finished", calls.get(1));
    }

    @Test
    public void wrongPasswordReachesOnFailureWithItsMessage() {
        login("wrong");
        assertEquals(List.of("failure 密码错误", "finished"), calls);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerIsANetworkError() {
        // With the server stopped, the connection fails, so no HTTP result ever reaches onSuccess
        // or onFailure.
        server.shutdown();
        login("abc12345");
        assertEquals(List.of("error true", "finished"), calls);
    }
}
