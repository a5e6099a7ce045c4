/*
 * Shows one list of messages with three row layouts and chooses the layout from each message's
 * type, forgive and open flags. getItemViewType maps a message to a layout code,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills that holder from the
 * message at the same position. The holders are inner classes, so they read the adapter's shared
 * message list and report taps through its listener. Each report carries the message, an action
 * code and the position found at the moment of the click.
 */
package com.allelia.forgiveit.messages;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.basemodule.views.CustomLinearLayout;
import com.base.basemodule.views.CustomTextView;
import com.allelia.forgiveit.Constants;
import com.allelia.forgiveit.R;
import com.allelia.forgiveit.login.Messages;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * This list is the adapter's own reference, not a copy. Row views and positions follow its
     * current contents, so changes made elsewhere need a matching notify call before rows redraw.
     */
    private final ArrayList<Messages> messages;
    private ItemAdapterListener listener;

    //Constructor
    MessageAdapter(Context context, ArrayList<Messages> messages, ItemAdapterListener listener) {
        this.context = context;
        this.messages = messages;
        this.listener = listener;
    }

    //Interface Click Listner
    public interface ItemAdapterListener {
        /**
         * type says which action fired: Constants.MESSAGE_RECEIVE for tapping a received row,
         * Constants.RESEND or Constants.REPLY. pos is the adapter position at click time.
         */
        void onClick(Messages message, int type, int pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null unless viewType is 0, 1 or 2.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case 0://Message not open adapter
                view = inflater.inflate(R.layout.message_not_open, parent, false);
                holder = new NotOpen(view);
                break;
            case 1://Forgiven or open message adapter
                view = inflater.inflate(R.layout.message_adapter_openforgive, parent, false);
                holder = new OpenForgiven(view);
                break;
            case 2://Receive Forgive message Adapter
                view = inflater.inflate(R.layout.message_adapter_receive, parent, false);
                holder = new ReceiveForgive(view);
                break;
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder's view type was fixed in onCreateViewHolder, so each cast here matches the
        // layout that was inflated for it.
        switch (holder.getItemViewType()) {
            case 0:
                NotOpen notOpen = (NotOpen) holder;
                notOpen.bind(messages.get(position));
                break;
            case 1:
                OpenForgiven openForgiven = (OpenForgiven) holder;
                openForgiven.bind(messages.get(holder.getAdapterPosition()));
                break;
            case 2:
                ReceiveForgive forgive = (ReceiveForgive) holder;
                forgive.bind(messages.get(holder.getAdapterPosition()));
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        //Type 0//Message Not Open
        //Type 1//Message Forgiven or Open
        //Type 2//Receive Forgive Message
        return messages.get(position).getType() == 0 ? messages.get(position).getForgive() == 1 ? 1 : messages.get(position).getOpen() == 1 ? 1 : 0 : messages.get(position).getType() == 1 ? 2 : -1;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    //Receive Forgive Message Class
    public class ReceiveForgive extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.date_tv)
        CustomTextView dateTv;
        @BindView(R.id.sender_tv)
        CustomTextView senderTv;
        @BindView(R.id.subject_tv)
        CustomTextView subjectTv;
        @BindView(R.id.message_tv)
        CustomTextView messageTv;
        @BindView(R.id.file_tv)
        CustomTextView fileTv;

        /**
         * The whole row is the click target, so a tap anywhere on a received message is reported.
         */
        ReceiveForgive(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        /**
         * The file view shows the message's duration, not a file name.
         */
        void bind(Messages message) {
            dateTv.setText(message.getDate());
            senderTv.setText(message.getComposername());
            subjectTv.setText(message.getSubject());
            messageTv.setText(message.getMessage());
            fileTv.setText(message.getDuration());
        }


        @Override
        public void onClick(View view) {
            // Reports MESSAGE_RECEIVE with the position read at click time, so it follows inserts
            // and removals above the row.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                listener.onClick(messages.get(getAdapterPosition()), Constants.MESSAGE_RECEIVE, getAdapterPosition());
        }
    }

    //Open Forgive
    public class OpenForgiven extends RecyclerView.ViewHolder {
        @BindView(R.id.status_tv)
        CustomTextView statusTv;
        @BindView(R.id.status_ll)
        CustomLinearLayout statusLl;
        @BindView(R.id.date_tv)
        CustomTextView dateTv;
        @BindView(R.id.recipient_tv)
        CustomTextView recipientTv;
        @BindView(R.id.subject_tv)
        CustomTextView subjectTv;
        @BindView(R.id.message_tv)
        CustomTextView messageTv;
        @BindView(R.id.file_tv)
        CustomTextView fileTv;
        @BindView(R.id.reply_ll)
        CustomLinearLayout replyLl;
        @BindView(R.id.reply_count_tv)
        CustomTextView replyCountTv;

        OpenForgiven(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(Messages message) {
            // The reply area is hidden when the reply count is zero or negative. It is shown with
            // the count, for example "3", only when at least one reply exists.
            if (message.getReplycount() > 0) {
                replyLl.setVisibility(View.VISIBLE);
                replyCountTv.setText("" + message.getReplycount());
            } else {
                replyLl.setVisibility(View.GONE);
            }
            dateTv.setText(message.getDate());
            recipientTv.setText(message.getComposername());
            subjectTv.setText(message.getSubject());
            messageTv.setText(message.getMessage());
            fileTv.setText(message.getDuration());
            //Forgiven = 1
            //Forgiven = 0
            //Open = 1
            //Open = 0
            //Condition
            //Forgiven -- No Open -- No condition
            //No Forgiven -- Open -- change status to open(Orange)
            //No Forgiven -- No Open -- Sent Set default
            if ((message.getForgive() == 1)) {//Forgiven Message
                //Default set of forgiven
                statusLl.setBg((ContextCompat.getColor(context, R.color.green)));
                statusTv.setText(context.getString(R.string.status_forgiven));
            } else if ((message.getOpen() == 1)) {//Open Message
                // Forgive wins over open. A forgiven message shows the layout's default status,
                // and only an opened, unforgiven one turns orange with the opened text.
                statusLl.setBg((ContextCompat.getColor(context, R.color.orange)));
                statusTv.setText(context.getString(R.string.message_opened));
            }
        }

        @OnClick(R.id.reply_ll)
        public void onViewClicked(View view) {
            // Only reply_ll reaches this method, through the listener set up when the row was
            // bound.
            switch (view.getId()) {
                case R.id.reply_ll:
                    // The same code NotOpen sends for its reply area.
                    listener.onClick(messages.get(getAdapterPosition()), Constants.REPLY, getAdapterPosition());
                    break;
            }
        }
    }

    //Not Open Class
    public class NotOpen extends RecyclerView.ViewHolder implements View.OnClickListener {


        @BindView(R.id.date_tv)
        CustomTextView dateTv;
        @BindView(R.id.recipient_tv)
        CustomTextView recipientTv;
        @BindView(R.id.subject_tv)
        CustomTextView subjectTv;
        @BindView(R.id.message_tv)
        CustomTextView messageTv;
        @BindView(R.id.file_tv)
        CustomTextView fileTv;
        @BindView(R.id.reply_ll)
        CustomLinearLayout replyLl;
        @BindView(R.id.reply_count_tv)
        CustomTextView replyCountTv;

        NotOpen(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }

        public void bind(Messages messages) {
            // Visibility is set in both branches because holders are reused. Without the else, a
            // row that once had replies would keep showing the reply area for a message with none.
            if (messages.getReplycount() > 0) {
                replyLl.setVisibility(View.VISIBLE);
                replyCountTv.setText("" + messages.getReplycount());
            } else {
                replyLl.setVisibility(View.GONE);
            }
            dateTv.setText(messages.getDate());
            recipientTv.setText(messages.getComposername());
            subjectTv.setText(messages.getSubject());
            messageTv.setText(messages.getMessage());
            fileTv.setText(messages.getDuration());
        }

        @OnClick({R.id.reply_ll, R.id.resend_ll})
        public void onViewClicked(View view) {
            // The view id chooses the action code, and both codes are sent with the message and
            // its current adapter position.
            switch (view.getId()) {
                case R.id.reply_ll:
                    listener.onClick(messages.get(getAdapterPosition()), Constants.REPLY, getAdapterPosition());
                    break;
                case R.id.resend_ll:
                    listener.onClick(messages.get(getAdapterPosition()), Constants.RESEND, getAdapterPosition());
                    break;
            }
        }


    }
}
