/*
 * Drives the sign-in screens end to end under Robolectric: the agreement dialog, registration and
 * its checks, login, completing the profile, changing the password and logging out. The helpers
 * below chain together. signUp fills in RegisterActivity and returns the UserActivity intent it
 * started. logIn builds a LoginActivity and waits until it finishes or shows a toast. started
 * drains the application's queue of started intents until it reaches the wanted class. Because
 * started consumes intents, a test must read an intent before a later started call drops it. Login
 * state passes between screens through shared preferences, read by sp; click, type, text, waitFor,
 * phone, post and confirm come from AppTest.
 */
package com.prinoria.quota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prinoria.quota.activity.FoundWorkDayQuotaActivity;
import com.prinoria.quota.activity.LoginActivity;
import com.prinoria.quota.activity.MainActivity;
import com.prinoria.quota.activity.PersonalCenterActivity;
import com.prinoria.quota.activity.ReadAgreementActivity;
import com.prinoria.quota.activity.RegisterActivity;
import com.prinoria.quota.activity.RestPasswordActivity;
import com.prinoria.quota.activity.UserActivity;
import com.prinoria.quota.utils.AgreementDialog;
import com.prinoria.quota.utils.SpUtils;
import com.prinoria.quota.view.CompanyDialog;
import com.prinoria.quota.view.CurrencyDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The sign-in jobs, driven through the screens against the stand-in server. */
public class SignInTest extends AppTest {

