/*
 * Robolectric tests drive the account screens with inherited helpers that start activities, type,
 * click and wait. Each test then checks three things: the toast shown, the next intent started,
 * and the records in the backend's store. The backend store and ShadowToast are reset before every
 * test, because both are shared across tests. Some store objects live in another class loader, so
 * they are read as JSON text or through reflection. Static settings that a test changes are put
 * back in finally blocks, so later tests see the usual values.
 */
package com.alravia.yunlong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.alravia.yunlong.activitys.ForgetPassword1Activity;
import com.alravia.yunlong.activitys.ForgetPassword3Activity;
import com.alravia.yunlong.activitys.LoginActivity;
import com.alravia.yunlong.activitys.MainBusinessUsersActivity;
import com.alravia.yunlong.activitys.MainChangeActivity;
import com.alravia.yunlong.config.StoragePaths;
import com.alravia.yunlong.activitys.RegisterActivity;
import com.alravia.yunlong.activitys.UserInfoActivity;
import com.alravia.yunlong.activitys.UserMangerInfoActivity;
import com.alravia.yunlong.activitys.WelcomeActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, session, log in, register, reset the password, profile. */
public class AccountTest extends AppTestBase {

    /**
     * Waits until some toast is there, reads it, then resets ShadowToast. Without the reset, the
     * next call would return the same text at once instead of waiting for a new toast.
     */
    private static String waitToast() {
        idleUntil(() -> toast() != null);
        String text = toast();
        ShadowToast.reset();
        return text;
    }

    /**
     * Expected texts come from resources, so the checks follow the app's own strings.
     */
    private static String s(Activity a, int id) {
        return a.getString(id);
    }

    /** The stand-in's customer record as JSON text, or null (its JsonObject type lives outside the sandbox). */
    private String customer(String loginId) {
        // The closing quote makes the match exact: looking up 1390000000 does not find the record
        // for 13900000009.
        for (Object c : backend.store.customers) {
            if (c.toString().contains("\"loginId\":\"" + loginId + "\"")) return c.toString();
        }
        return null;
    }

    @Before
    public void freshData() {
        // Clears the records, tokens and SMS codes that earlier tests left behind, and any
        // leftover toast that waitToast would otherwise take.
        backend.reset();
        ShadowToast.reset();
    }

    @Test
    public void loginWithRightPasswordOpensMainScreen() {
        Activity main = login(CUSTOMER, PASSWORD);
        assertEquals(MainBusinessUsersActivity.class, main.getClass());
        // A token shows that the session reached the application object, not just that the screen
        // changed.
        assertNotNull(BaseApplication.getInstance().customer.token);
    }

    @Test
    public void loginWithWrongPasswordShowsServerMessageAndStays() {
        Activity login = start(LoginActivity.class);
        type(login, R.id.login_id_input, CUSTOMER);
        // The server writes the error text, so only a non-empty message is checked.
        type(login, R.id.login_password_input, "999999");
        click(login, R.id.login_button);
        String msg = waitToast();
        assertNotNull(msg);
        assertFalse(msg.isEmpty());
        // Null means the login screen started no other activity.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        // empty fields are stopped before any request
        Activity again = start(LoginActivity.class);
        // An empty login id is caught before any request, with the local hint text.
        type(again, R.id.login_id_input, "");
        click(again, R.id.login_button);
        assertEquals(s(again, R.string.login_hint_loginid), waitToast());
    }

