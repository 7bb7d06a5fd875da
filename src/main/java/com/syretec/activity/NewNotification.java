/*
 * Composes a notification with text or voice content, up to four images and a set of receivers,
 * and sends it. onCreate builds the toolbar, the HTTP client, the timing row, the text fragment,
 * the tab radio group, the receiver row, the photo popup with its image grid and the image
 * container, in that order. Receiver choices are held in public static maps and flags that this
 * class checks and clears but does not fill. After the receiver picker returns, those choices are
 * posted to look up receiver details. Captured photos go into the shared ImageSelection list, and
 * resetForm, which onDestroy also calls, clears text, images, receivers and voice so static state
 * does not carry over to the next compose.
 */
package com.syretec.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syretec.api.JxtRequests;
import com.syretec.fanaizhong.BaseActivity;
import com.syretec.fanaizhong.R;
import com.syretec.fragment.TextFragment;
import com.syretec.fragment.VoiceFragment;
import com.syretec.utils.ImageCache;
import com.syretec.utils.StorageUtils;
import com.syretec.utils.ViewUtils;
import com.syretec.utils.imageview.utils.ActivityStack;
import com.syretec.utils.imageview.utils.ImageItem;
import com.syretec.utils.imageview.utils.ImageKit;
import com.syretec.utils.imageview.utils.ImageSelection;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Screen for composing and sending a new notification.
 */

public class NewNotification extends BaseActivity {

    /**
     * The request codes tell the camera result and the receiver picker result apart in
     * onActivityResult.
     */
    private final static int REQUEST_CODE_CAPTURE_IMAGE = 1;// take a photo
    final static int REQUEST_CODE_RECEIVERS = 2;// pick receivers
    /**
     * These maps start as null and are treated as "nothing selected" when either null or empty.
     */
    public static HashMap departmentsChecked;
    public static HashMap departmentTeachersChecked;
    public static HashMap gradesChecked;
    public static HashMap classStudentsChecked;
    public static HashMap groupsChecked;
    public static ArrayList receiverList;
    /**
     * Either flag alone counts as a receiver choice, even when every map is empty.
     */
    public static boolean sendAllTeachers = false, sendAllStudents = false;
    /**
     * Kept static and emptied by resetForm.
     */
    public static LinearLayout imageContainer;
    public static Bitmap addPicIcon;

    /**
     * Static, so onCreate sets it back to true for every new compose screen.
     */
    static boolean isTextMode = true;

    HttpUtils httpUtils;
    FragmentManager fragmentManager;
    TextFragment textFragment;
    VoiceFragment voiceFragment;
    View textTabIndicator, voiceTabIndicator;
    TextView receiveText;
    String jsonResult;
    String textContent;
    String voicePath;
    ImageGridAdapter gridAdapter;
    View rootView;
    LinearLayout popupLayout;
    TextView timeText;
    private GridView imageGrid;
    boolean sendEnabled = false;
    ArrayList imageIds = new ArrayList();
    ArrayList voiceIds = new ArrayList();
    /**
     * Declared volatile so a write on one thread is seen by reads on another.
     */
    volatile boolean isSending = false;
    Handler mainHandler = new Handler();
    PopupWindow photoPopup = null;
    /**
     * Saved in onSaveInstanceState so the path survives if this activity is recreated while the
     * camera is in front.
     */
    private String photoPath;// where the captured photo is written
    private ArrayList pendingItems;
    private RadioGroup receiverRadioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Look", "\u5e94\u7528\u7a0b\u5e8f\u8fdb\u5165\u5230NewNotification\u754c\u9762!");

