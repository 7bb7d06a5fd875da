/*
 * Shows a centred popup with a copy entry over a dimmed activity, and subclasses supply onCopy.
 * showPopup builds a fresh PopupWindow on every call and wires three helpers. The copy listener
 * runs onCopy and then dismisses. The touch listener dismisses on any press on the outer layout.
 * The dismiss listener restores full opacity and clears popupWindow and container.
 */
package com.syretec.utils.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syretec.fanaizhong.R;

public abstract class ItemLongClickPopup 
{
	PopupWindow popupWindow;
	LinearLayout container;
	private TextView copyButton;
	
    public void showPopup(Activity activity, View parentView)
    {
        popupWindow = new PopupWindow(activity);
    	View view = activity.getLayoutInflater().inflate(R.layout.on_item_long_click_popupwindow, null);
    	container = (LinearLayout) view.findViewById(R.id.ll_popup);
    	copyButton = (TextView) view.findViewById(R.id.on_item_click_copy);

        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);

        LinearLayout parent = (LinearLayout) view.findViewById(R.id.parent);
        
        popupWindow.setOnDismissListener(new ItemPopupDismissListener(this,activity));
        
        copyButton.setOnClickListener(new ItemCopyClickListener(this));

        parent.setOnTouchListener(new ItemPopupTouchListener(this));

        // Being focusable lets the popup receive key events such as back.
        popupWindow.setFocusable(true); 
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0); 
        
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // An alpha of 0.4 makes the whole activity window 40% opaque behind the popup;
        // ItemPopupDismissListener sets it back to 1.
        lp.alpha = 0.4f;
        activity.getWindow().setAttributes(lp);
    }
    
    /**
     * 动作的接口
     */
    public abstract void onCopy();
}
