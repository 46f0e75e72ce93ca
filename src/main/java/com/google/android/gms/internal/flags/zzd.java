/*
 * Empty final class with no fields or methods.
 */
package com.google.android.gms.internal.flags;

public final class zzd {
}
