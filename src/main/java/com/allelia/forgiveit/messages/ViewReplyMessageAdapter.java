/*
 * Feeds a list of Reply objects to a RecyclerView. Each row inflates viewreplymessageadapter, and
 * its ViewHolder binds four text views. onBindViewHolder fetches the reply at the row's position,
 * and bind copies its message, subject, date and sender into those views.
 */
package com.allelia.forgiveit.messages;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.basemodule.views.CustomTextView;
import com.allelia.forgiveit.R;
import com.allelia.forgiveit.login.Reply;

import java.util.List;

public class ViewReplyMessageAdapter extends RecyclerView.Adapter<ViewReplyMessageAdapter.ViewHolder> {

    private final Context context;
    private final List<Reply> reply;

    public ViewReplyMessageAdapter(Context context, List<Reply> reply) {
        this.context=context;
        this.reply=reply;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // while leaving attachment to it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewreplymessageadapter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions run from 0 to getItemCount() - 1, which is reply.size() - 1, so get stays
        // within the list as counted.
        Reply model= reply.get(position);
        holder.bind(model);
    }

    @Override
    public int getItemCount() {
        return reply.size();
    }


    /**
     * ViewHolder is a non-static inner class, so each holder keeps a reference to its adapter.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.date_tv)
        CustomTextView dateTv;
        @BindView(R.id.sender_tv)
        CustomTextView senderTv;
        @BindView(R.id.subject_tv)
        CustomTextView subjectTv;
        @BindView(R.id.message_tv)
        CustomTextView messageTv;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }


        public void bind(Reply reply_) {
            messageTv.setText(reply_.getMessage());
            subjectTv.setText(reply_.getSubject());
            dateTv.setText(reply_.getDate());
            senderTv.setText(reply_.getSender());
        }
    }
}
