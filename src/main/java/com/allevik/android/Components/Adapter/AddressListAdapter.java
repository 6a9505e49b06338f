/*
 * Lists saved addresses in a RecyclerView, followed by one footer row, and reports edit taps, row
 * taps and footer taps to an AddressListListener. updateData replaces the internal list and
 * refreshes every row. getItemCount adds one slot past the last address, and getItemViewType marks
 * exactly that slot as the footer, so onCreateViewHolder inflates the footer layout for it.
 * Address rows show the display text and a default badge, while the footer only forwards clicks.
 */
package com.allevik.android.Components.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevik.android.Models.Address;
import com.allevik.android.R;

import java.util.ArrayList;

public class AddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = AddressListAdapter.class.getSimpleName();
    private Context mContext;
    private AddressListListener mListener;
    private ArrayList<Address> mAddress;
    /**
     * View type of the trailing footer row. Address rows use the base adapter's default type,
     * which is 0.
     */
    private static final int FOOTER_VIEW = 1;

    public AddressListAdapter(Context context, AddressListListener listener){
        mContext = context;
        mListener = listener;
        mAddress = new ArrayList<>();
    }

    /**
     * Copies the given addresses into the adapter's own list, so later changes to the caller's
     * list have no effect until the next call. notifyDataSetChanged rebinds every row, the footer
     * included.
     */
    public void updateData(ArrayList<Address> addresses){
        mAddress.clear();
        mAddress.addAll(addresses);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){

        if(viewType == FOOTER_VIEW){
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View viewFooter = inflater.inflate(R.layout.list_view_address_footer, parent, false);

            FooterViewHolder footerHolder = new FooterViewHolder(viewFooter);
            return footerHolder;
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_view_address_item, parent, false);
        AddressListAdapter.AddressListViewHolder holder = new AddressListViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position){

        // Footer holders need nothing bound here, because their click listener is set once in
        // their constructor.
        if(holder instanceof AddressListViewHolder) {
            AddressListAdapter.AddressListViewHolder addressHolder = (AddressListAdapter.AddressListViewHolder) holder;
            addressHolder.address.setText(mAddress.get(position).getDisplay());
            // INVISIBLE, not GONE, keeps the badge's space in the row for addresses that are not
            // the default.
            addressHolder.defaultAddress.setVisibility(mAddress.get(position).getIsDefault()?View.VISIBLE:View.INVISIBLE);

              addressHolder.edit.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      // The edit button and the rest of the row report to different listener
                      // methods, both with the address at the bound position.
                      mListener.onAddressEditClicked(mAddress.get(position));
                  }
              });

            addressHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onAddressClicked(mAddress.get(position));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position){
        // With three addresses, positions 0 to 2 are addresses and position 3 is the footer. With
        // none, position 0 is the footer.
        if(position == mAddress.size()){
            return FOOTER_VIEW;
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount(){
        // The extra slot is the footer, so the list always has at least one row.
        return mAddress.size() + 1;
    }

    public class AddressListViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.textview_address)
        TextView address;

         @BindView(R.id.button_edit)
         ImageButton edit;

        @BindView(R.id.label_default_address)
        RelativeLayout defaultAddress;

        /**
         * Whole row view, kept so the row can take its own click listener apart from the edit
         * button.
         */
        View view;

        public AddressListViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);

            this.view = view;
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
            // The footer's listener is attached once, when the holder is created, since the
            // footer's action never depends on position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onFooterClicked();
                }
            });
        }
    }

    public interface AddressListListener{
        public void onAddressEditClicked(Address address);
        public void onAddressClicked(Address address);
        public void onFooterClicked();
    }
}
