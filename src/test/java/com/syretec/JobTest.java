package com.syretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.widget.EditText;

import com.syretec.activity.LoginActivity;
import com.syretec.fanaizhong.MainActivity;
import com.syretec.fanaizhong.R;
import com.syretec.fragment.MessageFragment;
import com.syretec.utils.imageview.utils.ImageSelection;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import schoolserver.SchoolServer;

/**
 * Base of the job tests: a fresh stand-in school server for each test, and the steps a user takes.
 * The app's requests run on background threads and post their replies to the main looper, so a
 * test idles the looper until the reply shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    /** A body that is no JSON, as a broken server or proxy may answer (see SchoolServer.nextAnswer). */
    protected static final String BROKEN = "<html><body>502 Bad Gateway</body></html>";
    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        // A new server for every test, so no reply or state carries over between tests.
        server = SchoolServer.start();
        // statics of the app that a fresh process starts with
        MessageFragment.isFirstLoad = true;
        ImageSelection.selectedImages.clear();
        MediaStoreStandIn.images.clear();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    // fail throws an AssertionError, which is not an Exception, so the catch below
                    // does not wrap it.
                    fail("timed out");
                }
                shadowOf(Looper.getMainLooper()).idle();
                // The sleep gives background requests time to post their replies.
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // An exception thrown by the condition, such as a missing view, fails the test.
            throw new AssertionError(e);
        }
    }

    /** Waits for the next toast and returns its text. */
    protected static String waitForToast() {
        // If a toast was already shown earlier in the test, that one is returned at once.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen that the given one started next, created and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs create, start, resume and visible. The started intent is used, so the screen
        // receives its extras.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Logs in on the login screen as a user does and returns the main screen it opens. */
    protected static MainActivity login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.activity_login_username)).setText(user);
        ((EditText) login.findViewById(R.id.activity_login_password)).setText(password);
        login.findViewById(R.id.activity_login_ok).performClick();
        // peek leaves the intent in place for next() to consume.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, MainActivity.class);
    }

    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    /**
     * Stands in for the device's media store, which Robolectric lacks: the album's images, and the
     * camera's output file that Android hands it (the app gives the camera a file:// address).
     */
    public static class MediaStoreStandIn extends ContentProvider {
        static final List<File> images = new ArrayList<>();

        @Override
        public Bundle call(String method, String path, Bundle extras) {
            images.add(new File(path));
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Other URIs get a null cursor, which ImageFileAdapter skips.
            if (!uri.equals(Media.EXTERNAL_CONTENT_URI)) return null;
            MatrixCursor cursor = new MatrixCursor(columns);
            // The last image added is returned first, matching the DATE_ADDED DESC order the
            // adapter asks for; order and where are ignored. Values fill the requested columns by
            // position. ImageFileAdapter's first column is the bucket name, so with two images the
            // folders are "2" and "1", one image each.
            for (int i = images.size(); i-- > 0; ) cursor.addRow(new Object[]{i + 1, images.get(i).getPath()});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }
}