        isTextMode = true;
        // Up to 4 images; the head picture's album leaves the shared limit at 1.
        ActivityStack.maxCount = 4;
        // Kept in a static field so it can be reached without an instance of this screen.
        addPicIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);
        rootView = getLayoutInflater().inflate(R.layout.activity_new_notification, null);
        // Binding before setContentView works because rootView is the same view object that is
        // then set as the content.
        bindTouchListener();
        setContentView(rootView);

        initToolbar();
        initHttp();
        initTimeViews();
        initFragments();
        initRadioGroup();
        initReceiverViews();
        initPopup();
        initImageContainer();
    }

    private void bindTouchListener() {
        rootView.setOnTouchListener(new NewNotificationTouchListener(this));
    }

    private void initPopup() {
        initPopupWindow();
    }

    /**
     * Builds the photo source popup and the image grid.
     */
    public void initPopupWindow() {

        // A background drawable is set because PopupWindow needs one for outside touches and back
        // to dismiss it.
        photoPopup = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
        photoPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        photoPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        photoPopup.setBackgroundDrawable(new BitmapDrawable());
        photoPopup.setFocusable(true);
        photoPopup.setOutsideTouchable(true);
        photoPopup.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt_photo = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt_picture = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button bt_cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);

        parent.setOnClickListener(new PopupDismissListener(this));
        bt_photo.setOnClickListener(new TakePhotoListener(this));
        bt_picture.setOnClickListener(new OpenAlbumListener(this));
        bt_cancel.setOnClickListener(new PopupCancelListener(this));

        // The grid belongs to the activity layout, not the popup view, so this has to run after
        // setContentView.
        imageGrid = (GridView) findViewById(R.id.noScrollgridview);
        imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridAdapter = new ImageGridAdapter(this, this);
        // The adapter is refreshed before it is attached, so the grid first draws the current
        // selection.
        gridAdapter.refresh();
        imageGrid.setAdapter(gridAdapter);
        imageGrid.setOnItemClickListener(new PhotoGridItemClickListener(this));
    }

    @Override
    protected void onRestart() {
        // Refreshing here shows images that were picked while another screen, such as the album,
        // was in front.
        gridAdapter.refresh();
        super.onRestart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imgPath", photoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The saved path is restored only when none is set, so a path assigned since creation is
        // not overwritten.
        if (ViewUtils.isEmpty(photoPath)) {
            photoPath = savedInstanceState.getString("imgPath");
        }
    }

    /**
     * Launches the camera, saving the picture in the "photo" folder of the cache directory.
     */
    public void takePhoto() {

        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        File dir = new File(StorageUtils.getCacheDirectory(this).getAbsoluteFile() + "/photo");
        if (!dir.exists()) {
            // The photo folder is created on first use; later shots reuse it.
            dir.mkdirs();
        }

        // The name has the form yyyyMMdd_HHmmss.jpg with a 24-hour clock. Two shots taken within
        // the same second get the same name.
        String fileName = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        // The full path joins the photo folder and the timestamped file name.
        photoPath = dir.getAbsolutePath() + "/" + fileName;

        // With EXTRA_OUTPUT the camera writes the picture to photoPath, so onActivityResult reads
        // that file instead of the returned intent.
        i.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        startActivityForResult(i, REQUEST_CODE_CAPTURE_IMAGE);
    }


    private void initImageContainer() {
        imageContainer = (LinearLayout) findViewById(R.id.new_notification_img_container);
    }

    private void initReceiverViews() {
        findViewById(R.id.new_notification_add_receive).
                setOnClickListener(new SelectReceiverClickListener(this));
        receiveText = (TextView) findViewById(R.id.new_notification_receive);
    }

    private void initRadioGroup() {
        textTabIndicator = findViewById(R.id.new_notification_view1);
        voiceTabIndicator = findViewById(R.id.new_notification_view2);
        receiverRadioGroup = (RadioGroup) findViewById(R.id.new_notification_add_radio_group);
        receiverRadioGroup.setOnCheckedChangeListener(new SendTypeCheckedListener(this));
    }

    private void initFragments() {

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragTrans = fragmentManager.beginTransaction();
        if (textFragment == null) {
            textFragment = new TextFragment();
        }

        fragTrans.add(R.id.new_notification_fragment_container, textFragment);
        fragTrans.commit();
    }

    private void initTimeViews() {

        LinearLayout addTime = (LinearLayout) findViewById(R.id.new_notification_add_time);
        timeText = (TextView) findViewById(R.id.new_notification_time);

        ImageView timingIcon = (ImageView) findViewById(R.id.new_notification_timing);
        timingIcon.setOnClickListener(new ToggleClickListener(this, addTime, timingIcon));
        addTime.setOnClickListener(new SendTimeClickListener(this));

    }

    private void initHttp() {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
    }

    private void initToolbar() {
        TextView title = (TextView) findViewById(R.id.toolbar2_title);
        title.setText("\u53d1\u5e03\u65b0\u901a\u77e5");

        View back = findViewById(R.id.toolbar2_back);
        back.setOnClickListener(new NewNotificationBackListener(this));

        TextView ok = (TextView) findViewById(R.id.toolbar2_ok);
        ok.setText("\u53d1\u9001");
        ok.setOnClickListener(new SendButtonListener(this));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("Look", "\u6709\u53c2\u6570\u8fd4\u56de");
        switch (requestCode) {
            case REQUEST_CODE_CAPTURE_IMAGE:

                // The photo is kept only below the limit: with maxCount 4 and four images already
                // selected, a new shot is ignored.
                if (ImageSelection.selectedImages.size() < ActivityStack.maxCount) {

                    if (resultCode == Activity.RESULT_OK) {

                        // photoPath is null after an earlier success, so the same picture cannot
                        // be added twice.
                        if (photoPath != null && new File(photoPath).exists()) {

                            Bitmap bitmap = null;
                            try {
                                bitmap = ImageCache.decodeSampledBitmap(photoPath);
                                ImageItem takePhoto = new ImageItem();
                                takePhoto.setBitmap(bitmap);
                                takePhoto.setImagePath(photoPath);
                                ImageSelection.selectedImages.add(takePhoto);
                                // Clearing the path marks this capture as consumed.
                                photoPath = null;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
                break;

            case REQUEST_CODE_RECEIVERS:
                if (resultCode == Activity.RESULT_OK) {
                    // With every map null or empty and both send-all flags false, the receiver
                    // label is cleared and the method returns before the intent data is read.
                    if ((departmentsChecked == null || departmentsChecked.size() == 0) && (departmentTeachersChecked == null || departmentTeachersChecked.size() == 0)
                            && (gradesChecked == null || gradesChecked.size() == 0) && (classStudentsChecked == null || classStudentsChecked.size() == 0)
                            && (groupsChecked == null || groupsChecked.size() == 0) && sendAllTeachers == false && sendAllStudents == false) {// nothing selected at all


                        receiveText.setText("");
                        return;
                    }
                    // The picker returns its selection as a JSON string, or the marker "clean"
                    // when all receivers were removed.
                    jsonResult = data.getStringExtra("json");
                    if (jsonResult.equals("clean")) {// the picker cleared all receivers
                        receiveText.setText("");
                        return;
                    }

                    // The selection is sent by POST, and ReceiverInfoCallback handles the reply
                    // asynchronously.
                    RequestParams receiverParams = JxtRequests.getReceiverParams(jsonResult, this);
                    String url = "http://api.school-notice.example/control.php";
                    httpUtils.send(HttpRequest.HttpMethod.POST, url, receiverParams, new ReceiverInfoCallback(this));
                }
                break;

            default:
                break;

        }
    }

    /**
     * On back, finishes every activity kept in the activity stack.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Each non-null activity kept in ActivityStack is finished, and the key event is still
            // passed on to the superclass afterwards.
            for (int i = 0; i < ActivityStack.activities.size(); i++) {
                if (ActivityStack.activities.get(i) != null) {
                    ((Activity) ActivityStack.activities.get(i)).finish();
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resets the compose form: text, images, receivers and voice.
     */
    final void resetForm() {

        // The shared text field of TextFragment is cleared only when it holds non-blank text.
        if (TextFragment.inputEdit.getText().toString().trim().length() > 0) {// clear the text
            TextFragment.inputEdit.setText("");
        }

        // selected images
        ImageSelection.selectedImages.clear();
        // The count is reset together with the list so the two stay in step.
        ImageSelection.selectedCount = 0;

        if (pendingItems != null) {
            pendingItems.clear();
        }
        // The image container is static, so its views would otherwise remain for the next compose.
        imageContainer.removeAllViews();
        Log.i("Look", "\u53d1\u9001\u5b8c\u6210!");
        textContent = null;
        receiveText.setText("");

        // Each map is null-checked because it stays null until a receiver of that kind has been
        // chosen.
        if (departmentsChecked != null) {
            departmentsChecked.clear();
        }
        if (departmentTeachersChecked != null) {
            departmentTeachersChecked.clear();
        }
        if (departmentTeachersChecked != null) {
            departmentTeachersChecked.clear();
        }
        if (gradesChecked != null) {
            gradesChecked.clear();
        }
        if (classStudentsChecked != null) {
            classStudentsChecked.clear();
        }
        if (groupsChecked != null) {
            groupsChecked.clear();
        }

        // Both send-all flags go back to false so an empty selection really means no receivers.
        sendAllTeachers = false;
        sendAllStudents = false;

        // voice
        if (voiceFragment != null) {
            // Removes the recorded voice only when the voice fragment has been created.
            voiceFragment.deleteRecording();
        }

    }

    protected void onResume() {

        super.onResume();
        // Lets ImageKit react to this activity resuming.
        ImageKit.onActivityResume(this);
        // SentOrReceive.sentFirst is set to true each time this screen resumes.
        SentOrReceive.sentFirst = true;
        if (classStudentsChecked == null) {
            Log.i("Look2", "studentsCheckeds2==NULL");
        } else {
            Log.i("Look2", "studentsCheckeds2!=NULL");
        }
        if (departmentsChecked == null) {
            Log.i("Look2", "studentsCheckeds2==NULL");
        } else {
            Log.i("Look2", "studentsCheckeds2!=NULL");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // resetForm touches views and TextFragment's shared field, so it runs last, after the
        // image selection is emptied.
        ImageSelection.selectedImages.clear();
        ImageSelection.selectedCount = 0;
        resetForm();
    }

}
