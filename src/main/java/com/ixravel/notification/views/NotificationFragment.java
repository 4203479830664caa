package com.ixravel.notification.views;

import android.os.Bundle;

import androidx.navigation.NavArgsLazy;

import com.ixravel.base.BaseFragment;

import kotlin.jvm.internal.Reflection;
import navargs.NotificationArgs;
import notifications.NotificationDataSource;

/**
 * One notification, opened from the notification list with its id; its reload (ViewClickListener
 * 10) fetches the notification again.
 */
public class NotificationFragment extends BaseFragment {
    public NotificationDataSource presenter;

    public final NavArgsLazy<NotificationArgs> navArgs = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(NotificationArgs.class), () -> {
        Bundle arguments = getArguments();
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + this + " has null arguments");
        }
        return arguments;
    });
}
