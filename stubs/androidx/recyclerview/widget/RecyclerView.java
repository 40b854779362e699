/*
 * Stand-in for androidx.recyclerview's RecyclerView (AAR on Google's repository only): its Adapter
 * and ViewHolder, with the members that the project's adapters use.
 */
package androidx.recyclerview.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * This holder is not a view, unlike androidx's RecyclerView, which extends ViewGroup.
 */
public class RecyclerView {
    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);
    }

    public abstract static class ViewHolder {
        public final View itemView;
        private boolean recyclable = true;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final void setIsRecyclable(boolean recyclable) {
            this.recyclable = recyclable;
        }
    }
}
