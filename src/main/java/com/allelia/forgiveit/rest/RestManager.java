/*
 * Wraps each server call behind a static method that takes a Context and a request body and
 * returns an unexecuted Retrofit Call. Every method first builds a fresh Retrofit client through
 * getRetrofit, whose OkHttp interceptor stamps the stored FCM id and token onto each outgoing
 * request. It then creates a MyApiEndpointInterface proxy and calls the endpoint method of the
 * same name. The caller owns the returned Call and must enqueue or execute it, since nothing is
 * sent before that.
 */
package com.allelia.forgiveit.rest;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.allelia.forgiveit.Constants;
import com.allelia.forgiveit.SharedPrefsUtils;
import com.allelia.forgiveit.interfaces.MyApiEndpointInterface;
import com.allelia.forgiveit.login.LoginRequest;
import com.allelia.forgiveit.login.LoginResponse;
import com.allelia.forgiveit.login.Messages;
import com.allelia.forgiveit.login.ScriptResponse;
import com.allelia.forgiveit.messages.MessageOpenRequest;
import com.allelia.forgiveit.messages.ReplayRequest;
import com.allelia.forgiveit.model.CommonRequest;
import com.allelia.forgiveit.model.CommonResponse;
import com.allelia.forgiveit.recording.AddScriptModel;
import com.allelia.forgiveit.recording.AddScriptResponse;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestManager
{
  private static final String BASE_URL = Constants.BASE_URL;
  @NonNull
  private static Retrofit getRetrofit(final Context context)
  {
	  // Lenient mode lets Gson accept JSON that strict parsing would reject, such as unquoted
	  // names or single-quoted strings.
	  Gson gson = new GsonBuilder()
		  .setLenient()
		  .create();



    // A new OkHttpClient and Retrofit instance are built on every call, so no connection pool or
    // cache is shared between requests.
    return new Retrofit.Builder()
	    .baseUrl(BASE_URL)
	    .client(new OkHttpClient.Builder()
		    .addInterceptor(new Interceptor() {
		      @Override
		      public Response intercept(Chain chain) throws IOException {
			      // The stored values are read when the request is actually sent, not when the
			      // Call is created, so a token saved in between is still used.
			      Request original = chain.request();
			      // addHeader appends an fcm header next to any existing one, while header
			      // replaces any authorization value the endpoint interface may already have set.
			      Request.Builder builder = original.newBuilder()
				      .addHeader("fcm", SharedPrefsUtils.getFcm(context))
				      .header("authorization", SharedPrefsUtils.getToken(context));
			      Request request = builder.build();
			      return chain.proceed(request);
	        }
        }).build()
      )
      .addConverterFactory(GsonConverterFactory.create(gson))
      .build();

  }


	public static Call<LoginResponse> RegisterLogin(Context context, LoginRequest loginRequest)
	{
		// Every method below repeats these build-then-create steps and returns the Call from the
		// endpoint method of the same name unchanged.
		MyApiEndpointInterface apiService = RestManager.getRetrofit(context).create(MyApiEndpointInterface.class);
		return apiService.RegisterLogin(loginRequest);
	}
	public static Call<LoginResponse> Register(Context context, LoginRequest loginRequest)
	{
		MyApiEndpointInterface apiService = RestManager.getRetrofit(context).create(MyApiEndpointInterface.class);
		return apiService.Register(loginRequest);
	}
	public static Call<LoginResponse> ResetPassword(Context context, LoginRequest loginRequest)
	{
		MyApiEndpointInterface apiService = RestManager.getRetrofit(context).create(MyApiEndpointInterface.class);
		return apiService.ResetPassword(loginRequest);
	}

	public static Call<ScriptResponse> Script(Context context, CommonRequest commonRequest)
	{
		MyApiEndpointInterface apiService = RestManager.getRetrofit(context).create(MyApiEndpointInterface.class);
		return apiService.Script(commonRequest);
	}

	/**
	 * Unlike the other calls, this one yields a plain list of Messages rather than a wrapper
	 * response object.
	 */
	public static Call<List<Messages>> Messages(Context context, CommonRequest commonRequest)
	{
		MyApiEndpointInterface apiService = RestManager.getRetrofit(context).create(MyApiEndpointInterface.class);
		return apiService.Messages(commonRequest);
	}

	/**
	 * Open, Forgive, ReSend and DeleteMessage all take a MessageOpenRequest and differ only in
	 * which endpoint method they call.
	 */
	public static Call<CommonResponse> Open(Context context, MessageOpenRequest commonRequest)
	{
		MyApiEndpointInterface apiService = RestManager.getRetrofit(context).create(MyApiEndpointInterface.class);
		return apiService.Open(commonRequest);
	}

	public static Call<CommonResponse> Forgive(Context context, MessageOpenRequest commonRequest)
	{
		MyApiEndpointInterface apiService = RestManager.getRetrofit(context).create(MyApiEndpointInterface.class);
		return apiService.Forgive(commonRequest);
	}

	public static Call<CommonResponse> Replay(Context context, ReplayRequest commonRequest)
	{
		MyApiEndpointInterface apiService = RestManager.getRetrofit(context).create(MyApiEndpointInterface.class);
		return apiService.Replay(commonRequest);
	}

	public static Call<CommonResponse> ReSend(Context context, MessageOpenRequest commonRequest)
	{
		MyApiEndpointInterface apiService = RestManager.getRetrofit(context).create(MyApiEndpointInterface.class);
		return apiService.ReSend(commonRequest);
	}

	public static Call<AddScriptResponse> AddScript(Context context, AddScriptModel commonRequest)
	{
		MyApiEndpointInterface apiService = RestManager.getRetrofit(context).create(MyApiEndpointInterface.class);
		return apiService.AddScript(commonRequest);
	}

	public static Call<CommonResponse> DeleteMessage(Context context, MessageOpenRequest commonRequest)
	{
		MyApiEndpointInterface apiService = RestManager.getRetrofit(context).create(MyApiEndpointInterface.class);
		return apiService.DeleteMessage(commonRequest);
	}

}
