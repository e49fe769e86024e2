/*
 * The constructor keeps the list, the starting code and the id. onCreate binds the list to the
 * wheel through ArrayListWheelAdapter and scrolls to the first entry whose code matches. A tap on
 * a wheel item makes it current, and OK reads the entry at the wheel's current index, so wheel
 * positions and list indexes must stay aligned. Cancel, and OK on an empty list, both close
 * without any callback.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.IActivity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.widget.wheel.OnWheelClickedListener;
import com.ixtetec.mobile.dionysos.xms.widget.wheel.WheelView;
import com.ixtetec.mobile.dionysos.xms.widget.wheel.adapters.ArrayListWheelAdapter;

import java.util.ArrayList;

/**
 * Wheel of code/name pairs. The entry whose code equals the current code starts selected; OK hands
 * the selected code, its name and "[code]name" to the owning activity, tagged with _id.
 */
public class Cd_WheelCombo extends Cd_Base implements View.OnClickListener, OnWheelClickedListener {

	WheelView _wheel;
	Button _ok;
	Button _cancel;

	ArrayList<Entity_Combo> _arrEntity;
	String _curCode = "";
	String _id = "";
	Context _context;

	public Cd_WheelCombo(Context context, ArrayList<Entity_Combo> arrEntity) {
		// The empty code only matches an entry whose code is also empty, and the empty id is what
		// tags the result.
		this(context, arrEntity, "", "");
	}

	public Cd_WheelCombo(Context context, ArrayList<Entity_Combo> arrEntity, String curCode, String id) {
		super(context);
		_context = context;
		_arrEntity = arrEntity;
		_curCode = curCode;
		_id = id;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cd_wheelcombo);
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
		attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(attributes);

		_wheel = (WheelView)findViewById(R.id.wheel_cd_wheelcombo);
		_ok = (Button)findViewById(R.id.btn_cd_wheelcombo_ok);
		_cancel = (Button)findViewById(R.id.btn_cd_wheelcombo_cancel);

		_wheel.setViewAdapter(new ArrayListWheelAdapter(_context, _arrEntity));
		for (int i = 0; i < _arrEntity.size(); i++) {
			// A null curCode skips matching; with duplicate codes the first one wins because of
			// the break.
			if (_curCode != null && _curCode.equals(_arrEntity.get(i).getCode())) {
				_wheel.setCurrentItem(i);
				break;
			}
		}
		_wheel.addClickingListener(this);
		_ok.setOnClickListener(this);
		_cancel.setOnClickListener(this);
	}

	@Override
	public void onItemClicked(WheelView parent, int itemIndex) {
		// Makes the tapped item current, which is what OK reads.
		parent.setCurrentItem(itemIndex);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_cd_wheelcombo_ok) {
			// With no entries OK just closes, without calling the activity.
			if (_arrEntity.size() > 0) {
				// The wheel's current index is used directly as the list index.
				Entity_Combo entity = _arrEntity.get(_wheel.getCurrentItem());
				((IActivity_Base)_context).onComboDialogReturn(entity.getCode(), entity.getData(),
						BonaStringUtil.getCodeName(entity.getCode(), entity.getData()), _id);
			}
			dismiss();
		}
		else if (v.getId() == R.id.btn_cd_wheelcombo_cancel) {
			dismiss();
		}
	}
}
