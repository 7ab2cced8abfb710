/*
 * Shows a list of Leads as rows with name, mobile and comment fields and a delete icon. The
 * adapter keeps the caller's list object itself, so deleting a row removes it from that list,
 * rewrites the whole list to Preference under key_list_leads and redraws. Passing "1" as
 * hide_delete hides the icon, as LeadsOnline does; any other value, such as LeadsOffline's "0",
 * shows it.
 */
package dev.briroren.partners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;

import dev.briroren.partners.model.Leads;

import java.util.ArrayList;

public class LeadsAdapter  extends RecyclerView.Adapter<LeadsAdapter.ViewHolder>{

    Leads l;
    Context mContext;

    Preference preference;
    Gson gson;
    ArrayList<Leads> leads;
    EditText name,mobile,comment;
    ImageView img;
    String hide_delete ="";


    public LeadsAdapter(Context mContext, ArrayList<Leads> leads_list,String hide_delete) {
        this.mContext = mContext;

        gson = new Gson();
        preference = new Preference(mContext);
        this.leads= leads_list;
        this.hide_delete = hide_delete;
    }



    @Override
    public LeadsAdapter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_leads, viewGroup, false);
        return new LeadsAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LeadsAdapter.ViewHolder holder, final int position) {

        // bind the views of the row being shown, not the last one created
        name = (EditText) holder.itemView.findViewById(R.id.name);
        mobile = (EditText) holder.itemView.findViewById(R.id.mobile);
        comment = (EditText) holder.itemView.findViewById(R.id.comment);
        img = (ImageView) holder.itemView.findViewById(R.id.img_add);

                name.setText(leads.get(position).getName());
      mobile.setText(leads.get(position).getMob());
comment.setText(leads.get(position).getComment());




         // A fresh listener is attached on every bind, replacing the one left on a recycled row.
         // Deleting position 0 of three leads stores a two-element array, and notifyDataSetChanged
         // rebinds every row so the remaining ones move up.
         img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                leads.remove(position);

                preference.putString(Constants.key_list_leads, gson.toJson(leads));

                Toast.makeText(mContext,"Leads Deleted",Toast.LENGTH_LONG).show();
                notifyDataSetChanged();
            }
        });

         // hide_delete must not be null, because equalsIgnoreCase is called on it.
         if(hide_delete.equalsIgnoreCase("1")){
             img.setVisibility(View.GONE);
         }else{
             img.setVisibility(View.VISIBLE);
         }

    }




    @Override
    public int getItemCount() {
        return  leads.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * These lookups fill the adapter's shared fields, which onBindViewHolder sets again from
         * the row it binds.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            name= (EditText)itemView.findViewById(R.id.name);
            mobile= (EditText)itemView.findViewById(R.id.mobile);
            comment= (EditText)itemView.findViewById(R.id.comment);
            img= (ImageView)itemView.findViewById(R.id.img_add);
        }
    }
}
