/*
 * Shows a long toast on the ResultLayer's activity saying the picture was saved; ccsSave posts it
 * to the UI thread with runOnUiThread.
 */
package com.rallefen.talking.duckBilled.scene2;

import android.widget.Toast;

class SavedToast implements Runnable {
    final ResultLayer resultLayer;

    SavedToast(ResultLayer layer) {
        resultLayer = layer;
    }

    @Override
    public void run() {
        Toast.makeText(
                resultLayer.activity,     //上下文
                "Already saved to the photo album",    //文字内容
                Toast.LENGTH_LONG).show();
    }
}
