/*
 * Lets script code pick a picture from the album or the camera, shrinks it so its longer side is
 * cut by whole multiples of 1024 px, can hand it to a system crop activity, and then sends the
 * resulting file path to the script as an event. chooseImage parses the JSON request into the
 * static pendingAction and launches an activity. The host activity must forward its results to
 * onActivityResult, which routes the album, camera and crop request codes to their handlers. Those
 * handlers write fixed file names and, after a 1500 ms delay on the main-thread handler, call
 * onAvatarCrop, which emits pendingAction's eventName and clears it. All state is static, so a new
 * request replaces any pending one.
 */
package app.bridge;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

import sdk.bridge.ScriptBridge;
import sdk.constants.SdkConstants;

/**
 * 用来打开相册,拍照后获取图片数据，进行缓存，或裁剪后，返回给脚本，用于上传头像
 * 需要主动调用拍照和 Album方法
 * */
public class ImagePicker {

    private final static String logTag= ImagePicker.class.getSimpleName()+"...";
    /**
     * Both directories are resolved once at class load; album output goes under writablePath,
     * while camera originals and crop output go under externalPath.
     */
    private final static String writablePath=StorageUtils.getWritablePath();
    private final static String externalPath=StorageUtils.getExternalFilePath();
    /**
     * Set by chooseImage and read by needsCrop and onAvatarCrop; it is null before the first
     * request and after each onAvatarCrop, so a later result sends no event.
     */
    private static ImageAction pendingAction ;
    private static Handler handler;
    /**
     * The request codes this class answers for; onActivityResult returns false for any other code
     * so the host can handle it.
     */
    private static Set<SdkConstants.PermissionRequestCode> requestCodes;
    static {
        requestCodes = new HashSet<>();
        requestCodes.add(SdkConstants.PermissionRequestCode.REQUEST_ALBUM);
        requestCodes.add(SdkConstants.PermissionRequestCode.REQUEST_CAMERA);
        requestCodes.add(SdkConstants.PermissionRequestCode.REQUEST_CROP);
    }

    /**
     * Returns false only for an unknown action or a device without any camera; the album branch
     * returns true, and so does the camera branch when checkAndRequestPermissions returns false
     * and nothing is launched.
     */
    public static boolean chooseImage(final String action) {
        // A malformed string still yields an ImageAction with action 0, which falls through to the
        // final else and returns false.
        pendingAction = parseAction(action);
        log("choosImage action="+pendingAction);
        boolean success =true;
        final Activity activity= NativeUtils.getActivity();
        if(pendingAction.isOpenAlbum()){
            openAlbum(activity);
        }
        else if(pendingAction.isOpenCameral()){
            if(PermissionHelper.getInstance().checkAndRequestPermissions(activity,SdkConstants.PermissionRequestCode.CAMERA.getCode(),new String[]{"android.permission.CAMERA"})){
                // FEATURE_CAMERA_ANY is true for a front, back or external camera.
                boolean hasCameraFeature = activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
                if(hasCameraFeature){
                    openCamera(activity);
                }
                else {
                    success=false;
                    log("picPictureFromCamera 调相机失败hasCameraFeature=" + hasCameraFeature);
                }
            }
        }
        else {
            success=false;
        }
        return success;
    }
    /**
     * Asks a system crop activity for a 1:1 crop scaled to 320x320, written to
     * ww_uploadhead_crop.jpg in the external directory, which is the same file onHeadCropResult
     * looks for later.
     */
    public static void cropPhoto(Activity activity,File srcFile){
        Uri inputUri = FileUriProvider.getUriForFile(activity, srcFile);
        File dstFile = new File(externalPath, "ww_uploadhead_crop.jpg");
        log("cropPhoto fromUri="+inputUri);
        log("cropPhoto Path="+inputUri.getPath());
        log("cropPhoto authority="+inputUri.getAuthority());
        log("cropPhoto写入路径：" + dstFile.getAbsolutePath());
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        // Both grants are added so the crop app can open the input Uri.
        int flag= Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION;
        cropIntent.addFlags(flag);
        cropIntent.setDataAndType(inputUri, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", 320);
        cropIntent.putExtra("outputY", 320);
        cropIntent.putExtra("return-data", true);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(dstFile));
        try {
            // The result returns through onActivityResult under REQUEST_CROP; if no crop activity
            // exists the error is only logged, so no event reaches the script.
            activity.startActivityForResult(cropIntent, SdkConstants.PermissionRequestCode.REQUEST_CROP.getCode());
        }
        catch (Throwable throwable){
            log("cropPhoto错误:"+throwable);
            throwable.printStackTrace();
        }
        log("cropPhoto调裁剪结束");
    }
    /**
     * Missing keys keep the defaults 0, 0 and null; a parse error is printed and keeps whatever
     * was read before it.
     */
    private static ImageAction parseAction(String param){
        ImageAction ret=new ImageAction();
        try {
            JSONObject jsonParam=new JSONObject(param);
            if(jsonParam.has("action")){
                ret.action = jsonParam.getInt("action");
            }
            if(jsonParam.has("crop")){
                ret.crop = jsonParam.getInt("crop");
            }
            if(jsonParam.has("eventName")){
                ret.eventName=jsonParam.getString("eventName");
            }
        }
        catch (Throwable throwable){
            throwable.printStackTrace();
        }
        ret.crop=0;
        return ret;
    }