    @Test
    public void rememberMeFillsTheFieldsNextTime() {
        Activity login = start(LoginActivity.class);
        type(login, R.id.login_id_input, CUSTOMER);
        type(login, R.id.login_password_input, PASSWORD);
        ((CheckBox) login.findViewById(R.id.login_remember_box)).setChecked(true);
        click(login, R.id.login_button);
        // Waiting for the main screen makes sure the login finished, and its fields were stored,
        // before the screen opens again.
        assertEquals(MainBusinessUsersActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
        Activity next = start(LoginActivity.class);
        assertEquals(CUSTOMER, ((TextView) next.findViewById(R.id.login_id_input)).getText().toString());
        assertEquals(PASSWORD, ((TextView) next.findViewById(R.id.login_password_input)).getText().toString());
        assertTrue(((CheckBox) next.findViewById(R.id.login_remember_box)).isChecked());
    }

    @Test
    public void splashWithCachedUserOpensMainScreen() {
        login(CUSTOMER, PASSWORD);
        Activity welcome = start(WelcomeActivity.class);
        // Moves the main looper's clock four seconds ahead, so posts delayed by up to that long
        // run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // Started intents are drained in order until the one for the main screen; any others
        // before it are skipped.
        while (next != null && !next.getComponent().getClassName().endsWith("MainBusinessUsersActivity")) {
            next = shadowOf(welcome).getNextStartedActivity();
        }
        assertNotNull(next);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void expiredSessionGoesToLogin() {
        login(CUSTOMER, PASSWORD);
        // Dropping every token makes the server refuse the session the app still holds.
        backend.store.tokens.clear();
        Activity info = start(UserInfoActivity.class);
        type(info, R.id.c_name1, "Li");
        type(info, R.id.c_phone_num1, "13900000002");
        // The save request fails, and the app must open the login screen with close_on_keydown
        // set.
        click(info, R.id.right_text);
        Intent next = waitForStarted(info);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("close_on_keydown", false));
    }

    /**
     * Focus goes to the phone field first and then away from it, so the phone field always loses
     * focus; the registerChecksPhoneAndPassword test shows that this triggers its check.
     */
    private void focusAway(RegisterActivity reg) {
        reg.findViewById(R.id.inputRegisterPhone).requestFocus();
        reg.findViewById(R.id.inputRegisterPassword).requestFocus();
    }

    @Test
    public void registerWithSmsCode() {
        String phone = "13900000009";
        Activity login = start(LoginActivity.class);
        click(login, R.id.login_register_text);
        RegisterActivity reg = (RegisterActivity) next(login);
        type(reg, R.id.inputRegisterPhone, phone);
        type(reg, R.id.inputRegisterPassword, "abc123");
        focusAway(reg);
        assertTrue(reg.findViewById(R.id.buttonSendCode).isEnabled());
        click(reg, R.id.buttonSendCode);
        // The backend records each SMS code it sends, and the test types that code in as a user
        // would.
        idleUntil(() -> backend.lastSmsCode(phone) != null);
        type(reg, R.id.inputRegisterCode, backend.lastSmsCode(phone));
        assertTrue(reg.findViewById(R.id.buttonRegister).isEnabled());
        click(reg, R.id.buttonRegister);
        Intent next = waitForStarted(reg);
        assertEquals(MainBusinessUsersActivity.class.getName(), next.getComponent().getClassName());
        // Read without waiting, because the success toast is already shown by the time the main
        // screen is started.
        assertEquals(s(reg, R.string.success_register), toast());
        assertNotNull(customer(phone));
        assertEquals(phone, BaseApplication.getInstance().customer.loginId);
    }

    @Test
    public void registerChecksPhoneAndPassword() {
        RegisterActivity reg = start(RegisterActivity.class);
        // Ten digits is one too few: the check on losing focus shows the error and keeps send-code
        // disabled.
        type(reg, R.id.inputRegisterPhone, "1390000000");
        focusAway(reg);
        assertEquals(s(reg, R.string.noticePhoneNumberError), waitToast());
        assertFalse(reg.findViewById(R.id.buttonSendCode).isEnabled());
        // A well-formed 6-digit code does not enable registering while the phone number is
        // invalid.
        type(reg, R.id.inputRegisterCode, "123456");
        assertFalse(reg.findViewById(R.id.buttonRegister).isEnabled());

        type(reg, R.id.inputRegisterPhone, "13900000008");
        // With a valid phone, a 4-digit code keeps the button disabled and a 6-digit code enables
        // it.
        type(reg, R.id.inputRegisterCode, "1234");
        assertFalse(reg.findViewById(R.id.buttonRegister).isEnabled());
        type(reg, R.id.inputRegisterCode, "123456");
        assertTrue(reg.findViewById(R.id.buttonRegister).isEnabled());
        // Passwords of 5 and 17 characters lie just outside the 6 to 16 range that the password
        // dialog test names.
        type(reg, R.id.inputRegisterPassword, "abc12");
        click(reg, R.id.buttonRegister);
        assertEquals(s(reg, R.string.msg_warn_empty_password), waitToast());
        type(reg, R.id.inputRegisterPassword, "abcdefghij1234567");
        click(reg, R.id.buttonRegister);
        assertEquals(s(reg, R.string.msg_warn_long_password), waitToast());
        // None of the rejected attempts may have created an account.
        assertEquals(null, customer("13900000008"));
    }

    @Test
    public void resetPasswordInThreeSteps() {
        Activity login = start(LoginActivity.class);
        click(login, R.id.login_forget_password_text);
        Activity step1 = next(login);
        type(step1, R.id.register_name, CUSTOMER);
        click(step1, R.id.btn_register1_next);
        // The wait returns the started intent, and open turns it into a running activity.
        Activity step2 = open(waitForStarted(step1));
        // Step one sends the code to the login id itself.
        idleUntil(() -> backend.lastSmsCode(CUSTOMER) != null);
        type(step2, R.id.register_vcode, backend.lastSmsCode(CUSTOMER));
        click(step2, R.id.btn_register2_next);
        Activity step3 = open(waitForStarted(step2));
        type(step3, R.id.register_password, "newpw123");
        type(step3, R.id.register_confirm_password, "newpw123");
        click(step3, R.id.btn_register3_save);
        Intent next = waitForStarted(step3);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(s(step3, R.string.psw_reset_success), toast());
        // The store accepts the new password, so the reset reached the server.
        assertNotNull(backend.store.login(CUSTOMER, "newpw123"));
    }

    @Test
    public void resetPasswordChecks() {
        Activity step1 = start(ForgetPassword1Activity.class);
        // Next stays disabled until something is typed. Typing "a b" enables it, but the length
        // check on click still rejects it.
        assertFalse(step1.findViewById(R.id.btn_register1_next).isEnabled());
        type(step1, R.id.register_name, "a b");
        assertTrue(step1.findViewById(R.id.btn_register1_next).isEnabled());
        click(step1, R.id.btn_register1_next);
        assertEquals(s(step1, R.string.alert_invalid_login_id_length), waitToast());

        // Step three starts directly with an empty Customer and a fixed code, so only its local
        // password checks run here.
        Intent i = new Intent().putExtra("mCustomer", new com.alravia.yunlong.base.models.Customer())
                .putExtra("verifCode", "000000");
        Activity step3 = start(ForgetPassword3Activity.class, i);
        type(step3, R.id.register_password, "abc12");
        click(step3, R.id.btn_register3_save);
        assertEquals(s(step3, R.string.alert_short_password), waitToast());
        type(step3, R.id.register_password, "abcdefghij1234567");
        click(step3, R.id.btn_register3_save);
        assertEquals(s(step3, R.string.alert_long_password), waitToast());
        type(step3, R.id.register_password, "abc123");
        type(step3, R.id.register_confirm_password, "abc124");
        click(step3, R.id.btn_register3_save);
        assertEquals(s(step3, R.string.alert_unequal_password), waitToast());
    }

    private UserMangerInfoActivity profile() {
        login(CUSTOMER, PASSWORD);
        return start(UserMangerInfoActivity.class);
    }

    @Test
    public void nicknameIsSavedWhenLeavingProfile() {
        UserMangerInfoActivity p = profile();
        // The profile shows the password masked, not as plain text.
        assertTrue(((TextView) p.findViewById(R.id.password_field)).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        click(p, R.id.nickname_row);
        Dialog typed = ShadowDialog.getLatestDialog();
        ((TextView) typed.findViewById(R.id.input)).setText("Ann/nie");
        typed.findViewById(R.id.d_dialog_ntr_btn).performClick();
        assertEquals("Ann/nie", ((TextView) p.findViewById(R.id.nickname_view2)).getText().toString());
        click(p, R.id.nickname_row);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.input)).setText("Xiao Ming");
        d.findViewById(R.id.d_dialog_ntr_btn).performClick();
        assertEquals("Xiao Ming", ((TextView) p.findViewById(R.id.nickname_view2)).getText().toString());
        // Leaving through the title saves the profile, so the store must hold the latest nickname.
        click(p, R.id.title_view);
        assertEquals("保存成功个人信息及联系人成功", waitToast());
        assertTrue(customer(CUSTOMER).contains("\"userName\":\"Xiao Ming\""));
    }

