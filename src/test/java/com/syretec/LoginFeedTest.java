/*
 * Robolectric tests that log in to a SchoolServer instance kept in the inherited server field,
 * then drive the login form, the message feed, the school grid, the Me tab's background refresh,
 * back-to-exit and connectivity broadcasts. Most tests begin with login, which returns the main
 * screen, and act on it through the private helpers at the end: submit fills and taps the login
 * form, feed and rows read the list as drawn, pull replays a drag gesture, and icons and tapIcon
 * read and tap the school grid. Started screens are read from the activity shadow, which hands
 * each started intent out once. Toasts are read through ShadowToast, which is reset before a step
 * so only that step's toast counts. App statics are reset before every test because they outlive a
 * single test in the same JVM.
 */
package com.syretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syretec.activity.AddressBookActivity;
import com.syretec.activity.LoginActivity;
import com.syretec.activity.NotificationRecord;
import com.syretec.activity.ReceiveReplyActivity;
import com.syretec.activity.SentOrReceive;
import com.syretec.activity.WebViewActivity;
import com.syretec.entity.LoginNew;
import com.syretec.fanaizhong.MainActivity;
import com.syretec.fanaizhong.MyApplication;
import com.syretec.fanaizhong.R;
import com.syretec.fragment.MessageFragment;
import com.syretec.utils.PrefsUtils;
import com.syretec.utils.RoleSwitcher;
import com.syretec.utils.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import schoolserver.SchoolServer;

/** Jobs of issue 6: log in, the message feed and the main screen. */
public class LoginFeedTest extends JobTest {

    @Before
    public void freshStart() {
        // statics of the app that a fresh process starts with
        MessageFragment.pageIndex = 1;
        MainActivity.badgeCount = "0";
        // A true value left over from a previous test would make onStop end the process, as the
        // back-press test notes.
        MainActivity.exitRequested = false;
    }

    @Test
    public void logInStoresTheIdentitiesAndTheNextStartGoesStraightToMain() throws Exception {
        // This account holds two identities; the background-refresh test switches to the second
        // one, the student.
        MainActivity main = login("13800000001", "123456");
        // Kept so the identity restored after the simulated restart can be compared with the one
        // that logged in.
        String accessId = MyApplication.getInstance().getCurrentLogin().getAccess_id();
        // every request is signed, and the signing secret itself is not sent
        for (Map<String, String> fields : new ArrayList<>(server.posted)) {
            // The field map is the assertion message, so a failure names the offending request.
            // The loop runs over a copy of server.posted, so posts that arrive while it runs do
            // not disturb the iteration.
            assertTrue(fields.toString(), fields.containsKey("sign") && !fields.containsKey("appsecret"));
        }
        // login.inf lists the identities in order, and the first is flagged current with "1" while
        // the second has "0".
        assertEquals(Arrays.asList("1", "0"), storedFlags(main));
        assertEquals("13800000001", PrefsUtils.getNextLogin(main));
        // the next start of the app reads login.inf, and the login screen goes on by itself
        MyApplication.getInstance().setCurrentLogin(null);
        // With the current login cleared, running onCreate again has to rebuild it from what was
        // stored.
        MyApplication.getInstance().onCreate();
        // next expects the login screen to move to MainActivity with no input typed, because a
        // stored login exists.
        next(Robolectric.buildActivity(LoginActivity.class).setup().get(), MainActivity.class);
        // The same access id shows that the identity came from the file, not from a new login.
        assertEquals(accessId, MyApplication.getInstance().getCurrentLogin().getAccess_id());
    }

    @Test
    public void loginErrorsShowAsToastsAndStayOnTheForm() {
        // setup drives the screen through create, start and resume before any field is touched.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A username of spaces only is refused as empty, so the check trims the input first.
        assertEquals("用户名不能为空!", submit(login, "  ", "123456"));
        assertEquals("密码不能为空!", submit(login, "13800000001", " "));
        // A well-formed but wrong password gets as far as the server, and its refusal shows as a
        // toast.
        assertEquals("用户名或密码错误", submit(login, "13800000001", "000000"));
        // With no active network info, the form refuses before any request is sent, even though
        // the credentials are correct.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("网络不可用,请检查网络", submit(login, "13800000001", "123456"));
        // None of the four submits started a screen, and no login was stored in the application.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(MyApplication.getInstance().hasCurrentLogin());
    }

