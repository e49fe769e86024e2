package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.pkcs.RSAPrivateKey;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.util.io.pem.PemReader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Stand-in of the national liquor RFID tag service ("OIS", host GLOBAL_VARIABLES BonaRFID_Prod) that
 * util.BonaRfidNet calls: HTTP POST /OIS/IF_DW_00n.jsp and /OIS/IF_TM_00n.jsp, EUC-KR form body
 * reqComm=TI010{terminal}ML{digits}{length} & reqSecu={RSA(PK016+session key) hex} & reqBody={SEED hex}.
 * The session key is recovered with the private half of the key pair whose public half is the
 * app's asset pub.pem; bodies are SEED (ECB, zero padding) under that key, fields are
 * tag(2) + length(3, EUC-KR bytes) + value.
 *
 * Answers, from what the app sent before (state kept here; reset() clears it):
 * - IF_DW_001 certification: a known business number WR (BUSINESSES) gets a 16-character token TA
 *   for its terminal, its name WN, representative BN and telephone TP; others TC 101.
 * - IF_DW_002 goods list: GOODS (company CC, item PC with indicator digit, packing PT 1 bottle /
 *   2 box, name GN, UC, UP) for a certified WR.
 * - IF_TM_003 in, IF_TM_004 out (DR receiver, TN slip), IF_TM_005 return: recorded, TC 000.
 * - IF_TM_001 in result / IF_TM_002 out result (per WR) / IF_TM_008 (per terminal) for a date:
 *   one row per goods (and receiver DN and slip BN for out, after DQ, the number of receivers)
 *   with GN, GQ capacity, CX boxes, CN bottles.
 * - IF_TM_006 / IF_TM_009 history of one tag (LI): its in/out/return events (WG 3/4/6) with goods,
 *   time TD, business WN and WR; TC 102 when the tag has none.
 * - A TA that certification did not issue: TC 201.
 * Replies: lists as TI010{ti}ML{digits}{length}{SEED hex of TC/TM + rows}, an error as
 * TI010{ti}ML000TC003{code}TM{len}{text}; IF_DW_001 as TI010{ti}ML003{length}{SEED hex of
 * TA/TG/WN/TP/BN}, its error without ML003; IF_TM_003/004/005 as plain TI/TC/TM.
 */
public class TagService implements HttpHandler {
    private static final Charset EUC_KR = Charset.forName("EUC-KR");

