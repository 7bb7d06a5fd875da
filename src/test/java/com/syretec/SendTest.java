/*
 * Drives the compose screen for a notification under Robolectric. Each test logs a teacher in,
 * opens compose from the main toolbar, picks receivers in the picker and members screens, adds
 * text, photos or a recording, sends, and then reads what the server stored through a direct HTTP
 * post. Selection state in NewNotification, ImageSelection, RecordButton, TextFragment and
 * ActivityStack is static and outlives each activity, so the @Before method resets it before
 * building the screen. The compose controller is kept in a field, so helpers can pause, stop,
 * recreate and resume it as the system does while another screen is on top, and results of child
 * screens are handed back with receiveResult. Failures are forced by BROKEN answers in
 * server.nextAnswer or by pointing the jxt.server property at a port where nothing listens.
 */
package com.syretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syretec.activity.NewNotification;
import com.syretec.activity.SelectDetails;
import com.syretec.activity.SelectReceiver;
import com.syretec.activity.SentOrReceive;
import com.syretec.fanaizhong.R;
import com.syretec.fragment.TextFragment;
import com.syretec.fragment.VoiceFragment;
import com.syretec.utils.imageview.activity.AlbumActivity;
import com.syretec.utils.imageview.activity.GalleryActivity;
import com.syretec.utils.imageview.utils.ActivityStack;
import com.syretec.utils.imageview.utils.ImageSelection;
import com.syretec.widget.RecordButton;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Job 17: the teacher 王丽 composes a notification and sends it to the receivers she chose. */
public class SendTest extends JobTest {
    /**
     * Written into the recording file by press; the sent voice url must end with this array's
     * length.
     */
    private static final byte[] VOICE = "#!AMR stand-in for the recorder's output".getBytes();
    /**
     * Lifecycle controller of compose, used to pause, stop, restart, recreate and resume it.
     */
    private ActivityController<NewNotification> screen;
    /**
     * Replaced when takePhoto recreates the screen, so helpers always reach the live instance.
     */
    private NewNotification compose;

    @Before
    public void openCompose() {
        // Static picks of every receiver kind; cleared so one test's choice does not show in the
        // next.
        NewNotification.departmentsChecked = NewNotification.departmentTeachersChecked = NewNotification.gradesChecked = null;
        NewNotification.classStudentsChecked = NewNotification.groupsChecked = null;
        NewNotification.receiverList = null;
        ImageSelection.selectedCount = 0;
        RecordButton.hasRecording = false;
        TextFragment.currentLength = 0;
        ActivityStack.maxCount = 1; // as the head picture's album leaves it
        // The compose screen is opened from the toolbar add button of this teacher's main screen.
        Activity main = login("13800000001", "123456");
        click(main, R.id.toolbar1_add);
        screen = open(main, NewNotification.class);
        compose = screen.get();
    }

    @Test
    public void chosenReceiversGetTextAndPhoto() throws Exception {
        // 教务处 whole (王丽), and of 一年级1班 only 赵小红
        SelectReceiver select = picker();
        click(select, R.id.select_receiver_radio2);
        // In the department tab the row's check takes the whole department.
        row(select, "教务处").findViewById(R.id.select_receiver_item1_check).performClick();
        click(select, R.id.select_receiver_radio3);
        // In the class tab a tap on the class row opens its members, of which only one is picked.
        row(select, "一年级1班").performClick();
        pick(select, "赵小红");
        // The label names the first group and the total count of people, 2 here.
        confirm(select, "教务处等2人");
        takePhoto();
        send("明天春游", "发送成功!");
        SentOrReceive sent = next(compose, SentOrReceive.class);
        waitFor(() -> find(sent.getWindow().getDecorView(), "明天春游") != null);
        // The picked student got the text and an image url.
        JSONObject got = received("5002");
        assertEquals("明天春游", got.getString("text"));
        assertTrue(got.getString("media_image_url").contains("/media/i"));
        // The other student of the class, not picked, has some other newest notice.
        assertFalse(received("5001").getString("text").equals("明天春游"));
    }