    @Test
    public void feedShowsRowsWithUnreadCountsAndPages() {
        MainActivity main = login("13800000002", "123456");
        ListView list = feed(main);
        // one row per sender, the replies row, then the module events, newest first
        assertEquals(Arrays.asList("王丽 1", "通知回复 1", "请假审批 1", "投票 1", "报修 1"), rows(list));
        // The badge is the sum of the row counts: five rows with one unread each give 5.
        assertEquals("5", badge(main).getText().toString());
        assertEquals(View.VISIBLE, badge(main).getVisibility());
        // pull up: page 2 is empty and the rows stay
        pull(main, false);
        // The page index set to 1 before the test moves to 2 even though page 2 brought no rows.
        assertEquals(2, MessageFragment.pageIndex);
        assertEquals(5, rows(list).size());
        // a reply that is no JSON closes the pull, and the next pull reloads
        server.nextAnswer.put("feed", BROKEN);
        pull(main, true);
        // The second pull only passes its own isRefreshing check if the failed first pull closed
        // the refresh state.
        pull(main, true);
        assertEquals(5, rows(list).size());
        // pull down asks for page 1; a failed reply keeps the rows and tells so
        server.stop();
        ShadowToast.reset();
        pull(main, true);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        // The list's empty view shows a load-failure text while the earlier rows stay.
        assertEquals("加载失败,请检查网络状况", ((TextView) main.findViewById(R.id.empty2_text)).getText().toString());
    }

    @Test
    public void openingFeedRowsRoutesByTypeAndMarksThemRead() {
        MainActivity main = login("13800000002", "123456");
        ListView list = feed(main);
        // Row 0 is a sender row, so it opens the notification record with that sender's user id.
        Intent record = open(main, list, 0);
        assertEquals(NotificationRecord.class.getName(), record.getComponent().getClassName());
        assertEquals("1001", record.getStringExtra("user_id"));
        assertEquals(ReceiveReplyActivity.class.getName(), open(main, list, 1).getComponent().getClassName());
        // The web paths of rows 2, 3 and 4, in feed order.
        String[] urls = {"Qingjia/detail/id/7", "Vote/detail/id/2", "Repair/detail/id/5"};
        for (int row = 2; row < 5; row++) {
            Intent web = open(main, list, row);
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            // The type extra and the url extra are joined with a space so one assertion checks
            // both; every module row uses type "0".
            assertEquals("0 http://h5.campus.example/Mobile/" + urls[row - 2], web.getStringExtra("type") + " " + web.getStringExtra("url"));
        }
        // the opened rows lose their count at once, and the server has them read: a reload hides the badge
        assertEquals(Arrays.asList("王丽 0", "通知回复 0", "请假审批 0", "投票 0", "报修 0"), rows(list));
        // The read marks reach the server in the background, so each check pulls again until a
        // reload brings a total of zero and the badge becomes INVISIBLE rather than GONE.
        waitFor(() -> {
            pull(main, true);
            return badge(main).getVisibility() == View.INVISIBLE;
        });
    }

    @Test
    public void schoolTabShowsTheRolesIconsAndOpensThem() {
        MainActivity main = login("13800000002", "123456");
        // main_radio2 switches the pager to the school tab, whose grid adapter holds Integer
        // items.
        click(main, R.id.main_radio2);
        // The items this account's current identity gets, in grid order.
        assertEquals(Arrays.asList(101, 2, 4, 102, 6, 12, 9, 10, 11, 13), icons(main));
        assertEquals(R.drawable.banner_laoshi, banner(main));
        assertEquals(SentOrReceive.class.getName(), tapIcon(main, 0).getComponent().getClassName());
        assertEquals(AddressBookActivity.class.getName(), tapIcon(main, 3).getComponent().getClassName());
        // Position 5 holds item 12, and the web screen gets that same value as its type extra
        // "12".
        Intent vote = tapIcon(main, 5);
        assertEquals(WebViewActivity.class.getName(), vote.getComponent().getClassName());
        assertEquals("12", vote.getStringExtra("type"));
        // Position 9 holds item 13, which opens a web page with type "url" and a fixed address.
        Intent school = tapIcon(main, 9);
        assertEquals("url http://h5.campus.example/Ebh/index", school.getStringExtra("type") + " " + school.getStringExtra("url"));

        // The current login is dropped before the second account logs in.
        MyApplication.getInstance().setCurrentLogin(null);
        MainActivity parent = login("13900000002", "654321");
        click(parent, R.id.main_radio2);
        // The second account's grid shares the first six items, then ends with 3 and 13: eight in
        // all, against ten for the teacher.
        assertEquals(Arrays.asList(101, 2, 4, 102, 6, 12, 3, 13), icons(parent));
        assertEquals(R.drawable.banner_xuesheng, banner(parent));
    }

