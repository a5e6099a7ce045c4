/*
 * Lets the user add a script. A tap on the add button checks that the title and message are
 * non-empty and posts them through RestManager.AddScript. On status 1 it appends a Script with the
 * returned id to the "scripts" array cached in SnappyDB. It then finishes with RESULT_OK and the
 * new item's index under "pos". A progress dialog shows while the request runs and is hidden on
 * both response and failure.
 */
package com.allelia.forgiveit.recording;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.basemodule.BaseActivity;
import com.base.basemodule.views.CustomEditText;
import com.allelia.forgiveit.R;
import com.allelia.forgiveit.login.Script;
import com.allelia.forgiveit.rest.RestManager;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddScript extends BaseActivity {

    @BindView(R.id.title_et)
    CustomEditText titleEt;
    @BindView(R.id.message_et)
    CustomEditText messageEt;
    @Override
    protected int getLayoutResource() {
        return R.layout.add_script;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void AddScript_(String title,String content){
        ShowDialog(true);
        Call<AddScriptResponse> call= RestManager.AddScript(context,new AddScriptModel(context,title,content));
        call.enqueue(new Callback<AddScriptResponse>() {
            @Override
            public void onResponse(@NonNull Call<AddScriptResponse> call, @NonNull Response<AddScriptResponse> response) {
                ShowDialog(false);
                AddScriptResponse model=response.body();
                if(model!=null){
                    // Only status 1 counts as success; any other value shows the retry message,
                    // and a null body only dismisses the dialog.
                    if(model.getStatus()==1){
                        Toast("New script success fully added");
                        UpdateDb(model.getScript(),title,content);
                    }else{
                        Toast(getString(R.string.please_try_again));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<AddScriptResponse> call, @NonNull Throwable t) {
                ShowDialog(false);
                Toast(getString(R.string.please_try_again));
            }
        });
    }

    // Appends the new script to the cached list and returns its position to the caller
    private void UpdateDb(String id,String title,String content){
        int pos=0;
        try
        {
            DB snappydb = DBFactory.open(context);
            try {
                // A missing "scripts" key starts from an empty array, so the first script added
                // lands at index 0.
                Script items_array[] = snappydb.exists("scripts") ? snappydb.getObjectArray("scripts",Script.class) : new Script[0];
                // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList
                // before add.
                ArrayList<Script>  items=new ArrayList<>(Arrays.asList(items_array));
                items.add(new Script(id,title,content));
                snappydb.put("scripts",items.toArray());
                // Example: with three cached scripts the new one is fourth and pos is 3.
                pos=items.size()-1;
            } finally {
                // Closing in finally releases the database even when a read or write throws.
                snappydb.close();
            }
            // Reached only when the database work succeeded; on SnappydbException the activity
            // stays open and sets no result.
            setResult_(pos);
        }catch (SnappydbException e){
            e.printStackTrace();
        }
    }
    private void setResult_(int pos){
        Intent returnIntent = new Intent();
        // The calling activity reads the new script's index from the "pos" extra.
        returnIntent.putExtra("pos",pos);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }


    @OnClick(R.id.add_script_bt)
    public void onViewClicked() {
        String Title=titleEt.getText().toString();
        String Content=messageEt.getText().toString();
        // Only exactly empty text is rejected, so a title of spaces passes.
        if(Title.equals("")){
            Toast("Please enter title");
            titleEt.requestFocus();
        }else if(Content.equals("")){
            Toast("Please enter message");
            messageEt.requestFocus();
        }else{
            AddScript_(Title,Content);
        }
    }
}
