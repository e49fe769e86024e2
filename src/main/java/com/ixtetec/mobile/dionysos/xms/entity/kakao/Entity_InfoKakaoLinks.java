package com.ixtetec.mobile.dionysos.xms.entity.kakao;

/**
 * One button link of an Entity_InfoKakao message: the link id and the file download address.
 */
public class Entity_InfoKakaoLinks {
    private String id;
    private String url;
    private String subUrl;

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSubUrl(String subUrl) {
        this.subUrl = subUrl;
    }
}
