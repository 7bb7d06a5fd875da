/*
 * Drives the logged-in app through screens that open a WebViewActivity, whose page reaches the app
 * through the bridge registered as "client". The tests cover School-tab modules and feed rows that
 * load H5 pages, the title bar and buttons a page sets, photo uploads from camera or album, WeChat
 * sharing, image saving, and the About screen with its update download, package check and
 * once-a-day update check. Each test starts from reset, then reaches screens through tab, module
 * and next, and popups through popup.
 */
package com.syretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syretec.activity.AboutUs;
import com.syretec.activity.WebViewActivity;
import com.syretec.api.WebJsBridge;
import com.syretec.entity.FeedMessage;
import com.syretec.fanaizhong.MainActivity;
import com.syretec.fanaizhong.MyApplication;
import com.syretec.fanaizhong.R;
import com.syretec.fragment.MessageFragment;
import com.syretec.utils.PrefsUtils;
import com.syretec.utils.StorageUtils;
import com.syretec.utils.imageview.activity.AlbumActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import javax.imageio.ImageIO;

public class WebAboutTest extends JobTest {
    /**
     * Base of the pages that modules load; withId adds the login's access id to such addresses.
     */
    private static final String H5 = "http://h5.campus.example/Mobile/";
    private MainActivity main;