    private static final String[] PRIVATE_KEY = {
            "-----BEGIN RSA PRIVATE KEY-----",
            "MIIEogIBAAKCAQEApV9KR6STEvIjrY+Czdqx6GKAInxolyWXBvEoy9xGIbzWba7c",
            "EPv8ZhFFZXK5Nc62U8G7XIiPlIjpC7sKMDjV6UTbMD4zbLQZ4/vPYUM+fBzVewpl",
            "SLqvn7cSUDbLSktSupROABFaN1h/8+kdAmGFsDBZFMpSBoxEEIawmTSyfPfYyq1H",
            "HqHZCBN1eJr1aPNjFRvfIFcvGNKBlOzIfibN8PlI5OlL6kmg07ATW8bZYdjyiyoE",
            "RIKDdPfEFZZjofrNo/R6UO6Gci7uYFAm4QTM54FVCCLsfqfsWSVY1tUcAVlGMzCH",
            "VQRqYUQv4ZjjWhuNk4JGfkiui4C9hX4XWYc3+QIDAQABAoIBAD6a+QlvTfiFr6kU",
            "o+3fpat2otCrbYMPCYJoyMuIjApYrYrfgFNzugU/85go2uH6bD8AIDizQDv4qtU0",
            "jXJdCepiFWLJoXk9I3ISUdud8+lTlyQZ9ucWOceKrIWugL6TDnIxE+hlqVQ7jlEe",
            "BsvwdIaTfx3mTDBLaLci7ndJomq5Y5eYeRSxOyZVUk0bpNlyofYbm8Vj8nQhR8Ds",
            "gNND9u9irz3FtJDD9u7edBP3J8q1nXiXEAIMLNKrUr5IzC4I8n/GYPQu20sKClI8",
            "w4YVj9Was4SFxTnotZ6RRspWI0PECO4WeZFjDc9Kxr4gDtGEeZGmOF01Or+WDjBs",
            "Xb7gvIMCgYEA2RDKPY+BMEB5OH+E7vFXAwkj8eXlMuSMWSpNiTbrXvuLGLYRTjF0",
            "youSOH4Y6YzlUB+rQujwVKsQXEh2WuFMqk2SY/PBSqw7I8rx61HR8hjS+mpZ7XCa",
            "6IvmMQSCviUEtTSFwk64PE1r8NTVLKvJPyBL49e1HVXBvkUhzWnkBOcCgYEAwwjY",
            "p8gxw2uwKwu7SuGVj5nVNQcQP11ZM4rmYi6W2xr+HZsBQq3NCM/MECJxWHxXAIux",
            "WYJIdzQY8wNzOaMM1+i0/JakCaIKny/3CZr15UNdPHA80iH4hxpxh9DeHDzilD5n",
            "VVYndJgBMEfFcUZTjda1PhLIVcNyt4OmcFvMYB8CgYAs4QnPfJIrVck6YzMq6/8f",
            "g45I/01KHnLeJJ7vVcmIU93IeCxPzG3nSsAqqfegoh7vV/zi0qKN/uhdDCZcV+Sv",
            "+WXhAI7gT4fSuK0YCEyuD2/fkomRTAzbM8GeNN6LTcARbxCQwhHZdfBxVK/WkpYD",
            "VTwbmYe6zvZFzqlUfSZF1QKBgB51dDiHyFXHrKScWWyxXEUn9ico6j2rG3I0QBSX",
            "SBIB3ivLeF/serfkk+71IhR6nq/EITdkZGLRbRAOuuEGeMwDWLiV4hprBxOjTwZe",
            "AAcFBTuaH7WFfqXC2HYohXeNfqk+Ma8fHFxWHOFoZApzvDrLjFScZFMYigLk+YpU",
            "m89rAoGAHwYeLO04++Q345wpLRlxg3ZZB4zvo/fA6iTgOH/NdhOxD9NSL+0SvjdR",
            "YpZuJmOM/cZ61ZziXPQ5pCuBEvr+F8yZiDr0FE3XAE1SrcXQ/rr9pGGk2v7f5loQ",
            "57qNrW0SewoWn3YRx2gy/RDzM0CxrO9YELULVc5/B/ZUvkbRfDc=",
            "-----END RSA PRIVATE KEY-----"
    };

    /** Businesses the service knows: number, name, representative, telephone. */
    public static final String[][] BUSINESSES = {
            {"1234567890", "보나주류", "홍길동", "02-123-4567"},
            {"2234567890", "한빛주류상사", "김한빛", "031-222-3333"},
            {"3334455667", "행복식당", "박행복", "02-555-0001"},
    };

    /** Goods: CC, PC, PT, GN, UC, UP, capacity, unit. Tag 3036192F480C0E40000000nn is a bottle of the first. */
    public static final String[][] GOODS = {
            {"8801234", "012345", "1", "참이슬 후레쉬 360ml", "012345", "012345", "360", "ML"},
            {"8801234", "012345", "2", "참이슬 후레쉬 360ml 박스", "012345", "012345", "360", "ML"},
            {"8801234", "023456", "1", "처음처럼 360ml", "023456", "023456", "360", "ML"},
    };

    /** Issued tokens: TA -> {WR, TI}. */
    private static final Map<String, String[]> tokens = new HashMap<>();
    /** Reported events: WG (3 in, 4 out, 6 return), TD, WR, TI, DR, TN, tags. */
    private static final List<Object[]> events = new ArrayList<>();

    public static synchronized void reset() {
        tokens.clear();
        events.clear();
    }

