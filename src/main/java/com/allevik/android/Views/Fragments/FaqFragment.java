/*
 * Shows the FAQ as a list of collapsible question headers, each opening to its answer, and reloads
 * it on pull-down. Creating the view sets up an empty sectioned adapter, then starts loadData,
 * whose request reports back through this fragment's onSuccessfulResponse or onFailure. A
 * successful load rebuilds the adapter with one section per question. Each section keeps its own
 * expanded flag and reports zero rows while collapsed. Tapping a header flips that flag and
 * redraws the list, and the spinner is turned off on both success and failure.
 */
package com.allevik.android.Views.Fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevik.android.ApplicationController;
import com.allevik.android.Components.Adapter.FaqAdapter;
import com.allevik.android.Models.ApiResponse;
import com.allevik.android.Models.Faq;
import com.allevik.android.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FaqFragment extends BaseFragment implements FaqAdapter.FaqListListener, SwipeRefreshLayout.OnRefreshListener {

    private String TAG = FaqFragment.class.getSimpleName();
    /**
     * Shared by every section so that a header click can redraw the list; a new one is made each
     * time the view is created.
     */
    private SectionedRecyclerViewAdapter mAdapter;
    @BindView(R.id.faq_container)
    SwipeRefreshLayout mFaqContainer;
    @BindView(R.id.faq_list)
    RecyclerView mFaqList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        ButterKnife.bind(this, view);

        mAdapter = new SectionedRecyclerViewAdapter();

        mFaqList.setLayoutManager(new LinearLayoutManager(getActivity()));

        mFaqList.setAdapter(mAdapter);

        mFaqContainer.setOnRefreshListener(this);
        mFaqContainer.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        // Posted rather than called directly so that loading, and the spinner it turns on, start
        // once the container has been attached and laid out.
        mFaqContainer.post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
        return view;
    }

    @Override
    public void onItemClicked(Faq item) {

    }

    @Override
    public void onSuccessfulResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        ArrayList<Faq> faqList = response.body().getData().getFaqs();
        // Removing the old sections first makes a refresh replace the list instead of appending to
        // it, and it also resets every question to collapsed.
        mAdapter.removeAllSections();
        // Each FAQ becomes a section with the question as header and a one-element answer list;
        // e.g. three FAQs give three sections, showing three header rows until one is opened.
        for (int i = 0; i < faqList.size(); i++) {
            ArrayList<String> list = new ArrayList<String>();
            list.add(faqList.get(i).getAnswer());
            mAdapter.addSection(new ExpandableFaqSection(faqList.get(i).getQuestion(), list));
        }
        mAdapter.notifyDataSetChanged();
        mFaqContainer.setRefreshing(false);
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // Stops the spinner after the inherited failure handling so the screen does not stay in
        // its loading state.
        super.onFailure(call, t);
        mFaqContainer.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    private void loadData() {
        mFaqContainer.setRefreshing(true);
        ((ApplicationController) getActivity().getApplicationContext()).getApiInterface().getFaq().enqueue(this);
    }

    /**
     * Keeps the root view so that the whole header row, not only its text, can take the expand
     * click.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.textview_question)
        TextView question;

        HeaderViewHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textview_answer)
        TextView answer;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private class ExpandableFaqSection extends StatelessSection {
        final String title;
        final List<String> list;
        /**
         * Per-section state that starts collapsed and is lost whenever the sections are rebuilt.
         */
        boolean expanded = false;

        ExpandableFaqSection(final String title, final List<String> list) {
            super(SectionParameters.builder()
                    .itemResourceId(R.layout.list_view_faq_item)
                    .headerResourceId(R.layout.list_view_faq_header).build());

            this.title = title;
            this.list = list;

        }

        @Override
        public int getContentItemsTotal() {
            // Rows are hidden by counting them as zero: a collapsed section shows only its header,
            // while an expanded one with one answer shows the header plus one row.
            return expanded ? list.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new FaqFragment.ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            final FaqFragment.ItemViewHolder itemHolder = (FaqFragment.ItemViewHolder) holder;

            final String item = list.get(position);
            // Answer text is parsed as HTML so that its markup renders as styled text.
            itemHolder.answer.setText(Html.fromHtml(item));
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new FaqFragment.HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            final FaqFragment.HeaderViewHolder headerHolder = (FaqFragment.HeaderViewHolder) holder;
            headerHolder.question.setText(title);
            headerHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole adapter is notified because this section's row count changed,
                    // which shifts the positions of every later section.
                    expanded = !expanded;
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