    @Test
    public void backgroundRefreshRebuildsTheIdentitiesAndKeepsTheCurrentOne() throws Exception {
        MainActivity main = login("13800000001", "123456");
        MyApplication app = MyApplication.getInstance();
        // the user works as the second identity, the student
        RoleSwitcher.switchRole(main, ((LoginNew) app.getLogins().get(1)).getAccess_id(), null);
        // Runs the main-thread work that switchRole posted, so before is read after the switch has
        // taken effect.
        shadowOf(Looper.getMainLooper()).idle();
        LoginNew before = app.getCurrentLogin();
        // The reference is kept so the wait below can tell when a refresh has put a new list
        // object in its place.
        ArrayList<?> logins = app.getLogins();
        // Makes the refresh due; opening the Me tab then starts it.
        refreshDue(main);
        click(main, R.id.main_radio3);
        waitFor(() -> app.getLogins() != logins);
        assertEquals(before.getAccess_id(), app.getCurrentLogin().getAccess_id());
        // In the rebuilt store, the first identity's flag reads null instead of "0", and the
        // student keeps "1".
        assertEquals(Arrays.asList(null, "1"), storedFlags(main));
        TextView name = (TextView) main.findViewById(R.id.frgment_me_name);
        assertEquals("王小明 学生", name.getText().toString());
        ArrayList<?> rebuilt = app.getLogins();

        // a server that no longer knows the login answers -1: the Me tab reloads from what is stored
        server.stop();
        // A newly started server does not know the access id, so its refresh answers -1.
        server = SchoolServer.start();
        refreshDue(main);
        // Leaving and coming back lets the Me tab refresh again, and the name is cleared first so
        // the wait only ends once the tab has filled it anew.
        click(main, R.id.main_radio2);
        name.setText("");
        click(main, R.id.main_radio3);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("王小明 学生", name.getText().toString());
        // After a -1 answer the identity list is kept as it was, the same object, not rebuilt.
        assertSame(rebuilt, app.getLogins());
    }

