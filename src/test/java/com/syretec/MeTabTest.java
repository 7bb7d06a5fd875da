/*
 * Robolectric tests for the Me tab and the screens opened from it or from the login screen:
 * profile, role switching, password change, password recovery and logout. Each test logs in or
 * builds a login screen, reaches the screen under test with click and next, and fills it through
 * the private helpers. Results are checked in the app (toasts, started screens, finishing state),
 * in login.inf on disk, and on the inherited server, either through its recorded SMS list or
 * directly with post, which sends a raw form request to control.php outside the app.
 */
package com.syretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syretec.activity.ChangePasswordActivity;
import com.syretec.activity.ChangeRoleActivity;
import com.syretec.activity.FindPasswordActivity;
import com.syretec.activity.LoginActivity;
import com.syretec.entity.FeedMessage;
import com.syretec.entity.LoginNew;
import com.syretec.fanaizhong.MainActivity;
import com.syretec.fanaizhong.MyApplication;
import com.syretec.fanaizhong.R;
import com.syretec.utils.StorageUtils;
import com.syretec.utils.imageview.activity.GalleryActivity2;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Jobs of the Me tab (issue 7): profile, switch role, change password, find password, log out. */
public class MeTabTest extends JobTest {

    @Before
    public void resetStatics() {
        // A LoginActivity static set back to true before each test, so a value set during one test
        // can't leak into the next.
        LoginActivity.autoFinish = true;
    }

    @Test
    public void profileShowsTheIdentityAndTheAvatarFullSize() {
        // This account logs in as its principal identity.
        MainActivity main = meTab(login("13800000001", "123456"));
        assertEquals("王丽 校长", text(main, R.id.frgment_me_name));
        assertEquals("实验小学", text(main, R.id.frgment_me_school));
        // The class row is hidden for this identity; the student identity shows it.
        assertEquals(View.GONE, main.findViewById(R.id.frgment_me_class_layout).getVisibility());
        ImageView avatar = (ImageView) main.findViewById(R.id.frgment_me_img);
        // The avatar loads in the background, and a BitmapDrawable in the view means the load
        // finished.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
        avatar.performClick();
        GalleryActivity2 gallery = next(main, GalleryActivity2.class);
        // The full-size viewer shows a single picture, so its counter reads "1/1".
        assertEquals("1/1", text(gallery, R.id.gallery2_imgnum));
    }

    @Test
    public void switchingRoleRewritesTheStoreAndRefreshesTheTabs() throws Exception {
        MainActivity main = login("13800000001", "123456");
        // Waits until the first identity's feed shows the repair row, so its absence after the
        // switch means something.
        waitFor(() -> feedTitles(main).contains("报修"));
        ChangeRoleActivity roles = roleScreen(main);
        ListView list = roleList(roles);
        // Three rows: the school name as a title row, then one row per identity.
        assertEquals(3, list.getCount());
        assertEquals("实验小学", ((TextView) list.getChildAt(0)).getText().toString());
        // The tick is visible only on the current identity.
        assertRole(list.getChildAt(1), "王丽(校长)", View.VISIBLE);
        assertRole(list.getChildAt(2), "王小明(学生)", View.INVISIBLE);

        // Tapping the identity that is not current switches to it and closes the role screen.
        shadowOf(list).performItemClick(2);
        assertTrue(roles.isFinishing());
        // the pager is back on the message tab, whose feed is the student's
        waitFor(() -> feedTitles(main).contains("成绩发布"));
        assertFalse(feedTitles(main).contains("报修"));
        assertEquals(0, ((ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem());
        // The school grid was rebuilt for the student, with eight icons.
        assertEquals(8, ((GridView) main.findViewById(R.id.fragment_school_gridview)).getAdapter().getCount());
        meTab(main);
        assertEquals("王小明 学生", text(main, R.id.frgment_me_name));
        assertEquals("一年级1班", text(main, R.id.frgment_me_class));
        // In the rewritten login.inf, only the student is flagged "1" and the other identity is
        // flagged "0".
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(loginFile()))) {
            for (Object o : (List<?>) in.readObject()) {
                LoginNew l = (LoginNew) o;
                assertEquals(l.getName().equals("王小明") ? "1" : "0", l.getIs_curr_user());
            }
        }
    }

