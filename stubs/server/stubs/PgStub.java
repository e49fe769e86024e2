package stubs;

import static stubs.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import org.bouncycastle.util.encoders.Hex;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Stand-in for the credit-card payment gateways (billing services, not rebuilt):
 * - the PG relay of util.BonaCreditNet (GLOBAL_VARIABLES Ixtetec_PG_Url + _CertPage/_PayPage/_CancelPage =
 *   /pg/cert, /pg/pay, /pg/cancel; form posts, one JSON object back);
 * - the own PG (restApi.credit.RestApiCreditPay, MainActivity.BASE_URL_PG): the merchant certification of a
 *   terminal (v1/merchants/cert?termSn=) and the key-in payment (v1/payments/keyin).
 * Payments are refused unless a test sets the flag PG_APPROVE; an approved relay payment goes to the table
 * PG_PAYMENTS (the request's fields plus TNO), which a cancel of that TNO marks CANCELLED. Relay certification
 * answers from the request. The own PG's merchants are the table PG_MERCHANTS (seed-pg.json: terminal serial,
 * keys and details in plain text); it answers them with apiKey and repName SEED-encrypted with the business
 * number (the app's SEED class, the key the business number's UTF-8 bytes zero-padded to 16, hex). A key-in
 * payment whose mid, bizKey or checkHash (with that merchant's apiKey) does not match is refused. Every key-in
 * request is kept in PG_KEYIN.
 */
public class PgStub {
    static int seq;

    static {
        http("/pg/cert", ex -> {
            JsonObject f = form(ex);
            JsonObject r = new JsonObject();
            r.addProperty("v_rescd", "000");
            r.addProperty("v_resmsg", "정상");
            r.addProperty("v_mxbizno", str(f, "v_mxbizno"));
            r.addProperty("v_termsn", str(f, "v_termsn"));
            r.addProperty("v_merchantno", "M" + str(f, "v_mxbizno"));
            r.addProperty("v_terminalid", "T" + str(f, "v_termsn"));
            r.addProperty("v_secukey", "K" + str(f, "v_termsn"));
            r.addProperty("v_mxname", "가맹점 " + str(f, "v_mxbizno"));
            r.addProperty("v_mxboss", "대표자");
            r.addProperty("v_mxaddr", "");
            r.addProperty("v_mxpostno", "");
            r.addProperty("v_mxtelno", "");
            json(ex, r);
        });
        http("/pg/pay", ex -> {
            JsonObject f = form(ex);
            JsonObject r = new JsonObject();
            if (flag("PG_APPROVE").isEmpty()) {
                r.addProperty("res_cd", "8001");
                r.addProperty("res_msg", "승인 거절: 카드사 승인이 거절되었습니다.");
            } else {
                String now = now();
                f.addProperty("TNO", now.substring(0, 12) + String.format("%02d", ++seq % 100));
                table("PG_PAYMENTS").add(f);
                r.addProperty("res_cd", "0000");
                r.addProperty("res_msg", "정상승인");
                r.addProperty("tno", str(f, "TNO"));
                r.addProperty("app_time", now);
                r.addProperty("app_no", String.format("%08d", seq));
                r.addProperty("card_cd", "CCBC");
                r.addProperty("card_name", "비씨카드");
                r.addProperty("noinf", "N");
                r.addProperty("quota", str(f, "QUOTA"));
            }
            json(ex, r);
        });
        http("/pg/cancel", ex -> {
            JsonObject f = form(ex);
            JsonObject r = new JsonObject();
            JsonObject paid = null;
            for (JsonObject p : rows("PG_PAYMENTS", "TNO", str(f, "TNO"), "MERCHANT_NO", str(f, "MERCHANT_NO")))
                if (!p.has("CANCELLED")) paid = p;
            if (!str(f, "REQ_TX").equals("mod") || !str(f, "MOD_TYPE").equals("STSC") || paid == null) {
                r.addProperty("res_cd", "8101");
                r.addProperty("res_msg", "취소할 원거래가 없습니다.");
            } else {
                paid.addProperty("CANCELLED", now());
                r.addProperty("res_cd", "0000");
                r.addProperty("res_msg", "정상취소");
                r.addProperty("tno", str(paid, "TNO"));
                r.addProperty("app_time", now());
                r.addProperty("app_no", "");
                r.addProperty("card_cd", "CCBC");
                r.addProperty("card_name", "비씨카드");
                r.addProperty("noinf", "N");
                r.addProperty("quota", str(paid, "QUOTA"));
            }
            json(ex, r);
        });
        http("/v1/merchants/cert", ex -> {
            String termSn = URLDecoder.decode(String.valueOf(ex.getRequestURI().getRawQuery()).replaceFirst("^termSn=", ""), "UTF-8");
            JsonArray detail = new JsonArray();
            for (JsonObject m : rows("PG_MERCHANTS", "termSn", termSn)) {
                JsonObject d = m.deepCopy();
                d.remove("termSn");
                d.addProperty("apiKey", seed(str(m, "apiKey"), str(m, "bizNo")));
                d.addProperty("repName", seed(str(m, "repName"), str(m, "bizNo")));
                detail.add(d);
            }
            JsonObject r = new JsonObject();
            r.addProperty("result_code", detail.size() == 0 ? "9001" : "0000");
            r.addProperty("result_msg", detail.size() == 0 ? "등록되지 않은 단말기입니다." : "성공");
            r.add("detail", detail);
            json(ex, r);
        });
        http("/v1/payments/keyin", ex -> {
            JsonObject q = JsonParser.parseString(body(ex)).getAsJsonObject();
            table("PG_KEYIN").add(q);
            JsonObject r = new JsonObject();
            JsonObject m = rows("PG_MERCHANTS", "mid", str(q, "mid")).stream().findFirst().orElse(new JsonObject());
            if (!str(m, "bizKey").equals(str(q, "bizKey")) || !sha256(str(q, "mid") + str(q, "orderNo") + str(q, "orderDt")
                    + str(q, "orderTm") + str(q, "buyReqAmt") + str(q, "cardNo") + str(m, "apiKey")).equals(str(q, "checkHash"))) {
                r.addProperty("result_code", "9999");
                r.addProperty("result_msg", "실패");
                r.addProperty("dresult_code", "EC9001");
                r.addProperty("dresult_msg", "가맹점 인증 정보가 일치하지 않습니다.");
            } else if (flag("PG_APPROVE").isEmpty()) {
                r.addProperty("result_code", "9999");
                r.addProperty("result_msg", "실패");
                r.addProperty("dresult_code", "EC8001");
                r.addProperty("dresult_msg", "승인 거절: 카드사 승인이 거절되었습니다.");
            } else {
                String now = now();
                r.addProperty("result_code", "0000");
                r.addProperty("result_msg", "성공");
                r.addProperty("dresult_code", "EC0000");
                r.addProperty("dresult_msg", "정상승인");
                r.addProperty("pay_method", "CARD");
                r.addProperty("mid", str(q, "mid"));
                r.addProperty("tid", str(q, "mid") + now);
                r.addProperty("orderno", str(q, "orderNo"));
                r.addProperty("approvno", String.format("%08d", ++seq));
                r.addProperty("approvdt", now.substring(0, 8));
                r.addProperty("approvtm", now.substring(8, 14));
                r.addProperty("approvamt", str(q, "buyReqAmt"));
                r.addProperty("issue_code", "11");
                r.addProperty("issue_name", "비씨카드");
                r.addProperty("purchase_code", "11");
                r.addProperty("purchase_name", "비씨카드");
                r.addProperty("noint", "N");
                r.addProperty("quota_months", str(q, "quotaMonths"));
                r.addProperty("checkcd", "N");
                r.addProperty("card_no", "****-****-****-****");
            }
            json(ex, r);
        });
    }

    /** SEED (ECB, zero padding) of the UTF-8 text with the business number as key, as hex. */
    static String seed(String plain, String bizNo) {
        return Hex.toHexString(com.ixtetec.kftc.Seed.SEED.EncryptSeedKey(plain.getBytes(StandardCharsets.UTF_8), Arrays.copyOf(bizNo.getBytes(StandardCharsets.UTF_8), 16)));
    }

    static String sha256(String text) {
        try {
            return Hex.toHexString(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() { return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()); }

    /** The form fields of a relay request (key=value&..., UTF-8). */
    static JsonObject form(HttpExchange ex) throws IOException {
        JsonObject f = new JsonObject();
        for (String kv : body(ex).split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) f.addProperty(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return f;
    }

    static void json(HttpExchange ex, JsonObject o) throws IOException {
        reply(ex, 200, "application/json; charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }
}
