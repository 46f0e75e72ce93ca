/*
 * Maps integer playback error codes to readable messages kept in a SparseArray filled once by the
 * static initializer, with describe as the lookup. Codes are grouped by range: 1xxx setup and
 * device capability checks, 3xxx metadata format, 4xxx caller input, 5xxx network fetches, 6xxx
 * player and secure-playback runtime. The 2000 to 2999 range is answered by a rule in describe
 * before the table is consulted, and unregistered codes get a generic fallback. Several codes
 * share identical text, so a message alone does not identify its code.
 */
package app.playback;

import android.util.SparseArray;

public final class ErrorCodes {

    /**
     * Public and mutable, so any put made elsewhere changes what describe returns. SparseArray
     * keeps its keys sorted and finds them by binary search.
     */
    public static final SparseArray<String> messages = new SparseArray<>();

    static {
        // Registering 0 makes describe(0) return "success" instead of the generic fallback.
        messages.put(0, "success");
        messages.put(1201, "internal system error");
        messages.put(1202, "adb debugging enabled");
        messages.put(1203, "exoplayer not found or version mismatch");

        // 1220 and 1222 carry the same message.
        messages.put(1220, "no supported media delivery format available");
        messages.put(1221, "sdk version incompatible, upgrade required");
        messages.put(1222, "no supported media delivery format available");

        messages.put(1250, "unknown drm error");
        messages.put(1251, "secure playback not supported");
        messages.put(1252, "security level insufficient");
        messages.put(1253, "device not provisioned");
        messages.put(1260, "provision request denied");
        messages.put(1265, "error generating key request, device not provisioned");

        messages.put(1270, "safetynet verification failed");
        messages.put(1271, "safetynet verification failed, play services not available");

        messages.put(2005, "key request failed, illegal request");

        // All nine codes from 3100 to 3108 map to one message.
        messages.put(3100, "meta data in bad format");
        messages.put(3101, "meta data in bad format");
        messages.put(3102, "meta data in bad format");
        messages.put(3103, "meta data in bad format");
        messages.put(3104, "meta data in bad format");
        messages.put(3105, "meta data in bad format");
        messages.put(3106, "meta data in bad format");
        messages.put(3107, "meta data in bad format");
        messages.put(3108, "meta data in bad format");

        // 4010 to 4017 cover the otp, signature and playback info inputs; 4100 to 4102 cover init
        // params and offline media.
        messages.put(4010, "otp or signature null");
        messages.put(4011, "invalid otp or signature");
        messages.put(4015, "playback info null");
        messages.put(4016, "playback info in bad format");
        messages.put(4017, "playback info invalid");

        messages.put(4100, "init params null");
        messages.put(4101, "init params invalid");
        messages.put(4102, "offline media not found");

        messages.put(5110, "network error");
        messages.put(5111, "network unreachable");
        messages.put(5112, "network error, invalid request");
        messages.put(5113, "network error, server error");
        messages.put(5114, "http datasource network error");

        // In this block and the 5130 block the last digit follows one pattern: 0 general, 1
        // network unreachable, 2 invalid request, 3 server error, 4 network io error.
        messages.put(5120, "error getting meta data");
        messages.put(5121, "error getting meta, network unreachable");
        messages.put(5122, "error getting meta, invalid request");
        messages.put(5123, "error getting meta, server error");
        messages.put(5124, "error getting meta, network io error");

        // This second metadata block shifts the pattern by one: 5125 and 5126 are both general,
        // then 7 invalid request, 8 server error, 9 io error.
        messages.put(5125, "error getting meta data");
        messages.put(5126, "error getting meta data");
        messages.put(5127, "error getting meta, invalid request");
        messages.put(5128, "error getting meta, server error");
        messages.put(5129, "error getting meta, network io error");

        messages.put(5130, "error getting manifest");
        messages.put(5131, "error getting manifest, network unreachable");
        messages.put(5132, "error getting manifest, invalid request");
        messages.put(5133, "error getting manifest, server error");
        messages.put(5134, "error getting manifest, network io error");

        // 5150 and 5153 share the generic key request text.
        messages.put(5150, "key request failed");
        messages.put(5151, "key request failed, network io error");
        messages.put(5152, "key request failed, server error");
        messages.put(5153, "key request failed");

        messages.put(5160, "offline source error");
        messages.put(5161, "offline source error, file not found");

        messages.put(6101, "internal error");
        messages.put(6110, "player host not ready");
        messages.put(6120, "renderer error");
        messages.put(6121, "error setting output surface");
        messages.put(6122, "decoder initialization failed");

        messages.put(6130, "parser error");

        // 6151 to 6198 cover the secure playback lifecycle: session opening, key request and
        // response, provisioning, key restore, and media crypto failure reasons in 6190 to 6196.
        messages.put(6151, "error initiating secure playback");
        messages.put(6152, "error initiating secure playback, illegal state error");

        messages.put(6155, "illegal drm state");
        messages.put(6156, "illegal media drm state");
        messages.put(6157, "drm state reset error");

        messages.put(6160, "error opening secure playback session");
        messages.put(6161, "error opening secure playback session, resource busy");
        messages.put(6162, "error opening secure playback session, illegal state");

        messages.put(6163, "media decryption error");

        messages.put(6164, "secure playback denied by server");
        messages.put(6165, "error creating key request for secure playback");
        messages.put(6166, "error creating key request for secure playback, illegal state");
        messages.put(6170, "key response rejected for secure playback");
        messages.put(6171, "key response rejected for secure playback, denied by server");
        messages.put(6172, "key response rejected for secure playback, illegal state");

        messages.put(6175, "error creating provision request");
        messages.put(6176, "error creating provision request, illegal state");
        messages.put(6177, "provision request failed");
        messages.put(6178, "provision request failed, invalid request");
        messages.put(6179, "provision request failed, server error");
        messages.put(6180, "provision response rejected");
        messages.put(6181, "provision response rejected, illegal state error");

        messages.put(6185, "error restoring keys");
        messages.put(6186, "error restoring keys, illegal state");
        messages.put(6187, "keys expired");

        messages.put(6190, "media crypto error, no key found");
        messages.put(6191, "media crypto error, key expired");
        messages.put(6192, "media crypto error, resource busy");
        messages.put(6193, "media crypto error, insufficient protection");
        messages.put(6194, "media crypto error, session not opened");
        messages.put(6195, "media crypto error, unsupported operation");
        messages.put(6196, "media crypto error, reason unknown");

        // 6197 reuses the text of 6177.
        messages.put(6197, "provision request failed");
        messages.put(6198, "provision request failed, network error");
    }

    /**
     * Any code from 2000 to 2999 returns "permission denied" without a table lookup; otherwise the
     * table entry is returned, falling back to "error". Example: describe(2500) gives "permission
     * denied", describe(5111) gives "network unreachable", and describe(9999) or describe(-1)
     * gives "error", so the result is never null.
     */
    public static String describe(int errorCode) {
        if (errorCode >= 2000 && errorCode < 3000) return "permission denied";
        return messages.get(errorCode, "error");
    }


}
