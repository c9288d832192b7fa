package com.alravia.yunlong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.alravia.yunlong.activitys.MainBusinessUsersActivity;

import org.junit.Test;

/** Jobs J08-J15: log in, register, reset the password, profile. */
public class AccountTest extends AppTestBase {

    @Test
    public void loginWithRightPasswordOpensMainScreen() {
        Activity main = login(CUSTOMER, PASSWORD);
        assertEquals(MainBusinessUsersActivity.class, main.getClass());
        assertNotNull(BaseApplication.getInstance().customer.token);
    }
}
