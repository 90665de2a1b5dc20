/*
 * Builds the pinout menu as a two-level expandable list, with six header strings as groups and six
 * child string arrays as their items. onCreateView inflates the layout, and setupExpandableList
 * captures the activity context and calls loadData to fill the groups, descriptions and children
 * fields. It then hands those fields to PinoutMenuAdapter, which draws the rows. When a child row
 * is tapped, onChildClick joins the group and child positions into one string. It passes that
 * string to the hosting activity through the OnPinoutSelectedListener obtained in onAttach.
 */
package app.pinout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PinoutMenuFragment extends Fragment implements ExpandableListView.OnChildClickListener {

    //define variables
    private View rootView;
    private Context context;
    /**
     * Group titles in header-array order; they also serve as the keys of children.
     */
    private List<String> groups;
    /**
     * Maps each group title to its child list; titles must be distinct, since a repeated title
     * would overwrite the earlier group's list.
     */
    private HashMap<String, List<String>> children;
    private OnPinoutSelectedListener listener;
    /**
     * Indexed by group position in getGroupView, so it needs at least as many entries as there are
     * groups.
     */
    private String[] groupDescriptions;

    private void loadData() {
        //add data array to list
        groups = new ArrayList<>();
        // Needs at least six headers, because the puts below read groups 0 through 5.
        Collections.addAll(groups, context.getResources().getStringArray(R.array.pinout_menu_header));

        //load group descriptions
        groupDescriptions = context.getResources().getStringArray(R.array.pinout_menu_header_desc);

        //add children data
        List<String> audioVideoChildren = new ArrayList<>();
        Collections.addAll(audioVideoChildren, context.getResources().getStringArray(R.array.pinout_audio_video_child));

        List<String> computerChildren = new ArrayList<>();
        Collections.addAll(computerChildren, context.getResources().getStringArray(R.array.pinout_computer_child));

        List<String> gamingChildren = new ArrayList<>();
        Collections.addAll(gamingChildren, context.getResources().getStringArray(R.array.pinout_gaming_child));

        List<String> displayChildren = new ArrayList<>();
        Collections.addAll(displayChildren, context.getResources().getStringArray(R.array.pinout_display_child));

        List<String> microChildren = new ArrayList<>();
        Collections.addAll(microChildren, context.getResources().getStringArray(R.array.pinout_micro_child));

        List<String> miscChildren = new ArrayList<>();
        Collections.addAll(miscChildren, context.getResources().getStringArray(R.array.pinout_misc_child));

        children = new HashMap<>();
        //set data for each menu item
        children.put(groups.get(0), audioVideoChildren);
        children.put(groups.get(1), computerChildren);
        children.put(groups.get(2), gamingChildren);
        children.put(groups.get(3), displayChildren);
        children.put(groups.get(4), microChildren);
        children.put(groups.get(5), miscChildren);
    }

    private void setupExpandableList() {
        //get current context
        context = getActivity();
        //get the expandable list view
        ExpandableListView expandableListView = (ExpandableListView) rootView.findViewById(R.id.mainMenuExpandableListView);
        //load the data into the groups and children lists
        loadData();
        //set adapter for expandableListView
        PinoutMenuAdapter pinoutMenuAdapter = new PinoutMenuAdapter(context, groups, groupDescriptions, children);
        // The adapter keeps the same list, array and map references, not copies.
        expandableListView.setAdapter(pinoutMenuAdapter);
        //set listener for expandableListView
        //this sends item to the main activity
        expandableListView.setOnChildClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //reads the layout containing the expandable list view
        rootView = inflater.inflate(R.layout.menu_expandable_listview, container, false);

        //setup expandable list view
        setupExpandableList();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Reads the hosting activity as the listener; a ClassCastException is caught and only
            // its stack trace is printed.
            listener = (OnPinoutSelectedListener) getActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Concatenates the decimal positions with no separator: group 4, child 3 gives "4" + "3" =
     * "43", and group 1, child 1 gives "11". Returning false reports the click as not consumed by
     * this listener.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        //combine the group and child position to create a unique identifier
        String dataIndex = String.valueOf(groupPosition) + String.valueOf(childPosition);

        //pass data back to main activity
        listener.onPinoutSelected(dataIndex);
        return false;
    }

    /**
     * Implemented by the hosting activity, which receives the position string built in
     * onChildClick.
     */
    public interface OnPinoutSelectedListener {
        void onPinoutSelected(String selectedItem);
    }

    //~~~~~~~~~~~~~~~~~~~~~~
    //Adapter Class
    //~~~~~~~~~~~~~~~~~~~~~~

    private class PinoutMenuAdapter extends BaseExpandableListAdapter {
        //define variables
        private Context context;
        private List<String> groups;
        private HashMap<String, List<String>> childrenMap;
        private String[] groupDescriptions;


        //define adapter constructor
        PinoutMenuAdapter(Context context, List<String> groups, String[] groupDescriptions, HashMap<String, List<String>> children) {
            // Stores the caller's references, so the adapter reads the fragment's groups,
            // descriptions and map directly.
            this.context = context;
            this.groups = groups;
            this.childrenMap = children;
            this.groupDescriptions = groupDescriptions;
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Looks the list up by group title, so every title in groups needs an entry in the
            // map.
            return childrenMap.get(groups.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childrenMap.get(groups.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 1;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are the child's position within its group.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            //set parent tree
            if (convertView == null) {
                // A new row is inflated only when the list supplies no recycled view; a recycled
                // row keeps its layout and just gets fresh text below.
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.menu_listview_two_row, parent, false);
            }
            //create/init TextView
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTwoRowTitle);
            TextView tvDescription = (TextView) convertView.findViewById(R.id.tvTwoRowDescription);

            //set title and description
            String groupTitle = (String) getGroup(groupPosition);
            tvTitle.setText(groupTitle);
            // The description comes from the array by position, not from the group object.
            tvDescription.setText(groupDescriptions[groupPosition]);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            //set parent tree
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Child rows use the single-row layout and are recycled the same way as group
                // rows.
                convertView = inflater.inflate(R.layout.listview_single_row, parent, false);
            }
            //create/init TextView
            TextView tvRow = (TextView) convertView.findViewById(R.id.tvSingleListRow);
            //set row text
            String childTitle = (String) getChild(groupPosition, childPosition);
            tvRow.setText(childTitle);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every child can be selected, which lets onChildClick fire for each row.
            return true;
        }
    }
}//end PinoutMenuFragment
