/*
 * Lists SKU items with a name, a stock column and an editable quantity. Each edit is reported to
 * the caller through OnEditTextChanged with the row position and the new text, rather than being
 * written into the SKU. On every bind the row's previous watcher is detached, the quantity is
 * filled from the model, and a new watcher is attached for the current position.
 */
package dev.briroren.partners;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import dev.briroren.partners.model.SKU;

import java.util.List;

public class SkuAdapter extends RecyclerView.Adapter<SkuAdapter.MyViewHolder> {

    private OnEditTextChanged onEditTextChanged;
    List<SKU> skuList;

    public SkuAdapter(List<SKU> skuList, OnEditTextChanged onEditTextChanged) {
        this.skuList = skuList;
        this.onEditTextChanged = onEditTextChanged;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, na;
        public EditText quant;
        public TextWatcher watcher;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            na = (TextView) view.findViewById(R.id.na);
            quant = view.findViewById(R.id.quant);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_sku, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        SKU sku = skuList.get(position);
        holder.name.setText(sku.getName());
        // The old watcher must be removed before setText. Otherwise, filling the field would
        // report this row's text under the position the holder was bound to before.
        holder.quant.removeTextChangedListener(holder.watcher);
        holder.quant.setText(sku.getQuantity());
        // When the shared stocking flag equals the string 0, ignoring case, the stock column shows
        // only a colon instead of the SKU's stock.
        if (Constants.stocking.equalsIgnoreCase("0")) {
            holder.na.setText(":");
        } else {
            holder.na.setText(sku.getStock());
        }
        holder.quant.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Uses the position captured at bind time and passes the whole current text, not
                // just the changed characters.
                onEditTextChanged.onTextChanged(position, s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return skuList.size();
    }
}
