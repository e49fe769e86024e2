/*
 * Turns an invoice and its rows, or a bank payment result, into a list of text lines and renders
 * them as a PNG image. makeInvoiceImage and makeRespImage both start with addHeader and then hand
 * their lines to saveImage. saveImage draws one line per 32-pixel row on a white 576-pixel-wide
 * bitmap, optionally with a signature bitmap below, and writes it to the activity's cache
 * directory. The file name is fixed per image kind, so each new image of a kind replaces the
 * previous file.
 */
package com.ixtetec.mobile.dionysos.xms.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import com.ixtetec.mobile.dionysos.xms.Config;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.entity.invoice.Entity_Invoice;
import com.ixtetec.mobile.dionysos.xms.entity.invoice.Entity_InvoiceSlipMaster;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Draws the invoice (거래명세서) or the card payment statement (금융명세서) as a PNG that
 * Activity_DA251T0R01 uploads and links in the Kakao message. Each method returns the file path,
 * or "" when the image could not be made.
 */
public class BonaKakaoUtil {

    /**
     * Supplies the cache directory that saveImage writes into, so it must be set before any image
     * is made.
     */
    Activity _activity;

    public BonaKakaoUtil(Activity activity) {
        _activity = activity;
    }

    /**
     * A null or empty sale, retrv or slip skips its whole section, but invoice must be non-null
     * because the header and the balance lines read it. Each manager's current row is moved while
     * reading, so afterwards it sits on its last row.
     */
    public String makeInvoiceImage(Entity_Invoice invoice, BonaJsonManager sale, BonaJsonManager retrv, ArrayList<Entity_InvoiceSlipMaster> slip) {
        ArrayList<String> lines = new ArrayList<>();
        addHeader(lines, "주류판매계산서", invoice);
        if (sale != null && sale.getRowCount() > 0) {
            lines.add("[판매 내역]");
            for (int i = 0; i < sale.getRowCount(); i++) {
                // The attribute getters read the current row, so the position has to move to row i
                // first; a missing attribute prints as an empty string.
                sale.setRowPosition(i);
                lines.add(sale.getRowAttributeToString("ITM_NM") + " " + sale.getRowAttributeToString("STND")
                        + "  BOX " + sale.getRowAttributeToString("BOX_QTY") + "  EA " + sale.getRowAttributeToString("BOTL_QTY")
                        + "  " + sale.getRowAttributeToString("TOT_AMT"));
            }
        }
        if (retrv != null && retrv.getRowCount() > 0) {
            lines.add("[회수 내역]");
            for (int i = 0; i < retrv.getRowCount(); i++) {
                retrv.setRowPosition(i);
                lines.add(retrv.getRowAttributeToString("LEND_ITM_NM") + "  용기 " + retrv.getRowAttributeToString("EMPTY_VES_QTY")
                        + "  공병 " + retrv.getRowAttributeToString("EMPTY_BOT_QTY") + "  " + retrv.getRowAttributeToString("TOT_AMT"));
            }
        }
        if (slip != null && slip.size() > 0) {
            lines.add("[입금 내역]");
            for (Entity_InvoiceSlipMaster s : slip) {
                lines.add(s.getACCT_NM() + "  " + s.getAMT());
            }
        }
        // The four balance lines are always written, after whichever sections were present.
        lines.add("전일미수 : " + invoice.getPRE_BAL());
        lines.add("금일합계 : " + invoice.getTOT_AMT());
        lines.add("입금합계 : " + invoice.getSLIP_TOT_AMT());
        lines.add("현재미수 : " + invoice.getCUR_BAL());
        return saveImage("KAKAO_INVOICE", lines, null);
    }

    /**
     * invoice, result and cert are all dereferenced and must be non-null; sign only decides
     * whether a signature image is appended.
     */
    public String makeRespImage(Entity_Invoice invoice, Entity_BankDBResult result, Entity_BankCert cert, boolean sign) {
        ArrayList<String> lines = new ArrayList<>();
        addHeader(lines, "주류결제금융명세서", invoice);
        lines.add("공  급  자 : " + cert.getMXNM());
        lines.add("승인  일시 : " + result.getDATE() + " " + result.getTIME());
        lines.add("공  급  가 : " + result.getSUPP_AMT());
        lines.add("부  가  세 : " + result.getVAT_AMT());
        lines.add("보  증  금 : " + result.getGRNT_AMT());
        lines.add("회  수  금 : " + result.getRETRV_AMT());
        // Card amount = supply + VAT + guarantee - returned amount, e.g. 100000 + 10000 + 5000 -
        // 2000 = 113000.
        lines.add("카드결제액 : " + (result.getSUPP_AMT() + result.getVAT_AMT() + result.getGRNT_AMT() - result.getRETRV_AMT()));
        lines.add("처리  번호 : " + result.getBANK_PROC_NO());
        lines.add("수취  은행 : " + result.getDEP_BANK_NM());
        Bitmap signBitmap = null;
        if (sign) {
            // decodeFile yields null when the file is missing or unreadable; saveImage then
            // reserves no space for a signature.
            signBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/DCIM/" + Config.SignName + ".png");
        }
        return saveImage("KAKAO_CARD", lines, signBitmap);
    }

    private void addHeader(ArrayList<String> lines, String title, Entity_Invoice invoice) {
        lines.add(title);
        // The stored date is reformatted for display by BonaDateUtil.stringToFormatDate.
        lines.add("기준일자 : " + BonaDateUtil.stringToFormatDate(invoice.getDT()));
        lines.add("거 래 처 : [" + invoice.getCUST_CD() + "]" + invoice.getCUST_NM());
        lines.add("담당사원 : [" + invoice.getSAL_CHRG_CD() + "]" + invoice.getSAL_CHRG_NM());
    }

    private String saveImage(String name, ArrayList<String> lines, Bitmap signBitmap) {
        try {
            int lineHeight = 32;
            // One 32-pixel row per line plus one spare row, plus the signature height. For
            // example, 10 lines and no signature give 32 * 11 = 352 pixels.
            int height = lineHeight * (lines.size() + 1) + (signBitmap == null ? 0 : signBitmap.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(576, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTextSize(24);
            for (int i = 0; i < lines.size(); i++) {
                // drawText places the text baseline at y, so line i sits on 32 * (i + 1) and the
                // 24-pixel text fits inside its row.
                canvas.drawText(lines.get(i), 10, lineHeight * (i + 1), paint);
            }
            if (signBitmap != null) {
                // The signature's top edge starts below the spare row, which matches the height
                // added for it above.
                canvas.drawBitmap(signBitmap, 10, lineHeight * (lines.size() + 1), null);
            }
            File file = new File(_activity.getCacheDir(), name + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
