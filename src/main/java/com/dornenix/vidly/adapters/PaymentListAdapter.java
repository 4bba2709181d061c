/*
 * Binds a list of payment methods to rows from item_payment_method, each showing the method's
 * description in a single TextView. The list is held by reference, so the caller changes rows by
 * editing it and then notifying the adapter. A tap is passed on to the optional listener only
 * while the row still has a valid adapter position.
 */
package com.dornenix.vidly.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.vidly.R;
import com.dornenix.vidly.models.AllPaymentResponseDto;

import java.util.List;

/**
 * Grid of payment methods (wallets, Google Play, voucher, Thuraya), each shown by its description.
 * A tap is reported to the listener with the method's position.
 */
public class PaymentListAdapter extends RecyclerView.Adapter<PaymentListAdapter.PaymentViewHolder> {

    private final Context context;
    /**
     * May be null; getItemCount then reports no rows, so no row is bound from it.
     */
    private final List<AllPaymentResponseDto.DataList> payments;
    /**
     * Null until SetOnItemClickListener is called; taps are ignored until then.
     */
    private OnItemClickListener mItemClickListener;

    public PaymentListAdapter(Context context, List<AllPaymentResponseDto.DataList> payments) {
        this.context = context;
        this.payments = payments;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @NonNull
    @Override
    public PaymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_payment_method, parent, false);
        return new PaymentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentViewHolder holder, int position) {
        holder.tvPaymentName.setText(payments.get(position).getDescription());
    }

    @Override
    public int getItemCount() {
        return payments == null ? 0 : payments.size();
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvPaymentName;

        PaymentViewHolder(View itemView) {
            super(itemView);
            tvPaymentName = itemView.findViewById(R.id.tv_payment_name);
            // The whole row is the click target, and the holder handles the click so it can read
            // its position when tapped.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // The position is NO_POSITION while the row is being removed or awaits a rebind; such
            // taps are dropped rather than reported as -1.
            if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(view, position);
            }
        }
    }
}
