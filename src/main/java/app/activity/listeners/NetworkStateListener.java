package app.activity.listeners;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.LibraryActivity;

import app.data.ResultNotifier;

/**
 * Shows a network-required dialog when a connectivity check fails during library loading.
 */
public class NetworkStateListener implements ResultNotifier.ResultCallback {

    public final LibraryActivity activity;


    public NetworkStateListener(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean status) {
        // Loading is cleared before the dialog is built. Only the first failure while loading
        // shows it, and later failures are ignored.
        if (!status && LibraryActivity.isLoading(activity)) {
            LibraryActivity.setLoading(activity, false);
            b.b.a.k_2.a_2 builder = new b.b.a.k_2.a_2(LibraryActivity.getActivity(activity));
            builder.b("Network Require");
            builder.a("Please Enable wifi/mobile data");
            builder.b("ok", new ExitAppDialogListener(this));
            builder.c();
        }
    }
}
