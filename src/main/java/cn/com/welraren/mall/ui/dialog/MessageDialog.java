/*
 * Two-button dialog whose title, message and button texts live in its own layout and are filled
 * through the setters. Clicks on either button go to the DialogListener, and the dialog closes
 * only when the listener returns true.
 */
package cn.com.welraren.mall.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.welraren.mall.R;

public class MessageDialog extends Dialog implements android.view.View.OnClickListener {

	private TextView titleView;
	private TextView messageView;
	private Button leftButton;
	private Button rightButton;
	
	private DialogListener listener;
	
	public MessageDialog(Context context) {
		this(context, R.style.DialogStyle);
	}

	public MessageDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_default_layout);
		titleView=findViewById(R.id.dialog_title);
		messageView=findViewById(R.id.dialog_message);
		leftButton=findViewById(R.id.left_button);
		rightButton=findViewById(R.id.right_button);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}
	
	/**
	 * Writes into the layout's title view rather than the window title that Dialog.setTitle would
	 * set.
	 */
	@Override
	public void setTitle(int titleId){
		titleView.setText(titleId);
	}

	public void setMessage(int messageId){
		messageView.setText(messageId);
	}
	
	public void setListener(DialogListener listener){
		this.listener=listener;
	}

	public void setMessage(String msg){
		messageView.setText(msg);
	}
	
	public void setLeftButtonText(int textId){
		leftButton.setText(textId);
	}

	public void setRightButtonText(int textId){
		rightButton.setText(textId);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_button:
			// Without a listener, or when it returns false, the dialog stays open; isShowing skips
			// dismissing a dialog the listener already closed.
			if (null!=listener && listener.onLeftClick(this) && isShowing()){
				dismiss();
			}
			break;
		case R.id.right_button:
			if (null!=listener && listener.onRightClick(this) && isShowing()){
				dismiss();
			}
			break;

		default:
			break;
		}
	}
}
