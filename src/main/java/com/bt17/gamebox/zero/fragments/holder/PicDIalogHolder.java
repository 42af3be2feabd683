/*
 * Lets the user replace their profile picture from a bottom dialog offering camera, album and
 * cancel, then shrinks, saves and uploads the picture. Both flows go through
 * startActivityForResult and permission requests on the given Activity, so that Activity must pass
 * its onActivityResult and onRequestPermissionsResult calls on to this holder. The camera path
 * writes into a fresh temporary file on external storage, and the album path reads from the
 * returned content Uri. Both decode an RGB_565 bitmap scaled down against user_iv_icon's size,
 * write it as JPEG to a portrait file and upload that file. On success the new URL is shown in
 * user_iv_icon and stored with the login data.
 */
package com.bt17.gamebox.zero.fragments.holder;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PicDIalogHolder implements View.OnClickListener {

    /**
     * The Activity hands these codes back, and they are matched in onActivityResult and
     * onRequestPermissionsResult.
     */
    public final int START_CAMERA_REQUEST_CODE = 32;
    public final int START_ALBUM_REQUEST_CODE = 33;
    public final int CAMERA_PERMISSION_REQUEST_CODE = 16;
    public final int READ_PERMISSION_REQUEST_CODE = 17;
    Activity context;
    private File temporaryCameraFile;
    /**
     * Length of the freshly created, empty temporary file; dealCameraData compares against it to
     * tell whether the camera wrote a photo.
     */
    private long fileLength = 0l;
    /**
     * Its current width and height bound the decoded picture size, and it receives the uploaded
     * picture, so setUser_iv_icon must be called before any result is handled.
     */
    private ImageView user_iv_icon;

    public PicDIalogHolder(Activity context) {
        this.context = context;
        initDialogBottom(context);
        // Applied when loading the uploaded URL: a circular crop, with the same image as the
        // placeholder while loading and on error.
        requestOptions = new RequestOptions()
                .placeholder(R.mipmap.del_png)
                .error(R.mipmap.del_png).circleCrop();
    }

    private RequestOptions requestOptions;

    public void setUser_iv_icon(ImageView user_iv_icon) {
        this.user_iv_icon = user_iv_icon;
    }

    public void dialogShow() {
        if (dialogBottom != null) {
            if (!dialogBottom.isShowing()) {
                dialogBottom.show();
            }
        }
    }

    public void dialogCancel() {
        if (dialogBottom != null) {
            if (dialogBottom.isShowing()) {
                dialogBottom.cancel();
            }
        }
    }

    private void initDialogBottom(Context context) {
        // Built once per holder; dialogShow and dialogCancel only show or hide this one instance.
        dialogBottom = new Dialog(context, R.style.DialogBottom);
        dialogBottom.setCancelable(true);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_head_choose, null);
        root.findViewById(R.id.shooting).setOnClickListener(this);
        root.findViewById(R.id.album).setOnClickListener(this);
        root.findViewById(R.id.btn_cancel).setOnClickListener(this);
        dialogBottom.setContentView(root);
        Window dialogWindow = dialogBottom.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes unspecified specs, so the layout reports its natural height, which
        // becomes the window height; the width spans the full screen.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 0.9f; // 透明度
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shooting:
                startCameraBefore();
                break;
            case R.id.album:
                startAlbum();
                break;
            case R.id.btn_cancel:
                dialogCancel();
        }
    }

    private void dealCameraData() {
        // The portrait file is emptied first, so a stale earlier picture can never be uploaded by
        // mistake.
        portraitSaveFileCreate();
        try {
            if (temporaryCameraFile.length() == fileLength) {    //未从照相机获取到照片
                return;
            }

            Bitmap bitmap = compressBitmap(temporaryCameraFile, user_iv_icon.getWidth(), user_iv_icon.getHeight());
            saveBitmapToFile(bitmap, portraitFile);
            uploadUserPortrait(portraitFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void dealAlbumData(Intent dataFromAlbum) {
        if (dataFromAlbum == null) {
            return;
        }
        Uri originalUri = dataFromAlbum.getData();
        if (originalUri == null) {
            Toast.makeText(context, "data.getData() return null!", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            portraitSaveFileCreate();
            // 只获取图片尺寸，不加载图片
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(originalUri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            // dealOptions returns a new Options object, so the bounds-only flag from the first
            // pass does not carry into the real decode.
            options = dealOptions(options, user_iv_icon.getWidth(), user_iv_icon.getHeight());
            in = context.getContentResolver().openInputStream(originalUri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            saveBitmapToFile(bitmap, portraitFile);
            uploadUserPortrait(portraitFile);
        } catch (FileNotFoundException e) {
            LogUtils.e(e.getMessage());
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * 根据图片大小和 控件大小 计算采样率
     *
     * @param options 图片选项
     * @param width   控件宽度
     * @param height  控件高度
     */
    @NonNull
    private BitmapFactory.Options dealOptions(BitmapFactory.Options options, int width, int height) {
        // The sample size is the integer ratio of the longer side to the matching view side. For
        // example, a 4000x3000 picture for a 200x200 view gives 4000 / 200 = 20. A square picture,
        // or one already smaller than the view, keeps 1.
        BitmapFactory.Options newOptions = new BitmapFactory.Options();
        int picWidth = options.outWidth;
        int picHeight = options.outHeight;
        int desWidth = width;// 获取目标宽度
        int desHeight = height;// 获取目标高度
        // 缩放比，由于是固定比例缩放，只用高或则宽其中一个数据进行计算即可
        int scale = 1;
        if (picWidth > picHeight) {
            if (picWidth > desWidth) {
                scale = picWidth / desWidth;
            }
        } else if (picWidth < picHeight) {
            if (picHeight > desHeight) {
                scale = picHeight / desHeight;
            }
        }
        scale = scale >= 0 ? scale : 1;
        newOptions.inSampleSize = scale;// 设置采样率
        newOptions.inJustDecodeBounds = false;
        newOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        return newOptions;
    }

    private void startCameraBefore() {
        dialogCancel();

        // Permission requests are asynchronous. The camera intent below is sent right away,
        // whatever the user answers, so both requests carry the camera code, which gets no
        // follow-up (the read code opens the album).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                requestPermission(CAMERA_PERMISSION_REQUEST_CODE, Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                requestPermission(CAMERA_PERMISSION_REQUEST_CODE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
        // Deleted and recreated empty each time, so the length check in dealCameraData starts from
        // a known baseline; the camera writes into this file through the Uri below.
        temporaryCameraFile = new File(Environment.getExternalStorageDirectory(), "temporary_camera.jpeg");
        try {
            if (temporaryCameraFile.exists()) {
                temporaryCameraFile.delete();
            }
            temporaryCameraFile.createNewFile();
            fileLength = temporaryCameraFile.length();
        } catch (IOException e) {
            e.printStackTrace();
        }
        startCamera();
    }

    private void startCamera() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 将拍摄的照片保存到指定Uri
            fileUri = FileProvider.getUriForFile(context, APPUtil.getPackageName(context) + ".fileProvider", temporaryCameraFile);
        } else {
            fileUri = Uri.fromFile(temporaryCameraFile);
        }
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // The result returns to the Activity, which must call onActivityResult here for
        // dealCameraData to run.
        context.startActivityForResult(takePhotoIntent, START_CAMERA_REQUEST_CODE);
    }

    private void startAlbum() {
        dialogCancel();
        // Without the read permission the album opens only later, when onRequestPermissionsResult
        // sees READ_PERMISSION_REQUEST_CODE granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(context, mPermissionList, READ_PERMISSION_REQUEST_CODE);
            } else {
                startActivityAlbum();
            }
        } else {
            startActivityAlbum();
        }

    }

    private void startActivityAlbum() {
        Intent getAlbum = new Intent(Intent.ACTION_PICK);
        getAlbum.setType("image/*");
        context.startActivityForResult(getAlbum, START_ALBUM_REQUEST_CODE);
    }


    /**
     * @param requestCode 申请码
     * @param resultCode  返回码
     * @param data        保存着从相册获取到的相关数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. A cancelled camera is caught by the file length test, and a
        // cancelled album pick by the null data check.
        switch (requestCode) {
            case START_CAMERA_REQUEST_CODE:
                dealCameraData();
                break;
            case START_ALBUM_REQUEST_CODE:
                dealAlbumData(data);
                break;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 通过请求码判断是哪个权限的申请结果
        switch (requestCode) {
            case READ_PERMISSION_REQUEST_CODE:
                // Only the first result is checked, because this code always requests a single
                // permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityAlbum();
                }
                break;
        }
    }

    private File portraitFile;
    private String portraitFileName = "portrait.jpeg";

    /**
     * The file path is created once, then any earlier file is replaced with an empty one, so each
     * picture is written into a new file.
     */
    private void portraitSaveFileCreate() {
        if (portraitFile == null) {
            portraitFile = new File(Environment.getExternalStorageDirectory(), portraitFileName);
        }
        if (portraitFile.exists()) {
            portraitFile.delete();
        }
        try {
            portraitFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * On success the image view, the stored head URL and the saved login record are all updated
     * before both local files are deleted. On failure only a toast is shown and the files stay on
     * disk.
     */
    private void uploadUserPortrait(File saveFile) {
        GetDataImpl.getInstance(context).uploadPortrait(saveFile, new GetDataImpl.headPortraitLoadCallback() {
            @Override
            public void success(String headImgUrl) {
                Glide.with(context).load(headImgUrl).apply(requestOptions).into(user_iv_icon);
                MyApplication.setHeadimgurl(headImgUrl);
                Util.saveLogin(context, "1", MyApplication.getUserid(), MyApplication.username, MyApplication.role, MyApplication.getHeadimgurl());
                try {
                    portraitFile.delete();
                    temporaryCameraFile.delete();
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
                Toast.makeText(context, "成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(String failMsg) {
                Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same two-pass decode as the album path, but from a file path, with getSampleSize choosing
     * the factor; a failing bounds decode returns null.
     */
    private Bitmap compressBitmap(File f, int desWidth, int desHeight) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 获取原始图片大小
        try {
            BitmapFactory.decodeFile(f.getPath(), options);
        } catch (Exception e) {
            return bitmap;
        }
        // 缩放比
        int scale = getSampleSize(options.outWidth, options.outHeight, desWidth, desHeight);
        // 设置采样率
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;// 该模式是默认的,可不设
        options.inPreferredConfig = Bitmap.Config.RGB_565;// 表示16位位图 565代表对应三原色占的位数
        bitmap = BitmapFactory.decodeFile(f.getPath(), options);
        return bitmap;
    }

    /**
     * Example: a 3000x4000 picture and a 150-pixel-high view is taller than wide, so scale = 4000
     * / 150 = 26. A 100x100 picture keeps 1. A result below 1 falls back to 1.
     */
    private int getSampleSize(int picWidth, int picHeight, int desWidth, int desHeight) {
        int scale = 1;
        if (picWidth > picHeight) {
            if (picWidth > desWidth) {
                scale = picWidth / desWidth;
            }
        } else if (picWidth < picHeight) {
            if (picHeight > desHeight) {
                scale = picHeight / desHeight;
            }
        }
        scale = scale > 0 ? scale : 1;
        return scale;

    }

    /**
     * 请求权限
     */
    private void requestPermission(int requestCode, String... requestPermission) {
        ActivityCompat.requestPermissions(context, requestPermission, requestCode);
    }

    /**
     * Writes a JPEG at quality 100. A null file is only logged and returns normally without
     * throwing.
     */
    private void saveBitmapToFile(Bitmap bitmap, File file) throws IOException {
        if (file == null) {
            Log.i("wishes", "file is null in saveBitmapToFile ");
            return;
        }
        // An undecodable picture gives no bitmap; the caller then uploads nothing.
        if (bitmap == null) {
            throw new IOException("no bitmap to save");
        }
        BufferedOutputStream os
                = new BufferedOutputStream(new FileOutputStream(file));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } catch (Exception e) {
        }
        // Flushing and closing happen even when compress throws, so the stream is always released.
        os.flush();
        os.close();
    }

    private Dialog dialogBottom;
}