    @Override
    public void handle(HttpExchange ex) {
        try {
            byte[] reply;
            synchronized (TagService.class) {
                reply = answer(ex.getRequestURI().getPath(), new String(readAll(ex.getRequestBody()), EUC_KR))
                        .getBytes(EUC_KR);
            }
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=EUC-KR");
            ex.sendResponseHeaders(200, reply.length);
            OutputStream os = ex.getResponseBody();
            os.write(reply);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static String answer(String path, String form) throws Exception {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1).trim());
            }
        }
        String comm = params.get("reqComm");
        String ti = comm.substring(5, 15);
        String pk = new String(rsaDecrypt(Hex.decode(params.get("reqSecu"))), EUC_KR);
        String key = pk.substring(5, 21);
        Map<String, List<String>> req = fields(seed(false, Hex.decode(params.get("reqBody")), key));
        String wr = first(req, "WR");
        String ta = first(req, "TA");
        String jsp = path.substring(path.lastIndexOf('/') + 1).replace(".jsp", "");

        if (jsp.equals("IF_DW_001")) {
            String[] biz = business(wr);
            if (biz == null) {
                return field("TI", ti) + field("TC", "101") + field("TM", "등록되지 않은 사업자입니다.");
            }
            String token = null;
            for (Map.Entry<String, String[]> e : tokens.entrySet()) {
                if (e.getValue()[0].equals(wr) && e.getValue()[1].equals(ti)) {
                    token = e.getKey();
                }
            }
            if (token == null) {
                token = wr + String.format("%06d", tokens.size() + 1);
                tokens.put(token, new String[]{wr, ti});
            }
            String hex = sealed(field("TA", token) + field("TG", "0") + field("WN", biz[1]) + field("TP", biz[3])
                    + field("BN", biz[2]), key);
            return field("TI", ti) + "ML003" + hex.length() + hex;
        }
        boolean dw = jsp.startsWith("IF_DW");
        if (dw ? !tokens.values().stream().anyMatch(t -> t[0].equals(wr)) : !tokens.containsKey(ta)) {
            return jsp.matches("IF_TM_00[345]") ? field("TI", ti) + field("TC", "201") + field("TM", "인증정보가 올바르지 않습니다.")
                    : field("TI", ti) + "ML000" + field("TC", "201") + field("TM", "인증정보가 올바르지 않습니다.");
        }
        StringBuilder rows = new StringBuilder();
        switch (jsp) {
            case "IF_TM_003":
            case "IF_TM_004":
            case "IF_TM_005":
                events.add(new Object[]{jsp.equals("IF_TM_003") ? "3" : jsp.equals("IF_TM_004") ? "4" : "6",
                        first(req, "TD").substring(0, 14), wr, ti, first(req, "DR"), first(req, "TN"),
                        req.getOrDefault("LI", new ArrayList<>())});
                return field("TI", ti) + field("TC", "000") + field("TM", "정상처리되었습니다.");
            case "IF_DW_002":
                for (String[] g : GOODS) {
                    rows.append(field("CC", g[0])).append(field("PC", g[1])).append(field("PT", g[2]))
                            .append(field("GN", g[3])).append(field("UC", g[4])).append(field("UP", g[5]));
                }
                break;
            case "IF_TM_001":
            case "IF_TM_002":
            case "IF_TM_008": {
                String wg = jsp.equals("IF_TM_001") ? "3" : "4";
                String date = first(req, "TD");
                Map<String, int[]> counts = new LinkedHashMap<>();
                Map<String, String[]> keys = new HashMap<>();
                for (Object[] e : events) {
                    boolean mine = jsp.equals("IF_TM_008") ? e[3].equals(ti) : e[2].equals(wr);
                    if (!e[0].equals(wg) || !mine || !((String) e[1]).startsWith(date)) {
                        continue;
                    }
                    for (Object tag : (List<?>) e[6]) {
                        String[] g = goods((String) tag);
                        if (g == null) {
                            continue;
                        }
                        String k = e[4] + "|" + e[5] + "|" + g[3];
                        keys.put(k, new String[]{(String) e[4], (String) e[5], g[3], g[6]});
                        counts.computeIfAbsent(k, x -> new int[2])[g[2].equals("1") ? 1 : 0]++;
                    }
                }
                if (!wg.equals("3")) {
                    java.util.Set<String> receivers = new java.util.HashSet<>();
                    for (String[] k : keys.values()) {
                        receivers.add(k[0]);
                    }
                    rows.append(field("DQ", Integer.toString(receivers.size())));
                }
                for (Map.Entry<String, int[]> c : counts.entrySet()) {
                    String[] k = keys.get(c.getKey());
                    if (!wg.equals("3")) {
                        String[] receiver = business(k[0]);
                        rows.append(field("DN", receiver == null ? k[0] : receiver[1])).append(field("BN", k[1]));
                    }
                    rows.append(field("GN", k[2])).append(field("PO", "")).append(field("GQ", k[3]))
                            .append(field("CX", Integer.toString(c.getValue()[0])))
                            .append(field("CN", Integer.toString(c.getValue()[1])));
                }
                break;
            }
            default: { // IF_TM_006, IF_TM_009
                String tag = first(req, "LI");
                String[] g = goods(tag);
                for (Object[] e : events) {
                    if (g == null || !((List<?>) e[6]).contains(tag)) {
                        continue;
                    }
                    String[] biz = business((String) e[2]);
                    rows.append(field("PW", "")).append(field("GN", g[3])).append(field("GQ", g[6]))
                            .append(field("US", g[7])).append(field("PO", "")).append(field("WG", (String) e[0]))
                            .append(field("TD", (String) e[1])).append(field("WN", biz == null ? "" : biz[1]))
                            .append(field("WR", (String) e[2]));
                }
                if (rows.length() == 0) {
                    return field("TI", ti) + "ML000" + field("TC", "102") + field("TM", "조회된 이력이 없습니다.");
                }
            }
        }
        String hex = sealed(field("TC", "000") + field("TM", "정상") + rows, key);
        String len = Integer.toString(hex.length());
        return field("TI", ti) + "ML" + String.format("%03d", len.length()) + len + hex;
    }

    private static String[] business(String wr) {
        for (String[] b : BUSINESSES) {
            if (b[0].equals(wr)) {
                return b;
            }
        }
        return null;
    }

    /** The goods row of an SGTIN-96 tag id (24 hex): header 0x30, filter 1 bottle / 2 box, partition 0-6. */
    static String[] goods(String tagId) {
        if (tagId == null || tagId.length() != 24 || !tagId.startsWith("30")) {
            return null;
        }
        String bits = String.format("%96s", new BigInteger(tagId, 16).toString(2)).replace(' ', '0');
        int partition = Integer.parseInt(bits.substring(11, 14), 2);
        int[] companyBits = {40, 37, 34, 30, 27, 24, 20};
        int[] companyDigits = {12, 11, 10, 9, 8, 7, 6};
        if (partition > 6) {
            return null;
        }
        int cb = companyBits[partition];
        String cc = String.format("%0" + companyDigits[partition] + "d", Long.parseLong(bits.substring(14, 14 + cb), 2));
        String pc = String.format("%0" + (13 - companyDigits[partition]) + "d", Long.parseLong(bits.substring(14 + cb, 58), 2));
        String pt = bits.substring(8, 11).equals("010") ? "2" : "1";
        for (String[] g : GOODS) {
            if (g[0].equals(cc) && g[1].equals(pc) && g[2].equals(pt)) {
                return g;
            }
        }
        return null;
    }

    private static String first(Map<String, List<String>> req, String tag) {
        List<String> values = req.get(tag);
        return values == null ? "" : values.get(0);
    }

    private static String field(String tag, String value) {
        return tag + String.format("%03d", value.getBytes(EUC_KR).length) + value;
    }

    private static Map<String, List<String>> fields(byte[] plain) {
        int len = plain.length;
        while (len > 0 && plain[len - 1] == 0) {
            len--;
        }
        Map<String, List<String>> out = new HashMap<>();
        for (int i = 0; i + 5 <= len; ) {
            String tag = new String(plain, i, 2, EUC_KR);
            int n = Integer.parseInt(new String(plain, i + 2, 3, EUC_KR));
            out.computeIfAbsent(tag, t -> new ArrayList<>()).add(new String(plain, i + 5, n, EUC_KR));
            i += 5 + n;
        }
        return out;
    }

    private static String sealed(String plain, String key) {
        return Hex.toHexString(seed(true, plain.getBytes(EUC_KR), key)).toUpperCase();
    }

    private static byte[] seed(boolean encrypt, byte[] in, String key) {
        byte[] data = new byte[(in.length + 15) / 16 * 16];
        System.arraycopy(in, 0, data, 0, in.length);
        SEEDEngine engine = new SEEDEngine();
        engine.init(encrypt, new KeyParameter(key.getBytes(EUC_KR)));
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i += 16) {
            engine.processBlock(data, i, out, i);
        }
        return out;
    }

    private static byte[] rsaDecrypt(byte[] data) throws Exception {
        PemReader reader = new PemReader(new StringReader(String.join("\n", PRIVATE_KEY)));
        RSAPrivateKey k = RSAPrivateKey.getInstance(ASN1Sequence.getInstance(reader.readPemObject().getContent()));
        reader.close();
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateCrtKeySpec(k.getModulus(),
                k.getPublicExponent(), k.getPrivateExponent(), k.getPrime1(), k.getPrime2(), k.getExponent1(),
                k.getExponent2(), k.getCoefficient()));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
