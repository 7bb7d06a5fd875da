/*
 * Stacks a zoomable image under a crop frame, both filling the layout, and returns the clipped
 * image on request. The image comes from the first entry of ImageSelection.selectedImages. Its
 * bitmap is used if set; failing that, a bitmap decoded from its path; failing that, a bundled
 * drawable. One padding, given in dp and converted to pixels, goes to both children so the image
 * and the frame share the same side insets.
 */
package com.syretec.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.syretec.fanaizhong.R;
import com.syretec.utils.ImageCache;
import com.syretec.utils.imageview.utils.ImageSelection;
import com.syretec.utils.imageview.zoom.ZoomImageView;

import java.io.IOException;

public class ClipImageLayout extends RelativeLayout {

    private ZoomImageView imageView;
    private CropOverlayView borderView;
    private final String logTag="Look3";

    // 边距
    private int horizontalPadding = 20;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ZoomImageView(context);
        borderView = new CropOverlayView(context);

        android.widget.RelativeLayout.LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        if (ImageSelection.selectedImages!= null&&ImageSelection.selectedImages.size()>0){
            Log.i(logTag,"Bimp.tempSelectBitmap != null");
            Bitmap bitmap =ImageSelection.selectedImages.get(0).getBitmap();
            if (bitmap!=null) {
                Log.i(logTag,"bitmap!=null");
                imageView.setImageBitmap(bitmap);
            }else {
                String path = ImageSelection.selectedImages.get(0).getImagePath();
                if (path!=null){
                    Log.i(logTag,"imagePath!=null");
                    try {
                        // If decoding throws, the stack trace is printed and the view is left
                        // without an image.
                        imageView.setImageBitmap(ImageCache.decodeSampledBitmap(path));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else{
                    Log.i(logTag,"imagePath==null");
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.guidepage1_1080));
                }
            }
        }else{
            Log.i(logTag,"Bimp.tempSelectBitmap.size()<0");
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.guidepage1_1080));
        }

        // The overlay is added second so that it draws over the image.
        addView(imageView, lp);
        addView(borderView, lp);

        // Converts 20 dp to pixels; at a density of 3 this gives 60.
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                horizontalPadding, getResources().getDisplayMetrics());

        imageView.setHorizontalPadding(horizontalPadding);
        borderView.setHorizontalPadding(horizontalPadding);
    }

    public void setHorizontalPadding(int padding) {
        this.horizontalPadding = padding;
    }

    public Bitmap getClippedBitmap() {
        return imageView.clip();
    }

}
