/*
 * Button callbacks for MessageDialog; returning true lets the dialog dismiss itself.
 */
package cn.com.welraren.mall.ui.dialog;

public interface DialogListener {
	boolean onLeftClick(MessageDialog dialog);
	boolean onRightClick(MessageDialog dialog);
}
