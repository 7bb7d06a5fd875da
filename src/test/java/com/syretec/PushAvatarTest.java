/*
 * Robolectric tests for changing the avatar from the camera or the album, for push broadcasts that
 * reload the feed, count the launcher badge and switch identity, and for the boot broadcast. A
 * push is simulated by broadcasting a JPush action intent tagged with the app's package as its
 * category, and sendNotice posts a notice straight to the server, as another device would. The
 * badge is checked in two places: the count stored in the config preferences, and the last
 * BADGE_COUNT_UPDATE broadcast the application sent. Statics that outlive a test, namely
 * ShortcutBadger's cached badger, ActivityStack, the last badge count and MainActivity.isActive,
 * are cleared before each one.
 */
package com.syretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.jpush.android.api.JPushInterface;

import com.syretec.activity.LoginActivity;
import com.syretec.entity.Login;
import com.syretec.entity.LoginNew;
import com.syretec.fanaizhong.MainActivity;
import com.syretec.fanaizhong.MyApplication;
import com.syretec.fanaizhong.R;
import com.syretec.receiver.PushReceiver;
import com.syretec.utils.ImageCrop;
import com.syretec.utils.StorageUtils;
import com.syretec.utils.imageview.activity.AlbumActivity;
import com.syretec.utils.imageview.utils.ActivityStack;
import com.syretec.utils.imageview.utils.ImageSelection;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/** Issue 12: change avatar (job 25), push notifications (job 27), unread badges (job 28), boot. */
public class PushAvatarTest extends JobTest {


    @Before
    public void resetStatics() throws Exception {
        // ShortcutBadger keeps the badger made for the first context it saw; each test has a new one
        Field badger = ShortcutBadger.class.getDeclaredField("mShortcutBadger");
        badger.setAccessible(true);
        // The field is static, so the target object passed to set is null.
        badger.set(null, null);
        ActivityStack.activities.clear();
        PushReceiver.lastBadgeCount = null;
        MainActivity.isActive = false;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        // Runs all the work posted to the main looper so far.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Me tab's photo area opens the sheet; taps its button. */
    private static void avatarSheet(MainActivity main, int button) {
        ((RadioGroup) main.findViewById(R.id.mian_radiogroup)).check(R.id.main_radio3);
        // Lets the tab switch finish before the photo area is tapped.
        idle();
        click(main, R.id.fragment_me_img_layout);
        // The sheet is the most recent popup window; the button is found in its content view and
        // clicked.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
    }

    private static void writePicture(String path) throws Exception {
        // A 200 by 150 red bitmap saved as a JPEG at quality 90, a real image that can be decoded
        // and cropped.
        Bitmap picture = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The head_url of the current identity as login.inf holds it. */
    private static String storedHead(Activity screen) throws Exception {
        // Returns null when no stored identity is flagged "1".
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(StorageUtils.getUserDirectory(screen)))) {
            for (Object o : (List<?>) in.readObject()) {
                if ("1".equals(((LoginNew) o).getIs_curr_user())) return ((LoginNew) o).getHead_url();
            }
        }
        return null;
    }

    /** A teacher sends a notice straight to the server, as another phone would. */
    private void sendNotice(String teacherId, String toids, String text) throws Exception {
        // toids and text are URL-encoded because they hold JSON and Chinese text; the teacher id
        // is sent as it is.
        String body = "method=jxt.app.sendmsg&user_id=" + teacherId + "&toids=" + URLEncoder.encode(toids, "UTF-8")
                + "&text=" + URLEncoder.encode(text, "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/control.php").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        // Only checks that the server answered 200; the reply body is not read.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /** Delivers a push as the JPush client does: its broadcast to the app, with the notice's extras. */
    private static void push(String action, String noticeId) {
        Intent intent = new Intent(action).addCategory("com.syretec.fanaizhong");
        // The extras JSON holds only notice_id; with a null id the intent carries no extras at
        // all.
        if (noticeId != null) intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"notice_id\":\"" + noticeId + "\"}");
        app().sendBroadcast(intent);
        // The receiver's work runs before the caller checks anything.
        idle();
    }

