/*
 * Robolectric tests that send push broadcasts through the application and check what the push
 * receiver logs or starts. Each broadcast reaches its receiver through the manifest's filters, or
 * by naming the class directly. Action and extra names come from the push SDK's constant class,
 * and the receiver's log lines come back as one string joined with "|".
 */
package cn.com.welraren.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import cn.com.welraren.mall.receiver.PackageReceiver;
import cn.com.welraren.mall.receiver.PushReceiver;
import cn.com.welraren.mall.ui.MallActivity;
import cn.jpush.android.b.f;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private String send(Intent intent) {
		// Clearing first means each call returns only the lines logged for this one broadcast.
		ShadowLog.clear();
		app.sendBroadcast(intent);
		// Robolectric hands broadcasts to receivers on the main looper, so nothing is received
		// until it runs.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PushReceiver")) {
			lines.add(item.msg);
		}
		return String.join("|", lines);
	}

	@Test
	public void pushBroadcastsAreLoggedByKind() {
		assertTrue(send(new Intent(f.b_3).putExtra(f.l_2, "reg-1")).contains("Registration Id : reg-1"));
		assertTrue(send(new Intent(f.e).putExtra(f.t, "hello")).contains("自定义消息: hello"));
		assertTrue(send(new Intent(f.f).putExtra(f.x, 7)).contains("通知的ID: 7"));
		assertTrue(send(new Intent(f.E).putExtra(f.w, "")).contains("RICH PUSH CALLBACK: "));
		assertTrue(send(new Intent(f.a).putExtra(f.k, true)).contains("connected state change to true"));
		// No filter matches this action, so the receiver is named explicitly to reach its fallback
		// branch.
		String other = send(new Intent("push.intent.OTHER").setClass(app, PushReceiver.class).putExtra(f.t, "x"));
		assertTrue(other, other.contains("Unhandled intent - push.intent.OTHER"));
	}

	@Test
	public void openedNotificationReopensMallWithItsExtras() {
		send(new Intent(f.g).putExtra(f.t, "sale"));
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(MallActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("sale", opened.getStringExtra(f.t));
		// Equality, not a bit test: NEW_TASK and CLEAR_TOP must be the only flags set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, opened.getFlags());
	}

	@Test
	public void extrasAreLoggedAndJsonExtraMemberByMember() {
		String json = send(new Intent(f.E).putExtra(f.w, "{\"sku\":\"42\"}").putExtra(f.x, 3));
		// A JSON extra is expected to be logged member by member as "[key - value]". Other extras
		// appear as "key:..., value:...".
		assertTrue(json, json.contains("value: [sku - 42]"));
		assertTrue(json.contains("key:" + f.x + ", value:3"));

		send(new Intent(f.E).putExtra(f.w, ""));
		// An empty extra makes this message the first line logged.
		assertEquals("This message has no Extra data", ShadowLog.getLogsForTag("PushReceiver").get(0).msg);

		String malformed = send(new Intent(f.E).putExtra(f.w, "{broken").putExtra(f.k, true));
		// Unparseable JSON logs an error, yet the other extras are still listed.
		assertTrue(malformed.contains("Get message extra JSON error!"));
		assertTrue(malformed.contains("key:" + f.k + ", value:true"));
	}

	@Test
	public void packageBroadcastStartsPush() {
		// Robolectric's manifest filters keep actions only, not the package: scheme, so this is addressed to the receiver
		send(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other"))
				.setClass(app, PackageReceiver.class));
		// The push SDK's start method logs under this tag.
		assertTrue(ShadowLog.getLogsForTag("push").get(0).msg.contains("push started"));
	}
}
