/*
 * Shows abbreviation items as title-and-description rows in a fast-scroll RecyclerView. Each row's
 * fast-scroll section is the first character of its title. setItems swaps in a new list and
 * redraws every row, and a null list shows as empty. Rows are inflated in onCreateViewHolder and
 * filled in onBindViewHolder from the item at the holder's adapter position.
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

import model.AbbreviationItem;

/**
 * Adapter for rows containing a title and a description, sectioned by the first character of the title
 */
public class IndexedTitleDescAdapter extends RecyclerView.Adapter<IndexedTitleDescAdapter.TitleDescViewHolder>
        implements FastScrollRecyclerView.SectionedAdapter {

    private Context context;
    /**
     * Replaced wholesale by setItems; a null list makes getItemCount return zero.
     */
    private ArrayList<AbbreviationItem> items;

    public IndexedTitleDescAdapter(Context context, ArrayList<AbbreviationItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public String getSectionName(int position) {
        // Titles must be non-empty, because charAt(0) on "" throws
        // StringIndexOutOfBoundsException; a title "ADC" gives the section "A".
        return String.valueOf(items.get(position).getTitle().charAt(0));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, because the adapter has no way to tell which
     * items changed between the old and new lists.
     */
    public void setItems(ArrayList<AbbreviationItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TitleDescViewHolder holder, int position) {

        final int pos = holder.getAdapterPosition();
        AbbreviationItem item = items.get(pos);

        holder.titleView.setText(item.getTitle());
        holder.descView.setText(item.getDescription());
    }

    @NonNull
    @Override
    public TitleDescViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false so the RecyclerView can attach the row itself, while parent still
        // supplies the layout params.
        final View view = LayoutInflater.from(context).inflate(R.layout.title_desc_listview_row, parent, false);
        return new TitleDescViewHolder(view);
    }

    class TitleDescViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView descView;

        TitleDescViewHolder(View itemView) {
            super(itemView);

            // These ids come from title_desc_listview_row, the same layout TitleDescAdapter uses.
            titleView = itemView.findViewById(R.id.tvLvRowTitle);
            descView = itemView.findViewById(R.id.tvLvRowDesc);
        }
    }
}
