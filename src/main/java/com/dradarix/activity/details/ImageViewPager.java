/*
 * Shows a full-screen, swipeable gallery of zoomable photos whose URLs, captions and starting
 * index arrive as intent extras. setView reads those extras and init builds the pages from them,
 * so init needs setView to have run first. A caption bar shows the current image's name and its
 * "index/count" label, and it hides whenever the photo is panned or zoomed. list_url and
 * list_urlname are parallel lists, both indexed by page.
 */
package com.dradarix.activity.details;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.activity.MainActivity;
import com.dradarix.adapter.AdvAdapter;
import com.dradarix.base.BaseActivity;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewPager extends BaseActivity  implements View.OnClickListener{
	
	private ViewPager viewPager;
	private Button back;
	private ArrayList<View> list_img=new ArrayList<View>();
	/**
	 * Starting page index kept as a string, parsed each time it is used; for example "2" opens the
	 * third image.
	 */
	private String position;
	private ArrayList<String> list_url=new ArrayList<String>();
	private RelativeLayout layout;
	private TextView title,name,namber;
	private ArrayList<String> list_urlname=new ArrayList<String>();
	private String estateName;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_back:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	protected void setView() {
		setContentView(R.layout.image_viewpager);
		Intent intent=getIntent();

		position = intent.getStringExtra("position");
		list_url=intent.getStringArrayListExtra("list_url");
		list_urlname= intent.getStringArrayListExtra("list_urlname");

	}
	@Override
	protected void setDate() {
	}
	@Override
	protected void init() {

		viewPager=(ViewPager) findViewById(R.id.roomdeatils_image_viewpager);
		back=(Button) findViewById(R.id.tab_back);
		back.setOnClickListener(this);
		title=(TextView) findViewById(R.id.tab_title);
		name=(TextView) findViewById(R.id.image_viewpager_name);
		namber=(TextView) findViewById(R.id.image_viewpager_namber);
		layout=(RelativeLayout) findViewById(R.id.image_viewpager_layout01);
		setimage();
		settext();
		// The adapter must be set before setCurrentItem so the requested page exists.
		viewPager.setAdapter(new AdvAdapter(list_img));
		viewPager.setCurrentItem(Integer.parseInt(position));
		// This listener is attached after setCurrentItem, so the initial page does not fire
		// onPageSelected; settext fills the caption for that page instead.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				name.setText(list_urlname.get(index));
				// A one-based label, so index 0 of 5 images shows "1/5".
				namber.setText((index+1)+"/"+list_urlname.size());
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// Stops a parent view from taking over the horizontal drag while pages are
				// scrolling.
				viewPager.getParent().requestDisallowInterceptTouchEvent(true);
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
	
			}
		});

		viewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				// Returning false leaves the event for the ViewPager to handle as usual.
				return false;
			}
		});
				
	}
	private void setimage() {
				for (int i = 0; i < list_url.size(); i++) {
					PhotoView  photoview=new PhotoView(this);
					MainActivity.getBitmap(list_url.get(i), photoview);
					list_img.add(photoview);
					// Each PhotoView gets its own listener, but all of them toggle the same shared
					// caption layout.
					photoview.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
						@Override
						public void onMatrixChanged(RectF rect) {
							 // hide the caption bar while the image is zoomed or moved
							 if (rect.left != 0) {
								 layout.setVisibility(View.GONE);
							 }else{
								 layout.setVisibility(View.VISIBLE);
							 }
						}
					});
				}

	}
	@Override
	protected void setOperation() {
	}
	@Override
	protected void handleMsg(Message msg) {
	}
	
	private void settext() {
		title.setText(MyApplication.estateName);
		name.setText(list_urlname.get(Integer.parseInt(position)));
		namber.setText((Integer.parseInt(position)+1)+"/"+list_urlname.size());
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a hint to the VM to collect the released photo views; it may be ignored.
		System.gc();
	}
	
}