    @Test
    public void mainScreenOpenedWithResultOkShowsMyNoticesOnce() {
        login("13800000002", "123456");
        // The "result" extra set to "ok" is what makes the main screen open the notices screen on
        // creation.
        Intent intent = new Intent(MyApplication.getInstance(), MainActivity.class).putExtra("result", "ok");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The notices screen gets the value as its "isok" extra.
        Intent notices = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SentOrReceive.class.getName(), notices.getComponent().getClassName());
        assertEquals("ok", notices.getStringExtra("isok"));
        // back from it, the main screen stays
        main.pause().stop().restart().start().resume();
        // Going through pause, stop, restart and resume does not start the notices screen a second
        // time.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        MainActivity main = login("13800000002", "123456");
        try {
            // The first press only shows the toast and leaves the screen open.
            main.onBackPressed();
            assertEquals("再按一次退出", waitForToast());
            assertFalse(main.isFinishing());
            Thread.sleep(2100); // the app reads the real clock
            ShadowToast.reset();
            // More than two seconds after the first press, a press counts as a first press again.
            main.onBackPressed();
            assertEquals("再按一次退出", waitForToast());
            assertFalse(main.isFinishing());
            // A second press inside the two-second window finishes the screen and sets the exit
            // flag.
            main.onBackPressed();
            assertTrue(main.isFinishing());
            assertTrue(MainActivity.exitRequested);
        } finally {
            MainActivity.exitRequested = false; // else onStop calls System.exit
        }
    }

    @Test
    public void networkBackReloadsTheFeed() {
        MainActivity main = login("13800000002", "123456");
        // The first page has to be shown before the network changes, so the reload later is a
        // second load.
        feed(main);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored after the offline broadcast.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowToast.reset();
        // Sent with no active network, the broadcast only shows the no-network toast.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("当前没有网络,请检查设置", waitForToast());
        shadowOf(cm).setActiveNetworkInfo(network);
        // Cleared so the wait below can only succeed after a reload writes the server's count
        // back.
        badge(main).setText("");
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // the feed reloads: the badge shows the server's count again
        waitFor(() -> "5".contentEquals(badge(main).getText()));
    }

    /**
     * Types both fields, taps the submit button and returns the toast that tap produced.
     */
    private static String submit(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.activity_login_username)).setText(user);
        ((EditText) login.findViewById(R.id.activity_login_password)).setText(password);
        // Reset first so a toast from an earlier submit can't be read as this one's.
        ShadowToast.reset();
        click(login, R.id.activity_login_ok);
        return waitForToast();
    }

    /** is_curr_user of each identity in login.inf */
    @SuppressWarnings("unchecked")
    private static List<String> storedFlags(Context context) throws Exception {
        List<String> flags = new ArrayList<>();
        // The file is read as a serialized List of LoginNew; a file holding a single object would
        // fail the cast.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(StorageUtils.getUserDirectory(context)))) {
            for (LoginNew login : (List<LoginNew>) in.readObject()) flags.add(login.getIs_curr_user());
        }
        return flags;
    }

    private static TextView badge(MainActivity main) {
        // The unread count shown on the message tab.
        return (TextView) main.findViewById(R.id.main_unread1);
    }

    /** The feed list once the first page has shown. */
    private static ListView feed(MainActivity main) {
        // The pull-to-refresh view wraps a plain ListView, which holds the rows and their header
        // and footer views.
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.fragment_putorefresh)).getRefreshableView();
        waitFor(() -> !rows(list).isEmpty());
        return list;
    }

    /** Each row as drawn: "title unread", 0 when the count is hidden. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Positions from the header count up to count minus footers are the data rows, so list
        // decorations never show up as rows.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            // A null convertView makes the adapter build a fresh row, so the text read does not
            // come from a recycled view.
            View row = list.getAdapter().getView(i, null, list);
            TextView unread = (TextView) row.findViewById(R.id.fragment_message_item_message_unread);
            rows.add(((TextView) row.findViewById(R.id.fragment_message_item_title)).getText() + " "
                    + (unread.getVisibility() == View.VISIBLE ? unread.getText() : "0"));
        }
        return rows;
    }

    /** Taps a feed row and returns the screen it starts. */
    private static Intent open(MainActivity main, ListView list, int row) {
        // Row numbers here exclude headers, so the header count is added to get the list position;
        // a null view and id 0 are enough for the click listener.
        list.performItemClick(null, row + list.getHeaderViewsCount(), 0);
        // getNextStartedActivity removes the intent it returns, so every call sees only the screen
        // started by its own tap.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Drags the feed down (reload) or up (next page) as a finger does, and waits for the reply. */
    private static void pull(MainActivity main, boolean down) {
        PullToRefreshListView view = (PullToRefreshListView) main.findViewById(R.id.fragment_putorefresh);
        // The list is scrolled to the end that is pulled; the drag only starts a refresh at that
        // end.
        view.getRefreshableView().scrollListBy(down ? -10000 : 10000); // first to the end that is pulled
        long t = SystemClock.uptimeMillis();
        // Twenty-two events, 10 ms apart: i = 0 is DOWN, 1 to 20 are MOVE and 21 is UP.
        for (int i = 0; i <= 21; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 21 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            // y starts at 180 and moves 20 per step for 20 steps, reaching 580 for a pull down or
            // -220 for a pull up, at a fixed x of 100.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, 100, 180 + (down ? 20 : -20) * Math.min(i, 20), 0));
        }
        // Fails straight away when the gesture did not start a refresh, instead of waiting on one
        // that never began.
        assertTrue("no refresh started", view.isRefreshing());
        waitFor(() -> !view.isRefreshing());
    }

    private static GridView grid(MainActivity main) {
        return (GridView) main.findViewById(R.id.fragment_school_gridview);
    }

    private static List<Integer> icons(MainActivity main) {
        List<Integer> icons = new ArrayList<>();
        // The grid items are the adapter's Integer values, read by position.
        for (int i = 0; i < grid(main).getCount(); i++) icons.add((Integer) grid(main).getItemAtPosition(i));
        return icons;
    }

    private static Intent tapIcon(MainActivity main, int position) {
        grid(main).performItemClick(null, position, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    private static int banner(MainActivity main) {
        // The shadow of the banner's drawable reports the resource id it was loaded from.
        return shadowOf(((ImageView) main.findViewById(R.id.frgment_school_img)).getDrawable()).getCreatedFromResId();
    }

    /** An old stored refresh time: any refresh is due. */
    private static void refreshDue(Context context) {
        // Written to the "config" preferences in "yyyy-MM-dd HH:mm" form, with a time long past,
        // and committed before the next step reads it.
        context.getSharedPreferences("config", 0).edit().putString("nextRefreshTime", "2000-01-01 00:00").commit();
    }
}
