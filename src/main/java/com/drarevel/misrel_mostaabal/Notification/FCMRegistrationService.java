/*
 * On the worker thread, reads the current Firebase token and saves it through SharedPreference
 * unless the stored refreshed flag is set; an Intent whose refreshed extra is true clears the flag
 * first.
 */
package com.drarevel.misrel_mostaabal.Notification;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;

public class FCMRegistrationService extends IntentService{
SharedPreference sharedPreference = new SharedPreference(this);
	/**
	 * Android creates the service through this no-argument constructor; the string names the
	 * worker thread.
	 */
	public FCMRegistrationService() {
		super("school");
	}

	public FCMRegistrationService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(@Nullable Intent intent) {
		String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		// only note whether a token exists; the token itself stays out of the log
		Log.e("** Service Token ", refreshedToken != null ? "received" : "null");
		if (intent.getExtras() != null){
			// getBoolean returns false when the key is absent, so only an explicit true clears the
			// flag.
			boolean isRefreshed = intent.getExtras().getBoolean("refreshed");
			if (isRefreshed){
				sharedPreference.SetIsRefreshed(false);
			}
			Log.e("REfreshed", isRefreshed+"");
		}
		// E.g. flag true and no extra: nothing is saved; refreshed true: the flag goes false and
		// the token, possibly null, is saved.
		if(!sharedPreference.GetIsRefreshed()){
			sharedPreference.SetToken(refreshedToken);
			Log.e("** Refreshed", "True");
		}

	}
}