    /**
     * The gender row opens the change-password dialog; the title check confirms it is the right
     * dialog. Returns the toast that results from pressing confirm.
     */
    private String changePassword(UserMangerInfoActivity p, String old, String nw, String confirm) {
        click(p, R.id.gender_row);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(s(p, R.string.modify_password), ((TextView) d.findViewById(R.id.d_dialog_title)).getText().toString());
        ((TextView) d.findViewById(R.id.oldPassword)).setText(old);
        ((TextView) d.findViewById(R.id.newPassword)).setText(nw);
        ((TextView) d.findViewById(R.id.confirmPassword)).setText(confirm);
        d.findViewById(R.id.d_dialog_ntr_btn).performClick();
        return waitToast();
    }

    @Test
    public void passwordDialogChecksThenChangesPassword() {
        UserMangerInfoActivity p = profile();
        // Each call breaks one rule, in the order the dialog checks them: missing fields, wrong
        // old password, length from 6 to 16, mismatch, unchanged.
        assertEquals("请输入旧密码", changePassword(p, "", "abc123", "abc123"));
        assertEquals("请输入新密码", changePassword(p, PASSWORD, "", "abc123"));
        assertEquals("请再次输入密码", changePassword(p, PASSWORD, "abc123", ""));
        assertEquals("旧密码错误", changePassword(p, "654321", "abc123", "abc123"));
        assertEquals("新密码不能小于6位", changePassword(p, PASSWORD, "abc12", "abc12"));
        assertEquals("新密码不能大于16位", changePassword(p, PASSWORD, "abcdefghij1234567", "abcdefghij1234567"));
        assertEquals("两次密码不相同", changePassword(p, PASSWORD, "abc123", "abc124"));
        // A new password equal to the old one is refused even though its length is valid.
        assertEquals("旧密码和新密码相同", changePassword(p, PASSWORD, PASSWORD, PASSWORD));
        // Success sends the user to the login screen, and the store then accepts the new password.
        assertEquals("修改密码成功,请重新登录", changePassword(p, PASSWORD, "abc123", "abc123"));
        assertEquals(LoginActivity.class.getName(), waitForStarted(p).getComponent().getClassName());
        assertNotNull(backend.store.login(CUSTOMER, "abc123"));
    }

