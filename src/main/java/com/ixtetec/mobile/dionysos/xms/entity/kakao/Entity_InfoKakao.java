package com.ixtetec.mobile.dionysos.xms.entity.kakao;

import java.util.ArrayList;

/**
 * Body of RestApiKakao.postSendInvoiceKakao (Gson writes the fields by name): sender code, receiver
 * phone number, message type, the delimiter that separates the message lines, and the links.
 */
public class Entity_InfoKakao {
    private String sender;
    private String phoneNumber;
    private String type;
    private String delimiter;
    private String message;
    private ArrayList<Entity_InfoKakaoLinks> links;

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDelimiter() {
        return delimiter;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLinks(ArrayList<Entity_InfoKakaoLinks> links) {
        this.links = links;
    }
}