    @Test
    public void recentGroupsAndMembersRollUpToTheirGroup() {
        SelectReceiver select = picker();
        row(select, "全体教师").performClick();
        // Choosing the teacher group gives a label counting its 3 members.
        confirm(select, "全体教师等3人");
        // a class whose members are all picked one by one goes as the whole class
        select = picker();
        // In the reopened picker the teacher group is tapped again before the class is picked
        // member by member.
        row(select, "全体教师").performClick();
        click(select, R.id.select_receiver_radio3);
        row(select, "一年级2班").performClick();
        pick(select, "陈小刚", "刘小芳");
        // Picking both listed members gives a label led by the class with a count of 2.
        confirm(select, "一年级2班等2人");
    }

    @Test
    @Config(shadows = DeviceRecorder.class)
    public void voiceIsRecordedReplayedDeletedAndSent() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every player created is collected, so the test can check the one that replays the
        // recording.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        chooseClass();
        click(compose, R.id.new_notification_radio2);
        // The voice button exists only once the voice tab's fragment has been added.
        waitFor(() -> compose.findViewById(R.id.new_notification_voice) != null);
        View button = compose.findViewById(R.id.new_notification_voice);
        TextView display = (TextView) compose.findViewById(R.id.new_notification_display);
        File voice = new File(VoiceFragment.savePath);

        press(button, MotionEvent.ACTION_DOWN, voice);
        // The counter starts at 0 seconds while the button is held.
        waitFor(() -> display.getText().toString().equals("0\""));
        press(button, MotionEvent.ACTION_UP, null);
        // Released before a second was counted, the press is too short: the file is deleted and a
        // send reports no audio.
        waitForToast("时间太短！");
        waitFor(() -> display.getText().toString().equals("按住说话"));
        assertFalse(voice.exists());
        send(null, "未录制音频!");
        // without its folder the recorder can't open its file: a press of over two seconds keeps nothing
        voice.getParentFile().delete();
        press(button, MotionEvent.ACTION_DOWN, null);
        waitForToast("录音失败");
        // Waiting 2.1 s makes the press longer than two seconds, so only the failed prepare
        // explains that nothing is kept.
        long later = System.currentTimeMillis() + 2100;
        waitFor(() -> System.currentTimeMillis() > later);
        press(button, MotionEvent.ACTION_UP, null);
        assertFalse(RecordButton.hasRecording);
        // Restores the folder for the recordings that follow.
        voice.getParentFile().mkdirs();

        holdToRecord(button, display, voice);
        press(button, MotionEvent.ACTION_DOWN, null);
        // The next tap on the record button then replays the recording.
        press(button, MotionEvent.ACTION_CANCEL, null); // a cancelled press keeps the recording
        assertTrue(voice.exists());
        press(button, MotionEvent.ACTION_DOWN, null);
        press(button, MotionEvent.ACTION_UP, null);
        // The first created player has started playing it.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        click(compose, R.id.toolbar2_back); // a kept recording is a draft too
        answer(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        // Answering negative leaves the screen open.
        assertFalse(compose.isFinishing());
        click(compose, R.id.new_notification_delete);
        waitForToast("删除成功");
        // Deleting removes the recording file.
        assertFalse(voice.exists());
        holdToRecord(button, display, voice);
        // answers that are no JSON fail the voice's upload and the send, and the recording stays for the next try
        server.nextAnswer.put("upload", BROKEN);
        server.nextAnswer.put("sendmsg", BROKEN);
        send(null, "网络错误!");
        assertTrue(ShadowToast.showedToast("网络错误"));
        send(null, "发送成功!");
        JSONObject got = received("5002");
        // The voice-only notice was sent with empty text.
        assertEquals("", got.getString("text"));
        // The voice url ends with "&" and the recording's byte count.
        assertTrue(got.getString("media_voice_url").endsWith("&" + VOICE.length));
    }

