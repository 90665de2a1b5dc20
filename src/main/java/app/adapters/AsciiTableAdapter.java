/*
 * Binds a list of ASCII character records to RecyclerView rows. Each row shows the character's
 * code in binary, octal, hex and decimal, its symbol, its numeric and named HTML entities, and a
 * description. onCreateViewHolder inflates a row and the holder looks up its text views once;
 * onBindViewHolder then fills them from the item at the holder's adapter position. The fast-scroll
 * bar calls getSectionName for its label, which here is the item's whole description.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.electronicscalculatorpro.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import model.AsciiItem;

/**
 * Displays information relating to an ascii character
 */
public class AsciiTableAdapter extends RecyclerView.Adapter<AsciiTableAdapter.AsciiViewHolder>
    implements FastScrollRecyclerView.SectionedAdapter{

    /**
     * Used only to get a LayoutInflater when rows are created.
     */
    private Context context;
    /**
     * A null list is allowed: getItemCount then reports zero rows, so no bind or section lookup
     * runs.
     */
    private ArrayList<AsciiItem> items;

    public AsciiTableAdapter(Context context, ArrayList<AsciiItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public String getSectionName(int position) {
        // Unlike the other sectioned adapters, the label is the full description rather than its
        // first character.
        return String.valueOf(items.get(position).getDescription());
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull AsciiViewHolder holder, int position) {

        // The item is looked up by the holder's own adapter position, not by the position
        // argument.
        final int pos = holder.getAdapterPosition();
        AsciiItem item = items.get(pos);

        holder.binaryView.setText(item.getBinary());
        holder.octView.setText(item.getOctal());
        holder.hexView.setText(item.getHex());
        holder.decView.setText(item.getDecimal());

        holder.symbolView.setText(item.getSymbol());

        // The item's HTML number is wrapped as a numeric entity, e.g. 65 becomes "&#65;".
        holder.htmlView.setText(TextUtils.concat("&#", item.getHtmlNumber(), ";"));

        final String htmlName = item.getHtmlName();
        // TextUtils.isEmpty treats null and "" alike, so either one clears the named entity
        // (a recycled row may still show the last one).
        if(!TextUtils.isEmpty(htmlName)) {
            // The item's HTML name is wrapped as a named entity, e.g. "amp" becomes "&amp;".
            holder.htmlNameView.setText(TextUtils.concat("&", htmlName, ";"));
        } else holder.htmlNameView.setText("");

        holder.descView.setText(item.getDescription());
    }

    @NonNull
    @Override
    public AsciiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
        // only so the row's layout params are resolved.
        final View view = LayoutInflater.from(context).inflate(R.layout.ascii_single_row, parent, false);

        return new AsciiTableAdapter.AsciiViewHolder(view);
    }

    /**
     * Caches the eight TextViews of one row, so binding does no findViewById calls when a row is
     * reused.
     */
    class AsciiViewHolder extends RecyclerView.ViewHolder {

        TextView decView;
        TextView octView;
        TextView hexView;
        TextView binaryView;
        TextView symbolView;
        TextView htmlView;
        TextView htmlNameView;
        TextView descView;

        AsciiViewHolder(View view) {
            super(view);

            decView = view.findViewById(R.id.tvAsciiRowDec);
            octView = view.findViewById(R.id.tvAsciiRowOct);
            hexView = view.findViewById(R.id.tvAsciiRowHex);
            binaryView = view.findViewById(R.id.tvAsciiRowBinary);
            symbolView = view.findViewById(R.id.tvAsciiRowSymbol);
            htmlView = view.findViewById(R.id.tvAsciiRowHtml);
            htmlNameView = view.findViewById(R.id.tvAsciiRowHtmlName);
            descView = view.findViewById(R.id.tvAsciiRowDesc);
        }
    }
}
