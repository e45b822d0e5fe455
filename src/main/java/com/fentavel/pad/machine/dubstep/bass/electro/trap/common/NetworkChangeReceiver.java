package com.fentavel.pad.machine.dubstep.bass.electro.trap.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.data.ConnectivityChecker;
import app.data.ResultNotifier;

/**
 * Registered by ElectropadApplication for connectivity changes; hands each one to the listener
 * that ResultNotifier holds, so an open screen hears of a lost connection.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ResultNotifier.getInstance().deliverResult(ConnectivityChecker.isConnected(context));
    }
}
