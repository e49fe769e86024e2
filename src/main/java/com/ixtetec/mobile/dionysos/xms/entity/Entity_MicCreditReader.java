package com.ixtetec.mobile.dionysos.xms.entity;

/** Card reader state of the credit payment screen (Activity_Credit_Pay keeps one; nothing reads it). */
public class Entity_MicCreditReader {
	public Entity_MicCreditReader() {
	}
}
