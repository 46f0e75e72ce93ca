/*
 * Holds the state of a SHA-1 style hash in one int array so FileCrypto can drive it directly.
 * Words 0 to 15 take the 512-bit frame, 16 to 79 the expanded schedule, 81 the count of buffered
 * bytes, and 82 to 86 the running digest. The constructor loads the standard SHA-1 initial digest,
 * and compressBlock folds one frame into it. The static tables are indexed by how many bytes (0 to
 * 3) already occupy a partial word.
 */
package app.crypto;

public class Sha1Engine {


    /**
     * Pad bits array.
     */
    public final static int[] PAD_BITS =
            {0x80000000, 0x00800000, 0x00008000, 0x00000080};

    /**
     * Counter shifts array.
     */
    public final static int[] LENGTH_SHIFTS =
            {0, 40, 48, 56};

    /**
     * Byte shifts array.
     */
    public final static int[] BYTE_SHIFTS_LEFT =
            {0, 8, 16, 24};

    /**
     * Byte shifts array.
     */
    public final static int[] BYTE_SHIFTS_RIGHT =
            {0, 24, 16, 8};

    /**
     * Keep bytes masks array.
     */
    public final static int[] KEEP_MASKS =
            {0xFFFFFFFF, 0x00FFFFFF, 0x0000FFFF, 0x000000FF};

    /**
     * Buffer for the words
     */
    public transient int[] workBuffer = new int[87];

    /**
     * Count of bytes processed
     */
    public transient long byteCount = 0L;

    /**
     * Auxiliary buffer for hashes.
     */
    public transient int[] tempBuffer = new int[37];

    /**
     * Output buffer
     */
    public transient byte[] outputBuffer = new byte[20];

    /**
     * Current output buffer position.
     */
    public transient int outputPos = 20;

    /**
     * System state engine counter.
     */
    public transient long blockCounter = 0L;

    /**
     * Seeding state of the engine.
     */
    public transient int stage = 0;

    public Sha1Engine() {
        workBuffer[82] = 0x67452301;
        workBuffer[83] = 0xEFCDAB89;
        workBuffer[84] = 0x98BADCFE;
        workBuffer[85] = 0x10325476;
        workBuffer[86] = 0xC3D2E1F0;
    }

    /**
     * Expands words 0 to 15 into 16 to 79, overwriting what was there, then runs four groups of 20
     * rounds, each with its own boolean function and constant. The result is added into words 82
     * to 86, so the caller must place the frame in words 0 to 15 first.
     */
    public final static void compressBlock(final int[] HASH) {
        int a = HASH[82];
        int b = HASH[83];
        int c = HASH[84];
        int d = HASH[85];
        int e = HASH[86];

        for (int i = 16; i < 80; i++) {
            // Each schedule word is the XOR of four earlier ones, rotated left by one bit, so
            // words 16 to 79 depend only on the frame.
            int X28 = HASH[i - 3] ^ HASH[i - 8] ^ HASH[i - 14] ^ HASH[i - 16];
            HASH[i] = (X28 << 1) | (X28 >>> 31); // X28 rotate shift by 1 and assign bits
        }


        for (int i = 0; i < 20; i++) {
            int _x_ = (a << 5) | (a >>> 27);

            int temp = e + HASH[i] + 0x5A827999 + (_x_ + (b & c | ~b & d));
            e = d;
            d = c;
            c = b >>> 2 | b << 30;
            b = a;
            a = temp;
        }

        for (int i = 20; i < 40; i++) {
            int _x_ = (a << 5) | (a >>> 27);

            int temp = e + HASH[i] + 0x6ED9EBA1 + (_x_ + (b ^ c ^ d));
            e = d;
            d = c;
            c = b >>> 2 | b << 30;
            b = a;
            a = temp;
        }

        for (int i = 40; i < 60; i++) {
            int _x_ = (a << 5) | (a >>> 27);

            int temp = e + HASH[i] + -0x70E44324 + (_x_ + (b & c | b & d | c & d));
            e = d;
            d = c;
            c = b >>> 2 | b << 30;
            b = a;
            a = temp;
        }

        for (int i = 60; i < 80; i++) {
            int _x_ = (a << 5) | (a >>> 27);

            int temp = e + HASH[i] + -0x359D3E2A + (_x_ + (b ^ c ^ d));
            e = d;
            d = c;
            c = b >>> 2 | b << 30;
            b = a;
            a = temp;
        }

        // Adding rather than replacing chains the digest across frames, so every compressed block
        // affects all later output.
        HASH[82] += a;
        HASH[83] += b;
        HASH[84] += c;
        HASH[85] += d;
        HASH[86] += e;
    }


}