    /**
     *
     * @param bitmap 缩放目标
     * @param desWidth 目标宽
     * @param desHeight 目标高
     * @param dstFile 写入目标
     */
    private static void saveScaledBitmap(Bitmap bitmap,int desWidth,int desHeight,File dstFile){
        log("compress realWidth="+desWidth+",desHeight="+desHeight+",bitmap="+bitmap);
        if(bitmap!=null){
            //创建新的图片 (宽高，图片缩放后质量是否优化，效率较低选择true)
            log("compressPicture:desWidth:"+desWidth+",desHeight:"+desHeight+",bitmap.realWidth:"+bitmap.getWidth()+",bitmap.realHeight :"+bitmap.getHeight());
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, desWidth, desHeight,true);
            FileOutputStream fileOutputStream=null;
            try {
                fileOutputStream=new FileOutputStream(dstFile);
                if(resizedBitmap!=null){
                    resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                }
            }
            catch (FileNotFoundException e){
                e.printStackTrace();
            }
            finally {
                if(fileOutputStream!=null){
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * Decodes srcPath twice, first only its size, then sampled. For example, 4000x3000 gives scale
     * (int)(4000/1024) = 3 and a 1333x1000 file; any longer side under 2048 keeps scale 1.
     */
    private static void compressImage(String srcPath,File destFile){
        log("compressImage:srcPath="+srcPath+",destFile="+destFile);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//只读边,不读内容
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            log("bitmap为空");
        }
        float realWidth = options.outWidth;
        float realHeight = options.outHeight;
        int scale = (int) (Math.max(realWidth, realHeight) / (1024));
        if (scale <= 0) {
            scale = 1;
        }
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        //缩放后的图片
        bitmap = BitmapFactory.decodeFile(srcPath, options);
        log("compressPicture realWidth="+realWidth+",realHeight="+realHeight+",scale="+scale+",bitmap="+bitmap);
        if(bitmap!=null){
            // The target size comes from the full-size dimensions, so the file's size does not
            // depend on how far BitmapFactory rounded the sample size.
            int desWidth = (int) (realWidth / scale);
            int desHeight = (int) (realHeight / scale);
            saveScaledBitmap(bitmap,desWidth,desHeight,destFile);
            log("compressPicture desWidth:"+desWidth+",desHeight:"+desHeight+",bitmap.realWidth:"+bitmap.getWidth()+",bitmap.realHeight :"+bitmap.getHeight());
        }
    }




    /**
     * Lazily creates a handler on the main looper; every delayed result callback runs through it
     * on the main thread.
     */
    public static Handler getHandler() {
        if(handler==null){
            handler= new Handler(Looper.getMainLooper());
        }
        return handler;
    }
    /**
     * Crops only when the request asked for crop 1 and the device runs below Android 11 (API 30);
     * on newer versions each picture takes the no-crop path.
     */
    private static boolean needsCrop(){
        return pendingAction != null && pendingAction.crop == 1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.R;
    }
    private static void log(String msg){
        Logger.info(logTag+msg);
    }


    /**
     * Holds the parsed script request; eventName is the event onAvatarCrop sends the final file
     * path to.
     */
    private static class ImageAction{
        private int action;//1 打开相册，2 打开相机
        private int crop;//是否剪裁，1 为剪裁
        private String eventName;
        public boolean isOpenAlbum(){
            return action==1;
        }
        public boolean isOpenCameral(){
            return action==2;
        }

        @Override
        public String toString() {
            return "ImageAction{" +
                    "action=" + action +
                    ", crop=" + crop +
                    ", eventName=" + eventName +
                    '}';
        }
    }
    /**
     * Launches ACTION_OPEN_DOCUMENT for images on the UI thread, so chooseImage may run on another
     * thread; the chosen Uri returns through onActivityResult under REQUEST_ALBUM.
     */
    private static void openAlbum(Activity activity){
        final SdkConstants.PermissionRequestCode REQUEST_ALBUM=SdkConstants.PermissionRequestCode.REQUEST_ALBUM;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Intent intent=new Intent();
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // setDataAndType sets data and type together, replacing the type from the
                // preceding setType with the same value.
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivityForResult(intent, REQUEST_ALBUM.getCode());
            }
        });
    }
    /**
     * Prepares a file in the external directory and asks a camera app to write its photo there;
     * onCameraResult finds the photo by the same fixed name, so both must choose it from the same
     * crop flag.
     */
    private static void openCamera(Activity activity){
        final boolean crop=needsCrop();
        final SdkConstants.PermissionRequestCode REQUEST_CAMERA=SdkConstants.PermissionRequestCode.REQUEST_CAMERA;
        final String cameraFileName = crop ? "original_cameral_crop.png" : "original_cameral.png";
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final File f = new File(externalPath, cameraFileName);
                try{
                    File parentFolder = f.getParentFile();
                    // An earlier file of the same name is removed and an empty one created;
                    // failures are only printed and the camera is launched anyway.
                    if(!parentFolder.exists()) parentFolder.mkdirs();
                    if (f.exists()) {
                        f.delete();
                    }
                    f.createNewFile();
                }catch (Throwable t){
                    t.printStackTrace();
                }

                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriProvider.getUriForFile(activity, f));
                    activity.startActivityForResult(intent, REQUEST_CAMERA.getCode());
                } catch (Throwable t) {
                    log("openCamera调相机失败"+t);
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * Final step of every path: sends the path to the event named by pendingAction and then clears
     * it, so at most one result is delivered per chooseImage; with no pending action nothing is
     * sent.
     */
    private static void onAvatarCrop(String avatarImagePath){
        log("onAvatarCrop avatarPath="+ avatarImagePath+",imgAction="+pendingAction);
        if (null != pendingAction)  {
            try {
                ScriptBridge.getInstance().sendEventToScript(pendingAction.eventName, avatarImagePath);
            }catch(Exception ignore){
                ignore.printStackTrace();
            }
        }
        pendingAction = null;
    }
    /**
     * Reads the picked image through the ContentResolver, shrinks it as compressImage does and
     * writes it under the writable directory, then either crops it or reports its path after 1500
     * ms. A null intent or Uri returns with no event.
     */
    private static void onAlbumResult(final Activity activity,Intent data) {
        final boolean crop=needsCrop();
        log("onImageFromAlbum crop="+crop+",SDK_INT="+Build.VERSION.SDK_INT);
        if(data==null){
            return;
        }
        Uri uri = data.getData();
        if(uri==null){
            return;
        }
        final String fileName = crop ? "ww_uploadhead_crop.jpg" : "ww_uploadhead.png";
        log("onImageFromAlbum开始从相册获取图片");
        Bitmap bitmap=null;
        float realWidth = 0;
        float realHeight = 0;
        try {
            ContentResolver cr = activity.getContentResolver();
            // Bounds first, then a sampled decode, as in compressImage.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream boundsStream = cr.openInputStream(uri);
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();
            realWidth = options.outWidth;
            realHeight = options.outHeight;
            options.inSampleSize = Math.max(1, (int) (Math.max(realWidth, realHeight) / 1024));
            options.inJustDecodeBounds = false;
            // The bounds stream has been read to its end, so the full decode reopens the Uri as a
            // file descriptor.
            ParcelFileDescriptor parcelFileDescriptor = cr.openFileDescriptor(uri, "r");
            FileDescriptor fd = parcelFileDescriptor.getFileDescriptor();
            bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
            parcelFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        log("onPictureFromAlbum bitmap="+bitmap);
        if(bitmap!=null){
            // Applies the same 1024 px rule as compressImage to the picture's full size. For
            // example, 3000x2000 gives a scale of 2 and a 1500x1000 file.
            int scale = (int) (Math.max(realWidth, realHeight) / (1024));
            if(scale<=0){
                scale=1;
            }
            int desWidth = (int) (realWidth / scale);
            int desHeight = (int) (realHeight / scale);
            final File f = new File(writablePath, fileName);
            saveScaledBitmap(bitmap,desWidth, desHeight,f);

            /** 开始剪裁*/
            final File dstFile=new File(writablePath, fileName);
            if(crop){
                cropPhoto(activity,dstFile);
            }
            else{
                /** 取头像*/
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checks existence because saveScaledBitmap only prints a failure to open
                        // the file.
                        if(f.exists()){
                            onAvatarCrop(f.getAbsolutePath());
                        }
                    }
                },1500);
            }
        }
    }
    /**
     * Ignores data, since the photo was written to the file openCamera prepared. Without crop it
     * shrinks the photo into the writable directory and reports that path after 1500 ms.
     */
    private static void onCameraResult(Activity activity,Intent data) {
        final boolean crop=needsCrop();
        log("onPictureFromCamera crop="+crop+",SDK_INT="+Build.VERSION.SDK_INT);
        String original_name;
        String fuller_name;
        if(crop){
            original_name="original_cameral_crop.png";
            fuller_name="ww_uploadhead_crop.jpg";
        }else{
            original_name="original_cameral.png";
            fuller_name="ww_uploadhead.png";
        }
        final File destFile = new File(externalPath, original_name);

        if (destFile.exists()) {
            if(crop){
                cropPhoto(activity ,destFile);
            }
            else{
                /** 取图*/
                final File f = new File(writablePath, fuller_name);
                compressImage(destFile.getAbsolutePath(),f);
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(f.exists()){
                            onAvatarCrop(f.getAbsolutePath());
                        }
                    }
                },1500);
            }
        } else {
            log("onPictureFromCamera：图片不存在");
        }

    }
    /**
     * Looks for the crop output at the fixed path cropPhoto passed as EXTRA_OUTPUT and reports it
     * after 1500 ms; a missing file is only logged.
     */
    private static void onHeadCropResult(){
        log("onHeadFromCrop开始压缩裁剪后的图片22");
        final File destFile = new File(externalPath, "ww_uploadhead_crop.jpg");
        log("路径："+destFile.getAbsolutePath()+",exists="+destFile.exists());
        if(destFile.exists()){
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onAvatarCrop(destFile.getAbsolutePath());
                }
            },1500);
        }
        else{
            log("剪裁的图片不存在");
        }
    }
    /**
     * Must be called from the host activity's onActivityResult. Returns true for the album, camera
     * and crop codes whatever the resultCode; a cancelled result does nothing and leaves
     * pendingAction set.
     */
    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult code="+requestCode+",resultCode="+resultCode);
        SdkConstants.PermissionRequestCode code=SdkConstants.PermissionRequestCode.fromCode(requestCode);
        if(requestCodes.contains(code)){
            if (resultCode == Activity.RESULT_OK) {
                switch (code){
                    case REQUEST_CAMERA:
                        onCameraResult(activity,data);
                        break;
                    case REQUEST_ALBUM:
                        onAlbumResult(activity,data);
                        break;
                    case REQUEST_CROP:
                        onHeadCropResult();
                        break;
                }
            }
            return requestCodes.contains(code);
        }
        else{
            return false;
        }
    }
}