    /** The launcher badge: the stored count, and the count ShortcutBadger last told the launcher. */
    private static void assertBadge(int count) {
        // A missing stored count reads as "" and fails the comparison.
        assertEquals(String.valueOf(count), app().getSharedPreferences("config", 0).getString("unreadBadger", ""));
        Intent told = null;
        for (Intent sent : shadowOf(app()).getBroadcastIntents()) {
            // The last badge broadcast wins; if none was sent, told stays null and the read below
            // fails the test.
            if (sent.getAction().equals("android.intent.action.BADGE_COUNT_UPDATE")) told = sent;
        }
        assertEquals(count, told.getIntExtra("badge_count", -1));
    }

    private static String unreadOnTab(MainActivity main) {
        return ((TextView) main.findViewById(R.id.main_unread1)).getText().toString();
    }

    /** Takes a photo for the avatar and confirms the crop. */
    private static void avatarFromTheCamera(MainActivity main) throws Exception {
        avatarSheet(main, R.id.item_popupwindows_camera);
        // The camera intent was started for a result.
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The picture is written at the path the app passed in EXTRA_OUTPUT, where it expects the
        // photo to be.
        writePicture(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Returning RESULT_OK hands the photo to the app, which then opens the crop screen.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);

        ImageCrop crop = next(main, ImageCrop.class);
        // Reset so the caller's waitForToast reads the upload's toast.
        ShadowToast.reset();
        click(crop, R.id.toolbar2_ok);
    }

    @Test
    public void avatarFromTheCameraIsCroppedUploadedShownAndKept() throws Exception {
        MainActivity main = login("13800000003", "123456");
        avatarFromTheCamera(main);
        assertEquals("上传头像成功!", waitForToast());
        String head = MyApplication.getInstance().getCurrentLogin().getHead_url();
        // The new head_url points under /media/ on the server.
        assertTrue(head, head.startsWith(server.baseUrl() + "/media/"));
        // The current identity's head in login.inf was rewritten to match.
        assertEquals(head, storedHead(main));
        ImageView avatar = (ImageView) main.findViewById(R.id.frgment_me_img);
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);

