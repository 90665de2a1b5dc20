/*
 * Saves a keyed set of Bundles alongside a view's parent saved state, so several independent
 * pieces of state can travel in one Parcelable. writeToParcel writes the parent state, then the
 * entry count, a key array and a Bundle array in the same index order; the private parcel
 * constructor reads them back in that order and rebuilds the map. CREATOR sends both creation
 * paths to that constructor, passing a null class loader when none is given.
 */
package state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ExtendableSavedState extends AbsSavedState {
    // Public so holders can put and read their Bundles directly by key.
    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);

        this.states = new SimpleArrayMap<>();
    }

    private ExtendableSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);

        int size = parcel.readInt();

        // Arrays are sized from the stored count so the reads match the lengths written; a count
        // of 0 gives an empty map.
        String[] keys = new String[size];
        parcel.readStringArray(keys);

        Bundle[] savedStates = new Bundle[size];
        parcel.readTypedArray(savedStates, Bundle.CREATOR);

        this.states = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            this.states.put(keys[i], savedStates[i]);
        }
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{" +
                Integer.toHexString(System.identityHashCode(this)) +
                " states=" + states + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        final int size = states.size();
        dest.writeInt(size);

        String[] keys = new String[size];
        Bundle[] savedStates = new Bundle[size];

        // Key and value are copied out at the same index, so key i stays paired with Bundle i when
        // read back.
        for (int i = 0; i < size; i++) {
            keys[i] = states.keyAt(i);
            savedStates[i] = states.valueAt(i);
        }

        dest.writeStringArray(keys);
        dest.writeTypedArray(savedStates, 0);
    }

    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel source, ClassLoader loader) {
            return new ExtendableSavedState(source, loader);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel source) {
            return new ExtendableSavedState(source, null);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };
}
