package stubs;

import static stubs.StubServer.*;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * ERP stand-in for the pick dialogs of custom/: customers (Cd_SaleCust, xps/searchSaleCustPage, 30 a page),
 * purchase customers (Cd_PrchCust, misx/searchPrchCust), items (Cd_Item, xps/searchItmCdPage, 20 a page, two
 * sets: [0] the customer's BIZ_ITM, [1] the items), lend items (Cd_LendItem, xps/searchLendItemPage, 20 a page),
 * common codes (Cd_CommCd, misx/searchCommCode), custody locations (Cd_CstdyLoc, searchCstdyLoc), asset classes
 * (Cd_AssClss, searchAssClss), repair parts (Cd_RepairParts, searchRepairParts) and free customer codes
 * (Cd_CustCd, da150t0e01_s03: every code from MIN_CUST_CD up to MAX_CUST_CD, USEABLE "N" when a customer has it).
 * The typed texts filter the rows as "contains"; an empty text matches every row.
 * Data: CUSTOMERS, ITEMS, COMM_CD (seed.json) plus seed-dialogs.json (more of those and PRCH_CUSTOMERS,
 * LEND_ITEMS, CSTDY_LOC, ASS_CLSS, REPAIR_PARTS).
 */
public class ErpDialogsStub {
    static {
        erp("searchSaleCustPage", r -> {
            String chrgCds = str(r, "SAL_CHRG_CDS");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : table("CUSTOMERS")) {
                if (like(c, "CUST_CD", r) && like(c, "CUST_NM", r) && like(c, "CUST_ABB_NM", r)
                        && (chrgCds.isEmpty() || chrgCds.contains("'" + str(c, "SAL_CHRG_CD") + "'"))) {
                    JsonObject row = c.deepCopy();
                    if (!row.has("TEL_NO1")) row.addProperty("TEL_NO1", str(c, "TEL_NO"));
                    if (!row.has("TEL_NO2")) row.addProperty("TEL_NO2", "");
                    if (!row.has("BAL_AMT")) row.addProperty("BAL_AMT", "0");
                    found.add(row);
                }
            }
            return sets(ok(page(found, r, 30)));
        });
        erp("misx/searchPrchCust", r -> sets(ok(filter("PRCH_CUSTOMERS", r, "CUST_CD", "CUST_NM", "CUST_ABB_NM"))));
        erp("searchItmCdPage", r -> {
            JsonObject biz = new JsonObject();
            List<JsonObject> cust = rows("CUSTOMERS", "CUST_CD", str(r, "CUST_CD"));
            biz.addProperty("BIZ_ITM", cust.isEmpty() || str(r, "CUST_CD").isEmpty() ? "" : str(cust.get(0), "BIZ_ITM"));
            return sets(ok(biz), ok(page(filter("ITEMS", r, "ITM_CD", "ITM_NM", "ITM_ABB_NM"), r, 20)));
        });
        erp("searchLendItemPage", r -> sets(ok(page(filter("LEND_ITEMS", r, "LEND_ITM_CD", "LEND_ITM_NM"), r, 20))));
        erp("misx/searchCommCode", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : filter("COMM_CD", r, "SUB_CD", "SUB_NM")) if (str(c, "MAIN_CD").equals(str(r, "MAIN_CD"))) found.add(c);
            return sets(ok(found));
        });
        erp("searchCstdyLoc", r -> sets(ok(table("CSTDY_LOC"))));
        erp("searchAssClss", r -> sets(ok(table("ASS_CLSS"))));
        erp("searchRepairParts", r -> sets(ok(filter("REPAIR_PARTS", r, "PARTS_CD", "PARTS_NM"))));
        erp("da150t0e01_s03", r -> {
            String min = str(r, "MIN_CUST_CD"), max = str(r, "MAX_CUST_CD");
            List<JsonObject> out = new ArrayList<>();
            if (min.matches("\\d+") && max.matches("\\d+")) {
                for (long n = Long.parseLong(min); n < Long.parseLong(max) && out.size() < 1000; n++) {
                    String code = String.format("%0" + min.length() + "d", n);
                    List<JsonObject> used = rows("CUSTOMERS", "CUST_CD", code);
                    JsonObject row = new JsonObject();
                    row.addProperty("CUST_CD", code);
                    row.addProperty("USEABLE", used.isEmpty() ? "Y" : "N");
                    row.addProperty("CUST_NM", used.isEmpty() ? "" : str(used.get(0), "CUST_NM"));
                    row.addProperty("BIZR_REG_NO", used.isEmpty() ? "" : str(used.get(0), "BIZR_REG_NO"));
                    out.add(row);
                }
            }
            return sets(ok(out));
        });
    }

    /** The request's text for key is empty or contained in the row's. */
    static boolean like(JsonObject row, String key, JsonObject req) {
        return str(row, key).contains(str(req, key));
    }

    /** Rows of a table matching every given key the way {@link #like} does. */
    static List<JsonObject> filter(String table, JsonObject req, String... keys) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            boolean all = true;
            for (String k : keys) all &= like(row, k, req);
            if (all) out.add(row);
        }
        return out;
    }

    /** Page PAGE (0-based) of size rows. */
    static List<JsonObject> page(List<JsonObject> rows, JsonObject req, int size) {
        int from = Math.min(rows.size(), size * (str(req, "PAGE").isEmpty() ? 0 : Integer.parseInt(str(req, "PAGE"))));
        return rows.subList(from, Math.min(rows.size(), from + size));
    }
}
