/*
 * Shows the list of photo folders in a grid filled by ImageFileAdapter. The title is set from the
 * "photo" string. Views are found by name through ImageKit. The activity registers itself in
 * ActivityStack, so the album's cancel and the gallery's done handlers can finish it.
 */
package com.syretec.utils.imageview.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syretec.fanaizhong.R;
import com.syretec.utils.imageview.adapter.ImageFileAdapter;
import com.syretec.utils.imageview.utils.ActivityStack;
import com.syretec.utils.imageview.utils.ImageKit;

public class ImageFile extends Activity {
	private LinearLayout backButton;
	private ImageFileAdapter adapter;
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_image_file);
		
		ActivityStack.activities.add(this);
		
		// Stored so that code running later can reach this activity as a Context.
		context = this;
		backButton = (LinearLayout) findViewById(ImageKit.getIdByName("cancel"));
		// The back control gets ImageFileCancelListener, constructed with this activity.
		backButton.setOnClickListener(new ImageFileCancelListener(this));
		GridView gridView = (GridView) findViewById(ImageKit.getIdByName("fileGridView"));
		TextView headerTitle = (TextView) findViewById(ImageKit.getIdByName("headerTitle"));
		headerTitle.setText(ImageKit.getStringByName("photo"));

		adapter = new ImageFileAdapter(this);
		gridView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ImageKit.onActivityResume(this);
	}

}
