/*
 * Handles the notification-click broadcast and forwards it to the app's own UMPushMessageReceiver
 * subclass. That subclass is found among receivers for the RECEIVE_MESSAGE action in this package.
 */
package com.norsabex.android.msky.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Iterator;
import java.util.List;

public class UMNotificationReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        try {

            String actionName = "com.norsabex.android.msky.app.RECEIVE_MESSAGE";

            Intent actionIntent = new Intent(actionName);
            actionIntent.setPackage(context.getPackageName());

            // GET_INTENT_FILTERS asks for filter information with each match. A null result is
            // treated as no match.
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryBroadcastReceivers(actionIntent, PackageManager.GET_INTENT_FILTERS);
            ResolveInfo receiver = null;
            if (resolveInfos != null) {
                Iterator<ResolveInfo> iterator = resolveInfos.iterator();

                while (iterator.hasNext()) {
                    ResolveInfo resolve = iterator.next();
                    // The first receiver from this package is used, and any further matches are
                    // ignored.
                    if (resolve.activityInfo != null && resolve.activityInfo.packageName.equals(context.getPackageName())) {
                        receiver = resolve;
                        break;
                    }
                }
            }

            if (receiver == null) {
                // This exception is not among the ones caught below, so it leaves onReceive.
                throw new ReceiverNotFoundException("cannot find the receiver action, check your manifest");
            }

            String className = receiver.activityInfo.name;
            // The class needs a public no-argument constructor and must extend
            // UMPushMessageReceiver, or the cast fails with ClassCastException. A fresh instance
            // is made on each broadcast.
            UMPushMessageReceiver pushMessageReceiver = (UMPushMessageReceiver) Class.forName(className).newInstance();
            // Calling onReceive directly starts a MessageDispatchThread with the original click
            // intent.
            pushMessageReceiver.onReceive(context, intent);

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


}
