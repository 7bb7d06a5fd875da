/*
 * Shows the signed-in user's profile screen: school, name with a role label, class and avatar, all
 * read from the application's current login. It also has rows for switching role, changing
 * password, the about page and logout. onCreateView inflates the layout, then finds the views,
 * builds the photo-choice popup, fills in the data and attaches the listeners. That order matters
 * because the later steps use the views found first. Each click listener is constructed with this
 * fragment.
 */
package com.syretec.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syretec.api.JxtRequests;
import com.syretec.entity.LoginNew;
import com.syretec.fanaizhong.MyApplication;
import com.syretec.fanaizhong.R;
import com.syretec.utils.ImageCache;
import com.syretec.utils.UserDataRefresher;
import com.syretec.utils.ViewUtils;

/**
 * 设置主界面
 *
 */

public class MeFragment extends Fragment {

    private LinearLayout imgLayout;// 弹窗的激活区域
    private LinearLayout roleLayout;
    private LinearLayout classLayout;
    private ImageView avatarView;
    private TextView schoolView;
    private TextView nameView;
    private TextView classView;
    View rootView;
    LinearLayout popupContent;
    String logTag = "Look";
    /**
     * Null until initPopupWindow runs inside onCreateView.
     */
    PopupWindow popupWindow = null;
    BitmapUtils bitmapUtils;
    private HttpUtils httpUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadAvatar checks this for null again before use, so a missing instance here is
        // recovered later.
        bitmapUtils = ImageCache.getAvatarBitmapUtils(getActivity());
        // Shared HTTP client; logout sends its request through it.
        httpUtils = UserDataRefresher.getHttpUtils();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.fragment_me, container, false);
        // initViews must come first: initData and initListeners write to the fields it sets and
        // would dereference null views otherwise.
        initViews(rootView);
        initPopupWindow();
        initData();
        initListeners(rootView);
        return rootView;
    }

    /**
     * Builds the photo-choice popup as full width and content height, but does not show it.
     * Focusable plus outside-touchable lets a tap outside or the back key close it.
     */
    public void initPopupWindow() {
        // PopupWindow初始化
        popupWindow = new PopupWindow(getActivity());
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.item_popupwindows, null);
        popupContent = (LinearLayout) view.findViewById(R.id.ll_popup);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background is needed for outside touches to dismiss a PopupWindow on older
        // platform versions; an empty drawable gives that without any visible change.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);

        // 设置监听
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);// 背景 layout
        Button cameraButton = (Button) view
                .findViewById(R.id.item_popupwindows_camera);// 第一个按钮
        Button albumButton = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);// 第二个按钮
        Button cancelButton = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);// 取消按钮

        parent.setOnClickListener(new DismissDialogClickListener(this));// 点击背景，关闭对话框
        cameraButton.setOnClickListener(new CameraClickListener(this));// “拍照”点击事件
        albumButton.setOnClickListener(new AlbumClickListener(this));// “从相册中选取”点击事件
        cancelButton.setOnClickListener(new CloseDialogClickListener(this));// “取消”点击事件
    }



    /**
     * Attaches click handlers to the avatar, the popup trigger area, and the role, password, about
     * and logout rows. When the fragment is not attached, it only logs and no handler is set.
     */
    private void initListeners(View view) {
        if (getActivity() != null) {

            avatarView.setOnClickListener(new HeadImageClickListener(this));// 头像点击

            // 弹窗的激活区域
            imgLayout = (LinearLayout) view.findViewById(R.id.fragment_me_img_layout);// 弹窗进入按钮点击事件
            imgLayout.setOnClickListener(new MeFragmentPopupClickListener(this));

            // 设置-切换身份
            roleLayout.setOnClickListener(new MeFragmentChangeRoleListener(this));

            // 设置-修改密码
            view.findViewById(R.id.activity_config_changepassword).setOnClickListener(new MeFragmentChangePasswordListener(this));

            // 设置-关于我们
            view.findViewById(R.id.activity_config_about).setOnClickListener(new MeFragmentAboutUsListener(this));

            // 设置-退出登录
            view.findViewById(R.id.activity_config_logout).setOnClickListener(new LogoutBroadcastClickListener(this));

        } else {
            Log.i(logTag, "MeFragment$initData,getActivity等于空");
        }
    }

    /**
     * Sends the logout POST asynchronously. The outcome is handled by LogoutRequestCallback, so
     * this method itself changes no state.
     */
    public void logout() {
        Log.i(logTag, "准备退出!");
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "http://api.service.example/control.php",
                JxtRequests.logoutParams(getActivity()),
                new LogoutRequestCallback(this));
    }


    /**
     * Fills the profile views from MyApplication's current login. The user string only records
     * whether a login exists: it gets a marker value when there is one and stays null otherwise.
     * Each branch is guarded with a log so that a detached fragment or missing application leaves
     * the views untouched.
     */
    public void initData() {
        if (getActivity() != null) {
            if (MyApplication.getInstance() != null) {
                Log.i(logTag, "MeFragment$initData,getApplication不等于空");
                String user = null;
                if (MyApplication.getInstance().getCurrentLogin() != null) {
                    Log.i(logTag, "MeFragment$initData,((MyApplication) getApplication()).getLogin()!=null");
                    user = "ok";
                } else {
                    Log.i(logTag, "MeFragment$initData,((MyApplication) getApplication()).getLogin()==null");
                }

                if (ViewUtils.isEmpty(user)) {// 如果登录信息为空
                    Log.i(logTag, "MeFragment$initData,获取Login信息遇到问题..尝试使用备用方案");
                    if (getActivity() != null) {
                    }
                } else {
                    LoginNew myLogin = MyApplication.getInstance().getCurrentLogin();
                    schoolView.setText(myLogin.getSchool_name());
                    // user_type "1" shows the name with the teacher rank description, and "2"
                    // appends the student label. Any other or empty value leaves the name view as
                    // the layout defines it.
                    String user_type = myLogin.getUser_type();
                    if (!ViewUtils.isEmpty(user_type)) {
                        if (user_type.equals("1")) {
                            nameView.setText(myLogin.getName() + " "
                                    + myLogin.getTeacher_rank_desc());
                        } else if (user_type.equals("2")) {
                            nameView.setText(myLogin.getName() + " 学生");
                        }
                    }

                    // The class row is only made visible here, never hidden, so without a class
                    // name it keeps its layout default visibility.
                    if (!ViewUtils.isEmpty(myLogin.getClass_name())) {
                        classLayout.setVisibility(LinearLayout.VISIBLE);
                        classView.setText(myLogin.getClass_name());
                    }
                    Log.i("LookTime2", "设置头像");
                    loadAvatar(myLogin.getHead_url());
                }
            } else {
                Log.i(logTag, "MeFragment$initData,getApplication等于空");
            }
        } else {
            Log.i(logTag, "MeFragment$initData,getActivity等于空");
        }

    }

    /**
     * 给头像ImageView加载图片
     *
     * @param headPath 头像地址
     */
    public void loadAvatar(String headPath) {
        // With an address, BitmapUtils loads the image asynchronously into the avatar view,
        // showing the default avatar while loading and on failure. With an empty address, the
        // default avatar is set directly.
        if (!ViewUtils.isEmpty(headPath)) {
            Log.i("LookTime2", "头像不为空");
            // Re-fetched when onCreate left it null.
            if (bitmapUtils == null) {
                bitmapUtils = ImageCache.getAvatarBitmapUtils(getActivity());
            }
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_defaultavatar);
            bitmapUtils.configDefaultLoadingImage(R.drawable.icon_defaultavatar);
            bitmapUtils.display(avatarView, headPath);
            Log.i("LookTime2", "显示头像");
        } else {
            avatarView.setImageResource(R.drawable.icon_defaultavatar);
            Log.i(logTag, "!!!!!!!!headPath==null!!!!!!!!!!!!!!!!!!");
        }

    }

    /**
     * Looks up the views that initData and initListeners write to; it must run before both.
     */
    private void initViews(View view) {
        schoolView = (TextView) view.findViewById(R.id.frgment_me_school);
        avatarView = (ImageView) view.findViewById(R.id.frgment_me_img);
        classLayout = (LinearLayout) view
                .findViewById(R.id.frgment_me_class_layout);
        classView = (TextView) view.findViewById(R.id.frgment_me_class);
        nameView = (TextView) view.findViewById(R.id.frgment_me_name);
        roleLayout = (LinearLayout) view.findViewById(R.id.frgment_me_role);
    }
}
