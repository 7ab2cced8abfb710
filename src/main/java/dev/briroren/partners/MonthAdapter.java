/*
 * Shows one card_month card per Month in a RecyclerView, each line a fixed label followed by a
 * value. OneFragment builds the Month objects and sums meeting counts per partner; this adapter
 * only formats each field.
 */
package dev.briroren.partners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dev.briroren.partners.model.Month;

import java.util.ArrayList;
import java.util.List;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MyViewHolder> {
    Context mContext;
    int pos;
    Preference preference;
    ArrayList<String> aaa = new ArrayList<>();
    List<Month> monthList;

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView partner, branch, meet, mem, solar, leads;

        public MyViewHolder(View view) {
            super(view);
            partner = (TextView) view.findViewById(R.id.partner);
            branch = (TextView) view.findViewById(R.id.branch);
            meet = (TextView) view.findViewById(R.id.meet);
            mem = (TextView) view.findViewById(R.id.mem);
            solar = (TextView) view.findViewById(R.id.solar);
            leads = (TextView) view.findViewById(R.id.leads);

        }
    }

    /**
     * Keeps the caller's list itself; OneFragment clears and refills that same list, then sets the
     * adapter again so the rows redraw.
     */
    public MonthAdapter(List<Month> monthList, Context c) {

        this.monthList = monthList;
        mContext = c;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_month, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        pos = position;
        // Here branch holds the branch count OneFragment read from "count", and meet holds the
        // number of meeting rows it matched to that partner.
        Month month = monthList.get(position);
        holder.partner.setText("Partner : " + month.getPartner());
        holder.branch.setText("Total branches visited : " + month.getBranch());
        holder.meet.setText("Total no of center meeting done : " + month.getMeet());
        holder.mem.setText("Total no of members spoken to : " + month.getMem());
        holder.solar.setText("Total no of solar applications recorded : " + month.getAppli());
        holder.leads.setText("Total no of leads generated : " + month.getLead());
    }

    @Override
    public int getItemCount() {
        // Reflects the current size of the shared list.
        return monthList.size();
    }
}
