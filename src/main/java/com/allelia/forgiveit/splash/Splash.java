/*
 * Shows the splash layout, fetches scripts and messages from the server on start, caches them in
 * SnappyDB and then moves on to either the help screen or the sent screen.
 */
package com.allelia.forgiveit.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.base.basemodule.BaseActivity;
import com.allelia.forgiveit.Help;
import com.allelia.forgiveit.R;
import com.allelia.forgiveit.SharedPrefsUtils;
import com.allelia.forgiveit.login.ScriptResponse;
import com.allelia.forgiveit.model.CommonRequest;
import com.allelia.forgiveit.recording.Sent;
import com.allelia.forgiveit.rest.RestManager;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Splash extends BaseActivity
{

  @Override protected int getLayoutResource() {
    return R.layout.splash;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

	  GetScript();
  }

	private void GetScript() {
		// The Call runs asynchronously, so the callbacks below run after onCreate has returned.
		RestManager.Script(context, new CommonRequest(context)).enqueue(new Callback<ScriptResponse>() {
			@Override
			public void onResponse(@NonNull Call<ScriptResponse> call, @NonNull Response<ScriptResponse> response) {

				ScriptResponse model = response.body();
				if (model != null) {
					// Only a status of 1 caches data and leaves the splash; a null body or any
					// other status leaves this screen as it is.
					if (model.getStatus() == 1) {
						try {
							// The message count and both arrays come from the same response, and
							// the messages key is the same one Db.InsertMessages overwrites later.
							SharedPrefsUtils.setMessageCount(context, model.getMessage().size());
							DB snappydb = DBFactory.open(context);
							snappydb.put("scripts", model.getScripts().toArray());
							snappydb.put("messages", model.getMessage().toArray());
							snappydb.close();

							if (SharedPrefsUtils.isHelpneed(context)) {
								startActivity(new Intent(context, Help.class));
							} else {
								startActivity(new Intent(context, Sent.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
							}

							overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
							// Finishing removes the splash from the back stack, so Back from the
							// next screen does not return here.
							Splash.this.finish();
						} catch (SnappydbException e) {
							e.printStackTrace();
						}

					}

				}
			}

			// A Retrofit Call can run only once, so the failed one is cloned before it is enqueued
			// again with this same callback.
			@Override
			public void onFailure(@NonNull Call<ScriptResponse> call, @NonNull Throwable t) {
				// Retry the same request until it succeeds
				call.clone().enqueue(this);
			}
		});

	}
}
