/*
 * Fills a grid of image-and-label tiles from IdLabel items and reports taps back to the owner
 * through ItemClickListener. Each holder registers itself as the click handler of its own row when
 * it is created. A click passes the holder's current adapter position, which the owner maps back
 * to its own list.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.electronicscalculatorpro.R;

import java.util.ArrayList;

import model.IdLabel;

public class MainGridAdapter extends RecyclerView.Adapter<MainGridAdapter.GridViewHolder> {

    private Context context;
    private ArrayList<IdLabel> items;
    /**
     * Called from every tile click, so it must not be null.
     */
    private ItemClickListener listener;

    public MainGridAdapter(Context context, ArrayList<IdLabel> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {

        final int pos = holder.getAdapterPosition();
        IdLabel item = items.get(pos);

        // getId must return a valid drawable resource id, or setImageResource cannot load
        // an image.
        holder.imageView.setImageResource(item.getId());
        holder.titleView.setText(item.getLabel());
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(context).inflate(R.layout.item_main_gridview, parent, false);

        return new MainGridAdapter.GridViewHolder(view);
    }


    class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imageView;
        private TextView titleView;

        GridViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.ivIndexItem);
            titleView = itemView.findViewById(R.id.tvIndexItem);

            // The listener is set once per holder rather than on each bind, so a reused holder
            // keeps working for whatever item it shows.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position can be RecyclerView.NO_POSITION (-1) if the row is detached from the
            // data during a layout change; it is passed on as is.
            final int position = getAdapterPosition();
            listener.onItemClick(position);
        }
    }

    /**
     * Implemented by the grid's owner; pos is an index into the list given to this adapter.
     */
    public interface ItemClickListener {
        void onItemClick(int pos);
    }

}
