/*
 * Screen base type that adds nothing to Activity; its body is empty.
 */
package cn.com.welraren.mall.ui;

import android.app.Activity;

public class BaseActivity extends Activity {
}
