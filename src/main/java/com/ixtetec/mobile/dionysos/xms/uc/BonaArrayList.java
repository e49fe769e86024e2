package com.ixtetec.mobile.dionysos.xms.uc;

import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/**
 * 삭제된 행(ROW_TYP 이 D)을 실제로 지우지 않고 화면에서만 숨겨서 다루는 리스트.
 */
@SuppressWarnings("serial")
public class BonaArrayList<T extends BonaEntity_Base> extends ArrayList<T> {
	/**
	 * Cache of the last visible-to-real mapping; -1 in both means nothing is cached and the next
	 * lookup scans from the start.
	 */
	int _preVisiblePosition = -1;
	int _preRealPosition = -1;
	int _preModCount = -1;

	private void clearCach() {
		_preVisiblePosition = -1;
		_preRealPosition = -1;
	}

	/**
	 * 화면상 위치를 삭제 행을 포함한 실제 위치로 변환한다.
	 * 직전 변환 결과가 있으면 그 위치부터 이어서 찾는다.
	 */
	private int getRealRowPosition(int visibleRowPosition) {
		int realRowPosition = -1;
		int realAdd = 0;
		// The cache is reused only when moving forward; a smaller visible position rescans from -1
		// with no skipped rows.
		if(_preVisiblePosition <= visibleRowPosition && _preModCount == modCount) {
			realRowPosition = _preRealPosition;
			// 이미 건너뛴 삭제 행 수
			realAdd = _preRealPosition - _preVisiblePosition;
		}
		_preVisiblePosition = visibleRowPosition;
		_preModCount = modCount;
		// Steps the real index forward and raises the target by one for each D row passed. For
		// example, with rows [N, D, N], visible 1 skips index 1 and returns 2.
		for (int i = realRowPosition; i < visibleRowPosition + realAdd; i++) {
			realRowPosition++;
			if (super.get(realRowPosition).getROW_TYP().equals("D")) {
				realAdd++;
			}
		}
		_preRealPosition = realRowPosition;
		return realRowPosition;
	}

	/**
	 * 화면상 EntityList 의 visibleRowPosition 에 item 을 삽입하는 메소드..
	 */
	@Override
	public void add(int visibleRowPosition, T item) {
		// Any insert, replace or type change shifts real positions, so each such path must call
		// clearCach or later lookups will use a stale offset.
		int realRowPosition = visibleRowPosition == size() ? super.size() : getRealRowPosition(visibleRowPosition);

		try {
			item.getClass().getMethod("setROW_TYP", String.class).invoke(item, "I");
			clearCach();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		
		super.add(realRowPosition, item);
	}

	/**
	 * Inserts at a raw index and leaves ROW_TYP unchanged.
	 */
	public void orgAdd(int visibleRowPosition, T item) {
		super.add(visibleRowPosition, item);
		clearCach();
	}

	/**
	 * 화면에 보이는 Entrylist 의 맨 뒤에 item을 삽입하는 메소드..
	 */
	@Override
	public boolean add(T item) {
		// Always marks the appended row as I.
		item.setROW_TYP("I");
		clearCach();
		return super.add(item);
	}

	public void orgAdd(T item) {
		clearCach();
		super.add(item);
	}

	/**
	 * 화면상 ROW 의 ROW_TYP 을 D 로 바꾸어 삭제하고 해당되는 Entity 를 반환 한다.
	 */
	@Override
	public T remove(int visibleRowPosition) {
		// The row stays in the backing list, is marked D, and is returned. orgSize is unchanged
		// and size drops by one.
		int realRowPosition = getRealRowPosition(visibleRowPosition);
		try {
			super.get(realRowPosition).getClass().getMethod("setROW_TYP", String.class).invoke(super.get(realRowPosition), "D");
			clearCach();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return super.get(realRowPosition);
	}

	/**
	 * 리스트의 특정 필드에 대한 합을 반환한다.
	 * 
	 * @param field_name
	 * @return
	 */
	public long getSum(String field_name) {
		
		long cntAmt = 0;
		for (int i = 0; i < super.size(); i++) {
			// D rows are left out of the sum. getDeclaredField looks only at the runtime class, so
			// a field declared in a superclass adds nothing.
			if (!super.get(i).getROW_TYP().equals("D")) {
				Field field;
				try {
					field = super.get(i).getClass().getDeclaredField(field_name);
					field.setAccessible(true);
					cntAmt += BonaNumberUtil.toInteger(field.get(super.get(i)).toString());
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return cntAmt;

	}

	/**
	 * 화면에 보이는 List 의 position에 해당하는 T를 반환한다.
	 */
	@Override
	public T get(int visibleRowPosition) {
		int realRowPosition = getRealRowPosition(visibleRowPosition);
		return super.get(realRowPosition);
	}

	/**
	 * Raw index, including D rows.
	 */
	public T orgGet(int position) {
		return super.get(position);
	}

	@Override
	public T set(int visibleRowPosition, T item) {
		int realRowPosition = getRealRowPosition(visibleRowPosition);
		// The replacement may carry a different ROW_TYP, so the cached offset is dropped.
		clearCach();
		return super.set(realRowPosition, item);
	}

	/**
	 * 화면에 보이는 List 의 size 를 반환한다.
	 */
	@Override
	public int size() {
		// Counts only non-D rows and walks the whole list on every call.
		int size = super.size();
		for (int i = 0; i < super.size(); i++) {
			if (super.get(i).getROW_TYP().equals("D")) {
				size -= 1;
			}
		}
		return size;
	}

	/**
	 * 삭제 행을 포함한 ArrayList 의 size 를 반환한다.
	 */
	public int orgSize() {
		return super.size();
	}
}
