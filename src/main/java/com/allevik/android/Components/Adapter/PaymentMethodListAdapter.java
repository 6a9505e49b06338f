/*
 * Lists the user's saved payment methods in a RecyclerView, followed by one footer row that is
 * present even when the list is empty. getItemViewType marks the position just past the data as
 * the footer, onCreateViewHolder inflates the footer or card layout by that type, and
 * onBindViewHolder fills only card rows. Row taps, delete taps and footer taps go to the
 * PaymentMethodListListener passed to the constructor. The default badge compares each row's token
 * with the signed-in user's default payment method held by the application controller.
 */
package com.allevik.android.Components.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevik.android.ApplicationController;
import com.allevik.android.Models.PaymentMethod;
import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PaymentMethodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = PaymentMethodListAdapter.class.getSimpleName();

    /**
     * View type for the footer; card rows keep the default type 0 from the superclass.
     */
    private static final int FOOTER_VIEW = 1;
    private Context mContext;
    private PaymentMethodListListener mListener;
    private ArrayList<PaymentMethod> mPaymentMethod;

    public interface PaymentMethodListListener {
        void onPaymentMethodClicked(PaymentMethod paymentMethod);
        void onPaymentMethodDeleteClicked(PaymentMethod paymentMethod);
        void onFooterClicked();
    }

    public PaymentMethodListAdapter(Context context, PaymentMethodListListener listener) {
        mContext = context;
        mListener = listener;
        mPaymentMethod = new ArrayList<>();
    }

    /**
     * Copies the given list and redraws all rows. The footer count follows automatically from
     * getItemCount.
     */
    public void updateData(ArrayList<PaymentMethod> data) {
        mPaymentMethod.clear();
        mPaymentMethod.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        if(viewType == FOOTER_VIEW){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_payment_method_footer, parent, false);
            return new FooterViewHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_payment_method_item, parent, false);
        return new PaymentMethodListViewHolder(v);
    }


    /**
     * Footer holders get no binding work here; only card holders are filled.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // if not last item
        if(holder instanceof PaymentMethodListViewHolder) {
            // A row whose token equals ARG_CASH is shown as cash on delivery, and its expiry and
            // delete views are hidden with INVISIBLE, which keeps the space they take in card
            // rows. Any other token is treated as a card with an image, masked number and expiry.
            if(!TextUtils.equals(mPaymentMethod.get(position).getToken(), ApiParams.ARG_CASH)) {
                Picasso.get().load(mPaymentMethod.get(position).getImageUrl()).into(((PaymentMethodListViewHolder) holder).card_type);
                ((PaymentMethodListViewHolder) holder).card_number.setText(mPaymentMethod.get(position).getMaskedNumber());
                ((PaymentMethodListViewHolder) holder).exp.setText(mPaymentMethod.get(position).getExpirationDate());
                ((PaymentMethodListViewHolder) holder).layout_exp.setVisibility(View.VISIBLE);
                ((PaymentMethodListViewHolder) holder).delete.setVisibility(View.VISIBLE);
            } else {
                // A recycled card row may still be loading its brand image.
                Picasso.get().cancelRequest(((PaymentMethodListViewHolder) holder).card_type);
                ((PaymentMethodListViewHolder) holder).card_type.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cod));
                ((PaymentMethodListViewHolder) holder).card_number.setText(mContext.getString(R.string.label_cash_on_delivery));
                ((PaymentMethodListViewHolder) holder).layout_exp.setVisibility(View.INVISIBLE);
                ((PaymentMethodListViewHolder) holder).delete.setVisibility(View.INVISIBLE);
            }

            // Both branches set visibility because rows are reused. TextUtils.equals treats two
            // nulls as equal, so a row with a null token shows the badge only when the user has no
            // default set either.
            if(TextUtils.equals(((ApplicationController)mContext.getApplicationContext()).getAuth().getUser().getDefaultPaymentMethod(),mPaymentMethod.get(position).getToken())){
                ((PaymentMethodListViewHolder) holder).default_payment_method.setVisibility(View.VISIBLE);
            } else {
                ((PaymentMethodListViewHolder) holder).default_payment_method.setVisibility(View.INVISIBLE);
            }

            ((PaymentMethodListViewHolder) holder).view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the method at the position captured when this row was bound.
                    mListener.onPaymentMethodClicked(mPaymentMethod.get(position));
                }
            });

            ((PaymentMethodListViewHolder) holder).delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onPaymentMethodDeleteClicked(mPaymentMethod.get(position));
                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Position size() is one past the last method. With 2 methods, positions 0 and 1 are cards
        // and position 2 is the footer.
        if(position == mPaymentMethod.size()){
            return FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Always one more than the data, for the footer; an empty list gives a single row.
        return mPaymentMethod.size() + 1;
    }

    public class PaymentMethodListViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.btn_delete) ImageButton delete;
        @BindView(R.id.textview_card_number) TextView card_number;
        @BindView(R.id.textview_exp) TextView exp;
        @BindView(R.id.layout_exp) LinearLayout layout_exp;
        @BindView(R.id.image_card_type) ImageView card_type;
        @BindView(R.id.label_default_payment_method) RelativeLayout default_payment_method;

        public PaymentMethodListViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            view = v;
        }
    }

    /**
     * The footer holder has no bound fields. Its click listener is set once here, so
     * onBindViewHolder has nothing to do for it.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View v){
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onFooterClicked();
                }
            });
        }
    }
}
