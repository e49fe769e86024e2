package stubs;

import static stubs.StubServer.*;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the auth service (MainActivity.BASE_URL_AUTH + "auth/token", RestApiAuth.getToken): answers every
 * token request with a fixed token.
 */
public class AuthStub {
    static {
        http("/api/auth/token", ex -> {
            body(ex);
            reply(ex, 200, "application/json; charset=UTF-8",
                    "{\"token\":\"stub-token\",\"accessToken\":\"stub-token\"}".getBytes(StandardCharsets.UTF_8));
        });
    }
}
