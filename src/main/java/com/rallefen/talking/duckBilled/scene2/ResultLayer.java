/*
 * Shows a background picture and a front picture inside a frame above four buttons, and keeps a
 * merged bitmap of the two, screenshot, for saving, sharing and the puzzle game. The constructor
 * loads each asset twice: as bitmaps that composite merges into screenshot, and as sprites for the
 * screen. The save, share and game handlers all read screenshot, which lives until onExit recycles
 * it; the game handler passes on a copy for that reason.
 */
package com.rallefen.talking.duckBilled.scene2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.rallefen.talking.duckBilled.R;
import com.rallefen.talking.duckBilled.main.MainActivity;
import com.rallefen.talking.duckBilled.manager.SceneManager;
import com.rallefen.talking.duckBilled.util.AppContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResultLayer extends org.cocos2d.d.a {

    /**
     * Field initialisers run in declaration order, so activity must stay above appName, which
     * reads its resources.
     */
    MainActivity activity = (MainActivity) org.cocos2d.f.b.e().b();
    private String appName = activity.getResources().getString(R.string.app_name);
    private Bitmap screenshot;

    public ResultLayer(String frontImage, String bgImage) {
        loadImages(frontImage, bgImage);
        addFrame();
        addButtons();
    }

    /**
     * A chosen photo alone: it is both pictures of the two-picture constructor.
     */
    public static ResultLayer create(String path) {
        return new ResultLayer(path, path);
    }

    /**
     * Returns a bitmap the size of background with foreground drawn at its bottom right, pushed 5
     * past both edges: a 640x960 background and a 200x300 foreground put the foreground at (445,
     * 665), so its last 5 columns and rows fall off the canvas. A null background returns null; a
     * null foreground throws at getWidth.
     */
    public static Bitmap composite(Bitmap background, Bitmap foreground) {

        if (background == null) {
            return null;
        }

        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        int fgWidth = foreground.getWidth();
        int fgHeight = foreground.getHeight();
        //create the new blank bitmap
        Bitmap newbmp = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newbmp);
        //draw bg into
        cv.drawBitmap(background, 0, 0, null);//在 0，0坐标开始画入bg
        //draw fg into the bottom right corner
        cv.drawBitmap(foreground, bgWidth - fgWidth + 5, bgHeight - fgHeight + 5, null);
        //save all clip
        cv.save(Canvas.ALL_SAVE_FLAG);//保存
        cv.restore();
        return newbmp;
    }

    /**
     * Reads fileName from the activity's assets, not from storage; gives null when opening fails,
     * and otherwise whatever decodeStream returns, which may also be null.
     */
    public static Bitmap loadBitmap(String fileName) {
        InputStream is;
        Bitmap bitmap = null;
        try {
            is = ((MainActivity) org.cocos2d.f.b.e().b()).getAssets().open(fileName);
            bitmap = BitmapFactory.decodeStream(is, null, new BitmapFactory.Options());
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    private void loadImages(String frontImage, String bgImage) {
    	Bitmap bg = loadBitmap(bgImage);
    	Bitmap front = loadBitmap(frontImage);
    	// With create(path) both bitmaps are the same picture, so composite draws it over itself
    	// shifted by (5, 5); a missing background leaves screenshot null.
    	screenshot = composite(bg, front);
    	org.cocos2d.f.i sprite = org.cocos2d.f.i.a(bgImage);
        sprite.setScaleX(0.91f);
        sprite.setScaleY(0.85f);
        // Both sprites share scale and the position (160, 258), 18 above the frame's centre at
        // 240, with the front one added second.
        sprite.setPosition(160f, 480 - 222f);
        addChild(sprite);
        sprite = org.cocos2d.f.i.a(frontImage);
        sprite.setScaleX(0.91f);
        sprite.setScaleY(0.85f);
        sprite.setPosition(160f, 480 - 222f);
        addChild(sprite);
    }

    private void addButtons() {

        org.cocos2d.f.i close1 = org.cocos2d.f.i.a("close_1.png", true);
        org.cocos2d.f.i close2 = org.cocos2d.f.i.a("close_2.png", true);
        // Handlers are given as string names, so ccsClose, ccsSave, ccsGame and ccsShare must keep
        // those names and their single Object parameter.
        org.cocos2d.e.c closeButton = org.cocos2d.e.d.a(close1, close2, this, "ccsClose");
        // Buttons run right to left as close, save, game, share, at x 420, 300, 180 and 60 (120
        // apart) times AppContext.scaleX, and y 45 times AppContext.scaleY.
        closeButton.setPosition(AppContext.scaleX * 420, AppContext.scaleY * 45);
        closeButton.setScaleX(1.2f);

        org.cocos2d.f.i save1 = org.cocos2d.f.i.a("save_01.png", true);
        org.cocos2d.f.i save2 = org.cocos2d.f.i.a("save_02.png", true);
        org.cocos2d.e.c saveButton = org.cocos2d.e.d.a(save1, save2, this, "ccsSave");
        saveButton.setPosition(AppContext.scaleX * 300, AppContext.scaleY * 45);
        saveButton.setScaleX(1.2f);

        org.cocos2d.f.i game1 = org.cocos2d.f.i.a("game_01.png", true);
        org.cocos2d.f.i game2 = org.cocos2d.f.i.a("game_02.png", true);
        org.cocos2d.e.c gameButton = org.cocos2d.e.d.a(game1, game2, this, "ccsGame");
        gameButton.setPosition(AppContext.scaleX * 180, AppContext.scaleY * 45);
        gameButton.setScaleX(1.2f);


        org.cocos2d.f.i share1 = org.cocos2d.f.i.a("share_01.png", true);
        org.cocos2d.f.i share2 = org.cocos2d.f.i.a("share_02.png", true);
        org.cocos2d.e.c shareButton = org.cocos2d.e.d.a(share1, share2, this, "ccsShare");
        shareButton.setPosition(AppContext.scaleX * 60, AppContext.scaleY * 45);
        shareButton.setScaleX(1.2f);

        org.cocos2d.e.a menu = org.cocos2d.e.a.a(closeButton, saveButton, gameButton, shareButton);
        menu.setAnchorPoint(0, 0);
        menu.setPosition(0, 0);
        addChild(menu);
    }

    private void addFrame() {
        org.cocos2d.f.i sprite = org.cocos2d.f.i.a("photograph_frame.png");
        sprite.setPosition(160, 480 - 240);
        addChild(sprite);
    }

    /**
     * Writes screenshot as PNG to external storage under appName plus the current millis, so
     * appName App at 12345 gives App12345.png, then asks the media scanner to index it. A failed
     * createNewFile is ignored; if the stream cannot be opened it returns null. PNG is lossless,
     * so the quality of 100 has no effect.
     */
    public Uri saveImage() {
        File bitmapFile = new File(Environment.getExternalStorageDirectory() + "/" + appName + System.currentTimeMillis() + ".png");
        try {
            bitmapFile.createNewFile();
        } catch (IOException e) {

        }
        FileOutputStream fileOutputStream = null;//文件输出流
        try {
            fileOutputStream = new FileOutputStream(bitmapFile);//将要存储图片的路径放到文件输出中，返回一个文件输出流
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        screenshot.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        try {
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri uri = Uri.parse("file:///" + bitmapFile.toString());
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        return uri;
    }

    public void ccsClose(Object target) {
        // Leaves through SceneManager with scene index 1.
        SceneManager.getInstance().switchScene(1);
    }

    public void ccsGame(Object target) {
        // Hands over an immutable copy, because onExit recycles screenshot once this layer exits.
        SceneManager.getInstance().gotoPuzzleScene(screenshot.copy(screenshot.getConfig(), false));
    }

    /**
     * Same steps as saveImage without a return value; the toast is posted to the activity's UI
     * thread with runOnUiThread.
     */
    public void ccsSave(Object target) {
        File bitmapFile = new File(Environment.getExternalStorageDirectory() + "/" + appName + System.currentTimeMillis() + ".png");
        try {
            bitmapFile.createNewFile();
        } catch (IOException e) {

        }
        FileOutputStream fileOutputStream = null;//文件输出流
        try {
            fileOutputStream = new FileOutputStream(bitmapFile);//将要存储图片的路径放到文件输出中，返回一个文件输出流
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        screenshot.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        try {
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri uri = Uri.parse("file:///" + bitmapFile.toString());
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        activity.runOnUiThread(new SavedToast(this));

    }

    public void ccsShare(Object target) {
        String message = appName + "-" + "More Talking App for android.";
        // Inserting into MediaStore gives a content URL string or null; on null the file from
        // saveImage is shared instead, and if that also fails the stream extra is null.
        String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                screenshot, null, null);
        Uri imageUri;//保存要分享图片的Uri
        if (url == null) {
            imageUri = saveImage();
        } else {
            imageUri = Uri.parse(url);
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, appName + "  Picture");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.setType("image/*");//设置类型
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);//分享携带的数据类型为Uri型
        activity.startActivity(Intent.createChooser(intent, appName));//指定的Activity的标题
    }

    @Override
    public void onExit() {
        super.onExit();
        // Recycles the bitmap on exit; ccsGame handed the puzzle a copy of it.
        if (!screenshot.isRecycled()) {
            screenshot.recycle();
            screenshot = null;
        }

    }


}