    @Test
    public void agreement() {
        // The first MainActivity shows the agreement dialog, which is kept in a variable so its
        // links can be clicked again after each ReadAgreementActivity is opened.
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_agreement));
        // open consumes the intent this click started, so the privacy click below must start a new
        // one.
        Activity read = open(ReadAgreementActivity.class);
        assertEquals("用户协议", text(read, R.id.text_title));
        assertEquals(read.getString(R.string.user_agreement_text), text(read, R.id.tv_agreement));
        click(dialog.findViewById(R.id.tv_privacy));
        read = open(ReadAgreementActivity.class);
        assertEquals("隐私政策", text(read, R.id.text_title));
        assertEquals(read.getString(R.string.privacy_policy_text), text(read, R.id.tv_agreement));
        // Declining keeps the dialog up and adds an alert saying consent is required.
        click(dialog.findViewById(R.id.tv_no));
        assertEquals("你需要同意后，才能继续使用工期定额的服务。",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.tv_yes));
        assertFalse(dialog.isShowing());
        // This check fails only if the new MainActivity shows another AgreementDialog, so
        // acceptance must be remembered after tv_yes.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AgreementDialog);
    }

    @Test
    public void register() {
        String phone = phone();
        Intent profile = signUp(phone);
        assertEquals("REGISTER", profile.getStringExtra("wiatfor"));
        assertTrue(profile.getIntExtra("userid", 0) > 0);
        assertEquals(phone, profile.getStringExtra("sPhone"));
        // Registration stores the user name and password under userName and pwd; login later uses
        // other keys.
        assertEquals("u" + phone, sp("userName"));
        assertEquals("secret1", sp("pwd"));
    }

    @Test
    public void logIn() {
        String phone = phone();
        int id = signUp(phone).getIntExtra("userid", 0);
        // LoginActivity prefills its fields from what registration stored, so the click below
        // sends them untouched.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("u" + phone, text(login, R.id.edt_login_user));
        assertEquals("secret1", text(login, R.id.edt_login_pwd));
        // The started intent is consumed here, leaving no RegisterActivity intent in the queue.
        click(login, R.id.tv_login_register);
        assertNotNull(started(RegisterActivity.class));
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertEquals(String.valueOf(id), sp("userid"));
        // Login writes its own keys (username, password, usertype, checks); before the profile is
        // completed checks reads 3, and in completeProfile it reads 1.
        assertEquals("u" + phone + " secret1 0 3", sp("username") + " " + sp("password") + " " + sp("usertype") + " " + sp("checks"));
    }

    @Test
    public void completeProfile() {
        // Built from the intent signUp returns, so UserActivity gets the new user's extras.
        UserActivity user = Robolectric.buildActivity(UserActivity.class, signUp(phone())).setup().get();
        type(user, R.id.edt_user_name, "张三");
        type(user, R.id.edt_user_company, "建");
        // Typing part of a company name brings up CompanyDialog with matching names, and it
        // appears asynchronously, so the test waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CompanyDialog);
        Dialog companies = ShadowDialog.getLatestDialog();
        ListView list = companies.findViewById(R.id.lv_list);
        String company = (String) list.getAdapter().getItem(0);
        assertTrue(company.contains("建"));
        // Picking the first row must close the dialog and copy the name into the company field.
        list.performItemClick(null, 0, 0);
        assertFalse(companies.isShowing());
        assertEquals(company, text(user, R.id.edt_user_company));
        click(user, R.id.btn_user_save);
        waitFor(user::isFinishing);
        // Saving starts LoginActivity; logging in with that intent and the prefilled fields stores
        // the completed profile.
        logIn(started(LoginActivity.class), null, null);
        assertEquals("张三 " + company + " 1", sp("truename") + " " + sp("company") + " " + sp("checks"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the profile complete, this button opens FoundWorkDayQuotaActivity directly instead
        // of the prompt that profileNeedsNameAndCompany confirms.
        click(main, R.id.btn_examine_quota);
        assertNotNull(started(FoundWorkDayQuotaActivity.class));
    }

    @Test
    public void changePassword() {
        String phone = phone();
        signUp(phone);
        // Null user and password keep the prefilled fields from registration.
        logIn(null, null, null);
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        click(center, R.id.rl_change_password);
        RestPasswordActivity rest = (RestPasswordActivity) open(RestPasswordActivity.class);
        type(rest, R.id.edt_rest_pswd, "newpass2");
        type(rest, R.id.edt_rest_pswd1, "newpass2");
        click(rest, R.id.tv_finish);
        waitFor(rest::isFinishing);
        Intent back = started(LoginActivity.class);
        assertNotNull(back);
        // The LoginActivity started after the change must show an empty password field.
        assertEquals("", text(Robolectric.buildActivity(LoginActivity.class, back).setup().get(), R.id.edt_login_pwd));
        // The old password must leave the activity open; the new one must log in and finish it.
        assertFalse(logIn(null, phone, "secret1").isFinishing());
        assertTrue(logIn(null, phone, "newpass2").isFinishing());
    }

    @Test
    public void logOut() {
        signUp(phone());
        logIn(null, null, null);
        // Creates project P for the logged-in user, so the project list has exactly one row to
        // lose on logout.
        post("phone_saveUserproject", "userproject.pname", "P", "userproject.userid", sp("userid"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        PullToRefreshListView projects = main.get().findViewById(R.id.pt_listView);
        // The list fills asynchronously; one row means the project came back.
        waitFor(() -> projects.getRefreshableView().getCount() == 1);
        // Pausing before logout and resuming after it shows that MainActivity empties its list on
        // resume once the user is gone.
        main.pause();
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        click(center, R.id.btn_exit_login);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        // All three keys are concatenated, so each of them must be empty.
        assertEquals("", sp("userid") + sp("username") + sp("password"));
        assertNotNull(started(LoginActivity.class));
        main.resume();
        assertEquals(0, projects.getRefreshableView().getCount());
    }

    @Test
    public void logInNeedsBothFieldsAndTheRightPassword() {
        logIn(null, "", "x");
        assertEquals("请输入用户名", getTextOfLatestToast());
        LoginActivity login = logIn(null, "someone", "");
        assertEquals("请输入密码", getTextOfLatestToast());
        // Waiting 500 ms and then letting queued work run shows that the empty password sent no
        // request: an answer would have added a second toast after the reset in logIn.
        sleep();
        waitFor(() -> true);
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(login.isFinishing());
        String phone = phone();
        signUp(phone);
        assertFalse(logIn(null, phone, "secret2").isFinishing());
        assertEquals("用户名或密码错误", getTextOfLatestToast());
        // A failed login must not store a user id.
        assertEquals("", sp("userid"));
    }

    @Test
    public void registerChecks() {
        String taken = phone();
        signUp(taken);
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each assertToast clicks and reads the latest toast. The calls below follow the order in
        // which the activity validates: phone, code, passwords, then user name.
        assertToast(reg, R.id.rl_code, "请输入手机号");
        // Eleven digits, yet it must still fail the format check.
        type(reg, R.id.et_phone, "12345678901");
        assertToast(reg, R.id.btn_next_step, "手机号格式错误");
        type(reg, R.id.et_phone, phone());
        click(reg, R.id.rl_code);
        // num stays 0 until the requested code arrives.
        waitFor(() -> code(reg) != 0);
        assertToast(reg, R.id.btn_next_step, "验证码不能为空");
        type(reg, R.id.et_code, "1");
        assertToast(reg, R.id.btn_next_step, "验证码错误");
        type(reg, R.id.et_code, String.valueOf(code(reg)));
        type(reg, R.id.edt_register_pwd, "abcde");
        type(reg, R.id.edt_register_pwd1, "abcdf");
        assertToast(reg, R.id.btn_next_step, "两次密码不一致,请重新输入");
        type(reg, R.id.edt_register_pwd1, "abcde");
        // The passwords match, but abcde has 5 characters, below the minimum of 6.
        assertToast(reg, R.id.btn_next_step, "密码长度不能少于6位数");
        type(reg, R.id.edt_register_pwd, "abcdef");
        type(reg, R.id.edt_register_pwd1, "abcdef");
        type(reg, R.id.edt_register_user, "abc");
        // abc has 3 characters, below the minimum of 6.
        assertToast(reg, R.id.btn_next_step, "用户名不能少于6位数");
        // The name taken by the first registration, with a new phone, passes every local check and
        // is refused only by the server's answer.
        type(reg, R.id.edt_register_user, "u" + taken);
        click(reg, R.id.btn_next_step);
        waitFor(() -> "用户名或手机号已被注册".equals(getTextOfLatestToast()));
        assertNull(started(UserActivity.class));

        // A phone that is already taken is caught at the code request: a CurrencyDialog offers to
        // log in, and confirming it starts LoginActivity and finishes registration.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(again, R.id.et_phone, taken);
        click(again, R.id.rl_code);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CurrencyDialog);
        confirm("该手机号已注册，是否直接登录？");
        assertNotNull(started(LoginActivity.class));
        assertTrue(again.isFinishing());
    }

    @Test
    public void profileNeedsNameAndCompany() {
        signUp(phone());
        logIn(null, null, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.btn_examine_quota);
        confirm("请完善下您的个人资料吧!");
        UserActivity user = (UserActivity) open(UserActivity.class);
        assertToast(user, R.id.btn_user_save, "请输入姓名");
        type(user, R.id.edt_user_name, "李四");
        assertToast(user, R.id.btn_user_save, "请输入公司名称");
        type(user, R.id.edt_user_company, "某公司");
        click(user, R.id.btn_user_save);
        waitFor(user::isFinishing);
        assertEquals("李四 某公司", sp("truename") + " " + sp("company"));
    }

    @Test
    public void newPasswordMustMatchAndFitTheLength() {
        RestPasswordActivity rest = Robolectric.buildActivity(RestPasswordActivity.class).setup().get();
        assertToast(rest, R.id.tv_finish, "密码不能为空");
        type(rest, R.id.edt_rest_pswd, "abcdef");
        type(rest, R.id.edt_rest_pswd1, "abcdeg");
        assertToast(rest, R.id.tv_finish, "两次密码不一致");
        // abcde has 5 characters and abcdefghijklmnop has 16, each just outside the 6 to 15 range.
        for (String pwd : new String[]{"abcde", "abcdefghijklmnop"}) {
            type(rest, R.id.edt_rest_pswd, pwd);
            type(rest, R.id.edt_rest_pswd1, pwd);
            assertToast(rest, R.id.tv_finish, "请输入6-15位长度的密码");
        }
    }

    /** Registers user "u" + phone, password secret1, through RegisterActivity; the UserActivity it starts. */
    private static Intent signUp(String phone) {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_phone, phone);
        click(reg, R.id.rl_code);
        // The code request answers asynchronously, so the test waits for num to become nonzero
        // before typing it.
        waitFor(() -> code(reg) != 0);
        type(reg, R.id.et_code, String.valueOf(code(reg)));
        type(reg, R.id.edt_register_user, "u" + phone);
        type(reg, R.id.edt_register_pwd, "secret1");
        type(reg, R.id.edt_register_pwd1, "secret1");
        click(reg, R.id.btn_next_step);
        // Registration has succeeded once preferences hold judgeRg = Register; by then
        // UserActivity has been started.
        waitFor(() -> "Register".equals(sp("judgeRg")));
        return started(UserActivity.class);
    }

    /** The code the server sent, as the SMS would bring it. */
    private static int code(RegisterActivity reg) {
        // Reads the activity's private field num by reflection; callers treat 0 as no code yet.
        return ReflectionHelpers.getField(reg, "num");
    }

    /** Logs in on a new LoginActivity (typing the fields unless null); waits for it to finish or toast. */
    private static LoginActivity logIn(Intent intent, String user, String pwd) {
        // A null intent builds the activity as a plain launch.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Without a user the fields keep whatever the activity prefilled; once a user is given the
        // password is always typed, even when it is empty.
        if (user != null) {
            type(login, R.id.edt_login_user, user);
            type(login, R.id.edt_login_pwd, pwd);
        }
        // Clearing earlier toasts lets the wait below react only to a toast from this click.
        ShadowToast.reset();
        click(login, R.id.btn_login);
        waitFor(() -> login.isFinishing() || getTextOfLatestToast() != null);
        return login;
    }

    /** The first started screen of that class, dropping those started before it. */
    private static Intent started(Class<?> cls) {
        // getNextStartedActivity removes each intent it returns. Intents of other classes queued
        // before the match are lost, and a second call for the same class finds nothing.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    private static Activity open(Class<? extends Activity> cls) {
        // Uses started, so it consumes the intent that opened the screen.
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
    }

    private static String sp(String key) {
        return SpUtils.getSp(RuntimeEnvironment.getApplication(), key);
    }

    private static void assertToast(Activity a, int id, String toast) {
        click(a, id);
        // Reads the toast right after the click, so it only suits checks that toast without
        // waiting for a request.
        assertEquals(toast, getTextOfLatestToast());
    }

    /** Time for an answer to a request that should not have been sent. */
    private static void sleep() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
