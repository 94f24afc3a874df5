/*
 * Reads US-ASCII text lines from a file stream through an 8 KB buffer, dropping the LF and one CR
 * just before it. position and limit mark the unread bytes; readLine scans that window first and
 * reads from the stream only when it runs dry, gathering lines that span reads in a
 * ByteArrayOutputStream. Every read and close locks on the stream, and a null buffer marks the
 * reader closed. Input that ends before a LF throws EOFException, so a final line without a
 * terminator is never returned.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class LineReader implements Closeable {
    public final Charset charset;
    public final InputStream stream;
    /**
     * Null once closed; close and readLine both use that as the closed flag.
     */
    public byte[] buffer;
    /**
     * Index of the next unread byte in buffer.
     */
    public int position;
    /**
     * One past the last valid byte, so position >= limit means nothing is left. It is set to -1
     * before a refill, so a read that throws leaves the buffer counted as empty and the next call
     * refills.
     */
    public int limit;

    public LineReader(FileInputStream stream, Charset charset) {
        // A null charset is rejected. Only US-ASCII is accepted.
        if (charset == null) {
            throw new NullPointerException();
        } else if (!charset.equals(StandardCharsets.US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        } else {
            this.stream = stream;
            this.charset = charset;
            // Lines longer than this buffer still work through the overflow loop in readLine.
            this.buffer = new byte[8192];
        }
    }

    public void close() throws IOException {
        synchronized (this.stream) {
            // Makes close idempotent: a second call sees null and does not close the stream again.
            if (this.buffer != null) {
                this.buffer = null;
                this.stream.close();
            }

        }
    }

    /**
     * Returns the next line without its terminator; an empty line gives an empty string. Throws
     * IOException once closed and EOFException when input ends before a LF.
     */
    public String readLine() throws IOException {
        synchronized (this.stream) {
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            } else {
                int i;
                int j;
                // Refill only when no unread bytes remain; read returning -1 means end of input.
                if (this.position >= this.limit) {
                    j = this.stream.read(this.buffer, 0, this.buffer.length);
                    if (j == -1) {
                        throw new EOFException();
                    }

                    this.position = 0;
                    this.limit = j;
                }

                i = this.position;

                byte[] buffer;
                // Scans for LF (10); reaching limit first means the line continues past this
                // buffer.
                for (;; ++i) {
                    if (i == this.limit) {
                        // Sized for the bytes left plus 80 for more. Its toString drops one
                        // trailing CR (13), which covers a CR that ended the previous chunk: with
                        // "ab\r" at the end of one buffer and "\n" at the start of the next, out
                        // holds "ab\r", nothing more is written, and the result is "ab".
                        ByteArrayOutputStream out = new ByteArrayOutputStream(this.limit - this.position + 80) {
                            public String toString() {
                                int length = this.count;
                                if (length > 0 && this.buf[length - 1] == 13) {
                                    --length;
                                }

                                try {
                                    return new String(this.buf, 0, length, LineReader.this.charset.name());
                                } catch (UnsupportedEncodingException e) {
                                    // The constructor allows only US-ASCII, which every JVM
                                    // supports, so the name always resolves.
                                    throw new AssertionError(e);
                                }
                            }
                        };

                        // Each pass copies the rest of the buffer into out, refills, and searches
                        // the new bytes for LF; no LF means another pass.
                        while(true) {
                            buffer = this.buffer;
                            i = this.position;
                            out.write(buffer, i, this.limit - i);
                            this.limit = -1;
                            buffer = this.buffer;
                            j = this.stream.read(buffer, 0, buffer.length);
                            if (j == -1) {
                                // Ending mid-line discards the bytes gathered so far.
                                throw new EOFException();
                            }

                            this.position = 0;
                            this.limit = j;

                            for(i = this.position; i != this.limit; ++i) {
                                byte[] buffer1 = this.buffer;
                                if (buffer1[i] == 10) {
                                    int chunkStart = this.position;
                                    if (i != chunkStart) {
                                        out.write(buffer1, chunkStart, i - chunkStart);
                                    }

                                    // Steps past the LF so the next call starts on the following
                                    // line.
                                    this.position = i + 1;
                                    return out.toString();
                                }
                            }
                        }
                    }

                    buffer = this.buffer;
                    if (buffer[i] == 10) {
                        break;
                    }
                }

                // The LF was found inside the buffer, so the line runs from position to i, minus a
                // trailing CR. Example: "ab\r\n" with position 0 gives i=3, lineEnd=2 and the line
                // "ab".
                j = this.position;
                if (i != j) {
                    int lineEnd = i - 1;
                    // Checked only for a non-empty line, so i - 1 never falls before position.
                    if (buffer[i - 1] != 13) {
                        lineEnd = i;
                    }
                    String res = new String(buffer, j, lineEnd - j, this.charset.name());
                    this.position = i + 1;
                    return res;
                } else {
                    // LF right at position: an empty line yields an empty string.
                    String res = new String(buffer, j, i - j, this.charset.name());
                    this.position = i + 1;
                    return res;
                }
            }
        }
    }
}
