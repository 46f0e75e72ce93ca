/*
 * A Robolectric shadow of Resources.getIdentifier that removes a leading "@" from the name and
 * then makes the real lookup, so a reference such as "@drawable/name" resolves as it does on a
 * device.
 */
package com.talbevel.app.start;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's part, for every run (robolectric.properties): on a device, Resources.getIdentifier
 * takes a name written as a reference, "@drawable/name", as Home's drawer passes its icons; the
 * resource table Robolectric ports does not skip the "@", so it is skipped here before the real
 * lookup. Everything else is Robolectric's own ShadowResources.
 */
@Implements(Resources.class)
public class ShadowResourceNames extends ShadowResources {

    @RealObject
    private Resources resources;

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        // Turns "@drawable/icon" into "drawable/icon". A name without "@" is left unchanged, and a
        // null name passes through as null.
        String plain = name != null && name.startsWith("@") ? name.substring(1) : name;
        // The @Direct reflector calls the real Resources method and goes past this shadow. Calling
        // resources.getIdentifier here would come back into this method.
        return reflector(ResourcesReflector.class, resources).getIdentifier(plain, defType, defPackage);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}
