/*
 * Base entity holding a row-state code that list code reads and sets; statChange advances that
 * code by fixed rules.
 */
package com.ixtetec.mobile.dionysos.xms.uc;

public class BonaEntity_Base {
	
	public BonaEntity_Base() {
	}

	public String getROW_TYP() {
		return ROW_TYP;
	}

	public void setROW_TYP(String rOW_TYP) {
		ROW_TYP = rOW_TYP;
	}
	
	// insert, update, delete 행구분 N, I, U, D
	private String ROW_TYP;

	public void statChange(String rowType) {
		if (ROW_TYP == null) {
			ROW_TYP = rowType;
		} else if(this.ROW_TYP.equals("N")) {
			if(rowType.equals("U")) {
				this.ROW_TYP = "U";
			} else if(rowType.equals("D")) {
				this.ROW_TYP = "D";
			}
		} else if(this.ROW_TYP.equals("I")) {
			if(rowType.equals("U")) {
				this.ROW_TYP = "I";
			} else if(rowType.equals("D")) {
				this.ROW_TYP = "D";
			}
		} else if(this.ROW_TYP.equals("U")) {
			if(rowType.equals("D")) {
				this.ROW_TYP = "D";
			}
		} else if(this.ROW_TYP.equals("D")) {
			this.ROW_TYP = "D";
		}
	}

}
