/*
 * Holds two directory locations that init(context) chooses once. They are the external files
 * directory when external storage is mounted, otherwise internal files, plus a writable path that
 * is always internal. Until init runs, the getters return null and getExternalFilePath throws. The
 * two state checks read Environment's external storage state and compare it ignoring case.
 */
package app.bridge;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {

    /**
     * Set by init to the app's external files directory, or to the internal files directory when
     * external storage is not mounted.
     */
    private static File externalFilesDir;

    private static String writablePath;

    public static String getExternalFilePath() {
        return externalFilesDir.getAbsolutePath();
    }

    public static File getExternalFiles() {
        return externalFilesDir;
    }

    public static String getWritablePath() {
        return writablePath;
    }

    public static void init(Context context) {
        if (isExternalStorageWritable()) {
            externalFilesDir = context.getExternalFilesDir(null);
        } else {
            externalFilesDir = context.getFilesDir();
        }
        //内部存储的应用私有目录只有/data/data/包名/files/这个了
        writablePath = context.getFilesDir().getAbsolutePath();
        Logger.i("StorageUtils:init externalFiles=" + externalFilesDir);
        try {
            // mkdirs also creates any missing parents. A thrown error is only logged and leaves
            // init complete.
            if (!externalFilesDir.exists()) {
                externalFilesDir.mkdirs();
            }
        } catch (Exception e) {
            Logger.e("StorageUtils:mkdirs error= " + e);
        }
    }

    /* Checks if external storage is available to at least read */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        // Counts a read-only mount as readable, unlike isExternalStorageWritable.
        return Environment.MEDIA_MOUNTED.equalsIgnoreCase(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equalsIgnoreCase(state);
    }

    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWritable() {
        String storageState = Environment.getExternalStorageState();
        // Only the plain mounted state counts; a read-only mount gives false.
        boolean mounted = Environment.MEDIA_MOUNTED.equalsIgnoreCase(storageState);
        Logger.i("StorageUtils:isExternalStorageWritable mounted=" + mounted + ",storageState=" + storageState);
        return mounted;
    }
}
