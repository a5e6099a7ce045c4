/*
 * Shows one message in full. It fills the text views, starts the video player on the message's
 * file, and draws the forgive button from the message's forgive flag. Taps on replay and delete go
 * to the MessageClick callback. A tap on forgive sends a network request, and when it succeeds the
 * forgiven flag is written into the host activity's message list, which is then saved to the local
 * database. The forgiven_loading flag links the steps: it is true while the forgive request is
 * running and blocks delete during that time.
 */
package com.allelia.forgiveit.messages;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.basemodule.views.CustomLinearLayout;
import com.base.basemodule.views.CustomTextView;
import com.allelia.forgiveit.R;
import com.allelia.forgiveit.login.Messages;
import com.allelia.forgiveit.model.CommonResponse;
import com.allelia.forgiveit.rest.RestManager;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageDetails extends LinearLayout {
    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard videoplayer;
    /**
     * The hosting Message activity. Its messages list is what UpdateDb changes and saves.
     */
    private final Message messageobj;//Hold message activity instance
    /**
     * Index of this message in messageobj.messages. UpdateDb uses it to choose which entry to mark
     * as forgiven.
     */
    private final int pos;//Hold Video adapter position
    @BindView(R.id.subject_tv)
    CustomTextView subjectTv;
    @BindView(R.id.recipient_tv)
    CustomTextView recipientTv;
    @BindView(R.id.sender_tv)
    CustomTextView senderTv;
    @BindView(R.id.message_tv)
    CustomTextView messageTv;
    @BindView(R.id.forgive_bt)
    CustomLinearLayout forgiveBt;
    @BindView(R.id.forgive_pb)
    ProgressBar forgivePb;
    @BindView(R.id.forgive_tv)
    CustomTextView forgiveTv;
    @BindView(R.id.tick_iv)
    AppCompatImageView tickIv;

    private final Context context;
    private final Messages message;
    MessageClick listener;
    /**
     * This is true only from the time the forgive request is sent until a response or failure
     * comes back, and delete is refused during that time.
     */
    private boolean forgiven_loading;

    public MessageDetails(Context context, Messages message, int pos, MessageClick listener) {
        super(context);
        // The constructor needs a Context that is a Message instance. Any other context makes this
        // cast throw a ClassCastException.
        this.messageobj = (Message) context;
        this.pos = pos;
        this.context = context;
        this.listener = listener;
        this.message = message;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.video_details, this, true);
        ButterKnife.bind(this, view);
        // Binding must come before SetData, because SetData writes into the views that
        // ButterKnife.bind fills in.
        SetData();
    }

    //Set Data in Message layout ,video Player etc
    private void SetData() {
        //Forgiven is 1 then set green color tick
        if (message.getForgive() == 1) {
            // For a message that is already forgiven, the button shows the finished state at once:
            // a green background and the tick, with no label and no spinner.
            forgiveBt.setBg(ContextCompat.getColor(context, R.color.green));
            forgiveTv.setVisibility(GONE);
            forgivePb.setVisibility(GONE);
            tickIv.setVisibility(VISIBLE);
        }
        //Set Video Player
        videoplayer.setUp(message.getFile(), 0, "");
        //Play Video
        videoplayer.startButton.performClick();
        //Setting data
        subjectTv.setText(message.getSubject());
        // recipientTv shows the message date here, not a name.
        recipientTv.setText(message.getDate());
        senderTv.setText(message.getComposername());
        messageTv.setText(message.getMessage());
    }

    //Stop All the video if running or paused
    public void StopPlay() {
        // The release applies to all players, not just this view's player.
        JCVideoPlayer.releaseAllVideos();
    }

    @OnClick({R.id.replay_bt, R.id.delete_bt, R.id.forgive_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.replay_bt:
                // The callback receives 1 for replay and 2 for delete, the flags that MessageClick
                // lists.
                listener.Onclick(1);
                break;
            case R.id.delete_bt:
                // Deleting while the forgive request is running would remove a message whose
                // result has not come back yet, so the user sees a wait toast instead.
                if (forgiven_loading)
                    Toast.makeText(context, context.getString(R.string.forgiven_wait), Toast.LENGTH_SHORT).show();
                else
                    listener.Onclick(2);
                break;
            case R.id.forgive_bt:
                // Taps are ignored once the message's own flag is 1. UpdateDb changes the entry in
                // the activity's list, not this field.
                if (message.getForgive() == 0)//Forgive is 0
                    Forgiven();
                break;
        }
    }

    //Forgiven Main started
    private void Forgiven() {
        // The label is swapped for a spinner until the callback runs and either shows the tick or
        // brings the label back.
        forgiven_loading = true;
        forgiveTv.setVisibility(GONE);
        forgivePb.setVisibility(VISIBLE);
        // The request body carries the message id and the key that MessageOpenRequest reads from
        // CommonUtil.
        final MessageOpenRequest model = new MessageOpenRequest(context, message.getmID());
        Call<CommonResponse> call = RestManager.Forgive(context, model);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(@NonNull Call<CommonResponse> call, @NonNull Response<CommonResponse> response) {
                forgiven_loading = false;
                CommonResponse model = response.body();
                // Both a null body and a non-1 status count as failure and bring back the forgive
                // label. Only status 1 saves the change and shows the tick.
                if (model != null && model.getStatus() == 1) {//Forgive success
                    UpdateDb();
                    forgiveBt.setBg(ContextCompat.getColor(context, R.color.green));
                    forgivePb.setVisibility(View.GONE);
                    tickIv.setVisibility(VISIBLE);
                } else {//Forgive failed
                    // The button stays tappable, so the user can try forgive again.
                    forgivePb.setVisibility(GONE);
                    forgiveTv.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<CommonResponse> call, @NonNull Throwable t) {
                // A network or parsing failure resets the same state as a rejected response, which
                // also allows delete again.
                forgiven_loading = false;
                forgivePb.setVisibility(GONE);
                forgiveTv.setVisibility(VISIBLE);
            }
        });
    }

    //Update Message in database
    private void UpdateDb() {
        //Update Forgiven to 1
        //Forgive is 1
        messageobj.messages.get(pos).setForgive(1);
        //Update to data base
        try {
            // The database is opened for each update and closed afterwards, so nothing stays open
            // between forgives.
            DB snappydb = DBFactory.open(context);//Open Database
            // The whole list is written again under the "messages" key, replacing the stored array
            // instead of updating a single entry.
            snappydb.put("messages", messageobj.messages.toArray());//Insert data again
            //close db after update insert
            snappydb.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    //Callback
    interface MessageClick {
        //1 Replay
        //2 Delete
        void Onclick(int flag);
    }
}
