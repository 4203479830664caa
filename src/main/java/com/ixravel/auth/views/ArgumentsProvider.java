/*
 * Wraps a fragment as a no-argument Kotlin function that returns its arguments Bundle, so
 * NavArgsLazy can read it when first needed. If the fragment has no arguments, invoke throws
 * IllegalStateException.
 */
package com.ixravel.auth.views;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the fragment's arguments to the lazily created navigation arguments
public final class ArgumentsProvider extends Lambda implements Function0 {

    public final Fragment fragment;

    @Override
    public Object invoke() {
        Bundle arguments = fragment.getArguments();
        if (arguments != null) return arguments;
        throw new IllegalStateException("Fragment " + fragment + " has null arguments");
    }

    public ArgumentsProvider(final Fragment fragment2) {
        super(0);
        fragment = fragment2;
    }
}
