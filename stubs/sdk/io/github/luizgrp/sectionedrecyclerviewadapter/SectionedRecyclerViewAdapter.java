// Replacement for the sectioned adapter library's SectionedRecyclerViewAdapter
// (io.github.luizgrp.sectionedrecyclerviewadapter, not served here): lists its sections one after
// another, in the order they were added, each as its header row (if it has a header layout), one
// row per content item, and its footer row (if it has a footer layout).
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Each section added gets its own three view types, one per kind of row, from
    // mNextViewType on: a holder is only ever bound by the section that made it.
    private static final int HEADER = 0;
    private static final int ITEM = 1;
    private static final int FOOTER = 2;
    private static final int ROW_KINDS = 3;

    private final Map<String, Entry> mSections = new LinkedHashMap<>();
    private int mNextViewType = 0;

    private static class Entry {
        final StatelessSection section;
        final int firstViewType;

        Entry(StatelessSection section, int firstViewType) {
            this.section = section;
            this.firstViewType = firstViewType;
        }
    }

    /**
     * Adds the section under a new tag, which is returned.
     */
    public String addSection(StatelessSection section) {
        String tag = UUID.randomUUID().toString();
        addSection(tag, section);
        return tag;
    }

    /**
     * Adds the section under the tag; a section already under the tag is replaced in its place.
     */
    public void addSection(String tag, StatelessSection section) {
        mSections.put(tag, new Entry(section, mNextViewType));
        mNextViewType += ROW_KINDS;
    }

    public void removeAllSections() {
        mSections.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Entry entry : mSections.values()) {
            count += entry.section.getRowCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int row = position;
        for (Entry entry : mSections.values()) {
            StatelessSection section = entry.section;
            int rows = section.getRowCount();
            if (row < rows) {
                return entry.firstViewType + rowKind(section, row);
            }
            row -= rows;
        }
        throw new IndexOutOfBoundsException("No row at position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int rowKind = viewType % ROW_KINDS;
        StatelessSection section = null;
        for (Entry entry : mSections.values()) {
            if (entry.firstViewType == viewType - rowKind) {
                section = entry.section;
                break;
            }
        }
        if (section == null) {
            throw new IllegalStateException("No section has view type " + viewType);
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (rowKind == HEADER) {
            View view = inflater.inflate(section.getHeaderResourceId(), parent, false);
            return section.getHeaderViewHolder(view);
        } else if (rowKind == FOOTER) {
            View view = inflater.inflate(section.getFooterResourceId(), parent, false);
            return section.getFooterViewHolder(view);
        } else {
            View view = inflater.inflate(section.getItemResourceId(), parent, false);
            return section.getItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int row = position;
        for (Entry entry : mSections.values()) {
            StatelessSection section = entry.section;
            int rows = section.getRowCount();
            if (row < rows) {
                int rowKind = rowKind(section, row);
                if (rowKind == HEADER) {
                    section.onBindHeaderViewHolder(holder);
                } else if (rowKind == FOOTER) {
                    section.onBindFooterViewHolder(holder);
                } else {
                    section.onBindItemViewHolder(holder, row - (section.hasHeader() ? 1 : 0));
                }
                return;
            }
            row -= rows;
        }
        throw new IndexOutOfBoundsException("No row at position " + position);
    }

    /**
     * The kind of the section's row at position, counted within the section.
     */
    private static int rowKind(StatelessSection section, int position) {
        if (section.hasHeader() && position == 0) {
            return HEADER;
        }
        if (section.hasFooter() && position == section.getRowCount() - 1) {
            return FOOTER;
        }
        return ITEM;
    }
}
