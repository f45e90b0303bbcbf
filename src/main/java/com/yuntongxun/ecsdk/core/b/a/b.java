/*
 * Keeps one shared recording instance. a() lazily builds the singleton, which registers a receiver
 * for a timeout action and a completion action and starts a background HandlerThread. a(type,
 * path) configures a new d object and sets a one-shot AlarmManager alarm for the timeout action,
 * and b() stops it. The receiver turns those broadcasts into stop calls and listener callbacks
 * through e(). c() tears everything down so that the next a() starts afresh.
 */
package com.yuntongxun.ecsdk.core.b.a;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 录音管理类
 */
public class b {
	private static b e = null;
	private volatile Looper l;
	static final String c_3 = com.yuntongxun.ecsdk.core.c.c.a(b.class);
	private AlarmManager h_3;
	private com.yuntongxun.ecsdk.core.g.j k;
	private Context d_3;
	private b_2 i;
	public static String a_4;
	public static String b_3;
	/**
	 * 录音结束监听
	 */
	public interface a {

		void a();

		void a(double amplitude);

		void b();
	}

	/**
	 * 安卓广播接收器
	 */
	final class b_2 extends BroadcastReceiver {

		public b_2() {
		}

		@Override
		public final void onReceive(final Context context, final Intent intent) {
			if (intent == null || context == null) {
				return;
			}

			// A missing action becomes an empty string, so the checks below cannot throw and match
			// neither branch.
			String action = intent.getAction() == null ? "" : intent.getAction();
			com.yuntongxun.ecsdk.core.c.c.b(b.c_3, "[AudioRecordManager - onReceive] action = " + action);

			// A timeout that arrives while f is 0 is ignored. Otherwise g is set first so that e()
			// can report a timeout rather than a normal end, then recording stops and the alarm is
			// cancelled.
			if (action.equals(b.a_4)) {
				if (b.this.f == 0) {
					return;
				}
				b.access$4100(b.this);
				b.this.b();
				b.this.a(b.a_4);
			} else if (b.b_3.equals(action)) {
				b.this.e();
			}
		}
	}
	/**
	 * f counts started sessions: the start path runs only while it is 0 and raises it to 1, and
	 * b() brings it back down. g records that the timeout alarm fired.
	 */
	private int f = 0;
	private boolean g = false;
	a m;
	d j;// 录音的辅助类

	/**
	 * 构造方法
	 */
	private b() {

		d_3 = com.yuntongxun.ecsdk.core.f.h.i();
		if (d_3 == null) {
			throw new RuntimeException("mContext has not be null");
		}
		h_3 = (AlarmManager) this.d_3
				.getSystemService(Context.ALARM_SERVICE);
		// Both actions share one prefix and are static, so the receiver, the alarm and the cancel
		// code all match the same strings.
		b.a_4 = com.yuntongxun.ecsdk.core.f.h.j() + ".intent.AUDIO_RECORD_TIME_OUT";
		b.b_3 = com.yuntongxun.ecsdk.core.f.h.j() + ".intent.AUDIO_RECORD_COMPLETE";
		IntentFilter intentFilter = new IntentFilter(a_4);
		intentFilter.addAction(b_3);
		i = new b_2();
		d_3.registerReceiver(i, intentFilter);
		com.yuntongxun.ecsdk.core.c.c.d(c_3,
				"[AudioRecordManager - Construction method ] this buffer size : 0");

		HandlerThread handlerThread = new HandlerThread("RecordService");
		handlerThread.start();
		l = handlerThread.getLooper();
	}

	/**
	 * 实例化对象
	 */
	public synchronized static b a() {
		if (e == null) {
			e = new b();
		}
		return e;
	}

	/**
	 * The intent uses the same action and request code 0 as the one scheduled at start, so
	 * AlarmManager.cancel matches it and drops the pending alarm.
	 */
	private void a(String action) {
		PendingIntent pendingIntent = PendingIntent.getBroadcast(d_3, 0,
				new Intent(action), PendingIntent.FLAG_CANCEL_CURRENT);
		h_3.cancel(pendingIntent);
	}

