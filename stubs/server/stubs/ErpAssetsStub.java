package stubs;

import static stubs.StubServer.*;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * ERP stand-in for the rental-asset screens: registration by tag (da610t0e01_s01/_u01), status change
 * (da642t0e01_i01), multi-tag list (da642t0e02_s01), rental histories by tag / location (da642t0i01_s01/_s02/_s03),
 * A/S requests (da643t0i01_s01, da643t0e01_s01/_i01/_u01/_d01), repair parts and A/S history (da645t0e01_s01/_i01/
 * _i02/_u01/_d01/_d02, da645t0i01_s01) and stock-taking (da646t0e01_s01/_i01).
 * Tables (seed-assets.json): ASSETS (one per RFID tag; TAG_ID = the 16 hex after the PC word that the screens
 * read), ASS_CHG (status changes), AS_REQ (A/S requests), AS_PARTS (repair parts, one row per AS_NO/SEQ_NO),
 * STOCK_TAK (stock-taking rows). Names of locations come from CSTDY_LOC, CUSTOMERS and PRCH_CUSTOMERS.
 * The seed tags A55E70000000000{1,2,3} are read when the RFID stand-in has their EPC (tag id + "00000000") in its
 * field, e.g. -Dstubs.rfid.tags=A55E70000000000100000000.
 */
public class ErpAssetsStub {
    static {
        // ---------------------------------------------------------------- registration / status change
        erp("da610t0e01_s01", r -> sets(ok(rows("ASSETS", "TAG_ID", str(r, "TAG_ID")))));
        erp("da610t0e01_u01", r -> {
            JsonObject a = one("ASSETS", "ASS_CD", str(r, "ASS_CD"));
            if (a == null) return sets(error("3001", "등록되지 않은 자산입니다."));
            for (String k : new String[]{"ASS_NM", "STND", "GDS_STAT_FG", "ASS_CLSS_CD", "MODEL_NM", "PROD_DT", "ACQS_DT", "ASS_STAT_FG", "CSTDY_LOC", "CSTDY_LOC_CD"})
                a.addProperty(k, str(r, k));
            JsonObject clss = one("ASS_CLSS", "ASS_CLSS_CD", str(a, "ASS_CLSS_CD"));
            a.addProperty("ASS_CLSS_NM", clss == null ? "" : str(clss, "CLSS_NM"));
            a.addProperty("CSTDY_LOC_NM", locName(str(a, "CSTDY_LOC_CD")));
            return sets(ok());
        });
        // the change is kept with the place the asset is at afterwards: lend/sale/transfer (1,7,8) -> the customer,
        // retrieval/move (2,3) -> the chosen location, disposal (6) -> "9", repair (5) -> where it was
        erp("da642t0e01_i01", r -> {
            JsonObject a = one("ASSETS", "ASS_CD", str(r, "ASS_CD"));
            if (a == null) return sets(error("3001", "등록되지 않은 자산입니다."));
            String fg = str(r, "ASS_STAT_FG");
            JsonObject c = new JsonObject();
            for (String k : new String[]{"ASS_CD", "DT", "CUST_CD", "VIST_FG", "AS_CUST_CD", "SAL_CHRG_CD", "LEND_EMP", "QTY", "UTPRI", "AMT", "DESCR"})
                c.addProperty(k, str(r, k));
            c.addProperty("CHG_FG", fg);
            c.addProperty("CHG_SEQ_NO", String.valueOf(rows("ASS_CHG", "ASS_CD", str(a, "ASS_CD")).size() + 1));
            String loc = str(a, "CSTDY_LOC"), locCd = str(a, "CSTDY_LOC_CD");
            if (fg.matches("[178]")) { loc = "3"; locCd = str(r, "CUST_CD"); }
            else if (fg.matches("[23]")) { loc = str(r, "CSTDY_LOC"); locCd = str(r, "CSTDY_LOC_CD"); }
            else if (fg.equals("6")) { loc = "9"; locCd = ""; }
            for (JsonObject o : new JsonObject[]{c, a}) {
                o.addProperty("CSTDY_LOC", loc);
                o.addProperty("CSTDY_LOC_CD", locCd);
                o.addProperty("CSTDY_LOC_NM", locName(locCd));
            }
            a.addProperty("ASS_STAT_FG", fg);
            table("ASS_CHG").add(c);
            return sets(ok());
        });
        erp("da642t0e02_s01", r -> {
            List<String> tags = Arrays.asList(str(r, "TAG_ID").replace("'", "").split(","));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : table("ASSETS")) if (tags.contains(str(a, "TAG_ID"))) out.add(a);
            return sets(ok(out));
        });

