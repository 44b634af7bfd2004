/*
 * Checks how MediaData turns its arguments into a path, a type and a header map, and how
 * MediaStream reads at arbitrary byte positions from a plain InputStream.
 */
package com.alvotix.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

import app.strings.StringDecryptor;

@RunWith(RobolectricTestRunner.class)
public class MediaDataTest {

    @Test
    public void parsesHeadersKeepingTheDefaultUnlessSet() {
        // Lines split on either CRLF or LF, spaces around the colon are trimmed and names
        // upper-cased, and the later x-token line replaces the earlier one. That leaves REFERER,
        // X-TOKEN and the default header: 3 entries.
        MediaData plain = new MediaData("Movie", "http://localhost/a.mp4", MediaData.NORMAL, "referer : http://localhost/\r\nX-Token: a\nx-token: b");
        assertEquals("http://localhost/", plain.getHeader().get("REFERER"));
        assertEquals("b", plain.getHeader().get("X-TOKEN"));
        assertEquals(StringDecryptor.getDefaultValue(), plain.getHeader().get(StringDecryptor.getDefaultHeaderKey()));
        assertEquals(3, plain.getHeader().size());

        String key = StringDecryptor.getDefaultHeaderKey().toLowerCase();
        // Naming the default header in lower case still replaces the default value instead of
        // adding an entry.
        MediaData overridden = new MediaData("Movie", "http://localhost/a.mp4", MediaData.NORMAL, key + ": TestAgent");
        assertEquals("TestAgent", overridden.getHeader().get(StringDecryptor.getDefaultHeaderKey()));
        assertEquals(1, overridden.getHeader().size());
    }

    @Test
    public void stripsRawSuffixAndClampsType() {
        assertEquals("clip", new MediaData("clip.mp4", MediaData.RAW).getPath());
        assertEquals("clip.mp4", new MediaData("clip.mp4", MediaData.ASSET).getPath());
        // 7 is not a known type, so the type falls back to NORMAL.
        assertEquals(MediaData.NORMAL, new MediaData("clip.mp4", 7).getType());
        assertEquals("", new MediaData("clip.mp4", MediaData.RAW).getName());
    }

    @Test
    public void readsAtPositionsRewindingOnAJump() throws IOException {
        MediaStream stream = new MediaStream(new ByteArrayInputStream("0123456789".getBytes()));
        byte[] buffer = new byte[4];
        assertEquals(4, stream.readAt(0, buffer, 0, 4));
        assertArrayEquals("0123".getBytes(), buffer);
        // Position 8 leaves two bytes before the end, so only 2 of the 3 requested bytes land at
        // offset 1; buffer[0] keeps the '0' from the earlier read.
        assertEquals(2, stream.readAt(8, buffer, 1, 3));
        assertArrayEquals("089".getBytes(), Arrays.copyOf(buffer, 3));
        // Position 1 lies behind the current position, so the stream must rewind before reading.
        assertEquals(3, stream.readAt(1, buffer, 0, 3));
        assertArrayEquals("123".getBytes(), Arrays.copyOf(buffer, 3));
        assertEquals(10, stream.getSize());
        assertEquals(3, stream.readAt(4, buffer, 0, 3));
        assertArrayEquals("456".getBytes(), Arrays.copyOf(buffer, 3));
        // At the end, position 10, readAt returns -1; a zero-length request returns 0.
        assertEquals(-1, stream.readAt(10, buffer, 0, 4));
        assertEquals(0, stream.readAt(3, buffer, 0, 0));
    }
}
