package stubs;

import static stubs.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * ERP stand-in for the start screen and the menu (MainActivity, Cd_ClientLogin, Activity_Menu): login, client
 * login for c_admin, the update check, GPS reporting, the master data of getLoginInfo, and the files the web
 * host serves (update APK, remote-support APKs). Data: the seed.json tables USERS, CLIENTS, COMPANY_INFO,
 * SAL_CHRG_CD, WH_CD, CAR_WH_CD, COMM_CD, SYSTEM_CD, SLIP_ACCOUNT, MENU, VERSION.
 * Flags: NEW_VERSION (a version string the update check offers instead of the seed's), GPS_YN.
 */
public class ErpLoginStub {
    static {
        erp("login", r -> {
            List<JsonObject> u = rows("USERS", "USER_ID", str(r, "id"));
            if (!u.isEmpty() && !str(u.get(0), "PASSWORD").equals(str(r, "pwd"))) {
                JsonObject e = error("1001", "비밀번호가 일치하지 않습니다.");
                return sets(e, e, e);
            }
            return user(u);
        });
        erp("loginClientID", r -> user(rows("USERS", "USER_ID", str(r, "USER_ID"))));
        erp("searchClientList", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : table("CLIENTS"))
                if (str(c, "CLIENT_CODE").contains(str(r, "CLIENT_CD")) && str(c, "CLIENT_NAME").contains(str(r, "CLIENT_NM"))) found.add(c);
            int from = Math.min(found.size(), 20 * Integer.parseInt(str(r, "PAGE").isEmpty() ? "0" : str(r, "PAGE")));
            return sets(ok(found.subList(from, Math.min(found.size(), from + 20))));
        });
        erp("searchClientIDList", r -> sets(ok(rows("USERS", "CLIENT_CODE", str(r, "CLIENT_CD")))));
        erp("versionCheck", r -> {
            JsonObject v = table("VERSION").get(0).deepCopy();
            if (!flag("NEW_VERSION").isEmpty()) v.addProperty("VERSION", flag("NEW_VERSION"));
            return sets(ok(v));
        });
        erp("gpsCheck", r -> {
            JsonObject row = new JsonObject();
            row.addProperty("GPS_YN", flag("GPS_YN").isEmpty() ? "N" : flag("GPS_YN"));
            return sets(ok(row));
        });
        erp("da411t0e01_i01", r -> {
            table("GPS_LOG").addAll(reqRows(r));
            return sets(ok());
        });
        erp("getLoginInfo", r -> {
            List<JsonObject> u = rows("USERS", "USER_ID", str(r, "id"));
            String client = u.isEmpty() ? "" : str(u.get(0), "CLIENT_CODE");
            return sets(ok(table("MENU")), ok(rows("SAL_CHRG_CD", "USER_ID", str(r, "id"))), ok(table("WH_CD")),
                    ok(table("CAR_WH_CD")), ok(table("COMM_CD")), ok(table("SYSTEM_CD")),
                    ok(rows("COMPANY_INFO", "CLIENT_CODE", client)), ok(table("SLIP_ACCOUNT")));
        });
        // Files of the web host: the update APK (FILE_URL) and the remote-support APKs; any small bytes.
        http("/pda", ex -> {
            byte[] b = ("stub file " + ex.getRequestURI().getPath() + "\n").repeat(64).getBytes(StandardCharsets.UTF_8);
            reply(ex, 200, "application/vnd.android.package-archive", b);
        });
    }

    /** The login reply: [0] DB info, [1] empty, [2] the user row (no rows when the ID is unknown). */
    static JsonArray user(List<JsonObject> users) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : users) {
            JsonObject row = u.deepCopy();
            row.remove("PASSWORD");
            out.add(row);
        }
        JsonObject info = ok();
        info.addProperty("DB_VERSION", "1");
        return sets(info, ok(), ok(out));
    }
}
