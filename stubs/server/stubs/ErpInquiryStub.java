package stubs;

import static stubs.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * ERP stand-in for the master-data and inquiry screens: item prices (da121t0i01_s01), customers
 * (da150t0i01_s01, da150t0e01_*), order requests (da213t0i01_*, da213t0e01_* incl. the bulk _i03), the
 * sales summaries and ledgers (da251t0i12/i14/i52/i53_s01), card deposits (da315t0i01_s01), retrieval
 * status (da477t0i01_s01/_s03), the daily report (dailyreport_s01), stock ("oms" da422t0i01_s01),
 * out-order compare (getOutOrderCompare) and liquor order confirmation (getLiqOrdConf, getLiqStockout,
 * checkLiqOrdConf, updLiqOrdConf, updLiqOrdCancel); the MQ order publish POST /v1/message/order.
 * The summaries read the sales part's tables SALE_M/SALE_D, RETRV_M/RETRV_D, SLIP_M/SLIP_D (what the sale
 * screens save; seed-inquiry.json adds January 2025 rows). Own tables: PRCH_REQ_M/PRCH_REQ_D (order
 * requests), LIQ_ORD (liquor orders, JOB_YN N open / Y confirmed / C cancelled), STOCK (per warehouse and
 * item), MQ_SENT (published bodies). Customers are saved into CUSTOMERS.
 */
public class ErpInquiryStub {
    static {
        // ---------------------------------------------------------------- item prices (50 a page)
        erp("da121t0i01_s01", r -> {
            boolean abb = str(r, "USE_ABB").equals("1");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject i : table("ITEMS")) {
                String nm = abb && !str(i, "ITM_ABB_NM").isEmpty() ? str(i, "ITM_ABB_NM") : str(i, "ITM_NM");
                if (!str(i, "ITM_CD").contains(str(r, "ITM_CD")) || !nm.contains(str(r, "ITM_NM"))) continue;
                JsonObject o = i.deepCopy();
                o.addProperty("ITM_NM", nm);
                price(o, "D", lng(i, "BOX_UTPRI"), lng(i, "BOX_VAT_UTPRI"));
                price(o, "U", lng(i, "BOTL_UTPRI"), lng(i, "BOTL_VAT_UTPRI"));
                price(o, "H", lng(i, "H_UTPRI"), lng(i, "H_VAT"));
                for (String k : new String[]{"UZ_FG_NM", "CUST_NM", "SAL_CLSS_TYP_NM", "ITM_CLSS_TYP_NM", "DRK_KND_NM", "OBTIN_QTY"})
                    if (!o.has(k)) o.addProperty(k, "");
                out.add(o);
            }
            out.sort((a, b) -> str(a, "ITM_CD").compareTo(str(b, "ITM_CD")));
            return sets(ok(page(out, str(r, "PAGE"))));
        });

