/*
 * Declares the app's HTTP endpoints for Retrofit. Each method is a POST to a PHP script path,
 * resolved against the Retrofit instance's base URL. The argument is serialized as the request
 * body, and the reply is parsed into the Call's type. A request is sent only when its Call is
 * executed or enqueued.
 */
package com.allelia.forgiveit.interfaces;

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

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MyApiEndpointInterface {
    // Request method and URL specified in the annotation
    @POST("register.php")
    Call<LoginResponse> Register(@Body LoginRequest loginRequest);

    /**
     * Register, RegisterLogin and ResetPassword share the LoginRequest body and the LoginResponse
     * reply type and differ only in script path.
     */
    @POST("login.php")
    Call<LoginResponse> RegisterLogin(@Body LoginRequest authLoginRequest);
    @POST("reset.php")
    Call<LoginResponse> ResetPassword(@Body LoginRequest authLoginRequest);

    @POST("addscript.php")
    Call<AddScriptResponse> AddScript(@Body AddScriptModel addScriptModel);

    @POST("script.php")
    Call<ScriptResponse> Script(@Body CommonRequest commonRequest);

    /**
     * Expects the reply body to be a JSON array, which is parsed into a list of Messages.
     */
    @POST("messages.php")
    Call<List<Messages>> Messages(@Body CommonRequest commonRequest);

    /**
     * Open, Forgive, DeleteMessage and ReSend all send a MessageOpenRequest and expect a
     * CommonResponse.
     */
    @POST("open.php")
    Call<CommonResponse> Open(@Body MessageOpenRequest messageOpenRequest);

    @POST("reply.php")
    Call<CommonResponse> Replay(@Body ReplayRequest replayRequest);

    @POST("forgive.php")
    Call<CommonResponse> Forgive(@Body MessageOpenRequest messageOpenRequest);

    @POST("delete.php")
    Call<CommonResponse> DeleteMessage(@Body MessageOpenRequest messageOpenRequest);

    @POST("resend.php")
    Call<CommonResponse> ReSend(@Body MessageOpenRequest messageOpenRequest);

}
