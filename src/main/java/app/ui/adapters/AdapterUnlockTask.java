/*
 * Posted by CategoryClickListener to clear the owning adapter's busy flag, which opens its rows to
 * clicks again.
 */
package app.ui.adapters;

public class AdapterUnlockTask implements Runnable {

    public final CategoryClickListener owner;

    public AdapterUnlockTask(CategoryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CategoryAdapter.setBusy(owner.adapter, false);
    }
}
