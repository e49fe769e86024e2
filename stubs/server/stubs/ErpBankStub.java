package stubs;

import static stubs.StubServer.*;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * ERP stand-in for the bank screens (Activity_Bank_Cert, Activity_Prch_Cert, Activity_Prch_Pay):
 * da820t0_s01 (certificates of a client by PAY_FG, 1 = bank payment, 2 = purchase payment),
 * da820t0_s02 (bank certificates of the client of a USER_ID), getPrchPayList (open purchase
 * payment requests) and savePrchPayResult (the result of one request). Data: seed-bank.json tables
 * BANK_CERT (rows as Entity_BankCert plus CLIENT_CODE) and PRCH_PAY_REQ (rows as
 * Entity_PrchPayDetail); saved results go to PRCH_PAY_RESULT. Also starts the bank-host stand-ins
 * KftcServer and VanServer, so a full run has them; their bank accounts are seed-bank.json BANK_ACCOUNT.
 */
public class ErpBankStub {
    static {
        try {
            KftcServer.start();
            VanServer.start();
        } catch (Exception e) {
            System.err.println("ErpBankStub: bank hosts not started: " + e);
        }
        erp("da820t0_s01", r -> sets(ok(rows("BANK_CERT", "CLIENT_CODE", str(r, "CLIENT_CODE"), "PAY_FG", str(r, "PAY_FG")))));
        erp("da820t0_s02", r -> {
            List<JsonObject> u = rows("USERS", "USER_ID", str(r, "USER_ID"));
            return sets(ok(u.isEmpty() ? new ArrayList<>() : rows("BANK_CERT", "CLIENT_CODE", str(u.get(0), "CLIENT_CODE"), "PAY_FG", "1")));
        });
        erp("getPrchPayList", r -> {
            List<JsonObject> open = new ArrayList<>();
            for (JsonObject q : rows("PRCH_PAY_REQ", "NODE_CODE", str(r, "NODE_CODE")))
                if (!str(q, "PAYMT_STATUS").equals("3")) open.add(q);
            return sets(ok(open));
        });
        erp("savePrchPayResult", r -> {
            for (JsonObject q : rows("PRCH_PAY_REQ", "CUST_CD", str(r, "CUST_CD"), "REQ_NO", str(r, "REQ_NO")))
                q.addProperty("PAYMT_STATUS", str(r, "PAYMT_STATUS"));
            for (JsonObject row : reqRows(r)) {
                JsonObject res = row.deepCopy();
                res.addProperty("CUST_CD", str(r, "CUST_CD"));
                res.addProperty("REQ_NO", str(r, "REQ_NO"));
                res.addProperty("PAYMT_STATUS", str(r, "PAYMT_STATUS"));
                table("PRCH_PAY_RESULT").add(res);
            }
            return sets(ok());
        });
    }
}
