/*
 * Static helpers for screens. One pair turns a list of objects into key/value combo entries, or
 * sorts it, by reading named fields through reflection. Others download an image as a Bitmap, dim
 * or restore a button with a fade, and upload a local file as multipart form data. Both network
 * helpers block until the exchange ends, so Android requires them to run off the main thread. They
 * release streams through closeQuietly in finally blocks and report failure as a null Bitmap or an
 * empty string instead of throwing.
 */
package com.ixtetec.mobile.dionysos.xms.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.widget.Button;

import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BonaCommUtil {

    /**
     * Reads the fields named keyColname and valueColname from each element and casts them to
     * String to build Entity_Combo(key, value). getDeclaredField sees only fields declared on the
     * element's own class, not inherited ones. A missing field name appends one fallback entry
     * with key "-1" after any entries already built. Other reflection errors stop the loop and
     * return what was collected. An empty arData gives an empty list with no fallback entry.
     */
    public static <T> ArrayList<Entity_Combo> getWheelComboData(ArrayList<T> arData, String keyColname, String valueColname){
        ArrayList<Entity_Combo> arComboAddr = new ArrayList<Entity_Combo>();
        try
        {
            for(int i=0; i < arData.size(); i++){
                Field keyField = arData.get(i).getClass().getDeclaredField(keyColname);
                Field valueField = arData.get(i).getClass().getDeclaredField(valueColname);
                keyField.setAccessible(true);
                valueField.setAccessible(true);

                arComboAddr.add(new Entity_Combo((String) keyField.get(arData.get(i)),(String) valueField.get(arData.get(i))));
            }
        }  catch (NoSuchFieldException e) {
            e.printStackTrace();
            arComboAddr.add(new Entity_Combo("-1","데이터가 없습니다."));
        }
        catch (IllegalArgumentException e) {

            e.printStackTrace();
        }
        catch (IllegalAccessException e) {

            e.printStackTrace();
        }
        return arComboAddr;
    }

    /**
     * Opens the URL through FirebasePerfUrlConnection.openStream so Firebase Performance
     * Monitoring records the request, then decodes the whole stream. Returns null when the URL is
     * malformed, the connection fails or the bytes are not a decodable image; the exception is
     * only logged.
     */
    public static Bitmap getURLImage(String strURL) throws OutOfMemoryError
    {
        Bitmap bit = null;
        InputStream is = null;

        try
        {
            URL url = new URL(strURL);
            is = FirebasePerfUrlConnection.openStream(url);
            bit = BitmapFactory.decodeStream(is);

            if (bit != null) {
                Log.d("D", "bit.hashCode(): " + bit.hashCode());
            }

            is.close();
        }
        catch(Exception e)
        {
            Log.d("D", "Image Loading...", e);
        }
        finally
        {
            // Covers the paths where an exception skipped the close above.
            closeQuietly(is);
        }
        return bit;
    }

    /**
     * Changes the enabled state at once, then fades between 45% and full opacity. setFillAfter
     * keeps the final alpha, so a disabled button stays dimmed at 0.45 after the animation ends.
     */
    public static void setButtonEnable(Button btn, boolean bEnable){
        btn.setEnabled(bEnable);
        if(bEnable){
            AlphaAnimation alpha = new AlphaAnimation(0.45F, 1.0F);
            alpha.setFillAfter(true);
            btn.startAnimation(alpha);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.45F);
            alpha.setFillAfter(true);
            btn.startAnimation(alpha);
        }

    }

    public static void log(String tag, String logMsg) {
        Log.d(tag, logMsg);
    }

    /**
     * Accepts null, so finally blocks can pass streams that were never opened; an IOException is
     * printed, not rethrown, so it cannot replace the caller's return value.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sorts arData in place by comparing the toString form of the field colname, which is read by
     * reflection on every comparison. The order is lexicographic, so numbers sort as text: 9, 10
     * and 2 come out as "10", "2", "9". When the field is missing or cannot be read, the
     * comparator returns 0 and treats the pair as equal.
     */
    public static <T> void sort(ArrayList<T> arData, final String colname) {
        Collections.sort(arData, new Comparator<T>() {
            Field lhsField;
            Field rhsField;

            public int compare(T lhs, T rhs) {
                try {
                    lhsField = lhs.getClass().getDeclaredField(colname);
                    lhsField.setAccessible(true);
                    rhsField = rhs.getClass().getDeclaredField(colname);
                    rhsField.setAccessible(true);
                    return lhsField.get(lhs).toString().compareTo(rhsField.get(rhs).toString());
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }

    /**
     * Posts the file at path + imgName as a single part named uploadedfile to
     * X-internet/xpt/fileUpload_xms.jsp under the value stored for dionysos_baseUrl. It reads the
     * response body and discards it, then returns that base value + "upload/invoice/" + imgName.
     * path is joined directly to imgName, so it must end with a separator. Any exception,
     * including a missing file or an error status that makes getInputStream throw, returns "".
     */
    public static String HttpFileUpload(Context context, String path,String imgName )
    {
        FileInputStream fileInputStream = null;
        DataOutputStream outputStream = null;
        InputStream inputStream = null;
        HttpURLConnection conn = null;
        try
        {

            String lastFile = imgName;
            fileInputStream = new FileInputStream(path + imgName);

            String urlString = BonaLocalDBUtil.simpleSelectVariable(context, "dionysos_baseUrl")+"X-internet/xpt/fileUpload_xms.jsp";// Upload Address

            String lineEnd = "\r\n";
            String twoHyphens = "--";
            // Every part starts with "--" + boundary, and the body ends with "--" + boundary +
            // "--".
            String boundary =  "*****";
            int bytesRead, bytesAvailable, bufferSize;
            byte[] buffer;
            int maxBufferSize = 1024;

            URL url = new URL(urlString);

            System.out.println("Upload URL :" + url.getPath());
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());


            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");

            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="+boundary);
            outputStream = new DataOutputStream(conn.getOutputStream());

            outputStream.writeBytes(twoHyphens + boundary + lineEnd);

            String streamdata="Content-Disposition: form-data; name=\"uploadedfile\";filename=\"";
            streamdata+=lastFile+"\""+lineEnd;
            outputStream.writeBytes(streamdata);
            // This blank line ends the part headers; the raw file bytes follow directly.
            outputStream.writeBytes(lineEnd);

            // Create a buffer of maximum size
            bytesAvailable = fileInputStream.available();
            // Chunks are sized from available() and capped at 1024 bytes. Example: a 2500-byte
            // file goes out as 1024, 1024 and 452 bytes; available() then returns 0, a read of
            // length 0 returns 0, and the loop stops.
            bufferSize = Math.min(bytesAvailable,  maxBufferSize);
            buffer = new byte[bufferSize];

            bytesRead = fileInputStream.read(buffer, 0,bufferSize);
            while (bytesRead > 0) {
                outputStream.write(buffer, 0, bufferSize);
                bytesAvailable = fileInputStream.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                // Read from the InputStream
                bytesRead = fileInputStream.read(buffer, 0,bufferSize);
            }

            outputStream.writeBytes(lineEnd);
            // This closing delimiter, with two hyphens on both sides of the boundary, marks the
            // end of the multipart body.
            outputStream.writeBytes(twoHyphens + boundary +twoHyphens + lineEnd);

            System.out.println("File is written");
            fileInputStream.close();
            outputStream.flush();
            // getInputStream completes the request and waits for the server's response; draining
            // it lets the exchange finish before disconnect.
            inputStream = conn.getInputStream();

            int ch;

            while( (ch = inputStream.read() )!=-1)
            {

            }

            outputStream.close();

        }catch(Exception e)
        {
            System.out.println("Upload Image exception " + e.getMessage());
            return "";
        }
        finally
        {
            // Runs on success and on every early return, so all three streams and the connection
            // are released either way.
            closeQuietly(fileInputStream);
            closeQuietly(outputStream);
            closeQuietly(inputStream);
            if (conn != null) {
                conn.disconnect();
            }
        }

        return BonaLocalDBUtil.simpleSelectVariable(context, "dionysos_baseUrl")+"upload/invoice/"+imgName;
    }


}