        // ---------------------------------------------------------------- rental histories
        erp("da642t0i01_s01", r -> sets(ok(history(one("ASSETS", "TAG_ID", str(r, "TAG_ID")), ""))));
        // [0] the place's name, [1] the changes of the tag's asset or of the place
        erp("da642t0i01_s02", r -> {
            JsonObject a = one("ASSETS", "TAG_ID", str(r, "TAG_ID"));
            String place = str(r, "TAG_ID").isEmpty() ? locName(str(r, "CSTDY_LOC_CD")) : a == null ? "" : str(a, "CSTDY_LOC_NM");
            return sets(name(place), ok(str(r, "TAG_ID").isEmpty() ? history(null, str(r, "CSTDY_LOC_CD")) : history(a, "")));
        });
        // [0] the place's name, [1] the assets there now (or the tag's asset), each with the date of its last change
        erp("da642t0i01_s03", r -> {
            JsonObject a = one("ASSETS", "TAG_ID", str(r, "TAG_ID"));
            String locCd = str(r, "TAG_ID").isEmpty() ? str(r, "CSTDY_LOC_CD") : a == null ? "-" : str(a, "CSTDY_LOC_CD");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : rows("ASSETS", "CSTDY_LOC_CD", locCd)) {
                List<JsonObject> h = history(x, "");
                JsonObject o = x.deepCopy();
                o.addProperty("DT", h.isEmpty() ? str(x, "ACQS_DT") : str(h.get(h.size() - 1), "DT"));
                out.add(o);
            }
            return sets(name(locName(locCd)), ok(out));
        });

        // ---------------------------------------------------------------- A/S requests
        erp("da643t0i01_s01", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject q : rows("AS_REQ", "REQ_DT", str(r, "REQ_DT")))
                if (str(r, "REQ_FG").isEmpty() || str(r, "REQ_FG").equals(str(q, "REQ_FG"))) out.add(q);
            return sets(ok(out));
        });
        erp("da643t0e01_s01", r -> sets(ok(rows("AS_REQ", "REQ_DT", str(r, "REQ_DT"), "REQ_NO", str(r, "REQ_NO")))));
        erp("da643t0e01_i01", r -> {
            JsonObject q = asReq(r);
            q.addProperty("REQ_NO", String.valueOf(rows("AS_REQ", "REQ_DT", str(r, "REQ_DT")).size() + 1));
            table("AS_REQ").add(q);
            return sets(ok(), ok(), ok(q));
        });
        erp("da643t0e01_u01", r -> {
            JsonObject q = asReq(r);
            upsert("AS_REQ", q, "REQ_DT", "REQ_NO");
            return sets(ok(), ok(), ok(q));
        });
        erp("da643t0e01_d01", r -> {
            delete("AS_REQ", r, "REQ_DT", "REQ_NO");
            return sets(ok());
        });

        // ---------------------------------------------------------------- repair parts / A/S history
        // the asset of the tag as the head of a new A/S of today
        erp("da645t0e01_s01", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : rows("ASSETS", "TAG_ID", str(r, "TAG_ID"))) {
                JsonObject o = a.deepCopy();
                o.addProperty("DT", today());
                o.addProperty("AS_NO", "");
                o.addProperty("VIST_FG", "1");
                out.add(o);
            }
            return sets(ok(out));
        });
        // a new A/S: [0] its number (SER_NO), [2] the part's SEQ_NO
        erp("da645t0e01_i01", r -> {
            int asNo = 1;
            for (JsonObject p : table("AS_PARTS")) asNo = Math.max(asNo, Integer.parseInt(str(p, "AS_NO")) + 1);
            JsonObject ser = new JsonObject();
            ser.addProperty("SER_NO", String.valueOf(asNo));
            return sets(ok(ser), ok(), ok(part(r, String.valueOf(asNo))), ok());
        });
        erp("da645t0e01_i02", r -> sets(ok(part(r, str(r, "AS_NO"))), ok()));
        erp("da645t0e01_u01", r -> {
            JsonObject row = reqRows(r).get(0);
            for (JsonObject p : rows("AS_PARTS", "AS_NO", str(r, "AS_NO"), "SEQ_NO", str(row, "SEQ_NO")))
                for (String k : new String[]{"QTY", "UTPRI", "AMT"}) p.addProperty(k, str(row, k));
            return sets(ok());
        });
        erp("da645t0e01_d01", r -> {
            delete("AS_PARTS", r, "AS_NO");
            return sets(ok(), ok());
        });
        erp("da645t0e01_d02", r -> {
            JsonObject key = reqRows(r).get(0).deepCopy();
            key.addProperty("AS_NO", str(r, "AS_NO"));
            delete("AS_PARTS", key, "AS_NO", "SEQ_NO");
            return sets(ok());
        });
        // parts used from SDT to EDT, of one tag's asset or of all
        erp("da645t0i01_s01", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : table("AS_PARTS")) {
                JsonObject a = one("ASSETS", "ASS_CD", str(p, "ASS_CD"));
                String dt = str(p, "AS_DT");
                if (a == null || dt.compareTo(str(r, "SDT")) < 0 || dt.compareTo(str(r, "EDT")) > 0) continue;
                if (!str(r, "TAG_ID").isEmpty() && !str(r, "TAG_ID").equals(str(a, "TAG_ID"))) continue;
                JsonObject o = p.deepCopy();
                for (String k : new String[]{"ASS_NM", "MGMT_ASS_CD", "TAG_ID"}) o.addProperty(k, str(a, k));
                o.addProperty("AS_CNTS", str(p, "PARTS_NM") + " " + str(p, "QTY") + "개");
                out.add(o);
            }
            out.sort(Comparator.comparing(o -> str(o, "AS_DT")));
            return sets(ok(out));
        });

        // ---------------------------------------------------------------- stock-taking
        // the assets at the place (or at the tag's place), none of them read yet (CHK X)
        erp("da646t0e01_s01", r -> {
            JsonObject a = one("ASSETS", "TAG_ID", str(r, "TAG_ID"));
            String locCd = str(r, "TAG_ID").isEmpty() ? str(r, "CSTDY_LOC_CD") : a == null ? "-" : str(a, "CSTDY_LOC_CD");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : rows("ASSETS", "CSTDY_LOC_CD", locCd)) {
                JsonObject o = x.deepCopy();
                o.addProperty("CHK", "X");
                o.addProperty("VALIDATES", "");
                out.add(o);
            }
            return sets(ok(out));
        });
        // the rows read: VALIDATES A = an asset kept at this place, X = unknown tag or an asset of another place
        erp("da646t0e01_i01", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : reqRows(r)) {
                JsonObject a = one("ASSETS", "TAG_ID", str(row, "TAG_ID"));
                JsonObject o = row.deepCopy();
                boolean here = a != null && str(a, "CSTDY_LOC_CD").equals(str(r, "CSTDY_LOC_CD"));
                o.addProperty("VALIDATES", here ? "A" : "X");
                for (String k : new String[]{"CSTDY_LOC", "CSTDY_LOC_CD", "LEND_SAL_CHRG_CD", "VIST_FG"}) o.addProperty(k, str(r, k));
                o.addProperty("CSTDY_LOC_NM", locName(str(r, "CSTDY_LOC_CD")));
                o.addProperty("STOCK_TAK_DT", str(r, "DT"));
                out.add(o);
            }
            table("STOCK_TAK").addAll(out);
            return sets(ok(), ok(out));
        });
    }

    static JsonObject one(String table, String key, String value) {
        List<JsonObject> found = rows(table, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    static String today() {
        return LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** The name of a custody place: a location, a customer or a purchase customer. */
    static String locName(String code) {
        JsonObject o = one("CSTDY_LOC", "CSTDY_LOC_CD", code);
        if (o != null) return str(o, "CSTDY_LOC_NM");
        o = one("CUSTOMERS", "CUST_CD", code);
        if (o == null) o = one("PRCH_CUSTOMERS", "CUST_CD", code);
        return o == null ? "" : str(o, "CUST_NM");
    }

    static JsonObject name(String place) {
        JsonObject o = new JsonObject();
        o.addProperty("CSTDY_LOC_NM", place);
        return ok(o);
    }

    /** The changes of one asset, or of every asset taken to a place, oldest first, with the asset's names. */
    static List<JsonObject> history(JsonObject asset, String locCd) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : table("ASS_CHG")) {
            if (asset != null ? !str(c, "ASS_CD").equals(str(asset, "ASS_CD")) : !str(c, "CSTDY_LOC_CD").equals(locCd)) continue;
            JsonObject a = asset != null ? asset : one("ASSETS", "ASS_CD", str(c, "ASS_CD"));
            JsonObject o = c.deepCopy();
            for (String k : new String[]{"ASS_NM", "MGMT_ASS_CD", "TAG_ID", "ASS_CLSS_CD", "ASS_CLSS_NM"}) o.addProperty(k, str(a, k));
            out.add(o);
        }
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "DT")).thenComparing(o -> Integer.parseInt(str(o, "CHG_SEQ_NO"))));
        return out;
    }

    /** An A/S request as the list shows it: the customer's and the request type's names added. */
    static JsonObject asReq(JsonObject r) {
        JsonObject q = new JsonObject();
        for (String k : new String[]{"NODE_CODE", "REQ_DT", "REQ_NO", "REQ_CUST_CD", "REQ_FG", "REQR_NM", "TEL_NO", "ITM_CNT", "REQ_CNTS1", "REQ_CNTS2", "REQ_CNTS3"})
            q.addProperty(k, str(r, k));
        JsonObject c = one("CUSTOMERS", "CUST_CD", str(r, "REQ_CUST_CD"));
        q.addProperty("CUST_NM", str(c, "CUST_NM"));
        q.addProperty("SAL_CHRG_CD", str(c, "SAL_CHRG_CD"));
        q.addProperty("SAL_CHRG_NM", str(c, "SAL_CHRG_NM"));
        for (JsonObject f : rows("COMM_CD", "MAIN_CD", "ASS051", "SUB_CD", str(r, "REQ_FG"))) q.addProperty("REQ_FG_NM", str(f, "SUB_NM"));
        if (!q.has("REQ_FG_NM")) q.addProperty("REQ_FG_NM", "");
        q.addProperty("PROG_STAT", "1");
        return q;
    }

    /** Stores the request's part under A/S asNo with the next SEQ_NO; the row carrying that SEQ_NO. */
    static JsonObject part(JsonObject r, String asNo) {
        JsonObject row = reqRows(r).get(0);
        JsonObject p = new JsonObject();
        for (String k : new String[]{"ASS_CD", "VIST_FG", "AS_CUST_CD", "SAL_CHRG_CD"}) p.addProperty(k, str(r, k));
        p.addProperty("AS_DT", str(r, "DT"));
        p.addProperty("AS_NO", asNo);
        int seq = 1;
        for (JsonObject o : rows("AS_PARTS", "AS_NO", asNo)) seq = Math.max(seq, Integer.parseInt(str(o, "SEQ_NO")) + 1);
        p.addProperty("SEQ_NO", String.valueOf(seq));
        for (String k : new String[]{"PARTS_CD", "PARTS_NM", "QTY", "UTPRI", "AMT"}) p.addProperty(k, str(row, k));
        table("AS_PARTS").add(p);
        return p;
    }
}
