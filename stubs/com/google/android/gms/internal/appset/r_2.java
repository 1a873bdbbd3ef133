/*
 * Stand-in for the App Set ID client inside Google Play services (play-services-appset), which no
 * registry serves. This host has no Play services, so the App Set ID is never available: the task
 * fails, as the real client fails on a device without Play services.
 */
package com.google.android.gms.internal.appset;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import appset.AppSetClient;
import appset.AppSetIdInfo;

public class r_2 implements AppSetClient {
    public r_2(Context context) {
    }

    @NonNull
    @Override
    public Task<AppSetIdInfo> getAppSetIdInfo() {
        return Tasks.forException(new IllegalStateException("App Set ID service is not available"));
    }
}
