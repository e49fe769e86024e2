package com.ixtetec.mobile.dionysos.xms.entity.smartorder.Token;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of RestApiAuth.getToken (POST auth/token): the app's client credentials, preset by the
 * constructor. getClientId() is also sent as the Client-Id header of the Kakao service.
 */
public class ReqToken {
    @SerializedName("client_id")
    @Expose
    private String clientId;
    @SerializedName("client_secret")
    @Expose
    private String clientSecret;
    @SerializedName("grant_type")
    @Expose
    private String grantType;

    public ReqToken() {
        this.clientId = "dionysos-xps";
        this.clientSecret = "YOUR_CLIENT_SECRET";
        this.grantType = "client_credentials";
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getGrantType() {
        return grantType;
    }
}
