/*
 * Binds call-history entries to rows showing broker name, call date, an estate summary, broker and
 * property images, and an evaluate button. Tapping the phone icon opens a confirmation dialog.
 * Confirming sends the entry's fields as an HTTP GET on a background thread, then parses the reply
 * back on the main thread and either places a phone call or shows a failure toast. Tapping
 * evaluate stores the call id in MyApplication, opens EvaluateActivity and hands the button to
 * CallActivity through a static field.
 */
package com.dradarix.adapter.more;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.activity.MainActivity;
import com.dradarix.activity.myself.CallActivity;
import com.dradarix.activity.myself.EvaluateActivity;
import com.dradarix.entity.GetCall;
import com.dradarix.tools.JsonTool;
import com.dradarix.tools.ToastTool;
import com.dradarix.widget.AlertDialog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class CallAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<GetCall> list;
	private Context context;

	public CallAdapter(ArrayList<GetCall> list, Context context) {
		super();
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	// Query parameter value, URL-encoded
	private static String encode(Object value) {
		// If UTF-8 were unsupported, the unencoded text is returned; a null value becomes the text
		// "null" through String.valueOf.
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		final ViewHouder houder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_call_listview, null);
			houder = new ViewHouder();
			houder.call_image = (ImageView) view.findViewById(R.id.call_image);
			houder.call_room = (ImageView) view.findViewById(R.id.call_room);
			houder.call_name = (TextView) view.findViewById(R.id.call_name);
			houder.call_time = (TextView) view.findViewById(R.id.call_time);
			houder.call_address = (TextView) view.findViewById(R.id.call_address);
			houder.call_phone = (ImageView) view.findViewById(R.id.call_phone);
			houder.call_pingjia = (ImageButton) view.findViewById(R.id.call_pingjia);
			houder.layout = (RelativeLayout) view.findViewById(R.id.call_layout);
			view.setTag(houder);
		} else {
			houder = (ViewHouder) view.getTag();
		}
		final GetCall call = list.get(position);
		
		houder.call_name.setText(call.getBrokersName());
		houder.call_time.setText(call.getCallDate());
		String roomName=call.getEstateName();
		// Only an exactly empty estate name hides the summary row. For example, an estate "A" with
		// CountF 2 and Square 90 shows A,2室,90平.
		if("".equals(roomName)){
			houder.layout.setVisibility(View.GONE);
		}else{
			houder.layout.setVisibility(View.VISIBLE);
			houder.call_address.setText(call.getEstateName()+","+call.getCountF()+"室,"+
					call.getSquare()+"平");
		}
		String imgurl1=call.getBrokersImgUrl();
		// An empty value or the literal text "null" falls back to a bundled placeholder; any other
		// value goes to MainActivity.getBitmap to load into the view.
		if("".equals(imgurl1)||"null".equals(imgurl1)){
			houder.call_image.setImageResource(R.drawable.icon_lianxirentxxq);
		}else{
			MainActivity.getBitmap(imgurl1, houder.call_image);
		}
		String imgurl2=call.getPropertyImgUrl();
		if("".equals(imgurl2)||"null".equals(imgurl2)){
			houder.call_room.setImageResource(R.drawable.no_img_small);
		}else{
			MainActivity.getBitmap(imgurl2, houder.call_room);
		}
		String EvaluateFlg=call.getEvaluateFlg();
		// An EvaluateFlg of "1" shows the evaluated icon and disables the button. Any other value,
		// null included, re-enables it, which matters because a reused holder may carry the
		// disabled state from an earlier row.
		if("1".equals(EvaluateFlg)){
			houder.call_pingjia.setImageResource(R.drawable.icon_yipingjiahjjl);
			houder.call_pingjia.setEnabled(false);
		}else{
			houder.call_pingjia.setImageResource(R.drawable.icon_pingjiahjjl);
			houder.call_pingjia.setEnabled(true);
		}
		
		
		// Listeners are attached again on every bind, so they capture this row's position and
		// entry rather than the row the recycled view last showed.
		houder.call_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				new AlertDialog(context).builder().setMsg("是否联系"+houder.call_name.getText().toString())  
		        .setNegativeButton("取消", new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						
					}
				}).setPositiveButton("确定", new View.OnClickListener() {
					// The worker thread fills this buffer and the main-thread runnable reads it.
					// Each tap on the phone icon builds a new dialog and listener, so each tap
					// starts with an empty buffer.
					private String result = "";
					
					@Override
					public void onClick(View arg0) {
						HttpClient httpClient = new DefaultHttpClient();
						// Every query value goes through encode; the user id comes from the static
						// MyApplication.MyPhone.
						String url = "http://estate.example:8015/LOGIN/InsertCallHistory.ashx?&UserId=" 
						+ encode(MyApplication.MyPhone)+"&BrokersName=" +
								encode(list.get(position).getBrokersName())+"&BrokersMobile=" +
								encode(list.get(position).getBrokersMobile())+"&BrokersImgUrl=" +
								encode(list.get(position).getBrokersImgUrl())+"&EstateName=" +
								encode(list.get(position).getEstateName())+"&CountF=" +
								encode(list.get(position).getCountF())+"&Square=" +
								encode(list.get(position).getSquare())+"&PropertyImgUrl=" +
								encode(list.get(position).getPropertyImgUrl());
						
						Log.i("置业顾问 url", url);
						// The request runs off the UI thread; its reply is handled back on it.
						new Thread(new Runnable() {
							@Override
							public void run() {
								HttpGet get = new HttpGet(url);
								try {
									HttpResponse res = httpClient.execute(get);
									// On a null response the thread returns before posting, so
									// neither the call nor the failure toast happens.
									if (res == null) {
										return;
									}
									HttpEntity resEntity = res.getEntity();
									InputStream is = resEntity.getContent();
									BufferedReader br = new BufferedReader(
											new InputStreamReader(is));
									String readLine = null;
									while ((readLine = br.readLine()) != null) {
										result += readLine;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								// This post also runs after an exception, so the parser sees
								// whatever was read before the failure, possibly an empty string.
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {
										String res=JsonTool.SendPinSmsJsonParse(result);
										Log.i("置业顾问 返回", res);
										// Only an "OK" result from the parser starts an
										// ACTION_CALL to the entry's broker mobile; any other
										// result shows the failure toast.
										if(res.equals("OK")){
											Intent it = new Intent(Intent.ACTION_CALL,
													Uri.parse("tel:" +
													call.getBrokersMobile()));
											context.startActivity(it);
										}else{
											ToastTool.showToast(context, "拨号失败");
										}
									}
								});
							}
						}).start();
					}
				}).show();  
				

			}
		});
		
		houder.call_pingjia.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The call id goes into a static field and the button into CallActivity.img, so
				// other screens can reach both without extras on the Intent.
				MyApplication.call_id=call.getCallId();
				context.startActivity(new Intent(context,EvaluateActivity.class));
				CallActivity.img=houder.call_pingjia;
			}
		});
		
		
		return view;
	}

	class ViewHouder {
		ImageView call_image;
		ImageView call_room;
		TextView call_name;
		TextView call_time;
		TextView call_address;
		ImageView call_phone;
		ImageButton call_pingjia;
		RelativeLayout layout;
	}

}
