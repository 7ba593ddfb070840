/*
 * Reads and writes short text files in several Android storage places: the shared Downloads
 * collection via MediaStore, the public Downloads folder, the app's external and internal files
 * directories, and a root from StorageUtils. A Downloads read first finds a matching MediaStore
 * row, then reads that row's content Uri line by line through the activity's ContentResolver. All
 * methods are static and share no state. Most writers print and swallow IOException, while the two
 * StorageUtils-based methods throw it to the caller.
 */
package app.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileStorage {

    /**
     * Line breaks are dropped while joining, so a file holding "ab" and "cd" on two lines comes
     * back as "abcd".
     */
    private static String readUriContent(Activity activity, Uri uri) throws IOException {
        InputStream inputStream = activity.getContentResolver().openInputStream(uri);  //通过uri拿到输入流
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line);
        }
        bufferedReader.close();
        return sb.toString();
    }

    /**
     * Returns a content Uri for the first text/plain Downloads row matching filename, or null.
     * MediaStore.Downloads only exists from Android 10 (API 29), so older versions return null at
     * once.
     */
    private static Uri queryDownloadUri(Activity activity, final String filename) {
        Uri uri = null;
        int version = Build.VERSION.SDK_INT;

        //是否是Android10以上系统
        boolean isAndroidQ = version >= Build.VERSION_CODES.Q;
        if (!isAndroidQ) {
            return null; // 低版本不支持
        }
        // Cuts the last four characters, so "uuid.txt" gives the prefix "uuid". A filename shorter
        // than four characters makes substring throw.
        String prefix = filename.substring(0, filename.length() - 4);

        String[] projection = new String[]{
                MediaStore.Downloads._ID,
                MediaStore.Downloads.DATA,
                MediaStore.Downloads.TITLE,
                MediaStore.Downloads.MIME_TYPE,
                MediaStore.Downloads.DISPLAY_NAME
        };

        Uri downloadsUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;


        // The query has no selection and no sort order, so every Downloads row visible to the app
        // comes back and matching is done in the loop below.
        Cursor cursor = activity
                .getContentResolver()
                .query(downloadsUri, projection, null, null, null);


        Logger.i("readUriFromDownloads count=" + cursor.getCount() + ",fileName=" + filename + ",downloadsUri=" + downloadsUri);

        if (cursor.moveToFirst()) {
            do {
                // getColumnIndexOrThrow throws IllegalArgumentException when a projected column is
                // absent. The annotation only silences the lint warning about a possible -1 index.
                @SuppressLint("Range") int mediaId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Downloads._ID));
                @SuppressLint("Range") String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Downloads.DATA));
                @SuppressLint("Range") String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Downloads.TITLE));
                @SuppressLint("Range") String mime_type = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Downloads.MIME_TYPE));
                @SuppressLint("Range") String display_name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Downloads.DISPLAY_NAME));

                Logger.i("mediaId=" + mediaId);
                Logger.i("data=" + data);
                Logger.i("title=" + title);
                Logger.i("mime_type=" + mime_type);
                Logger.i("display_name=" + display_name);
                Logger.i("prefix=" + prefix);

                // A row matches only if its MIME type is text/plain and either its display name
                // equals filename or its title starts with the prefix. For "uuid.txt", a
                // text/plain row titled "uuid-2" also matches. The first match ends the scan.
                if (mime_type.equals("text/plain") && (display_name.equals(filename) || title.startsWith(prefix))) {
                    // The row's content Uri is the collection Uri with the row's _ID appended.
                    uri = ContentUris.withAppendedId(downloadsUri, mediaId);
                    break;
                }

            } while (cursor.moveToNext());
        }

        // uri is still null here when the cursor was empty or no row matched.
        cursor.close();
        Logger.i("readUriFromDownloads uri=" + uri);

        return uri;
    }


    /**
     * 从媒体库获取文件
     */

    public static String readFileFromDownloads(Activity activity, String filename) {
        // Any failure is caught, including a null Uri from the lookup or an error while opening or
        // reading it. The caller then gets null instead of an exception; otherwise it gets the
        // content with line breaks removed.
        String uuid = null;
        Uri uri = queryDownloadUri(activity, filename);
        try {
            uuid = readUriContent(activity, uri);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Logger.i("readFileFromMediaStore uuid=" + uuid);
        return uuid;
    }


    /**
     * Reads one byte at a time and appends each byte value as a char of the same value, so byte
     * 0x41 becomes 'A'. A missing file reaches the caller as FileNotFoundException.
     */
    public static String readFileFromExternal(String filename) throws IOException {
        String root = StorageUtils.getExternalFiles().getAbsolutePath();

        StringBuffer stringBuffer = new StringBuffer();
        File file = new File(root, filename);
        FileInputStream fileInputStream = new FileInputStream(file);
        int nextByte;
        while ((nextByte = fileInputStream.read()) != -1) {
            stringBuffer.append((char) nextByte);
        }
        fileInputStream.close();

        return stringBuffer.toString();
    }

    /**
     * 写入文本文件到Download中
     */
    public static void writeFileToDownloads(Context context, String fileName, String text) {
        // Below Android 10 the method does nothing. From Android 10 on, it inserts a new Downloads
        // row and writes text into that row's stream.
        int version = Build.VERSION.SDK_INT;
        //是否是Android10以上系统
        boolean isAndroidQ = version >= Build.VERSION_CODES.Q;
        Logger.i("copyPrivateToDownloads content=" + text + ",displayName=" + fileName + ",SDK_INT=" + version);
        if (isAndroidQ) {
            // getBytes uses the platform default charset.
            byte[] bytes = text.getBytes();
            ContentResolver resolver = context.getContentResolver();

            ContentValues values = new ContentValues();
            values.put(MediaStore.Downloads.DISPLAY_NAME, fileName);
            values.put(MediaStore.Downloads.MIME_TYPE, "text/plain");
            values.put(MediaStore.Downloads.TITLE, fileName);
            // Places the entry under the shared Download directory. Each call inserts a new row,
            // because nothing here looks for an existing entry with the same name.
            values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);


            Uri insertUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            Logger.i("copyPrivateToDownload insertUri: " + insertUri);

            try {
                OutputStream outputStream = resolver.openOutputStream(insertUri);
                BufferedOutputStream bos = new BufferedOutputStream(outputStream);
                bos.write(bytes);
                bos.flush();
                bos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // If writing fails, the freshly inserted row is deleted so no empty entry is left
                // in Downloads.
                resolver.delete(insertUri, null, null);
            } catch (IOException e) {
                e.printStackTrace();
                resolver.delete(insertUri, null, null);
            }
        }
    }

    /**
     * Creates any missing parent directories and the file, then opens it without append. The new
     * text therefore replaces the whole old content.
     */
    public static void writeFileToExternal(String filename, String text) throws IOException {
        String root = StorageUtils.getExternalFiles().getAbsolutePath();
        File file = new File(root, filename);
        if (!file.getParentFile().exists()) {
            //创建父目录文件夹
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            file.createNewFile();
        }
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        fileOutputStream.write(text.getBytes());
        fileOutputStream.flush();
        fileOutputStream.close();
    }


    /**
     * 新建并写入应用外部自有存储卡内的文件，apk文件一旦卸载就会消失
     */
    public static void writeFileToExternalPrivateStorage(Context context, String fileName, String text) {

        // 判断SD卡是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            FileOutputStream fos = null;

            // Nothing is written when external storage is not mounted. The target is the
            // app-specific directory from getExternalFilesDir(null), and no subdirectories are
            // created for a fileName that contains a path.
            try {
                // 获取SD卡内程序自有存储目录
                File file = context.getExternalFilesDir(null);
                // 加上文件名
                file = new File(file, fileName);

                // With append false, an existing file of the same name is truncated before the
                // write.
                fos = new FileOutputStream(file, false);

                // 写入
                fos.write(text.getBytes());

                // 关闭流
                fos.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 写入文件到外部共有存储卡中的Downloads下面
     */
    public static void writeFileToExternalPublicStorage(String fileName, String text) {

        // 判断SD卡是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            FileOutputStream fos = null;

            try {
                // 获取SD卡共有目录里面的Downloads文件夹
                File sdDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                // 加上文件名
                File file = new File(sdDir, fileName);

                // The folder has to exist before FileOutputStream opens the file inside it.
                // Building the File object above does not touch the disk, so checking after it is
                // fine.
                if (!sdDir.exists()) { // 判断Downloads文件夹是否存在
                    sdDir.mkdirs(); // 不存在则创建一个名为Downloads的文件夹
                }

                // Opening without append truncates any earlier file of this name. IOException is
                // only printed, as is a missing Downloads folder that mkdirs could not create.
                fos = new FileOutputStream(file, false);

                // 写入
                fos.write(text.getBytes());

                // 关闭流
                fos.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * 新建并写入文件到内部存储器中的Files下面
     */
    public static void writeFileToInternalStorage(Context context, String fileName, String text) {
        // Writes into getFilesDir(), the app's internal files directory, replacing any file of the
        // same name. Errors are only printed.
        try {

            // 获取内部存储器目录下的Files文件夹
            File file = context.getFilesDir();

            // 加上文件名
            file = new File(file, fileName);

            FileOutputStream fos = new FileOutputStream(file);

            // 写入
            fos.write(text.getBytes());

            // 关闭流
            fos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
