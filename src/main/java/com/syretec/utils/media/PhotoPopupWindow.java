/*
 * Builds a bottom sheet with camera, album and cancel choices for picking an image to upload. The
 * constructor inflates the layout once and wires one listener to each button and one to the outer
 * area. Each listener reaches back into popupWindow, container and activity, so those fields are
 * package-visible. showUploadPopup stores the upload type and index in static fields of
 * WebViewActivity and ImageSelection, then slides the sheet in at the bottom of the screen.
 */
package com.syretec.utils.media;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syretec.activity.WebViewActivity;
import com.syretec.fanaizhong.R;
import com.syretec.utils.imageview.utils.ImageSelection;

public class PhotoPopupWindow{

	PopupWindow popupWindow = null;
	LinearLayout container;
	Activity activity;

	public PhotoPopupWindow(Activity activity) {
		this.activity = activity;
		setupPopup();
	}

	private void setupPopup() {
		// This is always true when called from the constructor, so a new PopupWindow is created
		// each time.
		if (popupWindow == null) 
		{
			popupWindow = new PopupWindow(activity);
		}
		View view = activity.getLayoutInflater().inflate(
				R.layout.item_popupwindows, null);

		container = (LinearLayout) view.findViewById(R.id.ll_popup);

		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);

		// With a non-null background and setOutsideTouchable, the window closes on a tap outside
		// it or on the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button cameraButton = (Button) view
				.findViewById(R.id.item_popupwindows_camera);
		Button albumButton = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);
		Button cancelButton = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		cameraButton.setText("拍照");
		albumButton.setText("从相册中选取");
		cameraButton.setOnClickListener(new CameraClickListener(this));
		albumButton.setOnClickListener(new AlbumClickListener(this));
		cancelButton.setOnClickListener(new PhotoCancelClickListener(this));
		parent.setOnClickListener(new PhotoOutsideClickListener(this));
	}
	
	public void showUploadPopup(String type,int index) {
		WebViewActivity.uploadType = type;
		ImageSelection.index = index;
		container.startAnimation(AnimationUtils.loadAnimation(activity,
			R.anim.activity_translate_in));
		// Only a WebViewActivity supplies the anchor view; for any other activity the animation
		// starts but the sheet is never shown.
		if(activity instanceof WebViewActivity){
			popupWindow.showAtLocation(((WebViewActivity)activity).getParentView(),
				Gravity.BOTTOM, 0, 0);
		}
	}
}
