/*
 * Looks up app versions: one method scrapes a store details page on the calling thread, the other
 * starts a server transaction on a background thread and returns at once.
 */
package com.ixtetec.mobile.dionysos.xms.util;

import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MarketVersionChecker {
    public static String getMarketVersion(String packageName){
        Log.d("받은 값", packageName);

        try {
            // Fetches the page over the network on the calling thread; rows under .hAyfc are
            // scanned for a first child reading "Current Version", whose second child's text is
            // returned, and null comes back when no row matches or the fetch fails.
            Document doc = Jsoup.connect("https://play.google.com/store/apps/details?id=" + packageName).get();
            Elements divEles = doc.select(".hAyfc");
            for(Element eleOne : divEles){
                Elements spanEles = eleOne.children();

                String spanTitle = spanEles.get(0).text();

                if(spanTitle.equals("Current Version")){
                    return spanEles.get(1).text();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getServerVersion(String serverName){
        Log.d("받은 값", serverName);

        // The transaction and its Message are built on a new thread, and the method returns null
        // without waiting for that thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    BonaJsonManager mgrData = new BonaJsonManager();
                    String jsnSend = "";
                    String[] resMsg = null;

                    jsnSend = mgrData.getJSONString();
                    Message msg = new Message();
                    msg.what = 0;

                    resMsg = BonaFspNet.transaction(serverName, "xps", "da251t0i11_s01", jsnSend);

                    msg.obj = resMsg;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        return null;
    }
}