    @Test
    public void emergencyContactsAreSaved() {
        login(CUSTOMER, PASSWORD);
        UserMangerInfoActivity p = start(UserMangerInfoActivity.class);
        click(p, R.id.userinfo_row);
        Activity info = next(p);
        type(info, R.id.c_name1, "Li");
        type(info, R.id.c_phone_num1, "13900000002");
        type(info, R.id.c_name2, "Wang");
        type(info, R.id.c_phone_num2, "13900000003");
        click(info, R.id.right_text);
        assertEquals("保存联系人信息成功", waitToast());
        // The store keeps contacts as "name,phone;name,phone", in the order entered.
        assertTrue(customer(CUSTOMER).contains("\"emergencyContacts\":\"Li,13900000002;Wang,13900000003\""));
    }

    @Test
    public void emergencyContactChecks() {
        login(CUSTOMER, PASSWORD);
        Activity info = start(UserInfoActivity.class);
        type(info, R.id.c_name1, "Li");
        type(info, R.id.c_phone_num1, "");
        click(info, R.id.right_text);
        assertEquals("信息填写不完整", waitToast());
        // The customer's own login number is refused as an emergency contact.
        type(info, R.id.c_phone_num1, CUSTOMER);
        click(info, R.id.right_text);
        assertEquals("紧急联系号码不能与自己的重复", waitToast());
        // A comma, which is the separator in the stored string, makes the name invalid.
        type(info, R.id.c_name1, "Li,Wu");
        type(info, R.id.c_phone_num1, "13900000002");
        click(info, R.id.right_text);
        assertEquals("不能包含特殊字符", waitToast());
    }

