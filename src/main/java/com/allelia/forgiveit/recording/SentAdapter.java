/*
 * Binds one row per RecordingModel in a list shared with the caller and sends the row's buttons to
 * an ItemAdapterListener. Each ViewHolder keeps the model it last bound, and its three text
 * watchers copy every edit of receiver, subject and message into that model, so typed text
 * survives scrolling and rebinding. Play, send and the share targets get an UploadParams built at
 * click time from the model, the file's duration and its byte length. Delete gets only the row
 * position, and the share button only opens or closes the row's panel of targets.
 */
package com.allelia.forgiveit.recording;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.basemodule.views.CustomEditText;
import com.base.basemodule.views.CustomTextView;
import com.allelia.forgiveit.Constants;
import com.allelia.forgiveit.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * One row per saved recording: its script title, the receivers, subject and message typed for it
 * (kept in the model), and its play, mail, share and delete actions.
 */
public class SentAdapter extends RecyclerView.Adapter<SentAdapter.ViewHolder> {
    private final Context context;
    /**
     * Held by reference: removals made by the caller show only once it notifies the adapter.
     */
    private final List<RecordingModel> recordings;
    private final ItemAdapterListener listener;

    public SentAdapter(Context context, List<RecordingModel> recordings, ItemAdapterListener listener) {
        this.context = context;
        this.recordings = recordings;
        this.listener = listener;
    }

    /**
     * Delete has its own overload because it needs only the row's position, while every other
     * action needs the recording's upload data.
     */
    public interface ItemAdapterListener {
        /**
         * flag is one of Constants PLAY, FB_SHARE, TWITTER_SHARE, INSTAGRAM_SHARE, UPLOAD,
         * LINKEDIN_SHARE or PINTEREST_SHARE.
         */
        void onClick(UploadParams model, int flag);

        /**
         * flag is Constants.DELETE.
         */
        void onClick(int position, int flag);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params are read.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sent_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(recordings.get(position));
    }

    @Override
    public int getItemCount() {
        return recordings.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_tv)
        CustomTextView titleTv;
        @BindView(R.id.receiver_et)
        CustomEditText receiverEt;
        @BindView(R.id.subject_et)
        CustomEditText subjectEt;
        @BindView(R.id.message_et)
        CustomEditText messageEt;
        @BindView(R.id.share_ll)
        LinearLayout shareLl;
        private RecordingModel model;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Watchers are added once per holder, not per bind, so they never pile up as the
            // holder is reused; each writes into whichever model is current.
            receiverEt.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Also fires when bind calls setText, which writes the model's own value back
                    // to it.
                    model.setReceptionist(editable.toString());
                }
            });
            subjectEt.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    model.setSubject(editable.toString());
                }
            });
            messageEt.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    model.setMessage(editable.toString());
                }
            });
        }

        void bind(RecordingModel recording) {
            // The model is switched first, so the texts set below are written back to it alone.
            model = recording;
            titleTv.setText(recording.getScriptTitle());
            receiverEt.setText(recording.getReceptionist());
            subjectEt.setText(recording.getSubject());
            messageEt.setText(recording.getMessage());
            // Collapses the panel on every bind, so a panel left open does not carry over when the
            // holder shows another recording.
            shareLl.setVisibility(View.GONE);
        }

        @OnClick({R.id.play_tv, R.id.send_tv, R.id.share_tv, R.id.delete_tv, R.id.fb_tv, R.id.twitter_tv,
                R.id.instagram_tv, R.id.linkedin_tv, R.id.pinterest_tv})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.share_tv:
                    shareLl.setVisibility(shareLl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    break;
                case R.id.delete_tv:
                    // The position is read at click time, so earlier removals are reflected. It is
                    // NO_POSITION (-1) while the row has no adapter position.
                    listener.onClick(getAdapterPosition(), Constants.DELETE);
                    break;
                case R.id.play_tv:
                    listener.onClick(params(), Constants.PLAY);
                    break;
                case R.id.send_tv:
                    listener.onClick(params(), Constants.UPLOAD);
                    break;
                case R.id.fb_tv:
                    listener.onClick(params(), Constants.FB_SHARE);
                    break;
                case R.id.twitter_tv:
                    listener.onClick(params(), Constants.TWITTER_SHARE);
                    break;
                case R.id.instagram_tv:
                    listener.onClick(params(), Constants.INSTAGRAM_SHARE);
                    break;
                case R.id.linkedin_tv:
                    listener.onClick(params(), Constants.LINKEDIN_SHARE);
                    break;
                case R.id.pinterest_tv:
                    listener.onClick(params(), Constants.PINTEREST_SHARE);
                    break;
            }
        }

        /**
         * Built fresh at each click, so it carries the latest text typed into the row.
         * File.length() gives 0 when the file does not exist.
         */
        private UploadParams params() {
            File file = new File(model.getFilePath());
            return new UploadParams(context, model.getReceptionist(), model.getSubject(), model.getMessage(),
                    model.getScript_id(), model.getFilePath(), duration(file), String.valueOf(file.length()));
        }
    }

    /**
     * The recording's length as minutes:seconds, "0:00" when the file gives none.
     */
    private static String duration(File file) {
        // Stays 0 when the metadata cannot be read, which is printed as "0:00".
        long seconds = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A missing or unreadable file makes setDataSource throw a RuntimeException. That
            // exception is caught below, so the row still gets a duration.
            retriever.setDataSource(file.getPath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A null value leaves 0. A non-numeric value makes parseLong throw
            // NumberFormatException, a RuntimeException that the same catch handles.
            if (ms != null)
                seconds = Long.parseLong(ms) / 1000;
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs in finally so the retriever is released after a failure too. The inner
                // catch exists because release() is declared here to throw the checked
                // IOException.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Integer division drops the leftover milliseconds: 125000 ms gives 125 s, shown as
        // "2:05", and 59999 ms shows "0:59". %02d pads the seconds to two digits.
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Leaves the before and on hooks empty so each anonymous watcher overrides only
     * afterTextChanged.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
