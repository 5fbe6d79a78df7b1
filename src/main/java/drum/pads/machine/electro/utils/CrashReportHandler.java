/*
 * Installs a process-wide handler for uncaught exceptions that, on a crash, posts the stack trace
 * with app and device details as a UTF-8 form to a remote endpoint and then ends the process.
 * attach registers it and has to be called for any of this to happen; the constructor only stores
 * the context that the upload later reads strings, the package name and the telephony service
 * from. The upload runs on a new thread, and the process is killed only after the request has
 * finished or thrown.
 */
package drum.pads.machine.electro.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import drum.pads.machine.electro.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class CrashReportHandler implements Thread.UncaughtExceptionHandler {
	
	/**
	 * Read from the background upload thread; once attached, the handler and this context are held
	 * for the rest of the process.
	 */
	private Context context;


	public CrashReportHandler(Context context) {
		this.context = context;
	}
	
	/**
	 *	Attach crash handler to context
	 *	@param context to attach
	 */
	public static void attach(Context context) {
		// Replaces any earlier default handler without keeping a reference to it, so only this
		// handler runs for an uncaught exception on any thread.
		Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(context));
	}

	/**
	 *	On uncaught exception report to server and close app
	 */
	@Override
	public void uncaughtException(Thread t, final Throwable ex) {
		// Printed before the upload starts, so the trace reaches the log even if the report is
		// never sent.
		ex.printStackTrace();
		// The network work runs on a fresh thread; the crashing thread returns as soon as start()
		// is called.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
                // Stays empty unless the server answers with status 200, so the debug log below
                // shows an empty response for any other status or a thrown exception.
                String response = "";
				try {
                    String os = Integer.toString(Build.VERSION.SDK_INT);
                    final String appName = context.getString(R.string.app_name);
                    final String versionName = context.getResources().getString(R.string.appVersion);
                    final String packageName = context.getPackageName();
					
                    // An exception here or anywhere later in the block, for example from a denied
                    // permission, skips the rest of the upload and is logged by the catch below.
                    String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                    String deviceType = "";
                    String deviceModel = Build.MODEL;
                    String deviceManufacture = Build.MANUFACTURER;
					
					HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost("http://crash-reports.example:8888/app/stacktrace");
                    Log.d("CrashReportHandler", "try to launch it ->");
					// The capacity of 2 is only an initial size; the list grows to hold the eleven
					// fields added below.
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                    nameValuePairs.add(new BasicNameValuePair("platform", "android"));
                    nameValuePairs.add(new BasicNameValuePair("os", os));
                    nameValuePairs.add(new BasicNameValuePair("app", appName));
                    nameValuePairs.add(new BasicNameValuePair("app_version", versionName));
                    nameValuePairs.add(new BasicNameValuePair("package", packageName));
                    nameValuePairs.add(new BasicNameValuePair("device_id", deviceId));
                    nameValuePairs.add(new BasicNameValuePair("device_type", deviceType));
                    nameValuePairs.add(new BasicNameValuePair("device_manufacture", deviceManufacture));
                    nameValuePairs.add(new BasicNameValuePair("device_model", deviceModel));
                    nameValuePairs.add(new BasicNameValuePair("message", ex.getMessage()));
                    nameValuePairs.add(new BasicNameValuePair("stacktrace", Log.getStackTraceString(ex)));
					// The fields are form-encoded (application/x-www-form-urlencoded) using UTF-8,
					// so non-ASCII messages and stack traces survive the transfer.
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
					HttpResponse httpResponse = httpClient.execute(httpPost);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        byte[] buffer  = EntityUtils.toByteArray(httpResponse.getEntity());
                        response = new String(buffer, "UTF-8");
                    }
				} catch (Exception e) {
                    Log.e(context.getPackageName(), Log.getStackTraceString(e));
				}
                Log.d("CrashReportHandler", "response ->"+response);
                // The process ends whether or not the report was sent, because the replaced
                // default handler no longer does this.
                android.os.Process.killProcess(android.os.Process.myPid());
                Log.e(context.getPackageName(), Log.getStackTraceString(ex));
			}
		}).start();
	}

}
