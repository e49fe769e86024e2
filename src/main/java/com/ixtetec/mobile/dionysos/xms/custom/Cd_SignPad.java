/*
 * A dialog hosts a SignView that is built in code and placed in the layout's frame; SignView
 * collects strokes into one Path and paints it over white on each draw. On OK, getBitmap renders
 * the view at its current size, onClick writes that bitmap to a fixed file, and only after the
 * write succeeds does the owning activity get the path and the dialog close. Clear resets the path
 * without touching any saved file.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ixtetec.mobile.dionysos.xms.Config;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.IActivity_Base;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Signature pad. OK saves what was drawn, black on white, as the PNG the receipt printers read
 * (DCIM/Config.SignName.png on external storage) and hands its path to onSignPadReturn. The pad
 * can only be left through OK, so a receipt never waits on a skipped signature.
 */
public class Cd_SignPad extends Cd_Base implements View.OnClickListener {

	SignView _signView;
	Button _clear;
	Button _ok;
	/**
	 * Must be an activity implementing IActivity_Base, since OK casts it to call back.
	 */
	Context _context;

	public Cd_SignPad(Context context) {
		super(context);
		_context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cd_signpad);
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
		attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(attributes);
		// The back key and touches outside the window do not close the dialog.
		setCancelable(false);

		// The view fills the frame, so the frame's size becomes the saved image's size.
		_signView = new SignView(_context);
		((FrameLayout)findViewById(R.id.layout_cd_signpad)).addView(_signView,
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		_clear = (Button)findViewById(R.id.btn_cd_signpad_clear);
		_ok = (Button)findViewById(R.id.btn_cd_signpad_ok);
		_clear.setOnClickListener(this);
		_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_cd_signpad_clear) {
			_signView.clear();
		}
		else if (v.getId() == R.id.btn_cd_signpad_ok) {
			// The name is the same every time, so each OK overwrites the previous signature.
			File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/" + Config.SignName + ".png");
			try {
				// Creates DCIM if it is missing; if the file still can't be opened,
				// FileOutputStream throws and the catch keeps the pad open.
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				// PNG is lossless, so the quality value 100 does not change the output.
				_signView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
				// The pad stays open so OK can be pressed again.
				Toast.makeText(_context, "서명을 저장하지 못했습니다. 다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
				return;
			}
			((IActivity_Base)_context).onSignPadReturn(file.getAbsolutePath());
			dismiss();
		}
	}

	/**
	 * White pad that draws the finger's strokes in black.
	 */
	static class SignView extends View {

		Path _path = new Path();
		Paint _paint = new Paint();

		/**
		 * Style STROKE outlines the path instead of filling it; strokes are 5 pixels wide and
		 * anti-aliased.
		 */
		SignView(Context context) {
			super(context);
			_paint.setColor(Color.BLACK);
			_paint.setStyle(Paint.Style.STROKE);
			_paint.setStrokeWidth(5);
			_paint.setAntiAlias(true);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// DOWN starts a new subpath at the finger and MOVE extends it with straight segments;
			// other actions add nothing but still trigger a redraw.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				_path.moveTo(event.getX(), event.getY());
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				_path.lineTo(event.getX(), event.getY());
			}
			invalidate();
			// Returning true claims the gesture, so MOVE events keep arriving after DOWN.
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// The white fill is part of every draw, so the saved bitmap is white behind the
			// strokes rather than transparent.
			canvas.drawColor(Color.WHITE);
			canvas.drawPath(_path, _paint);
		}

		void clear() {
			_path.reset();
			invalidate();
		}

		Bitmap getBitmap() {
			// createBitmap rejects a zero width or height, which a view not yet laid out reports,
			// so each side is at least 1; draw then runs onDraw onto the bitmap's canvas.
			Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
			draw(new Canvas(bitmap));
			return bitmap;
		}
	}
}
