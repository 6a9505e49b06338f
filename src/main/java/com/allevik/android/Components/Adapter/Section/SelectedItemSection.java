/*
 * Builds one block of a sectioned RecyclerView for a chosen item. The block has a header with the
 * item's localized name, one row for each selected add-on with a remove button, and a footer
 * button that opens the add-on picker. The row count is read from the add-on list passed to the
 * constructor, and that list is held by reference, not copied. Remove clicks go back through the
 * listener with the item id and the row index. Add clicks launch SelectAddonActivity through the
 * same listener cast to CreateOrderFragment, so the listener must be that fragment. Every holder
 * is marked non-recyclable when it is bound.
 */
package com.allevik.android.Components.Adapter.Section;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allevik.android.Models.ItemAddon;
import com.allevik.android.Models.ItemType;
import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;
import com.allevik.android.Views.Fragments.CreateOrderFragment;
import com.allevik.android.Views.SelectAddonActivity;
import com.google.gson.Gson;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

public class SelectedItemSection extends StatelessSection {
    private ItemType mItem;
    /**
     * Rows of this section; a row's position is its index into this list, and edits the owner
     * makes to the same list show up the next time the section is bound.
     */
    private List<ItemAddon> mSelectedAddons;
    private Context mContext;
    private ItemSectionListener mListener;

    /**
     * Receives the item id and the row position of the add-on, which is its index into the list
     * given to the constructor.
     */
    public interface ItemSectionListener {
        void removeAddon(String itemId, int index);
    }

    public SelectedItemSection(Context context, ItemType item, List<ItemAddon> addons, ItemSectionListener listener) {
        // All three layouts are set, so the section shows a header and a footer around its content
        // rows.
        super(SectionParameters.builder()
                .headerResourceId(R.layout.section_selected_item_header)
                .itemResourceId(R.layout.section_selected_item_addon)
                .footerResourceId(R.layout.section_selected_item_footer)
                .build());
        this.mItem = item;
        this.mSelectedAddons = addons;
        this.mListener = listener;
        this.mContext = context;
    }

    @Override
    public int getContentItemsTotal() {
        // Must not be null; an empty list gives a header and footer with no rows between them.
        return this.mSelectedAddons.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        // Replaces the inflated view's params so the header fills the width and wraps its height.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.setIsRecyclable(false);

        headerHolder.lblItemName.setText(this.mItem.getName(mContext));
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // Turning recycling off keeps this holder from being reused for another row while it is
        // bound.
        itemHolder.setIsRecyclable(false);

        itemHolder.lblAddOnName.setText(this.mSelectedAddons.get(position).getName(mContext));
        // Position is captured at bind time, so after the owner removes an entry the rows must be
        // bound again or later clicks carry stale indexes.
        itemHolder.btnRemove.setOnClickListener(new View.OnClickListener() {
            public void onClick (View view) {
                mListener.removeAddon(mItem.getId(), position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FooterViewHolder(view);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        final FooterViewHolder footerHolder = (FooterViewHolder) holder;
        footerHolder.setIsRecyclable(false);

        footerHolder.btnAddAddon.setText(R.string.btn_addon_service);
        // The button and its icon show only when the item offers at least one add-on; getAddons()
        // must be non-null here.
        footerHolder.btnAddAddon.setVisibility(mItem.getAddons().size() > 0 ? View.VISIBLE : View.GONE);
        footerHolder.imageAddAddon.setVisibility(mItem.getAddons().size() > 0 ? View.VISIBLE : View.GONE);

        footerHolder.btnAddAddon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Context context = view.getContext();
                Intent intent = new Intent(context, SelectAddonActivity.class);
                Gson gson = new Gson();
                // The item travels as JSON. mListener must also be a CreateOrderFragment, or the
                // cast on the next line throws; the result comes back to that fragment with
                // request code REQUEST_SELECT_ADDON.
                intent.putExtra(ApiParams.ARG_ITEM, gson.toJson(mItem, ItemType.class));
                ((CreateOrderFragment) mListener).startActivityForResult(intent, CreateOrderFragment.REQUEST_SELECT_ADDON);
            }
        });
    }

    /**
     * Looks up the header label once when the view is created, so binding only sets text.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView lblItemName;

        HeaderViewHolder(View view) {
            super(view);

            lblItemName = view.findViewById(R.id.lbl_item_name);
        }
    }

    /**
     * Caches the add-on name label and the remove icon; the remove control is an ImageView, not a
     * Button.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView lblAddOnName;
        private final ImageView btnRemove;

        ItemViewHolder(View view) {
            super(view);

            lblAddOnName = view.findViewById(R.id.lbl_addon_name);
            btnRemove = view.findViewById(R.id.btn_remove_addon);
        }
    }

    /**
     * Caches the footer button and its separate icon, which are shown and hidden together.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        private final Button btnAddAddon;
        private final ImageView imageAddAddon;

        FooterViewHolder(View view) {
            super(view);

            btnAddAddon = view.findViewById(R.id.btn_add_addon);
            imageAddAddon = view.findViewById(R.id.image_add_addon);
        }
    }
}
