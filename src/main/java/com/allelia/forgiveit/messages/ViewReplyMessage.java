/*
 * Builds a LinearLayout that lists Reply items. The constructor inflates view_replay into itself
 * and binds the RecyclerView field. It then hands the list to a ViewReplyMessageAdapter under a
 * vertical LinearLayoutManager.
 */
package com.allelia.forgiveit.messages;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.forgiveit.R;
import com.allelia.forgiveit.login.Reply;

import java.util.List;

public class ViewReplyMessage extends LinearLayout {
    private final Context context;
    private final List<Reply> reply;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    public ViewReplyMessage(Context context,List<Reply> reply) {
        super(context);

        this.context = context;
        this.reply=reply;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_replay, this, true);
        // Binding must run before SetAdapter, because mRecyclerView stays null until ButterKnife
        // fills it.
        ButterKnife.bind(this,view);
        SetAdapter();
    }

    private void SetAdapter(){
        // setHasFixedSize tells the RecyclerView its own size does not change with the adapter's
        // contents.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        ViewReplyMessageAdapter adapter=new ViewReplyMessageAdapter(context,reply);
        mRecyclerView.setAdapter(adapter);
    }
}
