/*
 * Shows a centred popup with a save entry for a long-pressed image, and subclasses supply onSave.
 * showPopup builds a new window on each call and binds the URL to the save listener. In mode "1"
 * it goes through showDimmed, and the dismiss listener later calls dismissPopup to undo that.
 * Other modes show the popup plainly and only drop the references on dismiss.
 */
package com.syretec.utils.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syretec.fanaizhong.R;

public abstract class LongClickImagePopup 
{
	PopupWindow popupWindow;
	LinearLayout container;
	private TextView saveButton;
	/**
	 * Assigned only in mode "2", as a Handler bound to the looper of the thread that calls
	 * showPopup.
	 */
	Handler handler;
	
    /**
     * mode "1" dims the activity behind the popup and restores it on dismiss.
     */
    public void showPopup(Activity activity, View parentView, String url, String mode)
    {
        popupWindow = new PopupWindow(activity);
    	View view = activity.getLayoutInflater().inflate(R.layout.on_image_long_click_popupwindow, null);
    	container = (LinearLayout) view.findViewById(R.id.ll_popup);
    	saveButton = (TextView) view.findViewById(R.id.on_image_click_save);

        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);

        LinearLayout parent = (LinearLayout) view.findViewById(R.id.parent);

        if(mode.equals("2"))handler = new Handler();
        
        // The dismiss listener gets the same mode, so it knows whether the window alpha has to be
        // restored.
        popupWindow.setOnDismissListener(new ImagePopupDismissListener(this,mode,activity));
        
        saveButton.setOnClickListener(new ImageSaveClickListener(this,url));

        parent.setOnTouchListener(new ImagePopupTouchListener(this));
        if(mode.equals("1"))
        {
            showDimmed(activity, parentView);
        }else{
            popupWindow.setFocusable(true); 
            popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        }
    }
    
    public void showDimmed(Activity activity, View parentView){
		popupWindow.setFocusable(true); 
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0); 
        
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // An alpha of 0.4 leaves the activity window 40% opaque behind the popup until
        // dismissPopup resets it.
        lp.alpha = 0.4f;
        activity.getWindow().setAttributes(lp);
    }
    
    public void dismissPopup(Activity activity){
    	// Called from the dismiss listener in mode "1". It restores the alpha to 1 and releases
    	// the window and container references.
    	WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        popupWindow = null;
        container = null;
    	System.gc();
    }

    /**
     * 动作的接口
     */
    public abstract void onSave(String url);
}
