/*
 * Runs PcwApi calls against the server behind ServerTest and checks the login session, refusals
 * and a multipart profile upload. Each call reports through a Capture; await() waits for the
 * callback and returns the Capture, whose data or error is then read. A successful login stores
 * the user in MyApp, and later calls send its token.
 */
package com.sysanor.pcwsupplier.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.ServerTest;
import com.sysanor.pcwsupplier.bean.User;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class PcwApiTest extends ServerTest {

    @Test
    public void loginTokenAuthorisesNextCall() throws Exception {
        User user = login();
        assertFalse(user.getToken().isEmpty());
        // Logging in also saves the session, not just returns the user.
        assertTrue(MyApp.getInstance().isLoggedIn());

        Capture<User> info = new Capture<User>() {
        };
        PcwApi.getUserInfo(info);
        assertEquals("张经理", info.await().data.getName());
        // After await the data field can be read directly, with no second wait.
        assertEquals(PHONE, info.data.getPhone());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Capture<User> login = new Capture<User>() {
        };
        PcwApi.login(PHONE, "654321", login);
        // A refused login gives no data, and the session stays empty.
        assertNull(login.await().data);
        assertEquals("账号或密码错误", login.error.toString());
        assertFalse(MyApp.getInstance().isLoggedIn());
    }

    @Test
    public void callWithoutLoginGives403() throws Exception {
        Capture<User> info = new Capture<User>() {
        };
        PcwApi.getUserInfo(info);
        // With no session, the server's refusal arrives as error code 403.
        assertEquals(403, info.await().error.getCode());
    }

    @Test
    public void loginChecksInputBeforeSending() {
        Capture<User> empty = new Capture<User>() {
        };
        PcwApi.login("", PASSWORD, empty);
        // done is already true without await, so these inputs are refused before any request is
        // sent.
        assertTrue(empty.done);
        assertEquals("手机号不能为空", empty.error.toString());

        Capture<User> shortPassword = new Capture<User>() {
        };
        // A five-character password is refused locally, with the same toast text as a wrong
        // password.
        PcwApi.login(PHONE, "12345", shortPassword);
        assertTrue(shortPassword.done);
        assertEquals("密码错误", shortPassword.error.toString());
    }

    @Test
    public void profileUploadsImageAsMultipart() throws Exception {
        login();
        File image = File.createTempFile("photo", ".jpg");
        // The bytes include CR, LF and dashes, the characters multipart bodies use as separators,
        // so a body that is not escaped correctly would corrupt them.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 0, 1, 2, '\r', '\n', '-', '-', (byte) 0xFF, (byte) 0xD9};
        Files.write(image.toPath(), bytes);

        Capture<User> modify = new Capture<User>() {
        };
        // The three null fields leave the stored values alone: the QQ asserted below is still the
        // earlier value.
        PcwApi.updateUserProfile("新公司", "李四", null, null, null, "goods[0][x]", image, modify);
        User user = modify.await().data;
        assertEquals("新公司", user.getCompanyname());
        assertEquals("李四", user.getName());
        // The brackets in the text field reach the server unchanged.
        assertEquals("goods[0][x]", user.getPcyCompanySellinfo());
        assertEquals("10001", user.getQq());

        InputStream in = new URL(user.getImg()).openStream();
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; )
            served.write(b);
        // The image is fetched back byte by byte from the address the server returned and compared
        // with what was uploaded.
        assertArrayEquals(bytes, served.toByteArray());
    }
}
