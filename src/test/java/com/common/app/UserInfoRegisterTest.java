/*
 * Checks that an account and user profile saved through one UserInfoRegister can be read back
 * through new instances on the same Context. This means the data outlives the instance that wrote
 * it. It also checks that resetAccount removes the data for later instances. Each check reads
 * through a fresh object, so values cached in memory by the writer cannot satisfy it.
 */
package com.common.app;

import android.content.Context;

import com.core.bean.CheckUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserInfoRegisterTest {

    @Test
    public void keepsTheLoginAcrossInstancesUntilLogout() {
        Context context = RuntimeEnvironment.getApplication();
        UserInfoRegister register = new UserInfoRegister(context);
        register.saveAccount("13800000002", "abc12345", "token-10002");
        register.saveUserInfo(new CheckUserInfo.Data.UserInfo("10002", "13800000002", "玄真大师", "img/master10002.png",
                "0", "1980-01-01", "45", "猴", null, 1, "北京", "北京", 0));

        // This is a new instance, so it can only see what was persisted, not the fields of the
        // register above.
        UserInfoRegister reopened = new UserInfoRegister(context);
        assertTrue(reopened.isLoggedIn());
        assertEquals("token-10002", reopened.getAuthToken());
        assertEquals("10002", reopened.getUserId());
        assertEquals(1, reopened.getType());
        // The mask keeps the first three and last four digits: 13800000002 becomes 138****0002.
        assertEquals("138****0002", reopened.getMaskedPhone());

        reopened.resetAccount();
        // A third instance shows that the logout is persisted too, and not just cleared in memory.
        UserInfoRegister afterLogout = new UserInfoRegister(context);
        assertFalse(afterLogout.isLoggedIn());
        assertNull(afterLogout.getUserId());
        // After logout the type falls back to 0 rather than keeping the saved 1.
        assertEquals(0, afterLogout.getType());
    }
}
