/*
 * Drives the notice-reading screens under Robolectric against the test server inherited from
 * JobTest. Helpers log accounts in and out and seed notices by posting upload and send forms
 * straight through HttpUtils. Tests then open the received or sent list, a sender's record, the
 * reply inbox or a notice's details, and act on them as a user would. Lists are driven through
 * their PullToRefresh wrappers and through listeners read by reflection, and each result is
 * awaited with waitFor while the main looper is idled. Putting BROKEN under a method name in
 * server.nextAnswer spoils that method's next answer, and several tests check that the screen
 * keeps its rows and that the next pull reloads.
 */
package com.syretec;

import static com.syretec.fanaizhong.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.handmark.pulltorefresh.library.*;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.*;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syretec.activity.*;
import com.syretec.api.*;
import com.syretec.entity.*;
import com.syretec.fanaizhong.*;
import com.syretec.fragment.MessageFragment;
import com.syretec.utils.*;
import com.syretec.utils.imageview.activity.GalleryActivity2;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.*;
import java.util.*;

import javax.imageio.ImageIO;

/** Reading notices and replies, sent through the server by the app's own JxtRequests and HttpUtils. */
public class ReadingTest extends JobTest {
    /**
     * Text of the notice the parent account already has before any test sends; the details test
     * expects it both in the copied row and in the details header.
     */
    private static final String NOTICE_1 = "明天上午8点开家长会，请准时参加。";

