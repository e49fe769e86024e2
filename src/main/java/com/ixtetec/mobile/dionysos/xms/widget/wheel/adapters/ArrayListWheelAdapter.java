/*
 * Shows each Entity_Combo in a list as wheel text in the form "code : data". It reads the caller's
 * list directly, so the count and text follow that list.
 */
package com.ixtetec.mobile.dionysos.xms.widget.wheel.adapters;

import android.content.Context;

import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;

import java.util.ArrayList;

public class ArrayListWheelAdapter extends AbstractWheelTextAdapter {

	// adapter items
	private ArrayList<Entity_Combo> _entity;
	
	public ArrayListWheelAdapter(Context ctx, ArrayList<Entity_Combo> entity) {
		super(ctx);

		_entity = entity;
	}
	
	@Override
	public CharSequence getItemText(int index) {
		// Indices outside 0..size-1 return null instead of throwing. For example, code A1 with
		// data Foo gives "A1 : Foo".
		if (index >= 0 && index < _entity.size()) {
			Entity_Combo entity = _entity.get(index);
			return entity.getCode() + " : " + entity.getData();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return _entity.size();
	}

}
