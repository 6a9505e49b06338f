// Replacement for the sectioned adapter library's StatelessSection
// (io.github.luizgrp.sectionedrecyclerviewadapter, not served here): one section of a
// SectionedRecyclerViewAdapter, an optional header, its content rows and an optional footer.
// Subclasses make and bind the rows' view holders.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class StatelessSection {

    private final SectionParameters mParameters;

    public StatelessSection(SectionParameters parameters) {
        mParameters = parameters;
    }

    int getHeaderResourceId() {
        return mParameters.headerResourceId;
    }

    int getItemResourceId() {
        return mParameters.itemResourceId;
    }

    int getFooterResourceId() {
        return mParameters.footerResourceId;
    }

    boolean hasHeader() {
        return mParameters.headerResourceId != 0;
    }

    boolean hasFooter() {
        return mParameters.footerResourceId != 0;
    }

    /**
     * The section's rows: header and footer, when it has them, and its content rows.
     */
    int getRowCount() {
        return (hasHeader() ? 1 : 0) + getContentItemsTotal() + (hasFooter() ? 1 : 0);
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /**
     * position counts the content rows only, from 0.
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Must be overridden by a section with a header layout.
     */
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        throw new UnsupportedOperationException(getClass().getName() + " has a header layout but no getHeaderViewHolder");
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    /**
     * Must be overridden by a section with a footer layout.
     */
    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        throw new UnsupportedOperationException(getClass().getName() + " has a footer layout but no getFooterViewHolder");
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
    }
}
