/*
 * Lists schematic symbols as rows with a name and an icon, sectioned for fast scroll by the first
 * character of each name. The list is fixed at construction, as there is no setter.
 * onCreateViewHolder inflates a row, the holder caches its two views, and onBindViewHolder fills
 * them from the symbol at the holder's adapter position.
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
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import model.SchematicSymbol;

public class SymbolsAdapter extends RecyclerView.Adapter<SymbolsAdapter.SymbolViewHolder>
        implements FastScrollRecyclerView.SectionedAdapter {

    private Context context;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private ArrayList<SchematicSymbol> items;

    public SymbolsAdapter(Context context, ArrayList<SchematicSymbol> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    @NonNull
    public String getSectionName(int position) {
        // Names must be non-empty, because charAt(0) on "" throws StringIndexOutOfBoundsException;
        // "Diode" gives the section "D".
        return String.valueOf(items.get(position).getName().charAt(0));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull SymbolViewHolder holder, int position) {

        final int pos = holder.getAdapterPosition();
        SchematicSymbol symbol = items.get(pos);

        holder.titleView.setText(symbol.getName());
        // getImageResId must name a drawable resource, or no image can be loaded into the icon.
        holder.iconView.setImageResource(symbol.getImageResId());
    }

    @NonNull
    @Override
    public SymbolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself; parent only resolves
        // its layout params.
        final View view = LayoutInflater.from(context).inflate(R.layout.schematic_symbols_list_row, parent, false);

        return new SymbolViewHolder(view);
    }

    class SymbolViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView iconView;

        SymbolViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tvSymbolListRow);
            iconView = itemView.findViewById(R.id.ivSymbolListRow);
        }
    }
}