        // ---------------------------------------------------------------- customers (50 a page)
        erp("da150t0i01_s01", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : table("CUSTOMERS")) {
                if (!str(c, "CUST_CD").contains(str(r, "CUST_CD")) || !str(c, "CUST_NM").contains(str(r, "CUST_NM"))
                        || !str(c, "BIZR_REG_NO").contains(str(r, "BIZR_REG_NO"))) continue;
                if (!str(r, "SAL_CHRG_CD").isEmpty() && !str(c, "SAL_CHRG_CD").equals(str(r, "SAL_CHRG_CD"))) continue;
                JsonObject o = c.deepCopy();
                for (String k : new String[]{"CUST_ABB_NM", "CUST_STAT", "CUST_STAT_NM", "SAL_CHRG_CD", "SAL_CHRG_NM", "BIZ_ITM_NM"})
                    if (!o.has(k)) o.addProperty(k, "");
                o.addProperty("MOD_YN", "Y");
                out.add(o);
            }
            return sets(ok(page(out, str(r, "PAGE"))));
        });
        erp("da150t0e01_s01", r -> {
            JsonObject c = first(rows("CUSTOMERS", "CUST_CD", str(r, "CUST_CD")));
            if (c == null) return sets(error("1501", "거래처 정보가 없습니다."));
            return sets(ok(card(c)), ok(card(c)));
        });
        erp("da150t0e01_s02", r -> {
            int max = 0;
            for (JsonObject c : table("CUSTOMERS")) if (str(c, "CUST_CD").matches("K\\d+")) max = Math.max(max, Integer.parseInt(str(c, "CUST_CD").substring(1)));
            return sets(ok(obj("SER_NO", String.format("K%04d", max + 1))));
        });
        erp("da150t0e01_i01", r -> {
            String cd = str(r, "CUST_CD");
            JsonObject c = first(rows("CUSTOMERS", "CUST_CD", cd));
            if (str(r, "NEW").equals("Y") && c != null) return sets(error("1502", "이미 등록된 거래처코드입니다."));
            if (c == null) { c = obj("CUST_CD", cd); table("CUSTOMERS").add(c); }
            for (String k : new String[]{"CUST_NM", "CUST_ABB_NM", "CUST_FG", "BIZR_REG_NO", "CORP_REG_NO", "REPR_NM", "REPR_MOBLPHON_NO",
                    "BIZPLC_TEL_NO1", "BIZPLC_TEL_NO2", "BIZPLC_FAX_NO", "CUST_STAT", "SAL_CHRG_CD", "BIZ_ITM", "DESCR", "DTL_DESCR"})
                c.addProperty(k, str(r, k));
            c.addProperty("BIZPLC_ADDR1", str(r, "TEMP1"));
            c.addProperty("BIZPLC_ADDR2", str(r, "TEMP2"));
            c.addProperty("CUST_STAT_NM", str(r, "CUST_STAT").equals("1") ? "정상" : "거래중지");
            c.addProperty("CUST_FG_NM", fgNm(str(r, "CUST_FG")));
            c.addProperty("SAL_CHRG_NM", str(first(rows("SAL_CHRG_CD", "SAL_CHRG_CD", str(r, "SAL_CHRG_CD"))), "SAL_CHRG_NM"));
            c.addProperty("BIZ_ITM_NM", str(first(rows("COMM_CD", "MAIN_CD", "ABS010", "SUB_CD", str(r, "BIZ_ITM"))), "SUB_NM"));
            return sets(ok(), ok(), ok(), ok(), ok(), ok(card(c)), ok(card(c)));
        });

        // ---------------------------------------------------------------- order requests (발주요청)
        erp("da213t0i01_s01", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : rows("PRCH_REQ_M", "REQ_DT", str(r, "REQ_DT"), "SAL_CHRG_CD", str(r, "SAL_CHRG_CD"))) {
                List<JsonObject> d = reqRowsOf(m);
                JsonObject o = m.deepCopy();
                o.addProperty("ITM_NM", d.isEmpty() ? "" : str(d.get(0), "ITM_NM") + (d.size() > 1 ? " 외 " + (d.size() - 1) + "건" : ""));
                o.addProperty("ITM_CD", d.isEmpty() ? "" : str(d.get(0), "ITM_CD"));
                o.addProperty("BOX_QTY", sum(d, "BOX_QTY"));
                o.addProperty("BOTL_QTY", sum(d, "BOTL_QTY"));
                o.addProperty("ORD_STATUS", "요청");
                o.addProperty("IS_CLOSED", "N");
                o.addProperty("IS_PDA_CLOSED", "N");
                o.addProperty("Y_CNT", 0);
                out.add(o);
            }
            return sets(ok(out));
        });
        erp("da213t0i01_d01", r -> { deleteReq(str(r, "REQ_DT"), str(r, "REQ_NO")); return sets(ok()); });
        erp("da213t0e01_s01", r -> {
            JsonObject m = first(rows("PRCH_REQ_M", "REQ_DT", str(r, "REQ_DT"), "REQ_NO", str(r, "REQ_NO")));
            return sets(m == null ? ok() : ok(m), ok(m == null ? new ArrayList<>() : reqRowsOf(m)));
        });
        erp("da213t0e01_i01", r -> {
            JsonObject m = newReq(r);
            return sets(ok(), ok(obj("SER_NO", str(m, "REQ_NO"))), ok(), ok(m), ok(), ok(saveReqRow(m, reqRows(r).get(0))));
        });
        erp("da213t0e01_i02", r -> sets(ok(), ok(), ok(), ok(saveReqRow(reqOf(r), reqRows(r).get(0)))));
        erp("da213t0e01_u01", r -> sets(ok(), ok(), ok(saveReqRow(reqOf(r), reqRows(r).get(0)))));
        erp("da213t0e01_d02", r -> {
            delete("PRCH_REQ_D", obj("REQ_DT", str(r, "REQ_DT"), "REQ_NO", str(r, "REQ_NO"), "REQ_SEQNO", str(reqRows(r).get(0), "REQ_SEQNO")), "REQ_DT", "REQ_NO", "REQ_SEQNO");
            return sets(ok(), ok());
        });
        erp("da213t0e01_d01", r -> { deleteReq(str(r, "REQ_DT"), str(r, "REQ_NO")); return sets(ok(), ok(), ok()); });
        erp("da213t0e01_i03", r -> {
            JsonObject m = newReq(r);
            for (JsonObject row : reqRows(r)) saveReqRow(m, row);
            return sets(ok(), ok(obj("SER_NO", str(m, "REQ_NO"))), ok(), ok(m), ok(reqRowsOf(m)));
        });

        // ---------------------------------------------------------------- sales summaries and ledgers
        erp("da251t0i12_s01", r -> {
            Map<String, JsonObject> g = new LinkedHashMap<>();
            for (JsonObject d : saleRows(r, "")) {
                String key = str(d, "ITM_CD") + (str(r, "GUBUN").equals("1") && lng(d, "TOT_AMT") < 0 ? "-" : "");
                add(g.computeIfAbsent(key, k -> pick(d, "ITM_CD", "ITM_NM", "STND", "UZ_FG_NM")), d,
                        "BOX_QTY", "BOTL_QTY", "SUPP_AMT", "VAT_AMT", "BOX_GRNT_AMT", "BOTL_GRNT_AMT", "TOT_AMT");
            }
            return sets(ok(order(g.values(), str(r, "ORDER").equals("1") ? "ITM_NM" : "ITM_CD")));
        });
        erp("da251t0i14_s01", r -> {
            Map<String, JsonObject> g = new LinkedHashMap<>();
            for (JsonObject d : saleRows(r, ""))
                add(g.computeIfAbsent(str(d, "CUST_CD") + "/" + str(d, "ITM_CD"), k -> pick(d, "CUST_CD", "CUST_NM", "ITM_CD", "ITM_NM", "STND", "UZ_FG_NM")), d,
                        "BOX_QTY", "BOTL_QTY", "SUPP_AMT", "VAT_AMT", "GRNT_AMT", "BOX_GRNT_AMT", "BOTL_GRNT_AMT", "TOT_AMT");
            return sets(ok(new ArrayList<>(g.values())));
        });
        erp("da251t0i52_s01", r -> {
            String cust = str(r, "CUST_CD"), sdt = str(r, "SDT");
            List<JsonObject> out = new ArrayList<>();
            JsonObject open = obj("GUBN", "0", "SAL_DT", sdt, "SAL_DT_MONTH", sdt.substring(0, 6), "ITM_CD", "", "ITM_NM", "", "SAL_TYP_NM", "전일이월");
            open.addProperty("BAL_AMT", balance(cust, sdt));
            out.add(open);
            for (JsonObject d : saleRows(r, cust)) {
                JsonObject o = pick(d, "CUST_CD", "CUST_NM", "SAL_DT", "ITM_CD", "ITM_NM", "STND", "BOX_QTY", "BOTL_QTY", "SUPP_AMT", "VAT_AMT", "SUM_AMT", "TOT_AMT");
                o.addProperty("GUBN", "1");
                o.addProperty("SAL_TYP_NM", "매출");
                o.addProperty("VES_FG00", lng(d, "GRNT_AMT"));
                out.add(o);
            }
            for (JsonObject d : dayRows("RETRV_M", "RETRV_D", "DT", "RETRV_NO", r, cust)) {
                JsonObject o = obj("GUBN", "2", "SAL_DT", str(d, "DT"), "ITM_CD", str(d, "LEND_ITM_CD"), "ITM_NM", str(d, "LEND_ITM_NM"), "SAL_TYP_NM", "회수");
                o.addProperty("TOT_AMT", -lng(d, "TOT_AMT"));
                o.addProperty("VES_AMT", lng(d, "GRNT_AMT"));
                o.addProperty("EMPTY_AMT", lng(d, "EMPTY_BOTL_GRNT_AMT"));
                out.add(o);
            }
            for (JsonObject d : dayRows("SLIP_M", "SLIP_D", "SLIP_DT", "SLIP_NO", r, cust)) {
                if (!str(d, "CRDT_FG").equals("A")) continue;
                JsonObject o = obj("GUBN", "3", "SAL_DT", str(d, "SLIP_DT"), "ITM_CD", "", "ITM_NM", "", "SAL_TYP_NM", str(d, "ACCT_FG_NM"));
                o.addProperty("PAY_AMT", lng(d, "AMT"));
                o.addProperty(str(d, "ACCT_FG").equals("10") ? "CASH_AMT" : "CARD_AMT", lng(d, "AMT"));
                out.add(o);
            }
            List<JsonObject> body = order(out.subList(1, out.size()), "SAL_DT");
            for (JsonObject o : out.subList(0, 1)) body.add(0, o);
            for (JsonObject o : body) o.addProperty("SAL_DT_MONTH", str(o, "SAL_DT").substring(0, 6));
            return sets(ok(body));
        });
        erp("da251t0i53_s01", r -> {
            String cust = str(r, "CUST_CD");
            Map<String, JsonObject> g = new LinkedHashMap<>();
            for (JsonObject d : saleRows(r, cust)) add(day(g, str(d, "SAL_DT")), d, "SUPP_AMT", "VAT_AMT", "GRNT_AMT", "SUM_AMT", "TOT_AMT");
            for (JsonObject d : dayRows("RETRV_M", "RETRV_D", "DT", "RETRV_NO", r, cust)) {
                plus(day(g, str(d, "DT")), "RETRV_AMT", lng(d, "TOT_AMT"));
                plus(day(g, str(d, "DT")), "PAY_AMT", lng(d, "TOT_AMT"));
            }
            for (JsonObject d : dayRows("SLIP_M", "SLIP_D", "SLIP_DT", "SLIP_NO", r, cust)) {
                if (!str(d, "CRDT_FG").equals("A")) continue;
                JsonObject o = day(g, str(d, "SLIP_DT"));
                plus(o, str(d, "ACCT_FG").equals("10") ? "CASH_AMT" : str(d, "ACCT_FG").matches("1[1-5]") ? "CARD_AMT" : "ETC_AMT", lng(d, "AMT"));
                plus(o, "PAY_AMT", lng(d, "AMT"));
            }
            long bal = balance(cust, str(r, "SDT"));
            List<JsonObject> out = new ArrayList<>();
            JsonObject open = obj("GUBN", "0", "SAL_DT", str(r, "SDT"), "SAL_DT_MONTH", str(r, "SDT").substring(0, 6));
            open.addProperty("BAL_AMT", bal);
            out.add(open);
            for (JsonObject o : order(g.values(), "SAL_DT")) {
                bal += lng(o, "TOT_AMT") - lng(o, "PAY_AMT");
                o.addProperty("BAL_AMT", bal);
                out.add(o);
            }
            return sets(ok(out));
        });
        erp("da315t0i01_s01", r -> {
            String pay = str(r, "PAY");
            List<JsonObject> out = new ArrayList<>();
            if (!pay.equals("0") && !pay.equals("1") && !pay.isEmpty()) return sets(ok(out));
            JsonObject q = obj("SDT", str(r, "DT"), "EDT", str(r, "DT"), "SAL_CHRG_CD", str(r, "SAL_CHRG_CD"));
            for (JsonObject d : dayRows("SLIP_M", "SLIP_D", "SLIP_DT", "SLIP_NO", q, "")) {
                if (!str(d, "ACCT_FG").matches(str(r, "FG").equals("1") ? "11" : "1[12]")) continue;
                long amt = lng(d, "AMT"), supp = Math.round(amt / 1.1);
                JsonObject o = obj("CUST_CD", str(d, "CUST_CD"), "CUST_NM", custNm(str(d, "CUST_CD")), "ACCT_NM", str(d, "ACCT_FG_NM"), "CRDT_FG", "1");
                o.addProperty("DRINK_KIND_AMT", amt);
                o.addProperty("DRINK_KIND_SUPP_AMT", supp);
                o.addProperty("DRINK_KIND_VAT_AMT", amt - supp);
                o.addProperty("DRINK_KIND_CARD_FEE", 0);
                o.addProperty("NON_DRINK_KIND_AMT", 0);
                o.addProperty("LEND_ITM_RETRV_AMT", 0);
                out.add(o);
            }
            return sets(ok(out));
        });
        erp("da477t0i01_s01", r -> retrvStatus(r));
        erp("da477t0i01_s03", r -> {
            List<String> own = new ArrayList<>();
            for (JsonObject c : rows("SAL_CHRG_CD", "USER_ID", str(r, "gv_userId"))) own.add(str(c, "SAL_CHRG_CD"));
            JsonObject q = r.deepCopy();
            q.addProperty("SAL_CHRG_CD", own.isEmpty() ? str(r, "gv_userId") : String.join("','", own));
            return retrvStatus(q);
        });
        erp("dailyreport_s01", r -> {
            List<JsonObject> sale = saleRows(r, "");
            JsonObject o = new JsonObject();
            for (String k : new String[]{"SUPP_AMT", "VAT_AMT", "GRNT_AMT", "SUM_AMT"}) o.addProperty(k, sum(sale, k));
            long retrv = sum(dayRows("RETRV_M", "RETRV_D", "DT", "RETRV_NO", r, ""), "TOT_AMT");
            o.addProperty("RETRV_AMT", retrv);
            o.addProperty("TOT_AMT", sum(sale, "TOT_AMT") - retrv);
            long cash = 0, card = 0, acct = 0, etc = 0;
            for (JsonObject d : dayRows("SLIP_M", "SLIP_D", "SLIP_DT", "SLIP_NO", r, "")) {
                if (!str(d, "CRDT_FG").equals("A")) continue;
                String a = str(d, "ACCT_FG");
                if (a.equals("10")) cash += lng(d, "AMT"); else if (a.matches("1[1-5]")) card += lng(d, "AMT"); else if (a.matches("2[01]")) acct += lng(d, "AMT"); else etc += lng(d, "AMT");
            }
            o.addProperty("CASH_AMT", cash);
            o.addProperty("CARD_AMT", card);
            o.addProperty("ACCOUNT_AMT", acct);
            o.addProperty("ETC_AMT", etc);
            o.addProperty("SLIP_AMT", cash + card + acct + etc);
            o.addProperty("CRDT_AMT", sum(sale, "TOT_AMT") - retrv - (cash + card + acct + etc));
            o.addProperty("SLIP_CARD_AMT", card);
            o.addProperty("SLIP_CARD_CNT", card == 0 ? 0 : 1);
            o.addProperty("SAL_COUNT", rowsIn("SALE_M", "SAL_DT", r).size());
            return sets(ok(o));
        });

        // ---------------------------------------------------------------- stock, out-order compare
        erp("oms/da422t0i01_s01", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : table("STOCK")) {
                if (!str(r, "WH_CD").isEmpty() && !str(s, "WH_CD").equals(str(r, "WH_CD"))) continue;
                if (!str(r, "ITM_CD").isEmpty() && !str(s, "ITM_CD").equals(str(r, "ITM_CD"))) continue;
                JsonObject i = item(str(s, "ITM_CD"));
                JsonObject o = pick(s, "ITM_CD", "EXP_DT", "REM_QTY", "REM_BOX_QTY", "REM_BOTL_QTY");
                o.addProperty("ITM_NM", str(i, str(r, "USE_ITM_NM_ABB").equals("1") ? "ITM_ABB_NM" : "ITM_NM"));
                o.addProperty("OBTIN_QTY", str(i, "OBTIN_QTY"));
                out.add(o);
            }
            return sets(ok(order(out, "ITM_CD")));
        });
        erp("getOutOrderCompare", r -> {
            JsonObject q = obj("SDT", str(r, "START_DATE"), "EDT", str(r, "END_DATE"), "SAL_CHRG_CD", str(r, "SAL_CHRG_CD"));
            Map<String, JsonObject> g = new LinkedHashMap<>();
            for (JsonObject d : saleRows(q, "")) {
                JsonObject o = g.computeIfAbsent(str(d, "ITM_CD"), k -> pick(d, "ITM_CD", "ITM_NM", "STND", "UZ_FG", "UZ_FG_NM"));
                plus(o, "SUM_BOX_QTY", lng(d, "BOX_QTY"));
                plus(o, "SUM_BOTL_QTY", lng(d, "BOTL_QTY"));
            }
            for (JsonObject l : table("LIQ_ORD")) {
                if (!str(l, "JOB_YN").equals("Y") || !in(str(l, "SAL_DT"), q) || !chrg(l, str(r, "SAL_CHRG_CD"))) continue;
                JsonObject o = g.computeIfAbsent(str(l, "ITM_CD"), k -> pick(l, "ITM_CD", "ITM_NM", "STND", "UZ_FG", "UZ_FG_NM"));
                plus(o, "BOX_QTY", lng(l, "CREAT_BOX_QTY"));
                plus(o, "BOTL_QTY", lng(l, "CREAT_BOTL_QTY"));
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : g.values()) {
                o.addProperty("TOTAL_BOX_QTY", lng(o, "SUM_BOX_QTY") - lng(o, "BOX_QTY"));
                o.addProperty("TOTAL_BOTL_QTY", lng(o, "SUM_BOTL_QTY") - lng(o, "BOTL_QTY"));
                if (str(r, "DIFF_OPTION").equals("2") && lng(o, "TOTAL_BOX_QTY") == 0 && lng(o, "TOTAL_BOTL_QTY") == 0) continue;
                out.add(o);
            }
            return sets(ok(out));
        });

        // ---------------------------------------------------------------- liquor order confirmation
        erp("getLiqOrdConf", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : table("LIQ_ORD")) {
                if (!str(l, "JOB_YN").equals(str(r, "JOB_YN")) || !chrg(l, str(r, "SAL_CHRG_CD"))) continue;
                if (!str(r, "CUST_CD").isEmpty() && !str(l, "CUST_CD").equals(str(r, "CUST_CD"))) continue;
                if (!str(r, "REG_FG_OPTION").isEmpty() && !str(l, "REG_FG").equals(str(r, "REG_FG_OPTION"))) continue;
                if (!str(r, "DUE_DT1").isEmpty() && !in(str(l, "DUE_REQ_DT"), obj("SDT", str(r, "DUE_DT1"), "EDT", str(r, "DUE_DT2")))) continue;
                JsonObject o = l.deepCopy();
                long rem = lng(first(rows("STOCK", "WH_CD", str(l, "WK_WH_CD"), "ITM_CD", str(l, "ITM_CD"))), "REM_QTY");
                o.addProperty("REM_STOCK_QTY", rem);
                o.addProperty("CHK", "F");
                o.addProperty("ISEXPAND", "F");
                out.add(o);
            }
            return sets(ok(order(out, "CUST_NM")));
        });
        erp("checkLiqOrdConf", r -> {
            for (JsonObject row : checked(r))
                if (!str(first(rows("LIQ_ORD", "ORD_DT", str(row, "ORD_DT"), "ORD_NO", str(row, "ORD_NO"), "ORD_SEQ_NO", str(row, "ORD_SEQ_NO"))), "JOB_YN").equals("N"))
                    return sets(error("2131", "이미 처리된 주문입니다: " + str(row, "ORD_NO")));
            return sets(ok());
        });
        erp("updLiqOrdConf", r -> {
            for (JsonObject row : checked(r))
                for (JsonObject l : rows("LIQ_ORD", "ORD_DT", str(row, "ORD_DT"), "ORD_NO", str(row, "ORD_NO"), "ORD_SEQ_NO", str(row, "ORD_SEQ_NO"))) {
                    l.addProperty("JOB_YN", "Y");
                    l.addProperty("SAL_DT", str(r, "SAL_DT"));
                    l.addProperty("CREAT_BOX_QTY", lng(row, "CREAT_BOX_QTY"));
                    l.addProperty("CREAT_BOTL_QTY", lng(row, "CREAT_BOTL_QTY"));
                    l.addProperty("CREAT_STOCK_QTY", lng(row, "CREAT_STOCK_QTY"));
                }
            return sets(ok(), ok());
        });
        erp("updLiqOrdCancel", r -> {
            // from the open list (JOB_YN N) a cancel, from the cancelled list (JOB_YN C) a restore
            String to = str(r, "JOB_YN").equals("C") ? "N" : "C";
            for (JsonObject row : checked(r))
                for (JsonObject l : rows("LIQ_ORD", "ORD_DT", str(row, "ORD_DT"), "ORD_NO", str(row, "ORD_NO"), "ORD_SEQ_NO", str(row, "ORD_SEQ_NO")))
                    l.addProperty("JOB_YN", to);
            return sets(ok());
        });
        erp("getLiqStockout", r -> {
            Map<String, JsonObject> g = new LinkedHashMap<>();
            for (JsonObject l : table("LIQ_ORD")) {
                if (!str(l, "JOB_YN").equals("N") || !chrg(l, str(r, "SAL_CHRG_CDS"))) continue;
                if (!str(r, "ITM_CD").isEmpty() && !str(l, "ITM_CD").equals(str(r, "ITM_CD"))) continue;
                JsonObject o = g.computeIfAbsent(str(l, "WK_WH_CD") + "/" + str(l, "ITM_CD"), k -> pick(l, "ITM_CD", "ITM_NM", "UT", "UT_NM", "UZ_FG", "UZ_FG_NM", "STND", "OBTIN_QTY"));
                o.addProperty("WH_CD", str(l, "WK_WH_CD"));
                plus(o, "ORD_STOCK_QTY", lng(l, "STOCK_QTY"));
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : g.values()) {
                long rem = lng(first(rows("STOCK", "WH_CD", str(o, "WH_CD"), "ITM_CD", str(o, "ITM_CD"))), "REM_QTY");
                if (lng(o, "ORD_STOCK_QTY") <= rem) continue;
                long ob = Math.max(1, lng(o, "OBTIN_QTY"));
                o.addProperty("CHK", "F");
                o.addProperty("ORD_BOX_QTY", lng(o, "ORD_STOCK_QTY") / ob);
                o.addProperty("ORD_BOTL_QTY", lng(o, "ORD_STOCK_QTY") % ob);
                o.addProperty("REM_STOCK_QTY", rem);
                o.addProperty("REM_BOX_QTY", rem / ob);
                o.addProperty("REM_BOTL_QTY", rem % ob);
                out.add(o);
            }
            return sets(ok(out));
        });
        http("/v1/message/order", ex -> {
            JsonObject b = JsonParser.parseString(body(ex)).getAsJsonObject();
            b.addProperty("Authorization", String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
            table("MQ_SENT").add(b);
            reply(ex, 200, "application/json", "{\"result\":\"OK\"}".getBytes(StandardCharsets.UTF_8));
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

    static long sum(List<JsonObject> l, String k) {
        long s = 0;
        for (JsonObject o : l) s += lng(o, k);
        return s;
    }

    static void plus(JsonObject o, String k, long v) { o.addProperty(k, lng(o, k) + v); }

    static void add(JsonObject to, JsonObject from, String... keys) { for (String k : keys) plus(to, k, lng(from, k)); }

    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, str(from, k));
        return o;
    }

    static List<JsonObject> order(Iterable<JsonObject> l, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) out.add(o);
        out.sort((a, b) -> str(a, key).compareTo(str(b, key)));
        return out;
    }

    static List<JsonObject> page(List<JsonObject> l, String page) {
        int from = Math.min(l.size(), 50 * (page.isEmpty() ? 0 : Integer.parseInt(page)));
        return l.subList(from, Math.min(l.size(), from + 50));
    }

    static void price(JsonObject o, String p, long utpri, long vat) {
        o.addProperty(p + "_UTPRI", utpri);
        o.addProperty(p + "_VAT", vat);
        o.addProperty(p + "_TOTAL", utpri + vat);
    }

    static JsonObject item(String cd) { JsonObject i = first(rows("ITEMS", "ITM_CD", cd)); return i == null ? new JsonObject() : i; }

    static String custNm(String cd) { return str(first(rows("CUSTOMERS", "CUST_CD", cd)), "CUST_NM"); }

    static String fgNm(String fg) {
        return fg.equals("1") ? "일반과세사업자" : fg.equals("2") ? "간이과세사업자" : fg.equals("7") ? "면세사업자" : fg.equals("9") ? "주민번호" : "";
    }

    /** The customer card (Entity_DA150T0 / Entity_DA150T2 names); the seed's TEL_NO, ADDR and BIZ_ITM_NM stand for the shop's. */
    static JsonObject card(JsonObject c) {
        JsonObject o = c.deepCopy();
        if (!o.has("BIZPLC_TEL_NO1")) o.addProperty("BIZPLC_TEL_NO1", str(c, "TEL_NO"));
        if (!o.has("BIZPLC_ADDR1")) o.addProperty("BIZPLC_ADDR1", str(c, "ADDR"));
        if (!o.has("CUST_FG")) { o.addProperty("CUST_FG", "1"); o.addProperty("CUST_FG_NM", fgNm("1")); }
        if (!o.has("BIZ_ITM")) o.addProperty("BIZ_ITM", str(first(rows("COMM_CD", "MAIN_CD", "ABS010", "SUB_NM", str(c, "BIZ_ITM_NM"))), "SUB_CD"));
        return o;
    }

    /** Rep codes of a request: one code, codes joined by "','", or "" (all). */
    static boolean chrg(JsonObject row, String cds) {
        return cds.isEmpty() || Arrays.asList(cds.split("','")).contains(str(row, "SAL_CHRG_CD"));
    }

    static boolean in(String dt, JsonObject q) { return dt.compareTo(str(q, "SDT")) >= 0 && dt.compareTo(str(q, "EDT")) <= 0; }

    /** Master rows of a table in the request's period (SDT..EDT) and reps. */
    static List<JsonObject> rowsIn(String master, String dtKey, JsonObject q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : table(master)) if (in(str(m, dtKey), q) && chrg(m, str(q, "SAL_CHRG_CD"))) out.add(m);
        return out;
    }

    /** Detail rows of the masters in the period (one customer when cust is set), with the master's date. */
    static List<JsonObject> dayRows(String master, String detail, String dtKey, String noKey, JsonObject q, String cust) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : rowsIn(master, dtKey, cust.isEmpty() ? q : withoutChrg(q))) {
            if (!cust.isEmpty() && !str(m, "CUST_CD").equals(cust)) continue;
            for (JsonObject d : rows(detail, dtKey, str(m, dtKey), noKey, str(m, noKey))) {
                JsonObject o = d.deepCopy();
                o.addProperty("CUST_CD", str(m, "CUST_CD"));
                o.addProperty("CUST_NM", str(m, "CUST_NM"));
                out.add(o);
            }
        }
        return out;
    }

    static JsonObject withoutChrg(JsonObject q) { JsonObject o = q.deepCopy(); o.addProperty("SAL_CHRG_CD", ""); return o; }

    /** Sale detail rows in the period, with the box/bottle deposits split by the item's unit. */
    static List<JsonObject> saleRows(JsonObject q, String cust) {
        List<JsonObject> out = dayRows("SALE_M", "SALE_D", "SAL_DT", "SAL_NO", q, cust);
        for (JsonObject d : out) {
            if (!d.has("SUM_AMT")) d.addProperty("SUM_AMT", lng(d, "SUPP_AMT") + lng(d, "VAT_AMT"));
            d.addProperty("BOTL_GRNT_AMT", lng(d, "EMPTY_BOT_GRNT_AMT"));
            d.addProperty("BOX_GRNT_AMT", lng(d, "GRNT_AMT") - lng(d, "EMPTY_BOT_GRNT_AMT"));
        }
        return out;
    }

    /** Balance before day dt: opening balance (CUST_SALES.PRE_BAL) + sales - retrievals - receipts (CRDT_FG A). */
    static long balance(String cust, String dt) {
        JsonObject q = obj("SDT", "", "EDT", String.valueOf(Integer.parseInt(dt) - 1), "SAL_CHRG_CD", "");
        long bal = lng(first(rows("CUST_SALES", "CUST_CD", cust)), "PRE_BAL") + sum(saleRows(q, cust), "TOT_AMT")
                - sum(dayRows("RETRV_M", "RETRV_D", "DT", "RETRV_NO", q, cust), "TOT_AMT");
        for (JsonObject d : dayRows("SLIP_M", "SLIP_D", "SLIP_DT", "SLIP_NO", q, cust)) if (str(d, "CRDT_FG").equals("A")) bal -= lng(d, "AMT");
        return bal;
    }

    static JsonObject day(Map<String, JsonObject> g, String dt) {
        return g.computeIfAbsent(dt, k -> obj("GUBN", "1", "SAL_DT", dt, "SAL_DT_MONTH", dt.substring(0, 6)));
    }

    /** Retrieval status by item (FG 1), customer (FG 2) or customer and item (FG 3); s03 = the user's own ("ＩＤ": gv_userId's reps). */
    static JsonArray retrvStatus(JsonObject r) {
        Map<String, JsonObject> g = new LinkedHashMap<>();
        for (JsonObject d : dayRows("RETRV_M", "RETRV_D", "DT", "RETRV_NO", r, "")) {
            String fg = str(r, "FG");
            String key = fg.equals("1") ? str(d, "LEND_ITM_CD") : fg.equals("2") ? str(d, "CUST_CD") : str(d, "CUST_CD") + "/" + str(d, "LEND_ITM_CD");
            JsonObject o = g.computeIfAbsent(key, k -> pick(d, "CUST_CD", "CUST_NM", "LEND_ITM_CD", "LEND_ITM_NM", "STND"));
            add(o, d, "FULL_VES_QTY", "EMPTY_VES_QTY", "EMPTY_BOT_QTY", "TOT_AMT");
            plus(o, "EMPTY_BOX_QTY", lng(d, "EMPTY_VES_QTY"));
            plus(o, "RETRV_AMT", lng(d, "TOT_AMT"));
            plus(o, "VES_GRNT_AMT", lng(d, "GRNT_AMT"));
            plus(o, "B_GRNT", lng(d, "EMPTY_BOTL_GRNT_AMT"));
            plus(o, "FEE_AMT", 0);
        }
        return sets(ok(order(g.values(), str(r, "ORDER").equals("1") ? (str(r, "FG").equals("1") ? "LEND_ITM_NM" : "CUST_NM") : (str(r, "FG").equals("1") ? "LEND_ITM_CD" : "CUST_CD"))));
    }

    // order requests
    static List<JsonObject> reqRowsOf(JsonObject m) { return order(rows("PRCH_REQ_D", "REQ_DT", str(m, "REQ_DT"), "REQ_NO", str(m, "REQ_NO")), "REQ_SEQNO"); }

    static JsonObject reqOf(JsonObject r) { return first(rows("PRCH_REQ_M", "REQ_DT", str(r, "REQ_DT"), "REQ_NO", str(r, "REQ_NO"))); }

    static JsonObject newReq(JsonObject r) {
        int max = 0;
        for (JsonObject o : rows("PRCH_REQ_M", "REQ_DT", str(r, "REQ_DT"))) max = Math.max(max, Integer.parseInt(str(o, "REQ_NO")));
        JsonObject m = obj("REQ_DT", str(r, "REQ_DT"), "REQ_NO", String.format("%04d", max + 1), "SAL_CHRG_CD", str(r, "SAL_CHRG_CD"), "NODE_CODE", str(r, "NODE_CODE"));
        table("PRCH_REQ_M").add(m);
        return m;
    }

    /** Saves a request row (new when REQ_SEQNO is 0); the item's names come from ITEMS. */
    static JsonObject saveReqRow(JsonObject m, JsonObject row) {
        int seq = (int) lng(row, "REQ_SEQNO");
        if (seq == 0) seq = (int) reqRowsOf(m).stream().mapToLong(o -> lng(o, "REQ_SEQNO")).max().orElse(0) + 1;
        JsonObject d = first(rows("PRCH_REQ_D", "REQ_DT", str(m, "REQ_DT"), "REQ_NO", str(m, "REQ_NO"), "REQ_SEQNO", "" + seq));
        if (d == null) {
            JsonObject i = item(str(row, "ITM_CD"));
            d = pick(i, "ITM_CD", "ITM_NM", "STND", "UT", "UT_NM", "UZ_FG", "UZ_FG_NM", "OBTIN_QTY");
            d.addProperty("ITM_CD", str(row, "ITM_CD"));
            for (String k : new String[]{"REQ_DT", "REQ_NO"}) d.addProperty(k, str(m, k));
            d.addProperty("REQ_SEQNO", "" + seq);
            d.addProperty("PRCH_LEND_FG", "0");
            d.addProperty("REQ_CLO_YN", "N");
            table("PRCH_REQ_D").add(d);
        }
        d.addProperty("BOX_QTY", lng(row, "BOX_QTY"));
        d.addProperty("BOTL_QTY", lng(row, "BOTL_QTY"));
        d.addProperty("DUE_REQ_DT", str(row, "DUE_REQ_DT").replace("-", ""));
        return d;
    }

    static void deleteReq(String dt, String no) {
        JsonObject k = obj("REQ_DT", dt, "REQ_NO", no);
        delete("PRCH_REQ_D", k, "REQ_DT", "REQ_NO");
        delete("PRCH_REQ_M", k, "REQ_DT", "REQ_NO");
    }

    /** The order rows the app sent with CHK "T" (group header rows carry X_T / X_F). */
    static List<JsonObject> checked(JsonObject r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : reqRows(r)) if (str(row, "CHK").equals("T")) out.add(row);
        return out;
    }
}
