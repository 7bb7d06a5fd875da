/*
 * Shows the login form and, when a stored login exists and its user directory is still on disk,
 * opens the main screen at once. onCreate inflates the layout, binds a touch listener to the root
 * view, tries the automatic login and then wires the fields and buttons. The OK button checks the
 * trimmed user name and password and hands both to a LoginThread. The static autoFinish flag is
 * shared state: while it is true, this screen finishes itself in onStop.
 */
package com.syretec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syretec.fanaizhong.BaseActivity;
import com.syretec.fanaizhong.MainActivity;
import com.syretec.fanaizhong.MyApplication;
import com.syretec.fanaizhong.R;
import com.syretec.utils.LoginThread;
import com.syretec.utils.PrefsUtils;
import com.syretec.utils.StorageUtils;
import com.syretec.utils.ViewUtils;

import java.io.File;

/**
 * Login screen.
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    /**
     * When set, this screen finishes itself once it is stopped.
     */
    public static boolean autoFinish = true;
    private EditText usernameEdit, passwordEdit;
    private String logTag = "Look";
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(logTag, "\u5e94\u7528\u7a0b\u5e8f\u8fdb\u5165\u5230LoginActivity\u9875\u9762!");
        rootView = getLayoutInflater().inflate(R.layout.activity_login, null);
        setContentView(rootView);
        bindTouchListener();
        // autoLogin runs before initViews, so the main screen may already be starting while the
        // fields are still being wired; onCreate still completes normally.
        autoLogin();
        initViews();
    }


    private void bindTouchListener() {
        rootView.setOnTouchListener(new LoginTouchListener(this));
    }

    private void autoLogin() {

        // a stored login whose user directory still exists skips straight to the main screen
        if (MyApplication.getInstance().hasCurrentLogin() &&
                new File(StorageUtils.getUserDirectory(this)).exists()) {
            Log.i(logTag, "\u7528\u6237\u5df2\u7ecf\u767b\u5f55\u8fc7,\u9875\u9762\u81ea\u52a8\u8df3\u8f6c!");
            // With autoFinish set, onStop finishes this screen once the main screen covers it, so
            // back does not return here.
            autoFinish = true;
            startActivity(new Intent(this, MainActivity.class));
        } else {
            Log.i(logTag, "\u672c\u5730\u6682\u65e0\u767b\u5f55\u4fe1\u606f!");
        }

    }

    private void initViews() {

        usernameEdit = (EditText) findViewById(R.id.activity_login_username);
        passwordEdit = (EditText) findViewById(R.id.activity_login_password);
        // This must follow the findViewById calls above, because fillSavedUsername skips the fill
        // while usernameEdit is null.
        fillSavedUsername();
        View findPassword = findViewById(R.id.activity_login_findpassword);
        findPassword.setOnClickListener(new LoginFindPasswordListener(this));
        Button button = (Button) findViewById(R.id.activity_login_ok);
        button.setOnClickListener(this);

    }

    @Override
    public void onClick(final View v) {

        // Both values are trimmed, so input made only of spaces counts as empty: "  " becomes "".
        final String username = usernameEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString().trim();

        if (ViewUtils.isEmpty(username)) {
            showToast("\u7528\u6237\u540d\u4e0d\u80fd\u4e3a\u7a7a!");
            // The button is kept clickable in both failure branches so the user can correct the
            // input and tap again.
            v.setClickable(true);
        } else if (ViewUtils.isEmpty(password)) {
            showToast("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a!");
            v.setClickable(true);
        } else {
            // The login runs on its own thread, and its result is handled inside LoginThread, not
            // here.
            new LoginThread(this, username, password).start();
        }
    }

    /**
     * Pre-fills the last used user name.
     */
    private void fillSavedUsername() {
        String name = PrefsUtils.getNextLogin(this);
        // An empty saved name leaves the field as the layout defines it.
        if (!ViewUtils.isEmpty(name) && usernameEdit != null) {
            usernameEdit.setText(name);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When autoFinish is false the screen stays in the back stack after being stopped.
        if (autoFinish) {
            finish();
        }
    }


}
