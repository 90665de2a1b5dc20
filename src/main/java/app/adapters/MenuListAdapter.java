/*
 * Shows MenuItem rows with a title and a description, and reports which row was tapped. Each
 * holder sets itself as its row's click handler when it is built, and onClick forwards the
 * holder's adapter position to MenuClickListener. onBindViewHolder only fills the two text views,
 * so reused rows never need their click handling set up again.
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

import java.util.ArrayList;

import model.MenuItem;

public class MenuListAdapter extends RecyclerView.Adapter<MenuListAdapter.MenuViewHolder> {

    private Context context;
    private ArrayList<MenuItem> items;
    /**
     * Must not be null, because every row click calls it.
     */
    private MenuClickListener listener;

    public MenuListAdapter(Context context, ArrayList<MenuItem> items, MenuClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {

        final int pos = holder.getAdapterPosition();
        MenuItem item = items.get(pos);

        holder.titleView.setText(item.getTitle());
        holder.descView.setText(item.getDescription());
    }

    @NonNull
    @Override
    public MenuListAdapter.MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Rows come from item_menu_list_two_row, which must contain the tvTitle and tvDescription
        // views the holder looks up.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_menu_list_two_row, parent, false);

        return new MenuListAdapter.MenuViewHolder(view);
    }

    // interface for onClick of items
    public interface MenuClickListener {
        /**
         * pos indexes the list given to the constructor and may be RecyclerView.NO_POSITION (-1)
         * during layout changes.
         */
        void onMenuItemClick(int pos);
    }

    class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView;
        private TextView descView;

        MenuViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tvTitle);
            descView = itemView.findViewById(R.id.tvDescription);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Read at click time rather than at bind time, so the index reflects the row's
            // position when it is tapped.
            int pos = getAdapterPosition();
            listener.onMenuItemClick(pos);
        }
    }

}
