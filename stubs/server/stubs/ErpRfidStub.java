package stubs;

import static stubs.StubServer.*;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * ERP stand-in for the RFID screens: inbound (rfidin_s01 history, rfidin_i01 save), outbound (rfidout_s01 the
 * sale's RFID goods; SAL_NO "": the customer's sale of DT, rfidout_s02 customer + history, rfidout_i01 sent, rfidout_i02 failed), the re-send of
 * failures (rfidout_f_s01) and return (rfidreturn_s01/_s02/_i01).
 * Data: a sale's lines are SALE_D rows (SAL_DT, SAL_NO, ITM_CD, ITM_NM, STND, BOX_QTY, BOTL_QTY, amounts; a
 * return line has negative quantities) of goods listed in RFID_ITEMS (seed-rfid.json: the tag service's company
 * and goods codes of the box and the bottle). Every tag sent is kept in RFID_TAGS (IO_FG IN/OUT/RETURN, IO_DT,
 * CUST_CD, CUST_NM, TERM_ID, ORDER_NO and the tag's fields); a failed outbound send in RFID_OUT_FAIL until a
 * later send of the same tag succeeds.
 */
public class ErpRfidStub {
    static {
        erp("rfidin_s01", r -> sets(ok(history(r))));
        erp("rfidin_i01", r -> { record(r, "IN"); return sets(ok()); });
        erp("rfidout_s01", r -> sets(ok(saleLines(r, false))));
        erp("rfidout_s02", r -> sets(ok(rows("CUSTOMERS", "CUST_CD", str(r, "CUST_CD"))), ok(history(r))));
        erp("rfidout_i01", r -> {
            record(r, "OUT");
            for (JsonObject t : reqRows(r)) delete("RFID_OUT_FAIL", t, "TAG_ID");
            return sets(ok());
        });
        erp("rfidout_i02", r -> {
            for (JsonObject t : reqRows(r)) upsert("RFID_OUT_FAIL", tagRow(r, t), "TAG_ID");
            return sets(ok());
        });
        erp("rfidout_f_s01", r -> {
            Map<String, JsonObject> masters = new LinkedHashMap<>();
            List<JsonObject> tags = rows("RFID_OUT_FAIL", "DT", str(r, "DT"), "TERM_ID", str(r, "TERM_ID"));
            for (JsonObject t : tags) {
                JsonObject m = masters.get(str(t, "ORDER_NO"));
                if (m == null) {
                    m = new JsonObject();
                    for (String k : new String[]{"CUST_CD", "CUST_NM", "SUM_AMT", "SUPP_AMT", "VAT_AMT"}) m.addProperty(k, str(t, k));
                    m.addProperty("BOX_READ", 0);
                    m.addProperty("BOTL_READ", 0);
                    masters.put(str(t, "ORDER_NO"), m);
                }
                String k = str(t, "UT").equals("1") ? "BOTL_READ" : "BOX_READ";
                m.addProperty(k, m.get(k).getAsInt() + 1);
            }
            return sets(ok(new ArrayList<>(masters.values())), ok(tags));
        });
        erp("rfidreturn_s01", r -> sets(ok(saleLines(r, true))));
        erp("rfidreturn_s02", r -> sets(ok(rows("CUSTOMERS", "CUST_CD", str(r, "CUST_CD"))), ok(history(r))));
        erp("rfidreturn_i01", r -> { record(r, "RETURN"); return sets(ok()); });
    }

    /** Earlier sends of the tags in LIS (the app joins them as A','B','C). */
    static List<JsonObject> history(JsonObject r) {
        List<String> lis = Arrays.asList(str(r, "LIS").split("','"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : table("RFID_TAGS")) if (lis.contains(str(t, "TAG_ID"))) out.add(t);
        return out;
    }

    static void record(JsonObject r, String ioFg) {
        for (JsonObject t : reqRows(r)) {
            JsonObject row = tagRow(r, t);
            row.addProperty("IO_FG", ioFg);
            table("RFID_TAGS").add(row);
        }
    }

    /** A sent tag with its request's header (date, customer, terminal, slip, amounts). */
    static JsonObject tagRow(JsonObject r, JsonObject tag) {
        JsonObject row = tag.deepCopy();
        for (String k : new String[]{"DT", "CUST_CD", "CUST_NM", "TERM_ID", "ORDER_NO", "BIZR_REG_NO", "SUM_AMT", "SUPP_AMT", "VAT_AMT"}) {
            row.addProperty(k, str(r, k));
        }
        row.addProperty("IO_DT", str(r, "DT"));
        return row;
    }

    /** The RFID goods of a sale (positive lines) or of its return (negative lines), as the screens' rows. */
    static List<JsonObject> saleLines(JsonObject r, boolean ret) {
        List<JsonObject> out = new ArrayList<>();
        // SAL_NO "" (the screen opened from the menu): the customer's sale of the day
        for (JsonObject d : str(r, "SAL_NO").isEmpty() ? rows("SALE_D", "SAL_DT", str(r, "DT"), "CUST_CD", str(r, "CUST_CD"))
                : rows("SALE_D", "SAL_DT", str(r, "DT"), "SAL_NO", str(r, "SAL_NO"))) {
            List<JsonObject> nts = rows("RFID_ITEMS", "ITM_CD", str(d, "ITM_CD"));
            long box = d.get("BOX_QTY").getAsLong(), botl = d.get("BOTL_QTY").getAsLong();
            if (nts.isEmpty() || (ret ? box > 0 || botl > 0 : box < 0 || botl < 0)) continue;
            JsonObject row = nts.get(0).deepCopy();
            for (String k : new String[]{"ITM_CD", "ITM_NM", "STND", "SUM_AMT", "SUPP_AMT", "VAT_AMT"}) row.addProperty(k, str(d, k));
            row.addProperty("CUST_CD", str(r, "CUST_CD"));
            row.addProperty("BOX", Math.abs(box));
            row.addProperty("BOTL", Math.abs(botl));
            row.addProperty("BOX_REMAIN", Math.abs(box));
            row.addProperty("BOTL_REMAIN", Math.abs(botl));
            out.add(row);
        }
        return out;
    }
}
