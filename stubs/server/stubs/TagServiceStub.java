package stubs;

import static stubs.StubServer.http;
import static stubs.StubServer.table;

import com.google.gson.JsonObject;

/** Hosts the liquor RFID tag service stand-in (TagService) under /OIS/; StubServer.reset() also clears its records. */
public class TagServiceStub {
    static {
        TagService service = new TagService();
        http("/OIS/", ex -> {
            if (table("OIS_SESSION").isEmpty()) {
                TagService.reset();
                table("OIS_SESSION").add(new JsonObject());
            }
            service.handle(ex);
        });
    }
}
