/*
 * Derives a 32-byte AES key from a password with a SHA-1 based generator inlined on a fresh
 * Sha1Engine, then encrypts or decrypts whole files with it. deriveKey first absorbs the ASCII
 * password bytes into the engine's frame words like a hash update. It then pads the frame with a
 * block counter and compresses it repeatedly, drawing 20 output bytes per round. Because each call
 * starts from a new engine, the same password always yields the same key, which lets cryptFile
 * decrypt what it encrypted.
 */
package app.crypto;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.CryptoException;
import com.talbevel.app.util.ApplicationConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class FileCrypto {

    /**
     * keylength is in bytes, and cryptFile asks for 32. Characters outside ASCII are replaced
     * during encoding, so passwords that differ only in such characters give the same key.
     */
    public static SecretKey deriveKey(String password, int keylength) {
        byte secure_b[] = password.getBytes(StandardCharsets.US_ASCII);
        Sha1Engine prng = new Sha1Engine();
        if (secure_b == null) {
            throw new NullPointerException("seed == null");
        }

        // Feed the password into the engine as seed material
        if (prng.stage == 2) {
            System.arraycopy(prng.tempBuffer, 0, prng.workBuffer, 82, 5);
        }
        prng.stage = 1;
        if (secure_b.length != 0) {
            int[] words = prng.workBuffer;
            int lastIndex = secure_b.length - 1;
            // words[81] counts the bytes already buffered in the current 64-byte frame. Its upper
            // bits give the word to fill next and its low two bits the byte inside that word.
            int seedBytes = words[81];
            int wordIndex = seedBytes >> 2;
            int byteInWord = seedBytes & 3;
            // The count is kept modulo 64; for a 10-byte password on a fresh engine it becomes 10.
            words[81] = seedBytes + lastIndex + 1 & 0x3f;
            int pos = 0;
            if (byteInWord != 0) {
                // Complete the partially filled word first
                for (; pos <= lastIndex && byteInWord < 4; byteInWord++, pos++) {
                    // Bytes are packed big-endian, so the first byte of a word goes to bits 31 to
                    // 24.
                    words[wordIndex] |= (secure_b[pos] & 0xff) << (3 - byteInWord << 3);
                }
                // Sixteen words make a full 512-bit frame, which is compressed into the digest
                // before buffering restarts at word 0.
                if (byteInWord == 4 && ++wordIndex == 16) {
                    Sha1Engine.compressBlock(words);
                    wordIndex = 0;
                }
            }
            if (pos <= lastIndex) {
                // For a 10-byte password this is 2, which fills words 0 and 1 and leaves pos at 8.
                int fullWords = lastIndex - pos + 1 >> 2;
                for (int n = 0; n < fullWords; n++) {
                    words[wordIndex] = (secure_b[pos] & 0xff) << 24 | (secure_b[pos + 1] & 0xff) << 16
                            | (secure_b[pos + 2] & 0xff) << 8 | secure_b[pos + 3] & 0xff;
                    pos += 4;
                    wordIndex++;
                    if (wordIndex >= 16) {
                        Sha1Engine.compressBlock(words);
                        wordIndex = 0;
                    }
                }
                // Here 2 bytes remain, so word 2 gets bytes 8 and 9 in its top half and its low
                // half is zero.
                int rest = lastIndex - pos + 1;
                if (rest != 0) {
                    int word = (secure_b[pos] & 0xff) << 24;
                    if (rest != 1) {
                        word |= (secure_b[pos + 1] & 0xff) << 16;
                        if (rest != 2) {
                            word |= (secure_b[pos + 2] & 0xff) << 8;
                        }
                    }
                    words[wordIndex] = word;
                }
            }
            // byteCount keeps the total seed length, which the padding below turns into a bit
            // length.
            prng.byteCount += (long) secure_b.length;
        }

        byte[] secure_a = new byte[keylength];
        // Draw the key bytes from the seeded engine
        synchronized (prng) {
            int lastWord;
            // lastWord is derived from the buffered count: for 10 bytes it is (10 + 7) >> 2 = 4,
            // and an empty frame gives 0.
            if (prng.workBuffer[81] == 0) {
                lastWord = 0;
            } else {
                lastWord = prng.workBuffer[81] + 7 >> 2;
            }
            if (prng.stage == 0) {
                throw new IllegalStateException("No seed supplied!");
            }
            if (prng.stage == 1) {
                // Stage 1 means a seed was just added. The digest is saved to tempBuffer[0..4],
                // the frame words after the counter area are cleared, and the message length is
                // written.
                System.arraycopy(prng.workBuffer, 82, prng.tempBuffer, 0, 5);
                for (int n = lastWord + 3; n < 18; n++) {
                    prng.workBuffer[n] = 0;
                }
                // The bit length covers the seed plus the 64-bit block counter appended each
                // round; 10 bytes give 80 + 64 = 144.
                long bits = (prng.byteCount << 3) + 64L;
                // With fewer than 48 bytes buffered, the length fits in words 14 and 15 of this
                // frame; otherwise it goes to a second frame kept in tempBuffer.
                if (prng.workBuffer[81] < 48) {
                    prng.workBuffer[14] = (int) (bits >>> 32);
                    prng.workBuffer[15] = (int) (bits & ~0L);
                } else {
                    prng.tempBuffer[19] = (int) (bits >>> 32);
                    prng.tempBuffer[20] = (int) (bits & ~0L);
                }
                // Position 20 marks the 20-byte output buffer as used up, so the first copy below
                // takes nothing and all key bytes come from fresh rounds.
                prng.outputPos = 20;
            }
            prng.stage = 2;
            if (keylength != 0) {
                int count = keylength;
                if (20 - prng.outputPos < count) {
                    count = 20 - prng.outputPos;
                }
                int written;
                if (count > 0) {
                    System.arraycopy(prng.outputBuffer, prng.outputPos, secure_a, 0, count);
                    prng.outputPos += count;
                    written = count;
                } else {
                    written = 0;
                }
                if (written < keylength) {
                    // extra is the number of bytes already in the partial last word. The
                    // Sha1Engine tables indexed by it split the 8-byte counter across the next
                    // words and place the pad bit right after it.
                    int extra = prng.workBuffer[81] & 3;
                    do {
                        if (extra == 0) {
                            prng.workBuffer[lastWord] = (int) (prng.blockCounter >>> 32);
                            prng.workBuffer[lastWord + 1] = (int) (prng.blockCounter & ~0L);
                            prng.workBuffer[lastWord + 2] = Sha1Engine.PAD_BITS[0];
                        } else {
                            // With extra 2, KEEP_MASKS[2] and a shift of 48 put the counter's top
                            // two bytes into the low half of lastWord. The next word takes the
                            // middle four bytes, and the third gets the last two plus PAD_BITS[2].
                            prng.workBuffer[lastWord] = (int) (Sha1Engine.KEEP_MASKS[extra]
                                    & (prng.blockCounter >>> Sha1Engine.LENGTH_SHIFTS[extra])) | prng.workBuffer[lastWord];
                            prng.workBuffer[lastWord + 1] = (int) (prng.blockCounter >>> Sha1Engine.BYTE_SHIFTS_LEFT[extra] & ~0L);
                            prng.workBuffer[lastWord + 2] = (int) (prng.blockCounter << Sha1Engine.BYTE_SHIFTS_RIGHT[extra]
                                    | Sha1Engine.PAD_BITS[extra]);
                        }
                        // With more than 48 buffered bytes the message spans two frames. Words 16
                        // and 17 complete the second frame in tempBuffer, the first frame is
                        // compressed, then the second is, and the first frame's words are put back
                        // for the next round.
                        if (prng.workBuffer[81] > 48) {
                            prng.tempBuffer[5] = prng.workBuffer[16];
                            prng.tempBuffer[6] = prng.workBuffer[17];
                        }
                        Sha1Engine.compressBlock(prng.workBuffer);
                        if (prng.workBuffer[81] > 48) {
                            System.arraycopy(prng.workBuffer, 0, prng.tempBuffer, 21, 16);
                            System.arraycopy(prng.tempBuffer, 5, prng.workBuffer, 0, 16);
                            Sha1Engine.compressBlock(prng.workBuffer);
                            System.arraycopy(prng.tempBuffer, 21, prng.workBuffer, 0, 16);
                        }
                        // The counter makes each round hash a different message, so successive
                        // 20-byte outputs differ.
                        prng.blockCounter += 1L;
                        int out = 0;
                        // The five digest words are written big-endian as the next 20 output
                        // bytes.
                        for (int n = 0; n < 5; n++) {
                            int word = prng.workBuffer[n + 82];
                            prng.outputBuffer[out] = (byte) (word >>> 24);
                            prng.outputBuffer[out + 1] = (byte) (word >>> 16);
                            prng.outputBuffer[out + 2] = (byte) (word >>> 8);
                            prng.outputBuffer[out + 3] = (byte) word;
                            out += 4;
                        }
                        prng.outputPos = 0;
                        // Each round gives at most 20 bytes, so a 32-byte key takes two rounds: 20
                        // bytes, then 12.
                        int chunk = keylength - written;
                        if (20 < chunk) {
                            chunk = 20;
                        }
                        if (chunk > 0) {
                            System.arraycopy(prng.outputBuffer, 0, secure_a, written, chunk);
                            written += chunk;
                            prng.outputPos += chunk;
                        }
                    } while (written < keylength);
                }
            }
        }

        // The engine is discarded here, so any unused output bytes from the last round are
        // dropped.
        SecretKey skey = new SecretKeySpec(secure_a, "AES");
        return skey;

    }

    /**
     * Key derivation and cipher setup happen before any file is opened. When decrypting to a file
     * that does not exist, output goes to a file of the same name in the .temp folder; otherwise
     * decryptedFile is created or overwritten. Any failure is rethrown as CryptoException with the
     * cause attached.
     */
    public static void cryptFile(int operationMode, String password, File encryptFile, File decryptedFile) throws CryptoException {
        try {
            SecretKey cryptokey = deriveKey(password, 32);

            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(operationMode, cryptokey);
            FileInputStream eifStream;
            FileOutputStream decryptedFileStream = null;
            if (operationMode == Cipher.DECRYPT_MODE && !decryptedFile.exists()) {
                File tempdir = new File(DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp");
                tempdir.mkdirs();
                File decryptfile2 = new File(tempdir.getAbsolutePath() + "/" + decryptedFile.getName());
                decryptedFileStream = new FileOutputStream(decryptfile2);
            } else {
                decryptedFileStream = new FileOutputStream(decryptedFile);
            }

            eifStream = new FileInputStream(encryptFile);
            // The buffer is sized to the whole input, so one read normally covers the file. For an
            // empty file the buffer has length 0, read returns 0 and the loop ends at once.
            byte[] aepoBytes = new byte[(int) encryptFile.length()];
            int bytesRead = 0;
            while ((bytesRead = eifStream.read(aepoBytes)) > 0) {
                byte[] output = cipher.update(aepoBytes, 0, bytesRead);
                if (output != null) {
                    decryptedFileStream.write(output);
                }
            }
            // doFinal adds or strips the padding; without it the last block would be lost.
            byte[] output = cipher.doFinal();
            if (output != null) {
                decryptedFileStream.write(output);
            }
            eifStream.close();
            decryptedFileStream.close();
        } catch (Exception exc) {
            throw new CryptoException("Error encrypting/decrypting file", exc);
        }

    }

}
