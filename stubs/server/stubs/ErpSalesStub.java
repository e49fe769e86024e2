/*
 * Answers the sales-cycle requests from in-memory tables of JSON rows: the static block registers
 * named ERP handlers through erp(...) and three REST paths through http(...), and each handler
 * reads or changes the tables through rows, upsert and delete, then returns its result sets in the
 * order the app reads them. A new sale, retrieval or slip master is numbered per date as the
 * highest number plus one, padded to four digits, so 0003 is followed by 0004. Saved detail rows
 * get their amounts here: VAT at 10 %, and deposits from the item's unit prices. The slip master,
 * invoice and daily lists join a customer's sale, retrieval and slip of one date by customer code.
 * balance picks the days to count by comparing the date strings with compareTo.
 */
package stubs;

import static stubs.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * ERP stand-in for the sales cycle: sale entry (da251t0e01_*), container/bottle retrieval (da477t0e01_*),
 * collection slip (da311t0e01_*, da315t0_chk), invoice (da251t0r01_*, insertPrintHistory, getPrintCnt),
 * daily sales list (da251t0i01_*), deliveries (da251t0i02_s01, da251t0e02_*, updGjDeli), credit limit
 * (getCrdtLmtChk); the SO, Kakao and file REST services under /v1/. Tables: SALE_M/SALE_D, RETRV_M/RETRV_D,
 * SLIP_M/SLIP_D (the app's field names), PRINT_LOG, SO_PATCHED, KAKAO_SENT, OCI_FILES; seed-sales.json adds
 * CUST_SALES (balance and flags per customer) and LEND_PRICES (deposit per container and bottle); a SALE_M row's
 * IS_CLOSED (set by a test: closed on the ERP) goes to the daily and delivery lists, else "N". A customer's sale, retrieval and slip of one
 * day belong together: a lookup by any one of their keys finds the others by customer and date.
 */
public class ErpSalesStub {
    static {
        // ---------------------------------------------------------------- sale (판매)
        erp("da251t0e01_s01", r -> saleSets(findSale(str(r, "serachFlag"), str(r, "DT"), str(r, "NO"), str(r, "CUST_CD"))));
        erp("da251t0e02_s01", r -> saleSets(findSale(str(r, "serachFlag"), str(r, "DT"), str(r, "NO"), str(r, "CUST_CD"))));
        erp("da251t0e01_s05", r -> {
            List<JsonObject> out = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JsonObject m : rows("SALE_M", "CUST_CD", str(r, "CUST_CD")))
                for (JsonObject d : rows("SALE_D", "SAL_DT", str(m, "SAL_DT"), "SAL_NO", str(m, "SAL_NO"))) {
                    if (seen.contains(str(d, "ITM_CD"))) continue;
                    seen.add(str(d, "ITM_CD"));
                    JsonObject f = d.deepCopy();
                    for (String k : new String[]{"SAL_SEQNO", "BOX_QTY", "BOTL_QTY", "SUPP_AMT", "VAT_AMT", "SUM_AMT", "GRNT_AMT", "TOT_AMT"}) f.addProperty(k, 0);
                    out.add(f);
                }
            return sets(ok(out));
        });
        erp("da251t0e01_s06", r -> {
            JsonObject c = new JsonObject();
            String dt = str(r, "SAL_DT"), cust = str(r, "CUST_CD");
            c.addProperty("SAL_NO", no(one("SALE_M", "SAL_DT", dt, cust), "SAL_NO", "N"));
            c.addProperty("RETRV_NO", no(one("RETRV_M", "DT", dt, cust), "RETRV_NO", ""));
            c.addProperty("SLIP_NO", no(one("SLIP_M", "SLIP_DT", dt, cust), "SLIP_NO", ""));
            for (String k : new String[]{"SAL_DT", "RETRV_DT", "SLIP_DT"}) c.addProperty(k, dt);
            return sets(ok(c));
        });
        erp("getCrdtLmtChk", r -> {
            JsonObject c = custRow(str(r, "CUST_CD"));
            JsonObject row = new JsonObject();
            row.addProperty("CRDT_LMT_FG", str(c, "CRDT_LMT_FG"));
            row.addProperty("CRDT_LMT_AMT", str(c, "CRDT_LMT_AMT"));
            long pre = balance(str(r, "CUST_CD"), str(r, "DT"), false);
            row.addProperty("PRE_BAL", "" + pre);
            // CHK "N": the customer's limit applies (CRDT_LMT_FG 1 or 2) and the balance is already over it
            row.addProperty("CHK", List.of("1", "2").contains(str(c, "CRDT_LMT_FG")) && pre > lng(c, "CRDT_LMT_AMT") ? "N" : "Y");
            return sets(ok(row));
        });
        erp("da251t0e01_i01", r -> {
            JsonObject m = custRow(str(r, "CUST_CD"));
            String dt = str(r, "SAL_DT");
            m.addProperty("SAL_DT", dt);
            m.addProperty("SAL_NO", nextNo("SALE_M", "SAL_DT", dt, "SAL_NO"));
            for (String k : new String[]{"SAL_CHRG_CD", "SAL_TYP", "WH_CD"}) m.addProperty(k, str(r, k));
            m.addProperty("SAL_CHRG_NM", chrgNm(str(r, "SAL_CHRG_CD")));
            m.addProperty("SAL_TYP_NM", str(r, "SAL_TYP").equals("11") ? "겟주" : "매출");
            m.addProperty("DEAL_DTL_PRNT_YN", "N");
            table("SALE_M").add(m);
            JsonObject no = new JsonObject();
            no.addProperty("SER_NO", str(m, "SAL_NO"));
            return sets(ok(), ok(no), ok(), ok(m), ok(), ok(saveSaleRow(r, m)));
        });
        erp("da251t0e01_i02", r -> sets(ok(), ok(), ok(), ok(saveSaleRow(r, saleOf(r)))));
        erp("da251t0e01_u01", r -> sets(ok(), ok(), ok(saveSaleRow(r, saleOf(r)))));
        erp("da251t0e01_d02", r -> {
            delete("SALE_D", keyed(r, reqRows(r).get(0)), "SAL_DT", "SAL_NO", "SAL_SEQNO");
            return sets(ok(), ok());
        });
        erp("da251t0e01_d01", r -> {
            deleteSale(str(r, "SAL_DT"), str(r, "SAL_NO"));
            return sets(ok(), ok(), ok());
        });
        erp("da251t0e02_u01", r -> {
            for (JsonObject row : reqRows(r)) {
                if (!str(row, "DLIVY_STAT_CHK").equals("1")) continue;
                for (JsonObject d : rows("SALE_D", "SAL_DT", str(r, "SAL_DT"), "SAL_NO", str(r, "SAL_NO"), "SAL_SEQNO", str(row, "SAL_SEQNO"))) {
                    d.addProperty("DLIVY_STAT", "2");
                    d.addProperty("DLIVY_STAT_CHK", "0");
                }
            }
            return sets(ok());
        });
        erp("updGjDeli", r -> {
            for (JsonObject d : rows("SALE_D", "ORD_DT", str(r, "ORD_DT"), "ORD_NO", str(r, "ORD_NO"), "ITM_CD", str(r, "ITM_CD"))) {
                d.addProperty("DLIVY_STAT", "2");
                d.addProperty("DLIVY_STAT_CHK", "0");
            }
            return sets(ok());
        });

        // ---------------------------------------------------------------- retrieval (용기/공병 회수)
        erp("da477t0e01_s01", r -> {
            JsonObject m = str(r, "serachFlag").equals("2") ? first(rows("RETRV_M", "DT", str(r, "DT"), "RETRV_NO", str(r, "NO")))
                    : one("RETRV_M", "DT", str(r, "DT"), str(r, "CUST_CD"));
            return sets(ok(m == null ? new JsonObject[0] : new JsonObject[]{m}),
                    ok(m == null ? new ArrayList<>() : rows("RETRV_D", "DT", str(m, "DT"), "RETRV_NO", str(m, "RETRV_NO"))));
        });
        erp("da477t0e01_s02", r -> {
            List<JsonObject> out = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JsonObject d : rows("RETRV_D", "CUST_CD", str(r, "CUST_CD"))) {
                if (seen.contains(str(d, "LEND_ITM_CD"))) continue;
                seen.add(str(d, "LEND_ITM_CD"));
                JsonObject f = d.deepCopy();
                for (String k : new String[]{"RETRV_SEQ_NO", "FULL_VES_QTY", "EMPTY_VES_QTY", "EMPTY_BOT_QTY", "GRNT_AMT", "EMPTY_BOTL_GRNT_AMT", "TOT_AMT"}) f.addProperty(k, 0);
                out.add(f);
            }
            return sets(ok(out));
        });
        erp("da477t0e01_i01", r -> {
            JsonObject m = custRow(str(r, "CUST_CD"));
            String dt = str(r, "DT");
            m.addProperty("DT", dt);
            m.addProperty("RETRV_NO", nextNo("RETRV_M", "DT", dt, "RETRV_NO"));
            m.addProperty("SAL_CHRG_CD", str(r, "SAL_CHRG_CD"));
            m.addProperty("SAL_CHRG_NM", chrgNm(str(r, "SAL_CHRG_CD")));
            m.addProperty("WH_CD", str(r, "WH_CD"));
            m.addProperty("RCPT_SLIP_NO", no(one("SLIP_M", "SLIP_DT", dt, str(r, "CUST_CD")), "SLIP_NO", ""));
            table("RETRV_M").add(m);
            return sets(ok(), ok(), ok(), ok(m), ok(saveRetrvRow(r, m)));
        });
        erp("da477t0e01_i02", r -> sets(ok(), ok(), ok(), ok(saveRetrvRow(r, retrvOf(r)))));
        erp("da477t0e01_u01", r -> sets(ok(), ok(), ok(saveRetrvRow(r, retrvOf(r)))));
        erp("da477t0e01_d02", r -> {
            JsonObject row = reqRows(r).get(0);
            delete("RETRV_D", obj("DT", str(r, "DT"), "RETRV_NO", str(r, "RETRV_NO"), "RETRV_SEQ_NO", str(row, "RETRV_SEQ_NO")), "DT", "RETRV_NO", "RETRV_SEQ_NO");
            return sets(ok(), ok());
        });
        erp("da477t0e01_d01", r -> {
            JsonObject key = obj("DT", str(r, "DT"), "RETRV_NO", str(r, "RETRV_NO"));
            delete("RETRV_D", key, "DT", "RETRV_NO");
            delete("RETRV_M", key, "DT", "RETRV_NO");
            return sets(ok(), ok(), ok());
        });

        // ---------------------------------------------------------------- collection slip (입금/수금)
        erp("da311t0e01_s01", r -> {
            String dt = str(r, "DT"), cust = str(r, "CUST_CD");
            if (rows("CUSTOMERS", "CUST_CD", cust).isEmpty()) return sets(ok(), ok());
            JsonObject m = slipMaster(cust, dt);
            return sets(ok(m), ok(slipRows(m, lng(m, "RETRV_AMT"))));
        });
        erp("da311t0e01_s02", r -> rows("CUSTOMERS", "CUST_CD", str(r, "CUST_CD")).isEmpty()
                ? sets(error("3001", "거래처 정보가 없습니다.")) : sets(ok(slipMaster(str(r, "CUST_CD"), str(r, "DT")))));
        erp("da311t0e01_i01", r -> {
            JsonObject m = slipOf(r, true);
            JsonObject row = reqRows(r).get(0);
            JsonObject d = obj("SLIP_DT", str(m, "SLIP_DT"), "SLIP_NO", str(m, "SLIP_NO"), "CUST_CD", str(m, "CUST_CD"),
                    "CRDT_FG", str(row, "CRDT_FG").isEmpty() ? "A" : str(row, "CRDT_FG"), "ACCT_FG", str(row, "ACCT_FG"));
            d.addProperty("ACCT_FG_NM", acctNm(str(row, "ACCT_FG")));
            long amt = lng(row, str(row, "ACCT_FG").equals("11") ? "CARD_TOT_AMT" : "AMT");
            d.addProperty("AMT", amt);
            delete("SLIP_D", d, "SLIP_DT", "SLIP_NO", "ACCT_FG");
            if (amt != 0) table("SLIP_D").add(d);
            return sets(ok(), ok(), ok(m), ok(slipRows(m, lng(slipMaster(str(m, "CUST_CD"), str(m, "SLIP_DT")), "RETRV_AMT"))));
        });
        erp("da311t0e01_d01", r -> {
            JsonObject m = slipOf(r, false);
            if (m != null) delete("SLIP_D", obj("SLIP_DT", str(m, "SLIP_DT"), "SLIP_NO", str(m, "SLIP_NO"), "ACCT_FG", str(reqRows(r).get(0), "ACCT_FG")), "SLIP_DT", "SLIP_NO", "ACCT_FG");
            return sets(ok(), ok());
        });
        // card (bank card, account 11) receipts already on the sale's day: CNT
        erp("da315t0_chk", r -> sets(ok(obj("CNT", "" + rows("SLIP_D", "SLIP_DT", str(r, "SAL_DT"), "CUST_CD", str(r, "CUST_CD"), "ACCT_FG", "11").size()))));

        // ---------------------------------------------------------------- invoice (거래명세서)
        erp("da251t0r01_s01", r -> {
            String cust = str(r, "CUST_CD");
            String dt = !str(r, "SAL_DT").isEmpty() ? str(r, "SAL_DT") : !str(r, "RETRV_DT").isEmpty() ? str(r, "RETRV_DT") : str(r, "SLIP_DT");
            JsonObject sale = first(rows("SALE_M", "SAL_DT", str(r, "SAL_DT"), "SAL_NO", str(r, "SAL_NO")));
            JsonObject retrv = first(rows("RETRV_M", "DT", str(r, "RETRV_DT"), "RETRV_NO", str(r, "RETRV_NO")));
            JsonObject slip = first(rows("SLIP_M", "SLIP_DT", str(r, "SLIP_DT"), "SLIP_NO", str(r, "SLIP_NO")));
            List<JsonObject> slipRows = new ArrayList<>();
            if (slip != null) for (JsonObject d : rows("SLIP_D", "SLIP_DT", str(slip, "SLIP_DT"), "SLIP_NO", str(slip, "SLIP_NO"))) {
                JsonObject s = d.deepCopy();
                s.addProperty("ACCT_NM", str(d, "ACCT_FG_NM"));
                slipRows.add(s);
            }
            List<JsonObject> retrvRows = new ArrayList<>();
            if (retrv != null) for (JsonObject d : rows("RETRV_D", "DT", str(retrv, "DT"), "RETRV_NO", str(retrv, "RETRV_NO"))) {
                JsonObject s = d.deepCopy();
                s.addProperty("VES_UZ_FG", str(d, "VES_FG"));
                s.addProperty("VES_UZ_FG_NM", str(d, "VES_FG_NM"));
                retrvRows.add(s);
            }
            JsonObject inv = slipMaster(cust, dt);
            JsonObject c = custRow(cust);
            inv.addProperty("DT", dt);
            inv.addProperty("SAL_TYP", sale == null ? "10" : str(sale, "SAL_TYP"));
            for (String k : new String[]{"SMS_TRNSM_YN", "SMS_TEL_NO"}) inv.addProperty(k, str(c, k));
            inv.addProperty("SLIP_TOT_AMT", 0);
            inv.addProperty("TOT_AMT", lng(inv, "SUM_AMT") + lng(inv, "GRNT_AMT"));  // the screen takes RETRV_AMT off itself
            return sets(ok(sale == null ? new ArrayList<>() : rows("SALE_D", "SAL_DT", str(sale, "SAL_DT"), "SAL_NO", str(sale, "SAL_NO"))),
                    ok(retrvRows), ok(slipRows), ok(inv), ok(obj("RENTAL_YN", "N", "RENTAL_AMT", "0")));
        });
        erp("da251t0r01_u01", r -> {
            for (JsonObject m : rows("SALE_M", "SAL_DT", str(r, "SAL_DT"), "SAL_NO", str(r, "SAL_NO"))) m.addProperty("DEAL_DTL_PRNT_YN", "Y");
            return sets(ok());
        });
        erp("insertPrintHistory", r -> {
            table("PRINT_LOG").add(obj("CUST_CD", str(r, "CUST_CD"), "SLIP_DT", str(r, "SLIP_DT"), "SLIP_NO", str(r, "SLIP_NO")));
            return sets(ok());
        });
        erp("getPrintCnt", r -> sets(ok(obj("PRINT_CNT", "" + rows("PRINT_LOG", "CUST_CD", str(r, "CUST_CD"), "SLIP_DT", str(r, "SLIP_DT")).size()))));

        // ---------------------------------------------------------------- daily sales list, delivery list
        erp("da251t0i01_s01", r -> sets(ok(dayList(str(r, "DT"), str(r, "SAL_CHRG_CD"), false))));
        erp("da251t0i02_s01", r -> sets(ok(dayList(str(r, "DT"), str(r, "SAL_CHRG_CD"), true))));
        erp("da251t0i01_d01", r -> {
            String dt = str(r, "DT");
            if (!str(r, "SAL_NO").isEmpty()) deleteSale(dt, str(r, "SAL_NO"));
            JsonObject rk = obj("DT", dt, "RETRV_NO", str(r, "RETRV_NO"));
            if (!str(r, "RETRV_NO").isEmpty()) { delete("RETRV_D", rk, "DT", "RETRV_NO"); delete("RETRV_M", rk, "DT", "RETRV_NO"); }
            JsonObject sk = obj("SLIP_DT", dt, "SLIP_NO", str(r, "SLIP_NO"));
            if (!str(r, "SLIP_NO").isEmpty()) { delete("SLIP_D", sk, "SLIP_DT", "SLIP_NO"); delete("SLIP_M", sk, "SLIP_DT", "SLIP_NO"); }
            return sets(ok());
        });

        // ---------------------------------------------------------------- REST services (SO orders, Kakao, files)
        http("/v1/orders", ex -> {
            if (ex.getRequestMethod().equals("PUT")) {
                table("SO_PATCHED").add(com.google.gson.JsonParser.parseString(body(ex)).getAsJsonObject());
                reply(ex, 200, "application/json", "{\"result\":\"OK\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                String q = ex.getRequestURI().getQuery();
                String no = q != null && q.contains("order-no=") ? q.replaceAll(".*order-no=([^&]*).*", "$1") : "";
                reply(ex, 200, "application/json", ("{\"payload\":{\"order-no\":\"GJ-" + no + "\"}}").getBytes(StandardCharsets.UTF_8));
            }
        });
        http("/v1/kakao", ex -> {
            table("KAKAO_SENT").add(com.google.gson.JsonParser.parseString(body(ex)).getAsJsonObject());
            reply(ex, 200, "application/json", "{\"result\":\"OK\"}".getBytes(StandardCharsets.UTF_8));
        });
        http("/v1/files", ex -> {
            int size = ex.getRequestBody().readAllBytes().length;
            String id = "F" + (table("OCI_FILES").size() + 1);
            table("OCI_FILES").add(obj("ID", id, "SIZE", "" + size));
            reply(ex, 200, "application/json", ("{\"payload\":[{\"id\":\"" + id + "\"}]}").getBytes(StandardCharsets.UTF_8));
        });
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    static JsonObject first(List<JsonObject> l) { return l.isEmpty() ? null : l.get(0); }

    static long lng(JsonObject o, String k) {
        String s = str(o, k).replace(",", "");
        return s.isEmpty() ? 0 : (long) Double.parseDouble(s);
    }

    static String no(JsonObject o, String k, String none) { return o == null ? none : str(o, k); }

    /** The row of a customer's day in SALE_M / RETRV_M / SLIP_M (dateKey is that table's date field). */
    static JsonObject one(String table, String dateKey, String dt, String cust) { return first(rows(table, dateKey, dt, "CUST_CD", cust)); }

    static String nextNo(String table, String dateKey, String dt, String noKey) {
        int max = 0;
        for (JsonObject o : rows(table, dateKey, dt)) max = Math.max(max, Integer.parseInt(str(o, noKey)));
        return String.format("%04d", max + 1);
    }

    /** CUSTOMERS row with the CUST_SALES extras (balance, credit terms, flags, SMS number; defaults when it has none: no limit). */
    static JsonObject custRow(String cust) {
        JsonObject c = obj("PRE_BAL", "0", "CRDT_LMT_FG", "0", "CRDT_LMT_AMT", "0", "FEE_CRDT_REFLCT_YN", "N", "RETRV_RCPT_AUTO_REFLCT_YN", "N", "SMS_TRNSM_YN", "N", "SMS_TEL_NO", "");
        for (JsonObject o : rows("CUSTOMERS", "CUST_CD", cust)) for (String k : o.keySet()) c.add(k, o.get(k));
        for (JsonObject o : rows("CUST_SALES", "CUST_CD", cust)) for (String k : o.keySet()) c.add(k, o.get(k));
        c.remove("SAL_CHRG_CD");
        c.remove("SAL_CHRG_NM");
        return c;
    }

    static String chrgNm(String cd) { return no(first(rows("SAL_CHRG_CD", "SAL_CHRG_CD", cd)), "SAL_CHRG_NM", ""); }

    static String acctNm(String acct) {
        JsonObject a = first(rows("SLIP_ACCOUNT", "ACCT_FG", acct));
        return a == null ? "용기보증금" : str(a, "ACCT_NM");
    }

    static JsonObject findSale(String flag, String dt, String no, String cust) {
        if (flag.equals("1")) return first(rows("SALE_M", "SAL_DT", dt, "SAL_NO", no));
        return one("SALE_M", "SAL_DT", dt, cust);
    }

    static JsonArray saleSets(JsonObject m) {
        if (m == null) return sets(ok(), ok());
        return sets(ok(m), ok(rows("SALE_D", "SAL_DT", str(m, "SAL_DT"), "SAL_NO", str(m, "SAL_NO"))));
    }

    static JsonObject saleOf(JsonObject r) { return first(rows("SALE_M", "SAL_DT", str(r, "SAL_DT"), "SAL_NO", str(r, "SAL_NO"))); }

    static JsonObject keyed(JsonObject r, JsonObject row) {
        return obj("SAL_DT", str(r, "SAL_DT"), "SAL_NO", str(r, "SAL_NO"), "SAL_SEQNO", str(row, "SAL_SEQNO"));
    }

    static void deleteSale(String dt, String no) {
        JsonObject k = obj("SAL_DT", dt, "SAL_NO", no);
        delete("SALE_D", k, "SAL_DT", "SAL_NO");
        delete("SALE_M", k, "SAL_DT", "SAL_NO");
    }

    /**
     * Saves the request's row on sale m: quantities as sent, amounts from the item's unit prices (FLAG QTY), or
     * from the supply amount / sum the user typed (FLAG SUPP_AMT / SUM_AMT); VAT is 10 %.
     */
    static JsonObject saveSaleRow(JsonObject r, JsonObject m) {
        JsonObject row = reqRows(r).get(0);
        boolean lend = str(row, "SAL_LEND_FG").equals("1");
        JsonObject item = first(rows(lend ? "LEND_ITEMS" : "ITEMS", lend ? "LEND_ITM_CD" : "ITM_CD", str(row, "ITM_CD")));
        JsonObject d = item == null ? new JsonObject() : item.deepCopy();
        if (lend && item != null) { d.addProperty("ITM_CD", str(item, "LEND_ITM_CD")); d.addProperty("ITM_NM", str(item, "LEND_ITM_NM")); }
        int seq = (int) lng(row, "SAL_SEQNO");
        if (seq == 0) for (JsonObject o : rows("SALE_D", "SAL_DT", str(m, "SAL_DT"), "SAL_NO", str(m, "SAL_NO"))) seq = Math.max(seq, (int) lng(o, "SAL_SEQNO"));
        if (lng(row, "SAL_SEQNO") == 0) seq++;
        long box = lng(row, "BOX_QTY"), botl = lng(row, "BOTL_QTY"), obtin = Math.max(1, lng(d, "OBTIN_QTY"));
        long qty = box * obtin + botl, supp, vat;
        String flag = str(r, "FLAG");
        if (flag.equals("SUPP_AMT")) { supp = lng(row, "SUPP_AMT"); vat = Math.round(supp * 0.1); }
        else if (flag.equals("SUM_AMT")) { supp = Math.round(lng(row, "SUM_AMT") / 1.1); vat = lng(row, "SUM_AMT") - supp; }
        else { supp = Math.round(qty * lng(d, "BOTL_UTPRI")); vat = Math.round(supp * 0.1); }
        long grnt = qty * lng(d, "EMPTY_BOT_GRNT_UTPRI");
        for (String k : new String[]{"SAL_DT", "SAL_NO", "CUST_CD", "CUST_NM"}) d.addProperty(k, str(m, k));
        d.addProperty("SAL_SEQNO", seq);
        d.addProperty("SAL_LEND_FG", lend ? "1" : "0");
        d.addProperty("UZ_FG", str(row, "UZ_FG").isEmpty() ? str(d, "UZ_FG") : str(row, "UZ_FG"));
        d.addProperty("BOX_QTY", box);
        d.addProperty("BOTL_QTY", botl);
        d.addProperty("SUPP_AMT", supp);
        d.addProperty("VAT_AMT", vat);
        d.addProperty("SUM_AMT", supp + vat);
        d.addProperty("EMPTY_BOT_GRNT_AMT", grnt);
        d.addProperty("GRNT_AMT", grnt);
        d.addProperty("TOT_AMT", supp + vat + grnt);
        if (!d.has("DLIVY_STAT")) d.addProperty("DLIVY_STAT", "1");
        d.addProperty("DLIVY_STAT_CHK", "0");
        upsert("SALE_D", d, "SAL_DT", "SAL_NO", "SAL_SEQNO");
        return d;
    }

    static JsonObject retrvOf(JsonObject r) { return first(rows("RETRV_M", "DT", str(r, "DT"), "RETRV_NO", str(r, "RETRV_NO"))); }

    /** Saves the request's retrieval row: deposit of the containers (VES_GRNT_UTPRI) and bottles (BOTL_GRNT_UTPRI). */
    static JsonObject saveRetrvRow(JsonObject r, JsonObject m) {
        JsonObject row = reqRows(r).get(0);
        JsonObject item = first(rows("LEND_ITEMS", "LEND_ITM_CD", str(row, "LEND_ITM_CD")));
        JsonObject d = item == null ? new JsonObject() : item.deepCopy();
        JsonObject price = first(rows("LEND_PRICES", "LEND_ITM_CD", str(row, "LEND_ITM_CD")));
        if (price != null) for (String k : price.keySet()) d.add(k, price.get(k));
        int seq = (int) lng(row, "RETRV_SEQ_NO");
        if (seq == 0) {
            for (JsonObject o : rows("RETRV_D", "DT", str(m, "DT"), "RETRV_NO", str(m, "RETRV_NO"))) seq = Math.max(seq, (int) lng(o, "RETRV_SEQ_NO"));
            seq++;
        }
        for (String k : new String[]{"DT", "RETRV_NO", "CUST_CD", "CUST_NM"}) d.addProperty(k, str(m, k));
        d.addProperty("RETRV_SEQ_NO", seq);
        long full = lng(row, "FULL_VES_QTY"), ves = lng(row, "EMPTY_VES_QTY"), bot = lng(row, "EMPTY_BOT_QTY");
        long grnt = ves * lng(d, "VES_GRNT_UTPRI"), botGrnt = bot * lng(d, "BOTL_GRNT_UTPRI");
        d.addProperty("FULL_VES_QTY", full);
        d.addProperty("EMPTY_VES_QTY", ves);
        d.addProperty("EMPTY_BOT_QTY", bot);
        d.addProperty("GRNT_AMT", grnt);
        d.addProperty("EMPTY_BOTL_GRNT_AMT", botGrnt);
        d.addProperty("TOT_GRNT_AMT", grnt + botGrnt);
        d.addProperty("TOT_AMT", grnt + botGrnt);
        upsert("RETRV_D", d, "DT", "RETRV_NO", "RETRV_SEQ_NO");
        return d;
    }

    static long sum(List<JsonObject> l, String k) {
        long s = 0;
        for (JsonObject o : l) s += lng(o, k);
        return s;
    }

    /**
     * The customer's balance before the day dt (before == true) or including it: opening balance (CUST_SALES.PRE_BAL)
     * plus the sales, less the retrieval deposits and the slips' receipts (CRDT_FG A) of the days counted.
     */
    static long balance(String cust, String dt, boolean before) {
        long bal = lng(custRow(cust), "PRE_BAL");
        for (JsonObject m : rows("SALE_M", "CUST_CD", cust))
            if (before ? str(m, "SAL_DT").compareTo(dt) < 0 : str(m, "SAL_DT").compareTo(dt) <= 0)
                bal += sum(rows("SALE_D", "SAL_DT", str(m, "SAL_DT"), "SAL_NO", str(m, "SAL_NO")), "TOT_AMT");
        for (JsonObject m : rows("RETRV_M", "CUST_CD", cust))
            if (before ? str(m, "DT").compareTo(dt) < 0 : str(m, "DT").compareTo(dt) <= 0)
                bal -= sum(rows("RETRV_D", "DT", str(m, "DT"), "RETRV_NO", str(m, "RETRV_NO")), "TOT_AMT");
        for (JsonObject m : rows("SLIP_M", "CUST_CD", cust))
            if (before ? str(m, "SLIP_DT").compareTo(dt) < 0 : str(m, "SLIP_DT").compareTo(dt) <= 0)
                bal -= sum(rows("SLIP_D", "SLIP_DT", str(m, "SLIP_DT"), "SLIP_NO", str(m, "SLIP_NO"), "CRDT_FG", "A"), "AMT");
        return bal;
    }

    /**
     * Slip master of a customer's day: customer data, the day's sale and retrieval amounts, balance before the day;
     * TOT_AMT is net of the retrieval only where it is posted automatically (the collection adds the B sum back).
     */
    static JsonObject slipMaster(String cust, String dt) {
        JsonObject m = custRow(cust);
        JsonObject slip = one("SLIP_M", "SLIP_DT", dt, cust);
        JsonObject sale = one("SALE_M", "SAL_DT", dt, cust);
        JsonObject retrv = one("RETRV_M", "DT", dt, cust);
        List<JsonObject> sd = sale == null ? new ArrayList<>() : rows("SALE_D", "SAL_DT", dt, "SAL_NO", str(sale, "SAL_NO"));
        List<JsonObject> rd = retrv == null ? new ArrayList<>() : rows("RETRV_D", "DT", dt, "RETRV_NO", str(retrv, "RETRV_NO"));
        m.addProperty("SLIP_DT", dt);
        m.addProperty("SLIP_NO", no(slip, "SLIP_NO", ""));
        JsonObject chrg = slip != null ? slip : sale != null ? sale : retrv;
        String chrgCd = chrg == null ? str(first(rows("CUSTOMERS", "CUST_CD", cust)), "SAL_CHRG_CD") : str(chrg, "SAL_CHRG_CD");
        m.addProperty("SAL_CHRG_CD", chrgCd);
        m.addProperty("SAL_CHRG_NM", chrgNm(chrgCd));
        long pre = balance(cust, dt, true), supp = sum(sd, "SUPP_AMT"), vat = sum(sd, "VAT_AMT"), grnt = sum(sd, "GRNT_AMT"), retrvAmt = sum(rd, "TOT_AMT");
        m.addProperty("PRE_BAL", pre);
        m.addProperty("SUPP_AMT", supp);
        m.addProperty("VAT_AMT", vat);
        m.addProperty("SUM_AMT", supp + vat);
        m.addProperty("GRNT_AMT", grnt);
        m.addProperty("RETRV_AMT", retrvAmt);
        m.addProperty("TOT_AMT", supp + vat + grnt - (str(m, "RETRV_RCPT_AUTO_REFLCT_YN").equals("Y") ? retrvAmt : 0));
        m.addProperty("A_PRE_BAL", pre);
        m.addProperty("B_PRE_BAL", 0);
        m.addProperty("TAG_OX", tagOx(cust, dt, false));
        m.addProperty("RETURN_TAG_OX", tagOx(cust, dt, true));
        return m;
    }

    /** "O" when the customer's sale of the day holds RFID goods (ret: their return lines), else "X". */
    static String tagOx(String cust, String dt, boolean ret) {
        return ErpRfidStub.saleLines(obj("DT", dt, "SAL_NO", "", "CUST_CD", cust), ret).isEmpty() ? "X" : "O";
    }

    /** A slip's rows as the screen reads them: the saved rows (SLIP_D) and the day's B/C sums (B: the retrieval). */
    static List<JsonObject> slipRows(JsonObject slip, long retrvAmt) {
        List<JsonObject> out = rows("SLIP_D", "SLIP_DT", str(slip, "SLIP_DT"), "SLIP_NO", str(slip, "SLIP_NO"));
        out.add(obj("CRDT_FG", "B", "ACCT_FG", "SUM", "AMT", "" + retrvAmt));
        out.add(obj("CRDT_FG", "C", "ACCT_FG", "SUM", "AMT", "0"));
        return out;
    }

    /** The slip of the request (SLIP_DT/SLIP_NO, else the customer's day); create makes one when there is none. */
    static JsonObject slipOf(JsonObject r, boolean create) {
        String dt = str(r, "SLIP_DT"), cust = str(r, "CUST_CD");
        JsonObject m = str(r, "SLIP_NO").isEmpty() ? one("SLIP_M", "SLIP_DT", dt, cust) : first(rows("SLIP_M", "SLIP_DT", dt, "SLIP_NO", str(r, "SLIP_NO")));
        if (m != null || !create) return m;
        m = custRow(cust);
        m.addProperty("SLIP_DT", dt);
        m.addProperty("SLIP_NO", nextNo("SLIP_M", "SLIP_DT", dt, "SLIP_NO"));
        m.addProperty("SAL_CHRG_CD", str(r, "SAL_CHRG_CD"));
        m.addProperty("SAL_CHRG_NM", chrgNm(str(r, "SAL_CHRG_CD")));
        table("SLIP_M").add(m);
        return m;
    }

    /**
     * One line per customer with a sale, retrieval or slip on dt (sales reps: one code or codes joined by "','"):
     * the three numbers and the sale's amounts. delivery: only customers with a sale.
     */
    static List<JsonObject> dayList(String dt, String chrgCds, boolean delivery) {
        List<String> custs = new ArrayList<>();
        for (String[] t : new String[][]{{"SALE_M", "SAL_DT"}, {"RETRV_M", "DT"}, {"SLIP_M", "SLIP_DT"}})
            for (JsonObject o : rows(t[0], t[1], dt)) {
                if (!chrgCds.isEmpty() && !List.of(chrgCds.split("','")).contains(str(o, "SAL_CHRG_CD"))) continue;
                if (!custs.contains(str(o, "CUST_CD"))) custs.add(str(o, "CUST_CD"));
                if (delivery && !t[0].equals("SALE_M")) custs.remove(str(o, "CUST_CD"));
            }
        List<JsonObject> out = new ArrayList<>();
        for (String cust : custs) {
            JsonObject sale = one("SALE_M", "SAL_DT", dt, cust), retrv = one("RETRV_M", "DT", dt, cust), slip = one("SLIP_M", "SLIP_DT", dt, cust);
            if (delivery && sale == null) continue;
            JsonObject c = custRow(cust), any = sale != null ? sale : retrv != null ? retrv : slip;
            List<JsonObject> sd = sale == null ? new ArrayList<>() : rows("SALE_D", "SAL_DT", dt, "SAL_NO", str(sale, "SAL_NO"));
            JsonObject o = obj("DT", dt, "CUST_CD", cust, "CUST_NM", str(c, "CUST_NM"), "CUST_STAT", str(c, "CUST_STAT"),
                    "CUST_STAT_NM", str(c, "CUST_STAT_NM"), "RETRV_RCPT_AUTO_REFLCT_YN", str(c, "RETRV_RCPT_AUTO_REFLCT_YN"),
                    "SAL_NO", no(sale, "SAL_NO", ""), "RETRV_NO", no(retrv, "RETRV_NO", ""), "SLIP_NO", no(slip, "SLIP_NO", ""),
                    "SAL_TYP", sale == null ? "" : str(sale, "SAL_TYP"), "SAL_TYP_NM", sale == null ? "" : str(sale, "SAL_TYP_NM"),
                    "SAL_CHRG_CD", str(any, "SAL_CHRG_CD"), "SAL_CHRG_NM", str(any, "SAL_CHRG_NM"), "MGR_CD", str(c, "MGR_CD"),
                    "MGR_WH_CD", str(c, "MGR_WH_CD"), "IS_CLOSED", sale == null || str(sale, "IS_CLOSED").isEmpty() ? "N" : str(sale, "IS_CLOSED"), "IS_PDA_CLOSED", "N", "TAG_OX", tagOx(cust, dt, false), "RETURN_TAG_OX", tagOx(cust, dt, true),
                    "CARD_SLIP_OX", "X", "SLIP_KIND", "", "DEAL_DTL_PRNT_YN", sale == null ? "N" : str(sale, "DEAL_DTL_PRNT_YN"),
                    "DLIVY_STAT", sd.isEmpty() ? "" : str(sd.get(0), "DLIVY_STAT"), "DLIVY_STAT_CHK", "0",
                    "ORD_DT", sd.isEmpty() ? "" : str(sd.get(0), "ORD_DT"), "ORD_NO", sd.isEmpty() ? "" : str(sd.get(0), "ORD_NO"));
            for (String k : new String[]{"SUPP_AMT", "VAT_AMT", "GRNT_AMT", "TOT_AMT"}) o.addProperty(k, sum(sd, k));
            out.add(o);
        }
        return out;
    }
}
