/*
 * Shows IC items as title-and-description rows in a fast-scroll RecyclerView, labelling each
 * fast-scroll section with the item's whole title. setItems replaces the list and redraws every
 * row, and a null list shows as empty. Rows are inflated in onCreateViewHolder and filled in
 * onBindViewHolder from the item at the holder's adapter position.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.electronicscalculatorpro.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import model.IcItem;

public class TitleDescAdapter extends RecyclerView.Adapter<TitleDescAdapter.TitleDescViewHolder>
        implements FastScrollRecyclerView.SectionedAdapter {

    private Context context;
    /**
     * Replaced by setItems; a null value makes getItemCount return zero.
     */
    private ArrayList<IcItem> items;

    public TitleDescAdapter(Context context, ArrayList<IcItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public String getSectionName(int position) {
        // The label is the full title rather than its first character, so each row forms its own
        // section.
        return String.valueOf(items.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * notifyDataSetChanged rebinds all visible rows, because the old and new lists are not
     * compared.
     */
    public void setItems(ArrayList<IcItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TitleDescViewHolder holder, int position) {

        final int pos = holder.getAdapterPosition();
        IcItem item = items.get(pos);

        holder.titleView.setText(item.getTitle());
        holder.descView.setText(item.getDescription());
    }

    @NonNull
    @Override
    public TitleDescViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The row layout is shared with IndexedTitleDescAdapter, so both holders look up the same
        // two view ids.
        final View view = LayoutInflater.from(context).inflate(R.layout.title_desc_listview_row, parent, false);

        return new TitleDescViewHolder(view);
    }


    class TitleDescViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView descView;

        TitleDescViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tvLvRowTitle);
            descView = itemView.findViewById(R.id.tvLvRowDesc);
        }
    }
}
