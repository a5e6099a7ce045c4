/*
 * Shows the messages that Register stored in SnappyDB, with a count from preferences, and handles
 * taps on the list and on the header icons. A list tap resends, shows replies, or opens a details
 * sheet. From that sheet the user can reply, which marks the message opened and expands an
 * in-layout reply form, or delete it. A confirmed delete removes the message from the in-memory
 * list and rewrites the stored array. Several fields carry state between callbacks:
 * message_selected, sheetDialog and mBottomSheetBehavior. Because of this, the details sheet must
 * be shown before Replay(Messages) runs, and a list item must be tapped before the reply form is
 * sent.
 */
package com.allelia.forgiveit.messages;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.basemodule.BaseActivity;
import com.base.basemodule.dialogs.CustomDialog2;
import com.base.basemodule.views.CustomEditText;
import com.base.basemodule.views.CustomTextView;
import com.allelia.forgiveit.Constants;
import com.allelia.forgiveit.Help;
import com.allelia.forgiveit.R;
import com.allelia.forgiveit.SharedPrefsUtils;
import com.allelia.forgiveit.login.Login;
import com.allelia.forgiveit.login.Messages;
import com.allelia.forgiveit.model.CommonResponse;
import com.allelia.forgiveit.rest.RestManager;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Message extends BaseActivity {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * The same list object backs the adapter and is changed in place by Delete.
     */
    public ArrayList<Messages> messages;
    @BindView(R.id.message_count_tv)
    CustomTextView messageCountTv;
    private MessageAdapter adapter;
    private BottomSheetDialog sheetDialog;
    /**
     * Set on every adapter callback and used by the reply-form send to pick which message is
     * answered.
     */
    private Messages message_selected;
    @BindView(R.id.replay_bs)
    LinearLayout replayBs;
    @BindView(R.id.subject_et)
    CustomEditText subjectEt;
    @BindView(R.id.message_et)
    CustomEditText messageEt;
    @BindView(R.id.recipient_tv)
    CustomTextView recipientTv;
    /**
     * Stays null until the first Replay(Messages), which is why onBackPressed checks it.
     */
    private BottomSheetBehavior mBottomSheetBehavior;

    @Override
    protected int getLayoutResource() {
        return R.layout.message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GetMessages();
    }

    @OnClick({R.id.help_iv, R.id.log_out_iv, R.id.replay_iv, R.id.message_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.help_iv:

                // REORDER_TO_FRONT brings an existing Help instance forward instead of stacking a
                // new one.
                startActivity(new Intent(context, Help.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                break;
            case R.id.log_out_iv:
                // On confirm, preferences are cleared and Login is started, and finishAffinity
                // drops this task's activities. SnappyDB data is not touched here.
                new CustomDialog2(context, true, getString(R.string.logout), new CustomDialog2.CustomDialogListener() {
                    @Override
                    public void onOk() {

                        SharedPrefsUtils.clearallpreferences(context);
                        startActivity(new Intent(context, Login.class));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finishAffinity();

                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
                break;
            case R.id.replay_iv:
                // Both inputs are trimmed, so text made only of spaces fails the checks. The
                // subject is checked before the body.
                String messageText = messageEt.getText().toString().trim();
                String Subject = subjectEt.getText().toString().trim();
                if (Subject.equals("")) {
                    subjectEt.requestFocus();
                    Toast.makeText(context, context.getString(R.string.subject_validation), Toast.LENGTH_SHORT).show();

                } else if (messageText.equals("")) {
                    messageEt.requestFocus();
                    Toast.makeText(context, context.getString(R.string.message_validation), Toast.LENGTH_SHORT).show();
                } else {
                    Replay(message_selected.getmID(), Subject, messageText);
                }

                break;

            case R.id.message_rl:
                // Reorders this same activity class to the front rather than creating a new copy.
                startActivity(new Intent(context, Message.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    Message message_obj;

    private void GetMessages() {

        // The count comes from the value Register saved in preferences, not from the size of the
        // list loaded below.
        messageCountTv.setText(SharedPrefsUtils.getMessageCount(context));

        try {
            DB snappy = DBFactory.open(context);
            // The inner finally closes the database even if reading throws. A missing key gives an
            // empty list.
            try {
                if (snappy.exists("messages")) {
                    Messages[] items_array = snappy.getObjectArray("messages", Messages.class);
                    messages = new ArrayList<>(Arrays.asList(items_array));
                } else {
                    messages = new ArrayList<>();
                }
            } finally {
                snappy.close();
            }
            SetAdapter();
        } catch (Exception e) {
            Log.e("TAG", "GetMessages: " + e);
        }
    }

    private void SetAdapter() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // RESEND resends, REPLY shows the replies, otherwise the details sheet opens
        adapter = new MessageAdapter(context, messages, (message, flag, pos) -> {
            // Stored before dispatch so a later reply send targets this message. pos reaches the
            // details sheet and then Delete.
            message_selected = message;

            if (flag == Constants.RESEND) {
                Resend(message);

            } else if (flag == Constants.REPLY) {
                LoadReply(message);

            } else {
                MessageDetails_(message, pos);

            }
        });
        mRecyclerView.setAdapter(adapter);
    }


    private void LoadReply(Messages message) {
        ViewReplyMessage replayMessage = new ViewReplyMessage(context, message.getReply());
        // A local sheet, not the sheetDialog field, so Delete and Replay do not dismiss it.
        BottomSheetDialog sheetDialog = new BottomSheetDialog(context);
        sheetDialog.setContentView(replayMessage);
        sheetDialog.show();
    }

    private void Resend(Messages message) {
        ShowDialog(true);
        RestManager.ReSend(context, new MessageOpenRequest(context, message.getmID())).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(@NonNull Call<CommonResponse> call, @NonNull Response<CommonResponse> response) {
                // Only a non-null body produces a toast. The dialog closes either way.
                ShowDialog(false);
                CommonResponse model = response.body();
                if (model != null) {
                    Toast(model.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<CommonResponse> call, @NonNull Throwable t) {
                ShowDialog(false);
                Toast(getString(R.string.please_try_again));
            }
        });
    }


    private void MessageDetails_(Messages message, int pos) {
        MessageDetails messageDetails = new MessageDetails(context, message, pos, new MessageDetails.MessageClick() {
            @Override
            public void Onclick(int flag) {
                // Flag 1 marks the message opened and then opens the reply form. Any other flag
                // deletes it at pos.
                if (flag == 1) {
                    Opened(message.getmID());
                    Replay(message);
                } else {
                    Delete(message.getmID(), pos);
                }
            }
        });
        // Kept in a field so Delete and Replay(Messages) can dismiss this sheet later.
        sheetDialog = new BottomSheetDialog(context);
        sheetDialog.setContentView(messageDetails);
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) messageDetails.getParent());
        // The details sheet opens fully expanded instead of at its peek height.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        mBehavior.setPeekHeight(1280);
        sheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Cancelling the sheet stops any playback that MessageDetails started.
                messageDetails.StopPlay();
            }
        });
        sheetDialog.show();
    }

    private void Delete(String id, int pos) {
        ShowDialog(true);
        RestManager.DeleteMessage(context, new MessageOpenRequest(context, id)).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(@NonNull Call<CommonResponse> call, @NonNull Response<CommonResponse> response) {
                CommonResponse model = response.body();
                if (model != null) {
                    // Only status 1 changes local state. For example, with three messages and pos
                    // 1, the item at index 1 is removed and the remaining two are stored as the
                    // new "messages" array.
                    if (model.getStatus() == 1) {
                        messages.remove(pos);
                        try {
                            DB snappydb = DBFactory.open(context);
                            snappydb.put("messages", messages.toArray());
                            snappydb.close();

                        } catch (SnappydbException e) {
                            // A failed database write is only printed, while the list and adapter
                            // still show the removal.
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                        sheetDialog.dismiss();
                    }

                }
                ShowDialog(false);
            }

            @Override
            public void onFailure(@NonNull Call<CommonResponse> call, @NonNull Throwable t) {
                ShowDialog(false);
            }
        });
    }

    private void Opened(String id) {
        // The call is made without waiting for it, and both outcomes are ignored.
        RestManager.Open(context, new MessageOpenRequest(context, id)).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(@NonNull Call<CommonResponse> call, @NonNull Response<CommonResponse> response) {

            }

            @Override
            public void onFailure(@NonNull Call<CommonResponse> call, @NonNull Throwable t) {

            }
        });
    }

    private void Replay(Messages messages) {
        // Requires the details sheet created in MessageDetails_. The subject gets a "RE:" prefix,
        // e.g. "Hello" becomes "RE:Hello".
        sheetDialog.dismiss();
        subjectEt.setText("RE:" + messages.getSubject());
        recipientTv.setText(messages.getComposername());
        // Binds to the replay_bs panel in this layout, not to a dialog.
        mBottomSheetBehavior = BottomSheetBehavior.from(replayBs);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void Replay(String mid, String subject, String message) {
        // Hides the keyboard from the focused view before the sending dialog appears.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                getCurrentFocus().getWindowToken(), 0);

        ShowDialog(true, getString(R.string.sending_message));
        RestManager.Replay(context, new ReplayRequest(context, mid, subject, message)).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(@NonNull Call<CommonResponse> call, @NonNull Response<CommonResponse> response) {
                ShowDialog(false);
                CommonResponse model = response.body();
                if (model != null) {
                    Toast.makeText(context, model.getMessage(), Toast.LENGTH_SHORT).show();
                    // After a reply, the form hides only if it is expanded. The body is cleared
                    // but the subject is kept.
                    if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                    messageEt.setText("");
                }
            }

            @Override
            public void onFailure(@NonNull Call<CommonResponse> call, @NonNull Throwable t) {
                ShowDialog(false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first hides an expanded reply form, and only then does the normal Back handling
        // run.
        if (mBottomSheetBehavior != null && mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else
            super.onBackPressed();
    }
}