    @Test
    public void albumPicksArePreviewedAndRemovable() throws Exception {
        for (String name : new String[]{"a", "b"}) {
            // Each file is both registered with MediaStoreStandIn and written as a JPEG, so the
            // album lists it beside the photo.
            MediaStoreStandIn.images.add(new File(compose.getCacheDir(), name + ".jpg"));
            jpeg(new FileOutputStream(new File(compose.getCacheDir(), name + ".jpg")));
        }
        takePhoto(true); // the system recreates the screen meanwhile
        GridView grid = (GridView) compose.findViewById(R.id.noScrollgridview);
        waitFor(() -> grid.getChildCount() == 2); // the photo and the add cell

        // Position 1 is the add cell after one photo; the popup's Photo button starts the album.
        grid.performItemClick(null, 1, 0);
        popupButton(R.id.item_popupwindows_Photo).performClick();
        // Compose is paused and stopped, as it would be under the album.
        screen.pause().stop();
        AlbumActivity album = open(compose, AlbumActivity.class).get();
        GridView cells = (GridView) album.findViewById(R.id.album_grid);
        waitFor(() -> cells.getChildCount() == 3); // newest first: the photo, b, a
        ((ViewGroup) cells.getChildAt(1)).getChildAt(2).performClick();
        ((ViewGroup) cells.getChildAt(2)).getChildAt(2).performClick();
        // Three chosen out of at most 4.
        assertEquals("完成(3/4)", ((TextView) album.findViewById(R.id.album_finish)).getText().toString());
        click(album, R.id.album_finish);
        // Returning restarts the same compose instance, whose grid then holds three images and the
        // add cell.
        backTo(album);
        waitFor(() -> grid.getChildCount() == 4);

        // Tapping the first image opens the gallery over a stopped compose.
        grid.performItemClick(null, 0, 0);
        screen.pause().stop();
        GalleryActivity gallery = open(compose, GalleryActivity.class).get();
        click(gallery, R.id.gallery_delete);
        click(gallery, R.id.gallery_send);
        backTo(gallery);
        // Deleting one image and confirming leaves 2 images plus the add cell.
        waitFor(() -> grid.getChildCount() == 3);
    }

