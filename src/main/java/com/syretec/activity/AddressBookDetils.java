/*
 * Shows one contact taken from intent extras: the name, the phone number and an avatar URL, which
 * BitmapUtils from ImageCache loads into the image view. Any non-empty isshow extra hides the
 * phone text and the SMS and call buttons; its actual value is never checked. The SMS and call
 * listeners receive this activity. sendSms and callPhone only act on numbers that pass the
 * phone-number check.
 */
package com.syretec.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.syretec.fanaizhong.BaseActivity;
import com.syretec.fanaizhong.R;
import com.syretec.utils.ImageCache;
import com.syretec.utils.ViewUtils;

public class AddressBookDetils extends BaseActivity {

	/**
	 * Set lazily in initBitmap. onCreate calls that before loadDetails because loadDetails uses it
	 * to display the avatar.
	 */
	private BitmapUtils bitmapUtils;
	String name;
	/**
	 * name and phone are set only when their extras are non-empty; otherwise they stay null.
	 */
	String phone;
	private String tag = "Look";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(tag, "应用程序进入到AddressBookDetils界面!");
		setContentView(R.layout.activity_address_book_detils);

		setupToolbar();
		initBitmap();
		loadDetails();
		
		initButtons();
	}

	private void initButtons() {
		Button send = (Button) findViewById(R.id.activity_address_detalis_send);
		Button call = (Button) findViewById(R.id.activity_address_detalis_call);
		// The buttons are made invisible, but their listeners are still attached below.
		if (!ViewUtils.isEmpty(getIntent().getStringExtra("isshow"))) {
			send.setVisibility(View.INVISIBLE);
			call.setVisibility(View.INVISIBLE);
		}
		send.setOnClickListener(new SendSmsClickListener(this));
		call.setOnClickListener(new CallConfirmListener(this));
	}

	public void sendSms(String tel) {
		// ACTION_SENDTO with an smsto: URI opens a messaging app with the number filled in.
		// Invalid numbers are ignored with no message to the user.
		if (PhoneNumberUtils.isGlobalPhoneNumber(tel)) {
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
					+ tel));
			startActivity(intent);
		}
	}

	public void callPhone(String tel) {
		if (PhoneNumberUtils.isGlobalPhoneNumber(tel)) {
			// Uses ACTION_CALL, which needs the CALL_PHONE permission at run time, just like
			// AboutUs.callPhone.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ tel));
			startActivity(intent);
		}
	}

	private void initBitmap() {
		if (bitmapUtils == null) {
			bitmapUtils = ImageCache.getAvatarBitmapUtils(this);
		}
	}

	private void loadDetails() {
		if (!ViewUtils.isEmpty(getIntent().getStringExtra("name"))) {
			name = getIntent().getStringExtra("name");
			TextView accountname = (TextView) findViewById(R.id.activity_address_detalis_name);
			accountname.setText(name);
		}
		if (!ViewUtils.isEmpty(getIntent().getStringExtra("phone"))) {
			phone = getIntent().getStringExtra("phone");
			TextView accountphone = (TextView) findViewById(R.id.activity_address_detalis_phone);
			// The text is still set after hiding, so the number is hidden only on screen, not
			// removed from the view.
			if (!ViewUtils.isEmpty(getIntent().getStringExtra("isshow"))) {
				accountphone.setVisibility(View.INVISIBLE);
			}
			accountphone.setText("电话:" + phone);
		}
		if (!ViewUtils.isEmpty(getIntent().getStringExtra("head"))) {
			ImageView head = (ImageView) findViewById(R.id.activity_address_detalis_img);
			// BitmapUtils loads the image from the URL asynchronously into the view.
			bitmapUtils.display(head, getIntent().getStringExtra("head"));
		}

	}

	private void setupToolbar() {
		((TextView) findViewById(R.id.toolbar2_title)).setText("个人资料");
		findViewById(R.id.toolbar2_back).setOnClickListener(new CloseDetailClickListener(this));
		findViewById(R.id.toolbar2_ok).setVisibility(View.INVISIBLE);
	}

}
