/*
 * Holds the data of one tag read as six values fixed by the only constructor. Each value can later
 * be replaced through its setter.
 */
package com.ixtetec.mobile.dionysos.xms.entity.rfid;

/**
* 태그 데이터
*/
public class Entity_TagData {
    private String TagUID; 
    /**
     * The count is kept as a String while the signal values are ints, so callers must parse it
     * before doing arithmetic.
     */
    private String TagCount; 
    private int TagRSSI;
    private int TagRSSILevel;
    private String TagReadTime;
    private int TagType; 

	/**
	 * There is no no-argument constructor, so every instance needs all six values. Strings may be
	 * null and are stored as given.
	 */
	public Entity_TagData(String TagUID, String TagCount, int TagRSSI, int TagRSSILevel, String TagReadTime, int TagType){
		this.TagUID = TagUID;
		this.TagCount = TagCount;
		this.TagRSSI = TagRSSI;
		this.TagRSSILevel = TagRSSILevel;
		this.TagReadTime = TagReadTime;
		this.TagType = TagType;
	}

    public String getTagUID() {
        return TagUID;
    }

    public String getTagCount() {
        return TagCount;
    }

    public int getTagRSSI() {
        return TagRSSI;
    }

    public int getTagRSSILevel() {
        return TagRSSILevel;
    }

    public String getTagReadTime() {
        return TagReadTime;
    }

    public int getTagType() { return TagType; }

    public void setTagUID(String TagUID){
        this.TagUID = TagUID;
    }

    public void setTagCount(String TagCount){
        this.TagCount = TagCount;
    }

    public void setTagRSSI(int TagRSSI) {
        this.TagRSSI = TagRSSI;
    }

    public void setTagRSSILevel(int TagRSSILevel){
        this.TagRSSILevel = TagRSSILevel;
    }

    public void setTagReadTime(String TagReadTime){
        this.TagReadTime = TagReadTime;
    }

    public void setTagType(int TagType) { this.TagType = TagType; }
}