    @Test
    public void logoutFromProfileOpensLogin() {
        UserMangerInfoActivity p = profile();
        click(p, R.id.logout_row);
        assertEquals(LoginActivity.class.getName(), waitForStarted(p).getComponent().getClassName());
    }

    /** All texts of a dialog's views, in order. */
    private static String texts(View v) {
        // Walks the views depth first and adds each TextView's text followed by '|'; Buttons
        // count, since they are TextViews.
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private void setAppVersion(String verCode) throws Exception {
        // The store's type is in another class loader, so reflection sets verCode on its
        // appVersion object through addProperty.
        Object v = backend.store.getClass().getField("appVersion").get(backend.store);
        v.getClass().getMethod("addProperty", String.class, String.class).invoke(v, "verCode", verCode);
    }

    private FragmentActivity mainOnTab(int tab) {
        FragmentActivity main = (FragmentActivity) login(CUSTOMER, PASSWORD);
        click(main, tab);
        // Idling lets the fragment change from the tab click take effect before any check.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String visibleFragment(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Returns the class name of the first visible fragment, or null if none is visible.
            if (f != null && f.isVisible()) return f.getClass().getSimpleName();
        }
        return null;
    }

    @Test
    public void mainScreenSwitchesTabs() {
        FragmentActivity main = (FragmentActivity) login(CUSTOMER, PASSWORD);
        shadowOf(Looper.getMainLooper()).idle();
        // The shop mall is the tab shown right after login.
        assertEquals("ShopMallFragment", visibleFragment(main));
        click(main, R.id.main_tab_service_management);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ServiceManagementFragment", visibleFragment(main));
        click(main, R.id.main_tab_personal_center);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PersonalCenterFragment", visibleFragment(main));
        click(main, R.id.main_tab_shop_mall);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ShopMallFragment", visibleFragment(main));
    }