        // a login stored by an older version (one identity, no list) takes a new avatar as well
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        // A Login filled by copying each non-static field, by name, from the current LoginNew, so
        // LoginNew has to have a field of each of those names.
        Login old = new Login();
        for (Field f : Login.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                f.set(old, ReflectionHelpers.getField(MyApplication.getInstance().getCurrentLogin(), f.getName()));
            }
        }
        // A single Login is written, not a list, in the place of login.inf.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(StorageUtils.getUserDirectory(main)))) {
            out.writeObject(old);
        }
        ReflectionHelpers.setField(MyApplication.getInstance(), "logins", null); // as a fresh process has it
        MyApplication.getInstance().onCreate();
        // The login screen goes on to the main screen by itself from that single stored object.
        MainActivity again = next(Robolectric.buildActivity(LoginActivity.class).setup().get(), MainActivity.class);
        avatarFromTheCamera(again);
        assertEquals("上传头像成功!", waitForToast());
        String newHead = MyApplication.getInstance().getCurrentLogin().getHead_url();
        // A new upload gives a head_url different from the first one.
        assertTrue(newHead, !newHead.equals(head));
        assertEquals(newHead, storedHead(again));
    }

    @Test
    public void avatarFromTheAlbumGoesToCropAndAFailedUploadSaysSo() throws Exception {
        File picture = new File(app().getExternalCacheDir(), "album.jpg");
        writePicture(picture.getPath());
        // Listed in MediaStoreStandIn.images so the album can show the picture.
        MediaStoreStandIn.images.add(picture);
        MainActivity main = login("13800000003", "123456");
        avatarSheet(main, R.id.item_popupwindows_Photo);
        AlbumActivity album = next(main, AlbumActivity.class);
        GridView grid = (GridView) album.findViewById(R.id.album_grid);
        ((ViewGroup) grid.getAdapter().getView(0, null, grid)).getChildAt(2).performClick();
        ImageCrop crop = next(album, ImageCrop.class);
        // The picked picture is the first entry of the shared selection.
        assertEquals(picture.getPath(), ImageSelection.selectedImages.get(0).getImagePath());

        String base = server.baseUrl();
        // With the server stopped, the upload tapped below fails.
        server.stop();
        System.setProperty("jxt.server", base);
        ShadowToast.reset();
        click(crop, R.id.toolbar2_ok);
        assertEquals("上传头像失败!", waitForToast());
        // The album screen is finished even when the upload fails.
        assertTrue(album.isFinishing());
        // The identity's head_url stays "" after the failed upload.
        assertEquals("", MyApplication.getInstance().getCurrentLogin().getHead_url());
    }

    @Test
    public void pushReceivedReloadsTheFeedAndRaisesTheLauncherBadge() throws Exception {
        MainActivity main = login("13900000002", "654321");
        // This account's feed starts with 5 unread.
        waitFor(() -> unreadOnTab(main).equals("5"));
        // A notice from teacher 1002 to class 201.
        sendNotice("1002", "{\"class_ids\":\"201\"}", "明天春游");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, null);
        // The reload triggered by the push brings the tab count from 5 to 6.
        waitFor(() -> unreadOnTab(main).equals("6"));
        // The launcher badge counts pushes: 1 after the first and 2 after the second, apart from
        // the feed's count.
        assertBadge(1);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, null);
        assertBadge(2);
    }

    @Test
    public void leavingTheMainScreenClearsTheLauncherBadge() {
        MainActivity main = login("13900000002", "654321");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, null);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, null);
        assertBadge(2);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        // Pausing the main screen resets both the stored count and the launcher badge to 0.
        assertBadge(0);
        // the next push counts from the cleared number, not from the one remembered before
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, null);
        assertBadge(1);
    }

    @Test
    public void openingAPushSwitchesToTheIdentityThatReceivedIt() {
        // 13800000001 holds teacher 王丽 (current after login) and student 王小明; seed notice 1 went to
        // 王小明's class, notice 2 to all teachers
        MainActivity main = login("13800000001", "123456");
        assertEquals("王丽", MyApplication.getInstance().getCurrentLogin().getName());
        // Opening notice 1 leads to a switch to the student identity.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "1");
        waitFor(() -> MyApplication.getInstance().getCurrentLogin().getName().equals("王小明"));
        // The student's feed shows 4 unread once loaded.
        waitFor(() -> unreadOnTab(main).equals("4"));
        // a student may not send: the + leaves the title bar
        assertEquals(View.INVISIBLE, main.findViewById(R.id.toolbar1_add).getVisibility());
        // Opening the push also starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // with the main screen closed, the push opens it with the notice id
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        // Notice 2 went to every teacher, so opening it leads back to the teacher identity.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "2");
        Intent open = shadowOf(app()).getNextStartedActivity();
        // With the main screen gone, the started MainActivity intent carries the notice id as its
        // notice_id extra.
        assertEquals("2", open.getStringExtra("notice_id"));
        // The main screen is built from that same intent.
        MainActivity reopened = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        waitFor(() -> MyApplication.getInstance().getCurrentLogin().getName().equals("王丽"));
        ((RadioGroup) reopened.findViewById(R.id.mian_radiogroup)).check(R.id.main_radio3);
        idle();
        // The Me tab of the reopened screen shows the teacher identity and its role.
        assertEquals("王丽 校长", ((TextView) reopened.findViewById(R.id.frgment_me_name)).getText().toString());
    }

    @Test
    public void aNoticeThatReachedNoneOfThisDevicesIdentitiesKeepsTheCurrentOne() throws Exception {
        login("13800000001", "123456");
        sendNotice("1003", "{\"class_ids\":\"202\"}", "二班的通知"); // notice 3, after the seed's two
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "3");
        // the server's answer (no identity of this device had it) changes nothing
        waitFor(() -> ShadowLog.getLogsForTag("LookIntent").stream().anyMatch(l -> l.msg.equals("请求成功!")));
        // The server answered, yet the current identity has not changed.
        assertEquals("王丽", MyApplication.getInstance().getCurrentLogin().getName());
    }

    @Test
    public void bootCompletedTriesTheJPushServicesAndCarriesOn() {
        // The boot broadcast is sent to the application.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        // Once the looper has run, no started service is waiting in the shadow's queue, and the
        // test ends without an exception.
        assertNull(shadowOf(app()).getNextStartedService());
    }
}
