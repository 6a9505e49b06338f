/*
 * Lists FAQ questions in a RecyclerView and reports the tapped Faq to a FaqListListener.
 * updateData copies the given questions into the adapter's own list and redraws all rows. Each row
 * renders its question through Html.fromHtml, so markup in the text is shown styled rather than as
 * tags.
 */
package com.allevik.android.Components.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevik.android.Models.Faq;
import com.allevik.android.R;

import java.util.ArrayList;

public class FaqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = FaqAdapter.class.getSimpleName();
    private Context mContext;
    private ArrayList<Faq> mData;
    private FaqListListener mListener;

    public FaqAdapter(Context context, FaqListListener listener){
        mContext = context;
        mListener = listener;
        mData = new ArrayList<>();
    }

    /**
     * Copies the questions in, so the caller's list can change later without affecting the rows
     * until the next call.
     */
    public void updateData(ArrayList<Faq> data){
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_view_faq_item, parent, false);
        FaqAdapter.FaqListViewHolder holder = new FaqAdapter.FaqListViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int position){
        FaqAdapter.FaqListViewHolder holder = (FaqAdapter.FaqListViewHolder) viewholder;
        holder.question.setText(Html.fromHtml(mData.get(position).getQuestion()));

        // The whole row is the tap target. The listener receives the Faq at the position captured
        // when this row was bound.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClicked(mData.get(position));
            }
        });
    }

    @Override
    public int getItemCount(){
        return mData.size();
    }

    public class FaqListViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.textview_question)
        TextView question;

        View view;

        public FaqListViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
            this.view = view;
        }
    }

    /**
     * Callback the adapter's owner passes in to receive the tapped question.
     */
    public interface FaqListListener{
        public void onItemClicked(Faq faq);
    }
}