    @Test
    public void scheduledSendCarriesThePickedTime() throws Exception {
        chooseClass();
        click(compose, R.id.new_notification_timing);
        click(compose, R.id.new_notification_add_time);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        DatePicker date = (DatePicker) dialog.findViewById(R.id.activity_date_datePicker);
        // One year ahead, so the picked time is in the future.
        date.updateDate(date.getYear() + 1, date.getMonth(), date.getDayOfMonth());
        answer(dialog, AlertDialog.BUTTON_POSITIVE);
        String shown = ((TextView) compose.findViewById(R.id.new_notification_time)).getText().toString();
        // The shown time follows year年MM月dd日 HH:mm.
        assertTrue(shown, shown.matches(date.getYear() + "年\\d\\d月\\d\\d日 \\d\\d:\\d\\d"));
        send("下学期开学", "发送成功!");
        // The teacher's newest sent notice on the server.
        JSONObject sent = post("sentmsg", "user_id=1001");
        assertEquals("下学期开学", sent.getString("text"));
        // sendtime is the shown time rewritten as yyyy-MM-dd HH:mm with seconds fixed at 00, e.g.
        // a shown 08:30 becomes 08:30:00.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(shown)),
                sent.getString("sendtime"));
    }

    @Test
    public void sendIsCheckedAndFailuresAreShown() throws Exception {
        TextView length = (TextView) compose.findViewById(R.id.new_notification_length);
        // With no receivers the send stops before any request.
        send(null, "请选择接收人!");
        // a list whose answer is no JSON says so, and a reload keeps the rows it showed
        SelectReceiver select = picker();
        click(select, R.id.select_receiver_radio2);
        // Waiting for a department row makes sure that list loaded before the class tab's load
        // fails.
        row(select, "教务处");
        server.nextAnswer.put("classlist", BROKEN);
        click(select, R.id.select_receiver_radio3);
        waitForToast("网络错误");
        // The failed class list shows the load-failure text in its empty view.
        assertEquals("加载失败,请检查网络状况", ((TextView) select.findViewById(R.id.empty2_text)).getText().toString());
        server.nextAnswer.put("departlist", BROKEN);
        ShadowToast.reset();
        click(select, R.id.select_receiver_radio2);
        waitForToast("网络错误");
        // The department tab's reload failed, and its list still holds the 2 rows it showed.
        assertEquals(2, ((ListView) select.findViewById(R.id.select_receiver_listview)).getAdapter().getCount());
        chooseClass();
        send(null, "请输入文字!");
        // 301 characters: refused before any request.
        send(new String(new char[301]).replace('\0', '字'), "字数不得超过300!");
        assertEquals("301/300", length.getText().toString());
        // The counter turns opaque red past the limit.
        assertEquals(0xFFFF0000, length.getCurrentTextColor());
        send("   ", "通知内容不能为空"); // the server's refusal
        // no network: the photo's upload and the send each say so
        System.setProperty("jxt.server", "http://127.0.0.1:1");
        takePhoto();
        send("明天放假", "网络错误!");
        assertTrue(ShadowToast.showedToast("网络错误"));
        // No activity started, so compose stays on screen.
        assertNull(shadowOf(compose).getNextStartedActivity());
        // answers that are no JSON fail the send, or the photo's upload and the send, and close the dialog
        System.setProperty("jxt.server", server.baseUrl());
        server.nextAnswer.put("sendmsg", BROKEN);
        ShadowToast.reset();
        send("明天放假", "网络错误!");
        server.nextAnswer.put("upload", BROKEN);
        server.nextAnswer.put("sendmsg", BROKEN);
        ShadowToast.reset();
        send("明天放假", "网络错误!");
        assertTrue(ShadowToast.showedToast("网络错误"));
        // The progress dialog is closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        send("明天放假", "发送成功!");
    }

    @Test
    public void leavingADraftAsksFirst() {
        ((TextView) compose.findViewById(R.id.new_notification_edit)).setText("草稿");
        click(compose, R.id.toolbar2_back);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确定离开？离开后数据将丢失!", shadowOf(ask).getMessage().toString());
        answer(ask, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(compose.isFinishing());
        click(compose, R.id.toolbar2_back);
        answer(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(compose.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        // Builds the activity that from started last, with that intent, and takes it to resumed;
        // the started intent is consumed.
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup();
    }

    /** The album or gallery goes back to the compose screen: singleTask, so the same one restarts. */
    private void backTo(Activity from) throws Exception {
        // The intent must target compose with singleTask launch mode.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(NewNotification.class.getName(), intent.getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, from.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode);
        // The existing controller is restarted and resumed instead of building a new activity, as
        // singleTask reuse keeps the same instance.
        screen.restart().resume();
    }

    private SelectReceiver picker() {
        // Opens the receiver picker from the compose screen.
        click(compose, R.id.new_notification_add_receive);
        return open(compose, SelectReceiver.class).get();
    }

    /** Taps these members of the group row just tapped, then leaves the members screen. */
    private static void pick(SelectReceiver select, String... members) {
        ActivityController<SelectDetails> details = open(select, SelectDetails.class);
        for (String member : members) row(details.get(), member).performClick();
        click(details.get(), R.id.toolbar2_ok);
        // The members screen is confirmed and then taken down to destroyed.
        details.pause().stop().destroy();
    }

    /** Confirms the picker and waits for the compose screen's receiver label. */
    private void confirm(SelectReceiver select, String label) {
        click(select, R.id.toolbar2_ok);
        // The picker's result code and intent are given to compose by hand, as Robolectric passes
        // no results between separately built activities.
        shadowOf(compose).receiveResult(new Intent(compose, SelectReceiver.class), shadowOf(select).getResultCode(),
                shadowOf(select).getResultIntent());
        TextView receivers = (TextView) compose.findViewById(R.id.new_notification_receive);
        waitFor(() -> receivers.getText().toString().equals(label));
    }

    /** The whole class 一年级1班: 王小明, 赵小红. */
    private void chooseClass() {
        SelectReceiver select = picker();
        click(select, R.id.select_receiver_radio3);
        row(select, "一年级1班").findViewById(R.id.select_receiver_item1_check).performClick();
        confirm(select, "一年级1班等2人");
    }

    /** The row of the screen's list that shows the name, once the list shows it. */
    private static View row(Activity screen, String name) {
        View list = screen.findViewById(R.id.select_receiver_listview), row;
        waitFor(() -> find(list, name) != null);
        // Climbs from the matching text view up to the list's direct child, the row.
        for (row = find(list, name); row.getParent() != list; ) row = (View) row.getParent();
        return row;
    }

    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text containing the string, ignoring case, so the first match
        // is taken when several rows contain it.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    private static View popupButton(int id) {
        // The latest popup window the app showed, searched for the button id.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private void takePhoto() throws Exception {
        takePhoto(false);
    }

    /**
     * Opens the camera from the grid's add cell and writes a photo where it asks, as the camera app would;
     * if recreated, the system destroys and recreates the stopped screen meanwhile (memory pressure).
     */
    private void takePhoto(boolean recreated) throws Exception {
        ((GridView) compose.findViewById(R.id.noScrollgridview)).performItemClick(null, ImageSelection.selectedImages.size(), 0);
        popupButton(R.id.item_popupwindows_camera).performClick();
        // The camera intent's output extra names where the photo must be written.
        Intent capture = shadowOf(compose).getNextStartedActivity();
        screen.pause().stop();
        jpeg(compose.getContentResolver().openOutputStream(capture.getParcelableExtra("output")));
        // With recreated, the stopped screen is destroyed and rebuilt, and compose points at the
        // new instance.
        if (recreated) compose = screen.recreate().get();
        screen.restart();
        // The result arrives after restart and before resume, the order of a return from another
        // activity.
        shadowOf(compose).receiveResult(capture, Activity.RESULT_OK, null);
        screen.resume();
    }

    private static void jpeg(OutputStream out) throws Exception {
        // A 40x30 JPEG at quality 90; the stream is closed here.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** Writes the text (if given), taps 发送 and waits for the toast. */
    private void send(String text, String toast) {
        // Without text the field keeps what it held.
        if (text != null) ((TextView) compose.findViewById(R.id.new_notification_edit)).setText(text);
        click(compose, R.id.toolbar2_ok);
        waitForToast(toast);
    }

    private static void waitForToast(String text) {
        // Waits until the latest toast shows exactly this text.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void answer(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling runs the work the button's handler posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the record button; given the file, writes in it what the recorder would (Robolectric's writes none). */
    private static void press(View button, int action, File voice) throws Exception {
        // Every event has time and coordinates 0; the button sees only the action.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        // The file is written after the down event, so it exists once recording has begun.
        if (voice != null) try (OutputStream out = new FileOutputStream(voice)) {
            out.write(VOICE);
        }
    }

    /** The device's recorder: prepare opens the output file, and start needs a prepared recorder (Robolectric's checks neither). */
    @Implements(MediaRecorder.class)
    public static class DeviceRecorder extends ShadowMediaRecorder {
        @Implementation
        protected void prepare() {
            try {
                // Opening in rw mode creates the file and fails when its folder is gone.
                new RandomAccessFile(getOutputPath(), "rw").close();
            } catch (IOException e) {
                // raise rethrows the checked IOException without wrapping it, so prepare keeps its
                // signature without a throws clause.
                DeviceRecorder.<RuntimeException>raise(e); // an IOException, as the device's
            }
            super.prepare();
        }

        @Implementation
        protected void start() {
            // Start without a successful prepare fails, as the failed prepare in the voice test
            // leaves it.
            if (getState() != STATE_PREPARED) throw new IllegalStateException("start() before prepare()");
            super.start();
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> void raise(Throwable e) throws T {
            // The cast to T is unchecked, so the checked exception passes through unwrapped.
            throw (T) e;
        }
    }

    /** Holds the record button until the count shows two seconds: the recording is kept. */
    private void holdToRecord(View button, TextView display, File voice) throws Exception {
        press(button, MotionEvent.ACTION_DOWN, voice);
        // Waits until the counter shows two seconds.
        waitFor(() -> display.getText().toString().equals("2\""));
        press(button, MotionEvent.ACTION_UP, null);
        // A kept recording shows the delete button.
        assertEquals(View.VISIBLE, compose.findViewById(R.id.new_notification_delete).getVisibility());
        // and waits a second, as a person does, for the counting thread to end
        long end = System.currentTimeMillis() + 1100;
        // 1.1 s after release, before the next press.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private JSONObject received(String studentId) throws Exception {
        // The newest notice received by that student, asked for as user type 2.
        return post("receivemsg", "user_type=2&user_id=" + studentId);
    }

    /** The first (newest) item of a list on the server. */
    private JSONObject post(String method, String form) throws Exception {
        // Posts to the server's control.php, bypassing the app.
        URLConnection c = new URL(server.baseUrl() + "/control.php").openConnection();
        c.setDoOutput(true);
        // The method is sent as jxt.app. plus the method name, for school 10, followed by the
        // given form.
        c.getOutputStream().write(("method=jxt.app." + method + "&school_id=10&" + form).getBytes("UTF-8"));
        // The whole body is read through the \A delimiter; the first element of the response's
        // list is returned, and an empty list makes getJSONObject throw.
        return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next())
                .getJSONObject("app_" + method + "_response").getJSONArray("list").getJSONObject(0);
    }

}
