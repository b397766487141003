/*
 * Drives the registration, forgotten-password and change-password screens against the server that
 * ServerTest starts for each test. Each test types into fields, clicks the submit button and
 * checks either the toast or the screen finishing. Each test ends by logging in directly through
 * PcwApi with canLogin, so success is judged by what the server now accepts and not only by what
 * the screen shows. The server's getCheckCode hands back the code it sent, which stands in for
 * reading an SMS.
 */
package com.sysanor.pcwsupplier.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.ServerTest;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.bean.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountScreensTest extends ServerTest {
    /**
     * The number that registration signs up; the last login with it shows the account now exists.
     */
    private static final String NEW_PHONE = "13900000002";

    /** Clicks and waits for the screen to finish or for a toast. */
    private static void submit(Activity activity, int id) throws InterruptedException {
        // Resetting first keeps getLatestToast null until this click shows a toast, so an earlier
        // toast can't end the wait below.
        ShadowToast.reset();
        click(activity.findViewById(id));
        // The wait ends on whichever comes first, and the caller then checks which one happened;
        // waitUntil fails after ten seconds.
        waitUntil(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
    }

    /**
     * Unlike loginAs, this doesn't save the session; it only reports whether the server accepted
     * the pair.
     */
    private static boolean canLogin(String phone, String password) throws InterruptedException {
        Capture<User> login = new Capture<User>() {
        };
        PcwApi.login(phone, password, login);
        // An error answer leaves data null, so a refused login gives false.
        return login.await().data != null;
    }

    @Test
    public void registerWithTheSentCode() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, null);
        type(register, R.id.phone, NEW_PHONE);
        type(register, R.id.pwd, "abcdef");
        submit(register, R.id.commit);
        // With the agreement box unticked, commit is refused with a toast asking the user to read
        // and accept.
        assertEquals("请阅读并接受", ShadowToast.getTextOfLatestToast());

        // Ticking the box lets the same commit go on and start the validation screen.
        click(register.findViewById(R.id.checkbox));
        submit(register, R.id.commit);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(RegisterValidationActivity.class.getName(), next.getComponent().getClassName());

        RegisterValidationActivity validation = open(RegisterValidationActivity.class, next);
        assertEquals(NEW_PHONE, ((TextView) validation.findViewById(R.id.phone)).getText().toString());
        String code = server.getCheckCode(NEW_PHONE);
        // The wrong code is whichever of two fixed strings differs from the real one, so it can't
        // match by chance: if the server sent "000000", "111111" is typed.
        type(validation, R.id.code, code.equals("000000") ? "111111" : "000000");
        submit(validation, R.id.commit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the screen open.
        assertFalse(validation.isFinishing());

        type(validation, R.id.code, code);
        submit(validation, R.id.commit);
        assertTrue(validation.isFinishing());
        assertTrue(canLogin(NEW_PHONE, "abcdef"));
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        ForgetActivity forget = open(ForgetActivity.class, null);
        type(forget, R.id.telephone, PHONE);
        // Sending first makes the server hold a code for PHONE to hand back on the next line.
        submit(forget, R.id.send_verfiy);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.verfiy_code, server.getCheckCode(PHONE));
        submit(forget, R.id.commit);
        Intent next = shadowOf(forget).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());

        ResetPasswordActivity reset = open(ResetPasswordActivity.class, next);
        type(reset, R.id.pwd_setting, "newpass1");
        type(reset, R.id.pwd_input, "newpass2");
        submit(reset, R.id.commit);
        // The two new-password fields must match before anything is sent.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        type(reset, R.id.pwd_input, "newpass1");
        submit(reset, R.id.commit);
        assertTrue(reset.isFinishing());
        assertTrue(canLogin(PHONE, "newpass1"));
        // The old PASSWORD must stop working as well as the new one starting to work.
        assertFalse(canLogin(PHONE, PASSWORD));
    }

    @Test
    public void changePasswordWithTheOldOne() throws Exception {
        // Logging in first gives the screen a saved user, as after the login screen.
        login();
        ModifyPasswordActivity modify = open(ModifyPasswordActivity.class, null);
        type(modify, R.id.ed_oldpassword, "wrong1");
        type(modify, R.id.ed_newpassword, "newpass1");
        type(modify, R.id.ed_confirmpassword, "newpass1");
        submit(modify, R.id.commit);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());

        // Only the old password changes; the new and confirm fields keep "newpass1" from before.
        type(modify, R.id.ed_oldpassword, PASSWORD);
        submit(modify, R.id.commit);
        assertTrue(modify.isFinishing());
        assertTrue(canLogin(PHONE, "newpass1"));
    }
}