    @Test
    public void tappingTheSchoolTitleOrTheCurrentRoleSwitchesNothing() {
        ChangeRoleActivity roles = roleScreen(login("13800000001", "123456"));
        // Row 0 is the school title: the tap does nothing and the screen stays.
        shadowOf(roleList(roles)).performItemClick(0);
        assertFalse(roles.isFinishing());
        // Tapping the current identity closes the screen without switching.
        shadowOf(roleList(roles)).performItemClick(1);
        assertTrue(roles.isFinishing());
        // No broadcast sent by the application has an action ending in CHANGROLEOK, so no role
        // change was announced.
        for (Intent sent : shadowOf(MyApplication.getInstance()).getBroadcastIntents()) {
            assertFalse(sent.getAction().endsWith("CHANGROLEOK"));
        }
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() {
        ChangePasswordActivity screen = changePasswordScreen();
        fill(screen, "123456", "abcdef", "abcdef");
        assertEquals("修改成功!", waitForToast());
        assertTrue(screen.isFinishing());
        // Deleting login.inf stops the login screen from going on by itself, so the form can be
        // used.
        loginFile().delete();
        // The old password is now refused by the server.
        assertEquals("用户名或密码错误", loginFails("13800000001", "123456"));
        login("13800000001", "abcdef");
    }

    @Test
    public void changePasswordRefusesEmptyMismatchedAndWrongOld() {
        ChangePasswordActivity screen = changePasswordScreen();
        // a touch on the screen while no field has the focus
        View root = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(null, screen.getCurrentFocus());
        // A DOWN event near the root's bottom-left corner while no view has focus; the test only
        // goes on if dispatching it does not throw.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, root.getHeight() - 5, 0));
        // Each row gives the old, new and repeated password and the expected toast. A space-only
        // new password counts as empty, and all four are refused before any request, so the latest
        // toast is read without waiting.
        String[][] cases = {{"", "a", "a", "请填写相关信息!"}, {"123456", " ", "a", "请输入新的密码!"},
                {"123456", "a", "", "请确认新密码!"}, {"123456", "abc", "abd", "两次密码不一致!"}};
        for (String[] c : cases) {
            fill(screen, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        // A wrong old password does reach the server, so this toast has to be waited for.
        fill(screen, "654321", "abc", "abc");
        assertEquals("原密码错误", waitForToast());
        assertFalse(screen.isFinishing());
        // After the refusal the button is clickable again and the screen stays open.
        assertTrue(screen.findViewById(R.id.activity_changepassword_ok).isClickable());
    }

    @Test
    public void findPasswordSendsItToTheMobile() {
        FindPasswordActivity screen = findPasswordScreen();
        ask(screen, "王小明", "13800000001");
        assertEquals("密码已发送到您的手机", waitForToast());
        assertTrue(screen.isFinishing());
        // The server records each SMS as the mobile number, a space and the message, and the
        // message carries the current password.
        assertEquals("13800000001 【家校通】您的登录密码是：123456", server.sentSms.get(0));
    }

    @Test
    public void findPasswordRefusesEmptyFieldsAndAnUnknownPair() {
        FindPasswordActivity screen = findPasswordScreen();
        // Empty fields are refused on the screen itself, before any request.
        ask(screen, "", "13800000001");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ask(screen, "王丽", " ");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A name and mobile that the server does not pair get the failure toast.
        ask(screen, "王丽", "13900000002");
        assertEquals("找回密码失败，请核对姓名和手机号码", waitForToast());
        assertFalse(screen.isFinishing());
        // and a refusal given as a result other than 1
        server.nextAnswer.put("getpwd", "{\"app_getpwd_response\":{\"result\":\"0\"}}");
        ShadowToast.reset();
        ask(screen, "王丽", "13800000001");
        assertEquals("找回密码失败，请核对姓名和手机号码", waitForToast());
        assertFalse(screen.isFinishing());
        // None of the refused requests made the server send an SMS.
        assertTrue(server.sentSms.isEmpty());
    }

    @Test
    public void logoutDropsTheStoredLoginAndTheSession() throws Exception {
        MainActivity main = meTab(login("13800000001", "123456"));
        String accessId = MyApplication.getInstance().getCurrentLogin().getAccess_id();
        // Before logout the session is live: a raw refresh call with its access id answers result
        // "1".
        assertTrue(post("jxt.app.refresh", accessId).contains("\"result\":\"1\""));
        click(main, R.id.activity_config_logout);
        // Waits for the logout reply to start the next screen before next reads it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(loginFile().exists());
        // After logout the server treats the same access id as unknown.
        assertTrue(post("jxt.app.refresh", accessId).contains("\"result\":\"-1\""));

        // the screen turns right after the tap: the reply comes to the Me tab of the turned screen
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main); // the closed screen is gone
        // A fresh login, since the previous one was logged out.
        MainActivity turned = meTab(login("13800000001", "123456"));
        String turnedId = MyApplication.getInstance().getCurrentLogin().getAccess_id();
        click(turned, R.id.activity_config_logout);
        // The screen is recreated while the logout request is still pending.
        turned.recreate();
        // login.inf is deleted even though the screen that sent the request has been recreated.
        waitFor(() -> !loginFile().exists());
        assertTrue(post("jxt.app.refresh", turnedId).contains("\"result\":\"-1\""));
    }

    // ---------------------------------------------------------------- steps

    private static MainActivity meTab(MainActivity main) {
        // main_radio3 is the Me tab; its fragment's view exists only once the tab has been
        // created.
        click(main, R.id.main_radio3);
        waitFor(() -> main.meFragment.getView() != null);
        return main;
    }

    private static ChangeRoleActivity roleScreen(MainActivity main) {
        click(meTab(main), R.id.frgment_me_role);
        return next(main, ChangeRoleActivity.class);
    }

    private static ListView roleList(ChangeRoleActivity roles) {
        ListView list = (ListView) roles.findViewById(R.id.activity_change_role_listview);
        // The shadow lays out the list's rows so getChildAt returns them.
        shadowOf(list).populateItems();
        return list;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void assertRole(View row, String name, int tick) {
        assertEquals(name, ((TextView) row.findViewById(R.id.activity_change_role_name)).getText().toString());
        assertEquals(tick, row.findViewById(R.id.activity_change_role_activate).getVisibility());
    }

    private static List<String> feedTitles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        PullToRefreshListView feed = (PullToRefreshListView) main.findViewById(R.id.fragment_putorefresh);
        // Before the feed fragment's view exists, an empty list is returned, so the condition
        // being waited on stays false.
        if (feed == null) return titles;
        ListView list = feed.getRefreshableView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Only FeedMessage items have titles; other adapter items are skipped.
            if (item instanceof FeedMessage) titles.add(((FeedMessage) item).getTitle());
        }
        return titles;
    }

    private ChangePasswordActivity changePasswordScreen() {
        MainActivity main = meTab(login("13800000001", "123456"));
        click(main, R.id.activity_config_changepassword);
        return next(main, ChangePasswordActivity.class);
    }

    private static void fill(ChangePasswordActivity screen, String old, String new1, String new2) {
        ((EditText) screen.findViewById(R.id.activity_changepassword_oldpassword)).setText(old);
        ((EditText) screen.findViewById(R.id.activity_changepassword_newpassword)).setText(new1);
        ((EditText) screen.findViewById(R.id.activity_changepassword_repetpassword)).setText(new2);
        click(screen, R.id.activity_changepassword_ok);
    }

    private static FindPasswordActivity findPasswordScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.activity_login_findpassword);
        return next(login, FindPasswordActivity.class);
    }

    private static void ask(FindPasswordActivity screen, String name, String mobile) {
        ((EditText) screen.findViewById(R.id.activity_findpassword_name)).setText(name);
        ((EditText) screen.findViewById(R.id.activity_findpassword_phone)).setText(mobile);
        click(screen, R.id.activity_findpassword_ok);
    }

    private static String loginFails(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.activity_login_username)).setText(user);
        ((EditText) login.findViewById(R.id.activity_login_password)).setText(password);
        ShadowToast.reset();
        click(login, R.id.activity_login_ok);
        String toast = waitForToast();
        // A failed login starts no screen.
        assertEquals(null, shadowOf(login).peekNextStartedActivity());
        return toast;
    }

    private static File loginFile() {
        return new File(StorageUtils.getUserDirectory(MyApplication.getInstance()));
    }

    /** The server's raw answer to a method called with only an access id. */
    private String post(String method, String accessId) throws Exception {
        // Posts to the control.php endpoint on the server's base address.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/control.php").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The access id goes into the form body as it is, without URL encoding.
            out.write(("method=" + method + "&access_id=" + accessId).getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The "\\A" delimiter makes the whole reply a single token, so next returns the full
            // body.
            return in.useDelimiter("\\A").next();
        }
    }
}
