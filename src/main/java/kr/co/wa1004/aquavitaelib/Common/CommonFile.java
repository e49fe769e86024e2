/*
 * Writes diagnostic data under a Dump folder at the external storage root and tells the media
 * scanner about it. The SetFileLog overloads append entries to a shared FileLog.txt, SetFileDump
 * writes one timestamped file per call after a storage permission check, and the other helpers
 * test, delete, copy assets and send scan broadcasts. All methods are static and use the context
 * from CommonData.GetContext(). Caught failures are either logged through CommonLog, with a
 * CommonError code where one is passed, or dropped.
 */
package kr.co.wa1004.aquavitaelib.Common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class CommonFile
{
    /**
     * Set to true once the byte-array SetFileLog has sent its one-time scan broadcast for
     * FileLog.txt. It is static and never reset, so that broadcast happens at most once per
     * process; CommonLog's field of the same name is separate.
     */
    private static boolean mIsBroadcast = false;

    /**
     * Appends strTitle's bytes, then btInfo, then the two btLF bytes to Dump/FileLog.txt, with no
     * separator between title and info. Unlike the String overload, it sends a media scan
     * broadcast when it creates the folder and on its first successful write.
     */
    public static boolean SetFileLog(String strTitle, byte[] btInfo)
    {
        try
        {
            boolean isPath = false;
            byte[] btLF = new byte[]{13, 10};
            String strFolder = "Dump";
            String strFilePath = Environment.getExternalStorageDirectory() + File.separator + strFolder;
            File folder = new File(strFilePath);
            if(!folder.exists())
            {
                // mkdirs also creates missing parents; if it returns false, isPath stays false and
                // nothing is written. The folder scan broadcast below is sent whatever mkdirs
                // returned.
                isPath = folder.mkdirs();
                // 폴더 생성 시 브로드캐스트
                CommonData.GetContext().sendBroadcast(new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + strFilePath)));
            }
            else
            {
                isPath = true;
            }

            if(isPath)
            {
                File file = new File(strFilePath, "FileLog.txt");
                // createNewFile leaves an existing log untouched, so entries accumulate across
                // calls.
                file.createNewFile();
                RandomAccessFile out = new RandomAccessFile(file, "rw");
                try
                {
                    // A RandomAccessFile starts at offset 0, and moving its channel also moves the
                    // file pointer. Seeking to the current length therefore makes the writes
                    // append; without this step, each entry would overwrite the start of the file.
                    out.getChannel().position(out.length());
                    out.write(strTitle.getBytes());
                    out.write(btInfo);
                    out.write(btLF);
                }
                finally
                {
                    out.close();
                }

                // 로그 파일 최초 기록 시 한 번만 브로드캐스트
                if(!mIsBroadcast)
                {
                    CommonData.GetContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + strFilePath + File.separator + "FileLog.txt")));
                    mIsBroadcast = true;
                }

                return true;
            }
        }
        catch (Exception ex)
        {
            // CommonLog.SetFileLog only writes to logcat, so logging this failure cannot re-enter
            // this method.
            CommonLog.SetFileLog(CommonError.EC0400, ex);
        }

        return true;
    }

    /**
     * Performs the same append to Dump/FileLog.txt as the byte-array overload, with strInfo
     * encoded in the default charset. It sends no scan broadcasts, and it returns false when the
     * folder cannot be made or an exception is caught, logging EC0401 in that case.
     */
    public static boolean SetFileLog(String strTitle, String strInfo)
    {
        try
        {
            boolean isPath = false;
            byte[] btLF = new byte[]{13, 10};
            String strFolder = "Dump";
            String strFilePath = Environment.getExternalStorageDirectory() + File.separator + strFolder;
            File folder = new File(strFilePath);
            if(!folder.exists())
                isPath = folder.mkdirs();
            else
                isPath = true;

            if(isPath)
            {
                File file = new File(strFilePath, "FileLog.txt");
                file.createNewFile();
                RandomAccessFile out = new RandomAccessFile(file, "rw");
                try
                {
                    out.getChannel().position(out.length());
                    out.write(strTitle.getBytes());
                    out.write(strInfo.getBytes());
                    out.write(btLF);
                }
                finally
                {
                    out.close();
                }

                return true;
            }
        }
        catch (Exception ex)
        {
            CommonLog.SetFileLog(CommonError.EC0401, ex);
        }

        return false;
    }

    /**
     * Writes btInfo to a new Dump file whose name is the yyyyMMddHHmmss string, an underscore,
     * strTitle and .txt; for example, the title rx gives fourteen digits followed by _rx.txt. On
     * API 23 and later it first checks both storage permissions and returns false after requesting
     * them, so the caller must call again once the user has answered.
     */
    public static boolean SetFileDump(byte[] btInfo, String strTitle)
    {
        try
        {
            boolean isPath = false;
            String strPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
            String strPermission1 = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            String[] strPermRequest = { strPermission, strPermission1 };
            if(Build.VERSION.SDK_INT >= 23)
            {
                // The loop stops at the first permission that is not granted, so a missing read
                // permission triggers the request before the write permission is even checked.
                for (String strPerm : strPermRequest) {
                    // 권한이 있는지 여부 확인
                    int chkPermission = PermissionChecker.checkSelfPermission(CommonData.GetContext(), strPerm);
                    // 기 승인 상태 : PERMISSION_GRANTED(int:0), 승인 되지 않은 상태 : PERMISSION_DENIED(int:-1)
                    if (chkPermission != PermissionChecker.PERMISSION_GRANTED) {
                        // 권한이 없는 경우 사용자에게 권한 요청
                        DoRequestPermission();

                        return false;
                    }
                }
            }

            String strDateTime = CommonData.GetStrDateTimeCurrent("yyyyMMddHHmmss");
            String strFile = strDateTime + "_" + strTitle + ".txt";
            String strFolder = "Dump";
            String strFilePath = Environment.getExternalStorageDirectory() + File.separator + strFolder;
            File folder = new File(strFilePath);
            if(!folder.exists())
                isPath = folder.mkdirs();
            else
                isPath = true;

            if(isPath)
            {
                File file = new File(strFilePath, strFile);
                file.createNewFile();
                // FileOutputStream without the append flag truncates, so a second dump with the
                // same name in the same second replaces the first.
                FileOutputStream out = new FileOutputStream(file);
                try
                {
                    out.write(btInfo);
                    out.flush();
                }
                finally
                {
                    out.close();
                }

                return true;
            }
        }
        catch (Exception ex)
        {
            CommonLog.SetFileLog(CommonError.EC0403, ex);
        }

        return false;
    }

    /**
     * Any exception, such as the NullPointerException the File constructor throws for a null path,
     * is swallowed and reported as false.
     */
    public static boolean CheckFileExist(final String strPath)
    {
        try
        {
            File path = new File(strPath);
            return path.exists();
        }
        catch (Exception ex)
        {
        }

        return false;
    }

    /**
     * Returns true when the path existed at the check, without consulting the boolean from
     * delete(); a missing path or any exception gives false.
     */
    public static boolean DeleteFile(String strFile)
    {
        try
        {
            File file = new File(strFile);
            if(file.exists())
            {
                file.delete();

                return true;
            }
        }
        catch (Exception ex)
        {
        }

        return false;
    }

    /**
     * Copies the asset strAsset byte for byte into strPath/strFile, first creating strPath and its
     * parents, and returns false if that fails. Data moves through a 1024-byte buffer until read
     * returns -1 at the end of the asset, overwriting any existing target. The nested finally
     * blocks close the output stream before the input stream, and any exception, including a
     * missing asset, yields false.
     */
    public static boolean CopyAssetToDB(final String strAsset, final String strPath, final String strFile)
    {
        try
        {
            File folder = new File(strPath);
            if (!folder.exists()&& !folder.mkdirs())
                return false;

            InputStream in = CommonData.GetContext().getAssets().open(strAsset);
            try
            {
                OutputStream out = new FileOutputStream(strPath + File.separator + strFile);
                try
                {
                    byte[] btBuffer = new byte[1024];
                    int nLength;
                    while ((nLength = in.read(btBuffer)) > 0)
                        out.write(btBuffer, 0, nLength);

                    out.flush();
                }
                finally
                {
                    out.close();
                }
            }
            finally
            {
                in.close();
            }

            return true;
        }
        catch (Exception ex)
        {
        }

        return false;
    }

    /**
     * Casts the context to Activity, so a non-Activity context throws ClassCastException, which
     * SetFileDump's catch logs as EC0403. The loop sends the same two-permission request once per
     * entry, twice in all, each time with request code 1000, which the activity receives in its
     * permission result callback.
     */
    private static void DoRequestPermission()
    {
        List<String> listPermission = new ArrayList<String>();
        String strPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
        String strPermission1 = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String[] strPermRequest = { strPermission, strPermission1 };

        // 권한마다 전체 권한 목록을 요청
        for (String strPerm : strPermRequest) {
            ActivityCompat.requestPermissions((Activity) CommonData.GetContext(), strPermRequest,  1000);
        }
    }

    /**
     * Asks the media scanner to index strPath, and returns at once for a null path. On API 19 and
     * later, a directory gets one scan broadcast per direct child, without descending into
     * subfolders, and a file is scanned alone. Below API 19, either case sends a MEDIA_MOUNTED
     * broadcast for the whole external storage root.
     */
    public static void NotifyFileSystemChanged(String strPath) {
        if (strPath == null) {
            return;
        }

        try
        {
            File file = new File(strPath);

            if(file.isDirectory())
            {
                if (Build.VERSION.SDK_INT >= 19) {
                    File[] files = file.listFiles();
                    if(files.length > 0) {
                        for (int nCount = 0; nCount < files.length; ++nCount) {
                            String fileName = "";
                            CommonLog.SetFileLog("CommonFile NotifyFileSystemChanged", "fileName : " + fileName);
                            Uri fileContentUri = Uri.fromFile(files[nCount]);
                            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            scanFileIntent.setData(fileContentUri);
                            CommonData.GetContext().sendBroadcast(scanFileIntent);
                        }
                    }
                }
                else{
                    CommonData.GetContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }
            }
            else
            {
                if (Build.VERSION.SDK_INT >= 19) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(file);
                    intent.setData(contentUri);
                    CommonData.GetContext().sendBroadcast(intent);
                }
                else{
                    CommonData.GetContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }
            }
        }
        catch(Exception ex){
            CommonLog.SetFileLog("CommonFile NotifyFileSystemChanged", ex);
        }
    }
}
