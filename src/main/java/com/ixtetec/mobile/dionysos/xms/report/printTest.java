/*
 * Prints the image file XMS_LAST_SIGN_BITMAP.png from the DCIM folder under external storage,
 * through BonaPrintUtil.printBitmap, as soon as the object is constructed.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import android.os.Environment;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

public class printTest {

    public printTest(Activity_Base activity, BonaPrintUtil printUtil) {
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/" + "XMS_LAST_SIGN_BITMAP.png";
        printUtil.printBitmap(filePath);
    }
}
