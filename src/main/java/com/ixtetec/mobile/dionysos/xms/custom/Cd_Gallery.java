/*
 * Shows one image full-screen in a dialog without a title bar, downloading it from a URL in the
 * background. onCreate inflates the layout and starts search(), whose worker thread stores the
 * bitmap in _bm and posts message 1. The handler then hides the progress bar and shows the bitmap
 * on the thread that created the dialog. Touch handling on the image is passed to a Touch
 * listener.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.widget.imageviewer.Touch;

public class Cd_Gallery extends Cd_Base implements View.OnTouchListener {

	Context _context;

	ImageView _imgView;
	ProgressBar _pgb;
	
	String _imgUrl;
	
	Bitmap _bm;
	

     // Constructor
    public Cd_Gallery(Context context, String imgurl) {
            super(context);
            _context = context;
            _imgUrl = imgurl;
            _bm = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The no-title feature has to be requested before setContentView, or the window
            // rejects it.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.cd_gallery_itm);
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(attributes);
            
            _imgView = (ImageView)findViewById(R.id.img_cd_gallery_itm);
            _pgb = (ProgressBar)findViewById(R.id.pgb_cd_gallery_itm);
            	
            
            search();
            _imgView.setOnTouchListener(new Touch());
    }
    
    /**
     * Runs on the thread that built the dialog, so view updates stay off the download thread;
     * message 1 is the only one handled.
     */
    Handler _handler = new Handler() {
    	public void handleMessage(Message msg) {
    		if (msg.what==1) {
    			
    			_pgb.setVisibility(View.GONE);
    			_imgView.setImageBitmap(_bm);
    		}
    	}
    };
    
    private void search() {
		Thread t = new Thread(new Runnable() {
				public void run() {
					_bm = BonaCommUtil.getURLImage(_imgUrl);
					_handler.sendEmptyMessage(1);
					}
			});
		
		t.start();
    }
    
    @Override
    public void onBackPressed() {
            dismiss();
    }
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}
    
    

}
