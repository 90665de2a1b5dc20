/*
 * Shows search results as numbered rows with a title, description and category, sectioned for fast
 * scroll by the title's first character. setItems swaps the list and redraws all rows. Each bind
 * attaches a fresh click listener that reports the item's own stored index rather than its row
 * position, so the owner can find the result in its full, unfiltered data.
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

import model.SearchItem;

public class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.SearchResultViewHolder>
        implements FastScrollRecyclerView.SectionedAdapter {
    private Context context;
    /**
     * A null list is shown as empty, because getItemCount returns zero.
     */
    private ArrayList<SearchItem> items;
    /**
     * Receives each tapped item's getIndex value and must not be null.
     */
    private ResultClickListener listener;

    public SearchResultsAdapter(Context context, ArrayList<SearchItem> items, ResultClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SearchResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.main_search_list_item, parent, false);

        return new SearchResultViewHolder(view);
    }

    @NonNull
    @Override
    public String getSectionName(int position) {
        // Titles must be non-empty, because charAt(0) on "" throws
        // StringIndexOutOfBoundsException.
        return String.valueOf(items.get(position).getTitle().charAt(0));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * notifyDataSetChanged redraws every row, since the new list may differ from the old one
     * anywhere.
     */
    public void setItems(ArrayList<SearchItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SearchResultViewHolder holder, int position) {

        final int pos = holder.getAdapterPosition();
        final SearchItem item = items.get(pos);

        // The number shown comes from the item's stored index, not from the row position: an item
        // with index 0 reads "1" even if it sits lower in the results.
        holder.numView.setText(String.valueOf(item.getIndex() + 1)); // the index is +1 for the display number
        holder.titleView.setText(item.getTitle());
        holder.descView.setText(item.getDescription());
        holder.categoryView.setText(item.getCategory());

        // A new listener replaces the one left on a reused row, so a tap always reports the item
        // that is bound to the row at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This passes the stored index, not the adapter position, so the value stays right
                // however the results are filtered or ordered.
                listener.onResultClick(item.getIndex());
            }
        });
    }


    class SearchResultViewHolder extends RecyclerView.ViewHolder {

        private TextView numView;
        private TextView titleView;
        private TextView descView;
        private TextView categoryView;

        SearchResultViewHolder(View itemView) {
            super(itemView);

            numView = itemView.findViewById(R.id.tvSearchNum);
            titleView = itemView.findViewById(R.id.tvSearchTitle);
            descView = itemView.findViewById(R.id.tvSearchDescription);
            categoryView = itemView.findViewById(R.id.tvSearchCategory);
        }
    }

    // interface for onClick of items
    public interface ResultClickListener {
        /**
         * index is the SearchItem's own index value, not its position in this adapter.
         */
        void onResultClick(int index);
    }
}
