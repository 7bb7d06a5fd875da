/*
 * Plays a local voice file on click. It first checks that the file exists and that its length in
 * bytes equals the size stored in the message string. Otherwise it shows a "not ready" toast.
 */
package com.syretec.voice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.syretec.utils.VoicePlayer;

import java.io.File;

public class VoiceClickListener implements View.OnClickListener {
	
	private String fileInfo;
	private Context context;
	private ImageView imageView;
	
	
	public VoiceClickListener(Context context, ImageView imageView,String msg) {
		this.context = context;
		this.imageView = imageView;
		this.fileInfo = msg;
	}

	public void onClick(View v) {
		
		// With a null context, clicks do nothing.
		if(context!=null){

			//格式  路径&&&大小
			String msg = fileInfo;
			// Example: "voice/a.amr&&&2048" splits into the path and "2048". Without the
			// separator, index 1 throws ArrayIndexOutOfBoundsException. A non-numeric size makes
			// Long.parseLong throw.
			String[] urlAndSize = msg.split("&&&");
			
			File file = null;
			
			//判断文件是否存在
			file = new File(urlAndSize[0]);
			if(file.exists()){
				// 验证文件大小
				if(file.length()==Long.parseLong(urlAndSize[1])){
					//播放语音
					VoicePlayer.playVoice(file.getAbsolutePath(), imageView, context);

				}else{
					Toast.makeText(context, "语音未准备就绪", Toast.LENGTH_SHORT).show();
				}

			}else{
				Toast.makeText(context, "语音未准备就绪", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
