package com.syretec.activity;

import android.os.Message;

import com.syretec.utils.imageview.utils.ImageSelection;

/**
 * Advances ImageSelection.selectedCount up to the number of selected images and posts a grid refresh
 * for each step.
 */
class ImageCountRunnable implements Runnable {
    final ImageGridAdapter adapter;

    ImageCountRunnable(ImageGridAdapter newAdapter) {
        adapter = newAdapter;
    }

    @Override
    public void run() {
        // Loops until the counts match; if selectedCount is already equal, only the final message
        // below is sent.
        while (ImageSelection.selectedCount != ImageSelection.selectedImages
                .size()) {
            ImageSelection.selectedCount++;
            Message message = new Message();
            message.what = 1;
            adapter.handler.sendMessage(message);
        }
        // One refresh is always sent, even when no step was taken.
        Message message = new Message();
        message.what = 1;
        adapter.handler.sendMessage(message);
    }
}