    @Test
    public void mainChangeScreenSwitchesPages() {
        FragmentActivity main = (FragmentActivity) login(CUSTOMER, PASSWORD);
        // The my-car tab opens a separate activity, so the main screen keeps its shop mall
        // fragment.
        Activity a = openFrom(main, R.id.main_tab_my_car);
        assertEquals(MainChangeActivity.class, a.getClass());
        assertEquals("ShopMallFragment", visibleFragment(main));
        ViewPager pager = a.findViewById(R.id.view_pager);
        // Each button selects one page: query is 1, production 2, sim 3 and personal 0.
        click(a, R.id.query_car_button);
        assertEquals(1, pager.getCurrentItem());
        click(a, R.id.production_button);
        assertEquals(2, pager.getCurrentItem());
        click(a, R.id.sim_button);
        assertEquals(3, pager.getCurrentItem());
        click(a, R.id.personal_button);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void manualUpdateCheckShowsDialogWhenNewer() throws Exception {
        // With a server verCode of 2 the app finds an update; with 1, as the up-to-date test
        // shows, it does not.
        setAppVersion("2");
        FragmentActivity main = mainOnTab(R.id.main_tab_personal_center);
        click(main, R.id.layout_personal_center_check_for_update);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本"));
    }

    @Test
    public void splashUpdateCheckShowsDialogWhenNewer() throws Exception {
        setAppVersion("2");
        start(WelcomeActivity.class);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本"));
    }

    @Test
    public void manualUpdateCheckSaysUpToDate() throws Exception {
        setAppVersion("1");
        FragmentActivity main = mainOnTab(R.id.main_tab_personal_center);
        click(main, R.id.layout_personal_center_check_for_update);
        assertTrue(waitToast().contains("已经是最新的了"));
        // a version file the server lacks fails the check and leaves the user where they are
        String file = com.alravia.yunlong.http.RemoteServiceClient.UPDATE_VERJSON;
        // The field is static, so the finally block puts it back and later tests are not affected.
        com.alravia.yunlong.http.RemoteServiceClient.UPDATE_VERJSON = "missing.json";
        try {
            // Clearing first means the final null check only sees what the failed check started.
            shadowOf(main).clearNextStartedActivities();
            click(main, R.id.layout_personal_center_check_for_update);
            assertEquals("无法连接到服务器,检查更新失败", waitToast());
        } finally {
            com.alravia.yunlong.http.RemoteServiceClient.UPDATE_VERJSON = file;
        }
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backTwiceOnMainScreenLeavesTheAppAndPush() {
        Activity main = login(CUSTOMER, PASSWORD);
        // The push server lists user id "1" once the login has reached it.
        idleUntil(() -> com.alravia.stubserver.TestServers.push().loggedInUsers().contains("1"));
        android.app.ActivityManager.RunningTaskInfo top = new android.app.ActivityManager.RunningTaskInfo();
        top.topActivity = main.getComponentName();
        // Makes the ActivityManager report this screen as the top task.
        shadowOf((android.app.ActivityManager) main.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(top));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only warns; the second starts the home screen and logs the user out
        // of push.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(s(main, R.string.press_exit_again), toast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        Intent home = shadowOf(main).getNextStartedActivity();
        assertNotNull(home);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        idleUntil(() -> !com.alravia.stubserver.TestServers.push().loggedInUsers().contains("1"));
        // Leaving this way keeps the remembered name and the cached user.
        assertEquals(CUSTOMER, BaseApplication.getInstance().cache.getAsString("remember_name"));
        assertNotNull(BaseApplication.getInstance().cache.getAsObject("authUser"));
    }

    @Test
    public void logoutFromPersonalCenterGoesHome() {
        FragmentActivity main = mainOnTab(R.id.main_tab_personal_center);
        click(main, R.id.layout_personal_center_log_out);
        TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.d_dialog_ntr_btn);
        // The confirm button carries the logout text, which shows this is the logout dialog.
        assertEquals(s(main, R.string.dialog_logout_confirm), confirm.getText().toString());
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(main.isFinishing());
    }

    @Test
    @SuppressWarnings("removal")
    public void crashWritesLogFile() throws Exception {
        start(LoginActivity.class);
        SecurityManager old = System.getSecurityManager();
        // checkExit turns System.exit into an exception the test can catch. The empty
        // checkPermission allows everything else, including putting back the old manager.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
            @Override public void checkPermission(java.security.Permission perm) { }
        });
        try {
            com.alravia.yunlong.image.CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            fail("the handler ends the process");
        } catch (SecurityException expected) {
            // System.exit, after the log is written
        } finally {
            System.setSecurityManager(old);
        }
        // The handler must leave exactly one log file that contains the message.
        File[] logs = new File(StoragePaths.crashDir).listFiles();
        assertNotNull(logs);
        assertEquals(1, logs.length);
        assertTrue(new String(java.nio.file.Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("boom"));
        android.app.AlarmManager alarms = (android.app.AlarmManager) BaseApplication.getInstance().getSystemService(android.content.Context.ALARM_SERVICE);
        // The crash handler must also schedule an alarm to restart the app.
        assertNotNull("restart scheduled", shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void avatarFromGalleryIsCroppedAndSaved() throws Exception {
        UserMangerInfoActivity p = profile();
        click(p, R.id.avatar_row);
        Intent toImage = shadowOf(p).getNextStartedActivityForResult().intent;
        // The profile opens the image screen for a result, with update set.
        assertTrue(toImage.getBooleanExtra("update", false));
        Activity image = open(toImage);
        android.app.AlertDialog picker = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button chooses the gallery, which the ACTION_PICK check then confirms.
        picker.getButton(android.app.AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(image).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("photo", ".png");
        // A real PNG file from the project serves as the picked photo.
        java.nio.file.Files.copy(new File("src/main/res/drawable/button_rect.png").toPath(), photo.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Returning the pick makes the image screen start cropping.
        shadowOf(image).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        Intent toCrop = shadowOf(image).getNextStartedActivityForResult().intent;
        Activity crop = open(toCrop);
        click(crop, R.id.crop_save_button);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The cropped avatar is saved as user1.jpg in the image folder.
        assertTrue(new File(StoragePaths.imageDir + "user1.jpg").exists());
    }
}
