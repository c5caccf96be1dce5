/*
 * Decodes the Base64 text first. It then reads the bytes as gzip when they start with the gzip
 * magic bytes 0x1f 0x8b, and otherwise as a zip archive whose first entry is read. The whole
 * stream is copied into memory and decoded as UTF-8. An IOException, including an archive with no
 * entry, is rethrown as IllegalArgumentException.
 */
package lib.utils.io;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

/**
 * Reads text the server sends compressed: Base64 of gzip data, or of a zip archive whose first
 * entry holds the text (UTF-8).
 */
public class ZipCompress {

    public static String decompress(String compressed) {
        byte[] bytes = Base64.decode(compressed, Base64.DEFAULT);
        try {
            InputStream in;
            // The & 0xff turns the signed bytes into 0..255 so they can match 0x8b. The length
            // check keeps input of a single byte from indexing past its end.
            if (bytes.length > 1 && (bytes[0] & 0xff) == 0x1f && (bytes[1] & 0xff) == 0x8b) {
                in = new GZIPInputStream(new ByteArrayInputStream(bytes));
            } else {
                ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes));
                // Moves to the first entry. Only that entry is read, since read() on a
                // ZipInputStream returns -1 at the end of the current entry.
                if (zip.getNextEntry() == null) {
                    throw new IOException("empty zip");
                }
                in = zip;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalArgumentException("not compressed data", e);
        }
    }
}