    @Before
    public void reset() {
        // Every MediaPlayer source reports a 4000 ms duration with no preparation delay, so the
        // voice test can start playback without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so work posted by setSelection or a click has
        // taken effect before the caller reads views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String post(RequestParams params) {
        // The callback writes either the body or the failure message into this one-slot array, and
        // waitFor polls until it is non-null; a failure therefore comes back as its message
        // instead of throwing.
        String[] reply = new String[1];
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://school/control.php", params, new RequestCallBack<String>() {
            public void onSuccess(ResponseInfo<String> info) { reply[0] = info.result; }
            public void onFailure(HttpException e, String msg) { reply[0] = msg; }
        });
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** The teacher uploads a voice of 1500 bytes (if seconds) and pictures, then sends the text n times to 一年级1班. */
    private static void send(Activity a, String text, int n, String seconds, int pictures) throws Exception {
        ArrayList<String> voice = new ArrayList<>(), images = new ArrayList<>();
        // The loop starts at -1 only when seconds is given, so index -1 uploads the voice and 0 to
        // pictures-1 upload images; e.g. seconds "4" and pictures 1 run i = -1 (voice) and i = 0
        // (one image).
        for (int i = seconds == null ? 0 : -1; i < pictures; i++) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            // The voice is 1500 zero bytes, which the voice test later shrinks to break the size
            // check; each image is a 40x30 RGB PNG.
            if (i < 0) data.write(new byte[1500]); else ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", data);
            // Each upload gets its own cache file named from the index, so the voice and the
            // images never overwrite each other.
            File file = new File(a.getCacheDir(), "media" + i);
            java.nio.file.Files.write(file.toPath(), data.toByteArray());
            // Type and seconds are picked by the same index test as the list the parsed media id
            // goes into; seconds goes only with the voice.
            String reply = post(JxtRequests.uploadMediaParams(i < 0 ? "voice" : "image", "notice", file.getPath(), i < 0 ? seconds : null, a));
            (i < 0 ? voice : images).add(ResponseParser.parseUploadMediaId(reply));
        }
        for (int i = 0; i < n; i++) {
            // Every send goes to class id 201 with the same media ids and must be acknowledged; n
            // sends make n separate notices, which the paging tests count.
            assertTrue(ResponseParser.isSendMsgSuccess(post(JxtRequests.sendMessageParams("{\"class_ids\":\"201\"}", text, images, voice, null, a))));
        }
    }

    /** Forgets the user as logging out does, and logs the next one in. */
    private static MainActivity relogin(String user, String password) {
        // The login and the fragment's first-load flag are static, so they outlive the previous
        // user's activities and are set back before the next login.
        MyApplication.getInstance().setCurrentLogin(null);
        MessageFragment.isFirstLoad = true;
        return login(user, password);
    }

    private static MainActivity li() {
        // The teacher account that sends notices in most tests.
        return relogin("13800000002", "123456");
    }

    private static MainActivity zhao() {
        // The parent account whose received list holds the notices sent to class 201.
        return relogin("13900000002", "654321");
    }

    private static SentOrReceive myNotices(boolean sent, int count) {
        // Opens on the received tab; the radio button switches to the sent tab, and the wait ends
        // once the shown list holds exactly count notices.
        SentOrReceive screen = Robolectric.buildActivity(SentOrReceive.class).setup().get();
        if (sent) click(screen, new_notification_radio2);
        waitFor(() -> (sent ? screen.getSentList() : screen.getReceiveList()).size() == count);
        return screen;
    }

    private static ListView list(Activity screen, int... id) {
        // Without an id it takes the notice list's wrapper; the returned view is the inner
        // ListView, whose position 0 is the wrapper's header, so data rows start at position 1.
        return ((PullToRefreshListView) screen.findViewById(id.length > 0 ? id[0] : fragment_sent_or_receive_pulltorefresh)).getRefreshableView();
    }

    private static View row(ListView list, int item) {
        // Position is item + 1 because of the header; after selecting and idling the row is laid
        // out, and its child index is its position minus the first visible position.
        list.setSelection(item + 1);
        idle();
        return list.getChildAt(item + 1 - list.getFirstVisiblePosition());
    }

    private static String text(Object in, int... ids) {
        // An activity is searched through its decor view; the texts of the ids are joined with
        // single spaces, e.g. sender and content ids give "sender content".
        View v = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        String s = "";
        for (int id : ids) s += (s.isEmpty() ? "" : " ") + ((TextView) v.findViewById(id)).getText();
        return s;
    }

    /** A swipe to the end. */
    private static void scrollToEnd(ListView list) {
        // Selecting the last position lays the footer out, and the idle state is then reported by
        // hand, since no real fling ends here.
        list.setSelection(list.getCount() - 1);
        idle();
        stopAgain(list);
    }

    /** The finger touches the list and lets it stop at the same place again. */
    private static void stopAgain(ListView list) {
        // The list's own scroll listener is read from the AbsListView field and told the scroll is
        // idle, with no touch involved.
        ReflectionHelpers.<AbsListView.OnScrollListener>getField(list, "mOnScrollListener")
                .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Lets the replies of any request in flight come in. */
    private static void settle() throws InterruptedException {
        // About a second of idling in 10 ms steps, so a second page request sent by mistake would
        // have arrived before the caller checks an exact size.
        for (int i = 0; i < 100; i++) {
            idle();
            Thread.sleep(10);
        }
    }

    /** A long press on the "more" row at the list's end copies nothing. */
    private static void longPressMore(ListView list) {
        list.setSelection(list.getCount() - 1);
        idle();
        // getCount counts the header and both footers, so the last position is the "more" row.
        int more = list.getCount() - 1; // after the list's own footer
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(more - list.getFirstVisiblePosition()), more, 0);
        // With no popup the long press offered nothing to copy for the "more" row.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** Drags the list down from its top as a finger does, and waits for the reply. */
    private static void pullDown(PullToRefreshListView pull) {
        // The pull works only with the list at its top, so the first row is selected and laid out
        // first.
        pull.getRefreshableView().setSelection(0);
        idle();
        long t = SystemClock.uptimeMillis();
        // Twenty-two events share one down time: a down at y 180, twenty moves 20 px apart ending
        // at y 580, and an up there, a 400 px drag.
        for (int i = 0; i <= 21; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 21 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, 100, 180 + 20 * Math.min(i, 20), 0));
        }
        assertTrue("no refresh started", pull.isRefreshing());
        // The reply has been handled once the wrapper leaves its refreshing state.
        waitFor(() -> !pull.isRefreshing());
    }

    /** A pull down whose reply is no JSON closes again, and the next pull reloads. */
    private void pullWithABrokenReply(Activity screen, String method) {
        PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(fragment_sent_or_receive_pulltorefresh);
        // The server gives this broken answer to the first pull only; the wrapper must still
        // close, and the second pull gets a normal answer and reloads the first page.
        server.nextAnswer.put(method, BROKEN);
        pullDown(pull);
        pullDown(pull);
    }

    /** Types into the reply bar (the tap's focus set by hand) and sends. */
    private static EditText reply(Activity screen, String text) {
        EditText input = (EditText) screen.findViewById(activity_notification_details_record);
        input.requestFocus();
        // Requesting focus is not enough here; the shadow's current focus is set as well.
        shadowOf(screen).setCurrentFocus(input);
        input.setText(text);
        click(screen, activity_notification_details_send);
        // Success is known only from the toast; the caller then finds the field emptied.
        waitFor(() -> "发送成功!!".equals(ShadowToast.getTextOfLatestToast()));
        return input;
    }

    /** Opens the first notice's details; its thread once the replies show. */
    private static ListView details(SentOrReceive screen, int replies) {
        // Position 1 is the first notice under the header.
        list(screen).performItemClick(row(list(screen), 0), 1, 0);
        ListView thread = (ListView) next(screen, NotificationDetails.class).findViewById(activity_notification_details_listview);
        // The thread shows the notice itself as one row before its replies, hence replies + 1.
        waitFor(() -> thread.getAdapter().getCount() == replies + 1);
        idle();
        return thread;
    }

    private static String copy(ListView list, int position) {
        // Long-presses the row at the list position; the popup that opens must hold the copy
        // button.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(on_item_click_copy).performClick();
        assertEquals("已复制", waitForToast());
        // Returns the clipboard's first item as text, for the caller to compare with the row.
        return ((ClipboardManager) list.getContext().getSystemService("clipboard")).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** A pull down on the list. */
    private static void pull(Activity screen, int id) {
        PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(id);
        // Calls the wrapper's refresh listener directly, so the refresh starts wherever the list
        // is scrolled, and the helper returns without waiting.
        ReflectionHelpers.<PullToRefreshBase.OnRefreshListener>getField(pull, "mOnRefreshListener").onRefresh(pull);
    }

    /** Waits until the server has given the next answer set for the method, and a moment for the app to take it. */
    private void answered(String method) {
        // The key leaving nextAnswer shows only that the server sent that answer; the half second
        // after it lets the app parse it before the caller checks the screen.
        waitFor(() -> !server.nextAnswer.containsKey(method));
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static <T extends Activity> T openFeedRow(MainActivity main, String title, Class<T> screen) {
        ListView feed = list(main, fragment_putorefresh);
        // Rows are scanned between header and footer, so positions 0 and count - 1 are skipped.
        waitFor(() -> feed.getCount() > 2); // rows besides header and footer
        for (int i = 1; i < feed.getCount() - 1; i++) {
            // Every row whose title matches is clicked, then the activity it started is returned.
            if (title.equals(((FeedMessage) feed.getItemAtPosition(i)).getTitle())) feed.performItemClick(null, i, 0);
        }
        return next(main, screen);
    }

    @Test
    public void receivedNoticesPageByTenAndPullReloads() throws Exception {
        // 21 sends make received pages of 10, 10 and 1; with the parent's earlier notice the full
        // list is 22.
        send(li(), "通知", 21, null, 0);
        zhao();
        SentOrReceive screen = myNotices(false, 10);
        ListView list = list(screen);
        assertEquals("李明 通知", text(row(list, 0), activity_sent_or_receive_item_from, activity_sent_or_receive_item_content));
        assertEquals(2, list.getFooterViewsCount()); // "more" besides the list's own
        longPressMore(list);
        // stopping at the end again before the next page has come asks for it only once
        scrollToEnd(list);
        stopAgain(list);
        // Accepting 20 or more, then checking exactly 20 after settle, catches a page fetched
        // twice.
        waitFor(() -> screen.getReceiveList().size() >= 20);
        settle();
        assertEquals(20, screen.getReceiveList().size());
        scrollToEnd(list);
        // The third page brings the last 2 notices, fewer than 10, so paging ends.
        waitFor(() -> screen.getReceiveList().size() == 22);
        assertEquals(1, list.getFooterViewsCount()); // paging has ended
        PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(fragment_sent_or_receive_pulltorefresh);
        ReflectionHelpers.<PullToRefreshBase.OnRefreshListener>getField(pull, "mOnRefreshListener").onRefresh(pull); // a pull down
        // The pull drops the later pages and shows only the first 10 again.
        waitFor(() -> screen.getReceiveList().size() == 10);
        pullWithABrokenReply(screen, "receivemsg");
        // The broken pull kept the 10 rows, and the next pull left 10.
        assertEquals(10, screen.getReceiveList().size());
    }

    @Test
    public void sentTabPagesOnFromTheLastNoticeSaysWhenNoneAndIsForTeachersOnly() throws Exception {
        // Ten sends fill one sent page; the eleventh notice found after paging is one the server
        // held before.
        send(li(), "通知", 10, null, 0);
        SentOrReceive screen = myNotices(true, 10);
        assertEquals("一年级1班 通知", text(row(list(screen), 0), activity_sent_or_receive_item_from, activity_sent_or_receive_item_content));
        longPressMore(list(screen));
        scrollToEnd(list(screen));
        stopAgain(list(screen)); // before the next notices have come: no second copy of them
        waitFor(() -> screen.getSentList().size() >= 11);
        settle();
        assertEquals(11, screen.getSentList().size());
        pullWithABrokenReply(screen, "sentmsg");
        assertEquals(10, screen.getSentList().size());
        // Another teacher account with nothing sent sees the empty-list text.
        relogin("13800000003", "123456");
        SentOrReceive none = myNotices(true, 0);
        waitFor(() -> "您还未发送任何消息".equals(text(none, empty2_text)));
        zhao();
        SentOrReceive parent = myNotices(false, 10);
        // On a parent's list the tab switch is gone and the add button hidden.
        assertEquals(View.GONE, parent.findViewById(activity_sent_or_receive_change_layout).getVisibility());
        assertEquals(View.INVISIBLE, parent.findViewById(toolbar1_add).getVisibility());
    }

    @Test
    public void feedRowOpensThatSendersNoticesUnderAHeader() throws Exception {
        // Another teacher sends here, so the feed row opened belongs to a sender who sent nothing
        // in this test, and whose record shows a count of 1.
        send(relogin("13800000001", "123456"), "王老师的通知", 1, null, 0);
        NotificationRecord record = openFeedRow(zhao(), "李明", NotificationRecord.class);
        // One notice is less than a page, so the end toast comes at once.
        assertEquals("到底啦!", waitForToast());
        assertEquals("李明 1 2024-03-05 18:20", text(record, activity_notification_record_from,
                activity_notification_record_count, activity_notification_record_time));
        // a pull whose answer is no JSON says so and keeps the notice, and the next pull loads again
        ListView notices = list(record, activity_notification_record_pulltorefresh);
        int rows = notices.getAdapter().getCount();
        server.nextAnswer.put("receivemsg", BROKEN);
        ShadowToast.reset();
        pull(record, activity_notification_record_pulltorefresh);
        assertEquals("网络错误!", waitForToast());
        assertEquals(rows, notices.getAdapter().getCount());
        ShadowToast.reset();
        pull(record, activity_notification_record_pulltorefresh);
        assertEquals("到底啦!", waitForToast());
        // 李明's notice is read now: its row in 已接收 has no unread dot
        View read = row(list(myNotices(false, 2)), 1);
        assertEquals("李明", text(read, activity_sent_or_receive_item_from));
        assertFalse(read.findViewById(activity_sent_or_receive_item_unread).isShown());
    }

    @Test
    public void aSendersFullPageEndsInAMoreRowThatALongPressLeavesAlone() throws Exception {
        send(li(), "通知", 10, null, 0);
        NotificationRecord record = openFeedRow(zhao(), "李明", NotificationRecord.class);
        ListView list = list(record, activity_notification_record_pulltorefresh);
        // Ten notices from one sender fill a page, so the record adds a "more" footer.
        waitFor(() -> list.getFooterViewsCount() == 2); // "more" besides the list's own
        // Ten rows plus header, the list's own footer and "more".
        assertEquals(10 + 3, list.getAdapter().getCount());
        int more = 10 + 2; // after the list's header, the ten rows and the list's own footer
        // The long press is given the record's own footerView at the "more" position.
        list.getOnItemLongClickListener().onItemLongClick(list, record.footerView, more, 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void detailsShowTheNoticeAndThreadTakeAReplyAndCopyText() {
        zhao();
        SentOrReceive screen = myNotices(false, 1);
        // Lays the first notice out before its position is long-pressed.
        row(list(screen), 0);
        assertEquals(NOTICE_1, copy(list(screen), 1)); // a long press on a notice row
        ListView thread = details(screen, 1);
        assertEquals("收到，准时参加", copy(thread, 1)); // and on a reply row
        Activity details = (Activity) thread.getContext();
        assertEquals("李明 " + NOTICE_1, text(details, activity_notification_details_from, activity_notification_details_content));
        // The reply already on the server is the parent's own, so its title reads as from me.
        assertEquals("我: 收到，准时参加", text(thread.getChildAt(1), activity_notification_details_item_title, activity_notification_details_item_content));
        click(details, activity_notification_details_send);
        assertEquals("请输入回复内容!", waitForToast());
        // After a successful send the input is cleared.
        assertEquals("", reply(details, "好的").getText().toString());
        // Three rows: the notice, the earlier reply and the new one.
        waitFor(() -> thread.getAdapter().getCount() == 3); // the thread reloads with it
        // a reload whose answer is no JSON keeps the thread it showed
        server.nextAnswer.put("replylist", BROKEN);
        ShadowToast.reset();
        reply(details, "明天见");
        answered("replylist");
        assertEquals(3, thread.getAdapter().getCount());
    }

    @Test
    public void senderAnswersOneReplierFromTheThread() {
        li();
        ListView thread = details(myNotices(true, 1), 1);
        Activity details = (Activity) thread.getContext();
        assertEquals("一年级1班", text(details, activity_notification_details_from));
        View bar = details.findViewById(activity_notification_details__edit_layout);
        // For the sender the reply bar is hidden until a reply row is tapped.
        assertEquals(View.GONE, bar.getVisibility());
        thread.performItemClick(thread.getChildAt(1), 1, 0);
        assertEquals(View.VISIBLE, bar.getVisibility());
        reply(details, "请准时到");
        waitFor(() -> thread.getAdapter().getCount() == 3);
        // The answer is addressed to the replier tapped, and its row's title names them.
        assertEquals("回复:赵小红家长", text(row(thread, 1), activity_notification_details_item_title));
    }

    @Test
    public void repliesInboxPagesAndAnswersAReply() throws Exception {
        Activity parent = zhao();
        // Ten replies posted directly give the teacher's inbox one full page of new replies.
        for (int i = 1; i <= 10; i++) assertTrue(ResponseParser.isReplySuccess(post(JxtRequests.replyMessageParams("1", "1", "1002", "1", "回复" + i, parent))));
        ReceiveReplyActivity inbox = openFeedRow(li(), "通知回复", ReceiveReplyActivity.class);
        ListView list = list(inbox, activity_receive_reply_pulltorefresh);
        waitFor(() -> list.getAdapter().getCount() == 10 + 3); // with header, footer and "more"
        assertEquals("回复10", text(row(list, 0), activity_receive_reply_content));
        scrollToEnd(list);
        assertEquals("到底啦!", waitForToast());
        // Eleven replies (the ten plus one already held) with header and footer; the "more" footer
        // is gone once paging ended.
        assertEquals(11 + 2, list.getAdapter().getCount());
        row(list, 0).findViewById(activity_receive_reply_item_layout).performClick();
        reply(inbox, "已阅");
        // The thread is read straight from the server; its last entry is the answer just sent.
        List<NotificationDetail> thread = ResponseParser.parseReplyList(post(JxtRequests.getReplyListParams("1", "1", "receive", inbox)));
        NotificationDetail mine = thread.get(thread.size() - 1);
        assertEquals("1002 已阅 赵小红家长", mine.getUserId() + " " + mine.getContent() + " " + mine.getReplyName());
        // a pull whose answer is no JSON says so and keeps the replies, and the next pull loads again
        int rows = list.getAdapter().getCount();
        server.nextAnswer.put("getreply", BROKEN);
        ShadowToast.reset();
        pull(inbox, activity_receive_reply_pulltorefresh);
        assertEquals("网络错误!", waitForToast());
        // The failed pull kept every row, and the next pull brings back the first page.
        assertEquals(rows, list.getAdapter().getCount());
        pull(inbox, activity_receive_reply_pulltorefresh);
        waitFor(() -> list.getAdapter().getCount() == 10 + 3);
    }

    @Test
    public void voiceNoticeDownloadsThenPlaysAndStops() throws Exception {
        MainActivity li = li();
        // One notice with one picture and no text, then one with a 4-second voice; with the
        // earlier notice the parent has 3.
        send(li, null, 1, null, 1); // pictures only
        send(li, null, 1, "4", 0);
        zhao();
        SentOrReceive screen = myNotices(false, 3);
        View row = row(list(screen), 0), button = row.findViewById(activity_sent_or_receive_item_voice_button);
        // The length label is the uploaded seconds followed by an apostrophe.
        assertEquals("4'", text(row, activity_sent_or_receive_item_voice_length));
        // The test takes this indicator turning INVISIBLE as the download having ended.
        waitFor(() -> row.findViewById(activity_sent_or_receive_item_voiceisok).getVisibility() == View.INVISIBLE);
        // The downloaded voice is looked up under the app's "vioce" folder.
        File file = new File(StorageUtils.getFilesDirectory(screen, "vioce"), "v2.amr");
        button.performClick();
        // Playing records the file's path; the second click stops playback and clears it.
        assertEquals(file.getAbsolutePath(), VoicePlayer.currentPath);
        assertTrue(((AnimationDrawable) row.findViewById(activity_sent_or_receive_item_voice_animotion).getBackground()).isRunning());
        button.performClick();
        assertNull(VoicePlayer.currentPath);
        // a file whose size is not the url's is not ready
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            // 1000 of the 1500 uploaded bytes, so the size no longer matches and a click only
            // toasts.
            f.setLength(1000);
        }
        button.performClick();
        assertEquals("语音未准备就绪", waitForToast());
        // the voice row's view, handed on by the list to the notice with pictures only, shows no voice
        screen.getReceiveAdapter().getView(1, row, list(screen));
        assertEquals(View.GONE, row.findViewById(activity_sent_or_receive_item_voice_layout).getVisibility());
        li();
        SentOrReceive sent = myNotices(true, 3);
        View sentRow = row(list(sent), 0);
        assertEquals("4'", text(sentRow, activity_sent_or_receive_item_voice_length));
        // The sent list's adapter gets the same reuse check.
        sent.getSentAdapter().getView(1, sentRow, list(sent));
        assertEquals(View.GONE, sentRow.findViewById(activity_sent_or_receive_item_voice_layout).getVisibility());
    }

    @Test
    public void thumbnailOpensTheRowsImagesWithCounter() throws Exception {
        send(li(), "看图", 1, null, 2);
        zhao();
        SentOrReceive screen = myNotices(false, 2);
        LinearLayout thumbs = (LinearLayout) row(list(screen), 0).findViewById(new_notification_record_img_container);
        for (int i = 0; i < 2; i++) { // until both pictures are on disk
            // The tag holds the url before the "&&&" separator; both pictures must be in the disk
            // cache before the gallery opens.
            String url = ((String) thumbs.getChildAt(i).getTag()).split("&&&")[0];
            waitFor(() -> ImageCache.getPictureBitmapUtils(screen).getBitmapFileFromDiskCache(url) != null);
        }
        // Tapping the second thumbnail opens the gallery at it, so the counter reads 2/2; paging
        // to the first shows 1/2.
        thumbs.getChildAt(1).performClick();
        GalleryActivity2 gallery = next(screen, GalleryActivity2.class);
        assertEquals("2/2", text(gallery, gallery2_imgnum));
        ((ViewPager) gallery.findViewById(gallery01)).setCurrentItem(0);
        assertEquals("1/2", text(gallery, gallery2_imgnum));
        // its details show the notice while nobody has replied yet
        ListView thread = details(screen, 0);
        assertTrue(thread.isShown());
        assertEquals("看图", text(thread.getContext(), activity_notification_details_content));
    }
}