	// 录音中时把当前振幅通知给监听
	static boolean access$3900(b manager) {
		d recorder = manager.j;
		if (recorder != null && recorder.a() == d.a.c) {
			// The % 100 keeps a non-negative reading below 100; for example, 250 becomes 50.
			double amplitude = manager.j.b() % 100;
			if (manager.m != null) {
				com.yuntongxun.ecsdk.core.c.c.d(c_3, "amplitude: " + amplitude);
				manager.m.a(amplitude);
			}
		}
		return true;
	}

	// 标记为超时
	static boolean access$4100(b manager) {
		manager.g = true;
		return true;
	}

	/**
	 * 录音配置
	 */
	private synchronized void b(String type, String path) {
		d recorder = this.j;
		// A start is refused while a d object exists whose state is anything other than d.a.e.
		if (recorder != null
				&& recorder.a() != d.a.e) {
			return;
		}

		if (this.f == 0) {
			this.g = false;
			if (this.k == null) {
				// k is built once and reused, bound to the background thread's looper.
				this.k = new com.yuntongxun.ecsdk.core.g.j(this.l, new c(this));
			}
			this.j = new d();
			this.j.a(d.d_3[4]);
			this.j.a(path);
			this.j.b(type);
			this.j.c();
			this.j.e();

			// The alarm fires 60000 + 100 ms, that is 60.1 seconds, after the start on the
			// elapsed-realtime clock, which does not wake the device.
			long triggerTime = SystemClock.elapsedRealtime() + 60000L + 100L;
			String recordAction = b.a_4;
			PendingIntent pendingIntent = PendingIntent.getBroadcast(d_3, 0,
					new Intent(recordAction), PendingIntent.FLAG_UPDATE_CURRENT);
			h_3.set(AlarmManager.ELAPSED_REALTIME, triggerTime,
					pendingIntent);
			com.yuntongxun.ecsdk.core.g.j timer = this.k;
			if (timer != null) {
				timer.a(200L);
			}
			this.f += 1;
		}
		com.yuntongxun.ecsdk.core.c.c.c(c_3, "initRecording mLocks " + this.f);
	}

	/**
	 * This static teardown unregisters the receiver and quits the looper, so the instance cannot
	 * be reused; clearing e makes the next a() build a new one.
	 */
	public static void c() {

		b instance = b.e;
		if (instance == null) {
			return;
		}
		Context context = instance.d_3;
		if (context != null) {
			context.unregisterReceiver(instance.i);
			b.e.i = null;
		}
		if (b.e.l != null) {
			b.e.l.quit();
			b.e.l = null;
		}
		b.e.a(a_4);
		b current = b.e;
		current.j = null;
		current.m = null;
		b.e = null;
	}

	/**
	 * 录音完成
	 */
	private void e() {
		// When a listener is set, g selects m.b() for a timeout or m.a() for a normal end. The
		// timeout branch returns before timer.a() is called.
		if (this.m != null) {
			if (this.g) {
				com.yuntongxun.ecsdk.core.c.c.d(c_3, "timeout: 60000");
				this.m.b();
				return;
			}
			com.yuntongxun.ecsdk.core.c.c.d(c_3, "record complete");
			this.m.a();
		}
		com.yuntongxun.ecsdk.core.g.j timer = this.k;
		if (timer != null) {
			timer.a();
		}
	}


	public final void a(a m) {
		this.m = m;
	}

	/**
	 * 开始启动
	 */
	public final void a(String type, String path) {
		b(type, path);
	}

	/**
	 * 停止录音
	 */
	public final synchronized void b() {
		d recorder = this.j;
		// A d object in state d.a.c is stopped through the counter and released, with the alarm
		// cancelled, once f reaches 0. In any other state the object is released, f is reset, and
		// e() reports the end at once.
		if (recorder != null && recorder.a() == d.a.c) {
			this.f -= 1;
			com.yuntongxun.ecsdk.core.c.c.c(c_3, "stopRecord mLocks " + this.f);
			if (this.f == 0) {
				this.j.f();
				this.j.d();
				this.j = null;
				a(a_4);
				return;
			}
		} else {
			d current = this.j;
			if (current != null) {
				current.d();
			}
			this.f = 0;
			e();
		}
	}

}
