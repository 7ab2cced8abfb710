/*
 * Shows a list of Meeting records in a RecyclerView, one card_meeting card per item. Each holder
 * looks up its text views and image once. onBindViewHolder fills them with labelled values from
 * the meeting at that position and loads the meeting photo with Picasso.
 */
package dev.briroren.partners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import dev.briroren.partners.model.Meeting;

import java.util.ArrayList;
import java.util.List;

public class MeetingAdapter extends RecyclerView.Adapter<MeetingAdapter.MyViewHolder> {
    Context mContext;
    int pos;
    Preference preference;
    ArrayList<String> aaa = new ArrayList<>();
    List<Meeting> meetingList;

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView meet, partner, branch, mem, loan, solar, leads;
        public LinearLayout ll;
        public ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            meet = (TextView) view.findViewById(R.id.meet);
            partner = (TextView) view.findViewById(R.id.partner);
            branch = (TextView) view.findViewById(R.id.branch);
            loan = (TextView) view.findViewById(R.id.loan);
            mem = (TextView) view.findViewById(R.id.mem);
            solar = (TextView) view.findViewById(R.id.solar);
            leads = (TextView) view.findViewById(R.id.leads);

            imageView = (ImageView) view.findViewById(R.id.imageView);

        }
    }

    /**
     * The list reference is stored, not copied, so changes the owner makes to it appear once the
     * adapter is notified or set again.
     */
    public MeetingAdapter(List<Meeting> meetingList, Context c) {

        this.meetingList = meetingList;
        mContext = c;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent gives the card correct layout params, and false leaves attaching the
        // view to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_meeting, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        pos = position;
        Meeting meeting = meetingList.get(position);
        holder.partner.setText("Partner : " + meeting.getPartner());
        holder.branch.setText("Branch : " + meeting.getBranch());
        holder.meet.setText("Meeting : " + meeting.getCode());
        holder.loan.setText("Loan officer name : " + meeting.getLoan());

        // Values are joined into the labels by string concatenation, so a null getter result
        // prints as "null".
        holder.mem.setText("No of members : " + meeting.getMem());
        holder.solar.setText("No of solar applicants recorded : " + meeting.getAppli());
        holder.leads.setText("No of leads generated : " + meeting.getLead());
        // The URL is BASE_URL plus "partner/new/Meeting/" plus the photo name; "m1.jpg" gives
        // BASE_URL + "partner/new/Meeting/m1.jpg". The placeholder shows until loading ends, and a
        // recycled holder's earlier request on the same ImageView is replaced.
        Picasso.with(mContext)
                .load(RetrofitClient.BASE_URL+"partner/new/Meeting/"+meeting.getPhoto())
                .placeholder(R.drawable.progress_animation)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so it changes as soon as the owner adds or removes
        // items.
        return meetingList.size();
    }
}