    @Before
    public void reset() {
        // lastReq is static and outlives a test, so it is cleared; otherwise a request from an
        // earlier test would satisfy waits on lastReq != null.
        WXAPIFactory.lastReq = null;
        // checked today: the start's update check stays quiet
        PrefsUtils.setNextCheckTime(app());
        // The MainActivity returned by login is the screen that tab, module and the tests read
        // from.
        main = login("13800000002", "123456");
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page of a tab (0 消息, 1 校园, 2 我) after a tap on its button. */
    private Fragment tab(int index) {
        ((RadioGroup) main.findViewById(R.id.mian_radiogroup)).getChildAt(index).performClick();
        // Idling lets the pager switch pages and attach the tab's fragment, so getView on it is
        // not null.
        idle();
        // The radio button's index is also the pager's item index.
        return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.main_viewpager)).getAdapter()).getItem(index);
    }

    /** Taps the School tab's icon of a module code; returns the screen it opens. */
    private WebViewActivity module(int code) {
        // Grid items are compared to the code with equals, so an item matches only if it is an
        // Integer of that value. Each match is clicked with a null view and with position and id
        // both i.
        GridView grid = (GridView) tab(1).getView().findViewById(R.id.fragment_school_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (grid.getAdapter().getItem(i).equals(code)) grid.performItemClick(null, i, i);
        }
        // The screen returned is the WebViewActivity that main started after the click.
        return next(main, WebViewActivity.class);
    }

    private static ShadowWebView page(WebViewActivity web) {
        return shadowOf((WebView) web.findViewById(R.id.myWebView));
    }

    private static WebJsBridge client(WebViewActivity web) {
        // The cast holds only if the object registered under the name "client" is a WebJsBridge.
        return (WebJsBridge) page(web).getJavascriptInterface("client");
    }

    /** The content of the popup now showing. */
    private static View popup() {
        // Idling first lets a popup that was posted to the looper appear. The assertion then
        // rejects an older popup that is already dismissed.
        idle();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static String withId(String url) {
        // With an access id of 42, H5 + "Qingjia/add" becomes
        // ".../Mobile/Qingjia/add/access_id/42".
        return url + "/access_id/" + MyApplication.getInstance().getCurrentLogin().getAccess_id();
    }

    @Test
    public void schoolIconsFeedRowsAndOnlineSchoolOpenTheirPages() {
        // Code 2 opens the leave page, loaded with the access id.
        WebViewActivity leave = module(2);
        WebView view = (WebView) leave.findViewById(R.id.myWebView);
        ShadowWebView page = shadowOf(view);
        assertEquals(withId(H5 + "Qingjia/add"), page.getLastLoadedUrl());
        assertEquals(View.GONE, leave.findViewById(R.id.webtoolbar_layout).getVisibility()); // the page set nothing yet
        client(leave).setTitle("请假");
        assertTrue(leave.webbarTitle.isShown()); // a title shows the bar
        // the page, then a link in it: back walks the page's history before it closes
        page.pushEntryToHistory(page.getLastLoadedUrl());
        // The web client is called directly, as for a tapped link. Pushing both addresses gives
        // the history two entries, so the first back tap goes back one page and only the second
        // closes the screen.
        page.getWebViewClient().shouldOverrideUrlLoading(view, H5 + "Qingjia/detail/id/7");
        page.pushEntryToHistory(page.getLastLoadedUrl());
        click(leave, R.id.webtoolbar_back);
        assertEquals(withId(H5 + "Qingjia/add"), view.getUrl());
        assertFalse(leave.isFinishing());
        click(leave, R.id.webtoolbar_back);
        assertTrue(leave.isFinishing());

        // Code 13 loads an address without an access id and sets its own bar title, unlike the
        // leave page, which waits for the page to set one.
        WebViewActivity school = module(13);
        assertEquals("http://h5.campus.example/Ebh/index", page(school).getLastLoadedUrl());
        assertEquals("云教学", school.webbarTitle.getText().toString());

        MessageFragment feed = (MessageFragment) tab(0);
        // The feed is filled from the server after the tab shows, so the test waits for rows.
        waitFor(() -> feed.adapter.getCount() > 0);
        ListView list = (ListView) feed.getView().findViewById(android.R.id.list);
        for (int i = 0; i < feed.adapter.getCount(); i++) {
            // Adapter item i is clicked at list position i + 1, with id i.
            if (((FeedMessage) feed.adapter.getItem(i)).getTitle().equals("请假审批")) list.performItemClick(null, i + 1, i);
        }
        // A feed row opens the detail page that the earlier link loaded, here with the access id
        // added.
        assertEquals(withId(H5 + "Qingjia/detail/id/7"), page(next(main, WebViewActivity.class)).getLastLoadedUrl());
    }

    @Test
    public void photoFromCameraOrAlbumIsUploadedAndHandedToThePage() throws Exception {
        // an avatar from the album first, which allows one picture
        tab(2).getView().findViewById(R.id.fragment_me_img_layout).performClick();
        popup().findViewById(R.id.item_popupwindows_Photo).performClick();
        // The album is closed without a pick. The later count of 1/4 shows that the upload sets
        // its own limit instead of keeping the avatar's.
        next(main, AlbumActivity.class).finish();
        WebViewActivity web = module(11);
        client(web).uploadPhoto("repair", 0);
        popup().findViewById(R.id.item_popupwindows_camera).performClick();
        Intent camera = shadowOf(web).getNextStartedActivityForResult().intent;
        // The photo is written to the path the camera intent asked for in EXTRA_OUTPUT, as a
        // camera app would.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // a grainy photo, still above 100 KB at the lowest JPEG quality
        BufferedImage grainy = new BufferedImage(2048, 1536, BufferedImage.TYPE_INT_RGB);
        // Random pixels barely compress, so the 2048×1536 JPEG stays large. Seed 1 makes the file
        // the same on every run.
        Random random = new Random(1);
        for (int y = 0; y < 1536; y++) for (int x = 0; x < 2048; x++) grainy.setRGB(x, y, random.nextInt());
        ImageIO.write(grainy, "jpg", photo);
        // The result carries no data intent, so the app must read the photo from the path it
        // chose.
        shadowOf(web).receiveResult(camera, Activity.RESULT_OK, null);
        String media = "callback_photo(\"" + server.baseUrl() + "/media/i";
        // The page is told the uploaded file's server address through callback_photo. This first
        // upload is expected as i1.jpeg and the album upload below as i2.jpeg.
        waitFor(() -> (media + "1.jpeg\")").equals(page(web).getLastEvaluatedJavascript()));

        File picked = new File(web.getCacheDir(), "album.jpg");
        ImageIO.write(new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        // Adding the 90×120 picture to MediaStoreStandIn.images gives the album grid one picture
        // at position 0 to pick.
        MediaStoreStandIn.images.add(picked);
        client(web).uploadPhoto("repair", 1);
        popup().findViewById(R.id.item_popupwindows_Photo).performClick();
        AlbumActivity album = next(web, AlbumActivity.class);
        // Idling lets the grid lay out its children before the first cell is read.
        idle();
        ((ViewGroup) ((GridView) album.findViewById(R.id.album_grid)).getChildAt(0)).getChildAt(2).performClick();
        // One picked out of a limit of 4.
        assertEquals("完成(1/4)", ((TextView) album.findViewById(R.id.album_finish)).getText().toString());
        click(album, R.id.album_finish);
        waitFor(() -> (media + "2.jpeg\")").equals(page(web).getLastEvaluatedJavascript()));
    }

    @Test
    public void pageSetsTitleAndButtonsGetsTheVersionSharesToWeChatAndSavesAnImage() {
        WebViewActivity web = module(6);
        // The button's label and the name of the page function it calls; showing a button also
        // shows the bar.
        client(web).setOkButton("发布", "publish");
        assertTrue(web.webbarOk.isShown()); // a button shows the bar
        client(web).setTitle("校园动态");
        client(web).setAddButton("addNews");
        assertEquals("校园动态 发布", web.webbarTitle.getText() + " " + web.webbarOk.getText());
        assertTrue(web.webbarAdd.isShown());
        web.webbarOk.performClick();
        // Each button loads "javascript:" plus its function name and "()".
        assertEquals("javascript:publish()", page(web).getLastLoadedUrl());
        web.webbarAdd.performClick();
        assertEquals("javascript:addNews()", page(web).getLastLoadedUrl());
        client(web).getVersion();
        // The answer reaches the page as an evaluated call to callback_getversion with the version
        // name.
        assertEquals("callback_getversion(\"1.0\")", page(web).getLastEvaluatedJavascript());

        // image is a picture on the test server. notImage is a download that is no picture, used
        // for the failing share and save.
        String image = server.baseUrl() + "/media/h1_1002.png", notImage = server.baseUrl() + "/apk/jxt-1.6.0.apk";
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a phone: data that is no picture decodes to null
        // Title and description are percent-encoded UTF-8. The title and description assertion
        // below shows them decoded.
        client(web).shareToWeixin("%E8%BF%90%E5%8A%A8%E4%BC%9A", H5 + "News/detail/id/9", image, "%E6%AC%A2%E8%BF%8E");
        View sheet = popup();
        sheet.findViewById(R.id.share_popupwindows_wxhy).performClick();
        // The thumbnail is fetched before the request is sent, so the test waits for it.
        waitFor(() -> WXAPIFactory.lastReq != null);
        SendMessageToWX.Req friend = (SendMessageToWX.Req) WXAPIFactory.lastReq;
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        assertEquals("运动会 欢迎", friend.message.title + " " + friend.message.description);
        assertEquals(H5 + "News/detail/id/9", ((WXWebpageObject) friend.message.mediaObject).webpageUrl);
        // The thumbnail must decode and be 70 pixels high.
        assertEquals(70, BitmapFactory.decodeByteArray(friend.message.thumbData, 0, friend.message.thumbData.length).getHeight());
        sheet.findViewById(R.id.share_popupwindows_wxpyq).performClick();
        // A reference comparison detects the next request even when its content resembles the last
        // one.
        waitFor(() -> WXAPIFactory.lastReq != friend);
        SendMessageToWX.Req moments = (SendMessageToWX.Req) WXAPIFactory.lastReq;
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        // The Moments request carries no description.
        assertEquals("运动会 null", moments.message.title + " " + moments.message.description);
        // an image address that serves no picture: the page is shared without a thumbnail
        client(web).shareToWeixin("%E8%BF%90%E5%8A%A8%E4%BC%9A", H5 + "News/detail/id/9", notImage, "%E6%AC%A2%E8%BF%8E");
        popup().findViewById(R.id.share_popupwindows_wxhy).performClick();
        waitFor(() -> WXAPIFactory.lastReq != moments);
        assertNull(((SendMessageToWX.Req) WXAPIFactory.lastReq).message.thumbData);

        // Clearing toasts keeps waitForToast from returning an older message.
        ShadowToast.reset();
        client(web).saveImage(image);
        popup().findViewById(R.id.on_image_click_save).performClick();
        String toast = waitForToast();
        assertTrue(toast, toast.startsWith("图片已保存 (" + StorageUtils.getPicturesDirectory(web)));
        // The prefix "图片已保存 (" is 7 characters, so substring(7, length - 1) leaves only the path
        // between it and the closing ")".
        File saved = new File(toast.substring(7, toast.length() - 1));
        // The saved file must decode as the server picture, 96 pixels wide.
        assertEquals(96, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        ShadowToast.reset();
        client(web).saveImage(notImage);
        popup().findViewById(R.id.on_image_click_save).performClick();
        // Saving data that is no picture ends in the failure toast.
        assertEquals("保存失败!", waitForToast());
    }

    private AboutUs aboutUs() {
        tab(2).getView().findViewById(R.id.activity_config_about).performClick();
        return next(main, AboutUs.class);
    }

    /** The update offer shown after the dialog last, once it shows. */
    private static AlertDialog offer(AlertDialog last) {
        // The title is read through String.valueOf, so a dialog without a title is simply not a
        // match. With last null, any dialog with the offer's title is accepted.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != last
                && "版本更新 V1.6.0".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the button posted.
        idle();
    }

    /** 检测更新, then 更新 in the offer. */
    private static void update(AboutUs about) {
        // The dialog showing before the click is remembered, so an earlier offer is not taken for
        // the new one.
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        click(about, R.id.activity_about_detection_layout);
        AlertDialog offer = offer(last);
        assertEquals("修复若干问题\n优化语音播放", shadowOf(offer).getMessage().toString());
        press(offer);
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensItsPagesQrCodeAndHotline() {
        AboutUs about = aboutUs();
        // The app's name followed by the version name.
        assertEquals("泛爱众1.0", ((TextView) about.findViewById(R.id.activity_about_title)).getText().toString());
        click(about, R.id.activity_about_function_layout);
        assertEquals(withId(H5 + "Instru/index"), page(next(about, WebViewActivity.class)).getLastLoadedUrl());
        click(about, R.id.activity_about_opinion_layout);
        assertEquals(withId(H5 + "Feedback/add"), page(next(about, WebViewActivity.class)).getLastLoadedUrl());
        click(about, R.id.activity_about_download_layout);
        // The download entry shows a popup that its close view dismisses.
        popup().findViewById(R.id.closepopwindow).performClick();
        assertFalse(shadowOf(app()).getLatestPopupWindow().isShowing());
        click(about, R.id.activity_about_phoneNumber);
        assertEquals("确定要拨打客服电话吗?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        press(ShadowAlertDialog.getLatestAlertDialog());
        Intent call = shadowOf(about).getNextStartedActivity();
        // Confirming the dialog places the call to the hotline directly with ACTION_CALL.
        assertEquals(Intent.ACTION_CALL + " tel:400-000-0000", call.getAction() + " " + call.getDataString());
    }

    @Test
    public void updateIsDownloadedAndOnlyAPackageOfThisAppWithItsSignatureInstalled() throws Exception {
        String name = app().getPackageName(), path = StorageUtils.getDownloadDirectory(app()) + "/jxt-1.6.0.apk";
        // The installed app is given the signature "0a0b", which a downloaded package must match.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(name).signatures = new Signature[]{new Signature("0a0b")};
        AboutUs about = aboutUs();
        update(about);
        // No archive info is set for the file yet, so it cannot be read as a package and the
        // update ends with the download-failed toast.
        assertEquals("下载失败!", waitForToast());
        // the stand-in file came whole (the size the progress reached is stored); no package: refused, deleted
        int size = new URL(server.baseUrl() + "/apk/jxt-1.6.0.apk").openConnection().getContentLength();
        assertEquals(String.valueOf(size), app().getSharedPreferences("config", 0).getString("jxt-1.6.0.apk", null));
        assertFalse(new File(path).exists());
        assertNull(shadowOf(about).getNextStartedActivity());
        // read as a package: another key, another package, then this app with its key (installed)
        for (String[] archive : new String[][]{{name, "0c0d"}, {"com.example.other", "0a0b"}, {name, "0a0b"}}) {
            PackageInfo info = new PackageInfo();
            info.packageName = archive[0];
            info.signatures = new Signature[]{new Signature(archive[1])};
            shadowOf(app().getPackageManager()).setPackageArchiveInfo(path, info);
            ShadowToast.reset();
            update(about);
            // Each round ends when a refusal toast shows or an activity starts.
            waitFor(() -> ShadowToast.getLatestToast() != null || shadowOf(about).peekNextStartedActivity() != null);
            // peek leaves the started intent in place, so the install intent is still there to be
            // read after the loop.
            assertEquals(archive[0].equals(name) && archive[1].equals("0a0b"), shadowOf(about).peekNextStartedActivity() != null);
        }
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " application/vnd.android.package-archive", install.getAction() + " " + install.getType());
        // The install intent points at the downloaded file in the download directory.
        assertEquals(Uri.fromFile(new File(path)), install.getData());

        // The installed version now equals the one offered, so the check reports the app as
        // current.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(name).versionName = "1.6.0";
        ShadowToast.reset();
        click(about, R.id.activity_about_detection_layout);
        assertEquals("当前版本已是最新版", waitForToast());
    }

    /** Stores the last update check as hours ago; returns the stored time. */
    private static String checkedHoursAgo(int hours) {
        // The time is stored to the minute, and hours are turned into long milliseconds: 25 hours
        // is 90,000,000 ms before now.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() - hours * 3600000L));
        app().getSharedPreferences("config", 0).edit().putString("nextCheckTime", time).commit();
        return time;
    }

    @Test
    public void mainChecksForAnUpdateOnStartAtMostOnceADay() {
        checkedHoursAgo(25);
        // Window focus is what starts the check on the main screen; 25 hours is past the daily
        // limit, so the offer appears.
        main.getWindow().getDecorView().dispatchWindowFocusChanged(true); // focus, as on a phone
        AlertDialog offer = offer(null);
        String recent = checkedHoursAgo(23);
        main.checkVersion();
        long end = System.currentTimeMillis() + 1000;
        // The test waits a full second of real time, since a request, had one been sent, would
        // answer from another thread.
        waitFor(() -> System.currentTimeMillis() > end);
        // no request went out: its reply would have stored the time anew and shown the offer
        assertEquals(recent, app().getSharedPreferences("config", 0).getString("nextCheckTime", null));
        // The same dialog object is still the latest, so no second offer was shown.
        assertTrue(offer == ShadowAlertDialog.getLatestAlertDialog());
    }
}
