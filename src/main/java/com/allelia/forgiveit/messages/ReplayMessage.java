/*
 * Reply form for one message. It shows the composer's name, checks that the subject and message
 * are not blank, and sends them with the original message id through RestManager.Replay. While the
 * request runs, the host Message activity shows a progress dialog, which is hidden on both
 * response and failure. The form fields are cleared only when the server sends back a response
 * body.
 */
package com.allelia.forgiveit.messages;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.basemodule.views.CustomEditText;
import com.base.basemodule.views.CustomTextView;
import com.allelia.forgiveit.R;
import com.allelia.forgiveit.login.Messages;
import com.allelia.forgiveit.model.CommonResponse;
import com.allelia.forgiveit.rest.RestManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ReplayMessage extends LinearLayout {

    /**
     * The hosting activity, used only to show and hide its progress dialog.
     */
    Message message_obj;
    private final Context context;

    @BindView(R.id.recipient_tv)
    CustomTextView recipientTv;
    @BindView(R.id.subject_et)
    CustomEditText subjectEt;
    @BindView(R.id.message_et)
    CustomEditText messageEt;
    private final Messages message;

    public ReplayMessage(Context context, Messages message) {
        super(context);
        this.message = message;
        this.context = context;
        // The constructor needs a Context that is a Message instance, or this cast throws a
        // ClassCastException.
        this.message_obj = (Message) context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.replay, this, true);
        ButterKnife.bind(this, view);
        SetData();
    }

    private void SetData() {
        recipientTv.setText(message.getComposername());
    }

    @OnClick({R.id.send_button})
    public void onViewClicked() {
        // Both inputs are trimmed, so input made only of spaces counts as empty and fails the
        // checks below.
        String Message = messageEt.getText().toString().trim();
        String Subject = subjectEt.getText().toString().trim();
        // The subject is checked before the message. When both are blank, only the subject error
        // is shown and the subject field gets focus.
        if (Subject.equals("")) {
            subjectEt.requestFocus();
            Toast.makeText(context, context.getString(R.string.subject_validation), Toast.LENGTH_SHORT).show();
        } else if (Message.equals("")) {
            messageEt.requestFocus();
            Toast.makeText(context, context.getString(R.string.message_validation), Toast.LENGTH_SHORT).show();
        } else {
            Replay(message.getmID(), Subject, Message);
        }
    }

    //Replay Method
    private void Replay(String id, String subject, String message) {
        // The dialog is shown before the call is queued, and each callback path below hides it.
        message_obj.ShowDialog(true);
        final ReplayRequest model = new ReplayRequest(context, id, subject, message);
        Call<CommonResponse> call = RestManager.Replay(context, model);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(@NonNull Call<CommonResponse> call, @NonNull Response<CommonResponse> response) {
                message_obj.ShowDialog(false);
                CommonResponse model = response.body();
                // The server's message is shown whatever its status, and the inputs are cleared
                // for any non-null body. A null body keeps the user's text and shows no toast.
                if (model != null) {
                    Toast.makeText(context, model.getMessage(), Toast.LENGTH_SHORT).show();
                    subjectEt.setText("");
                    messageEt.setText("");
                }
            }

            @Override
            public void onFailure(@NonNull Call<CommonResponse> call, @NonNull Throwable t) {
                // On failure only the dialog is hidden. The typed subject and message stay, so the
                // user can send again.
                message_obj.ShowDialog(false);
            }
        });
    }
}
