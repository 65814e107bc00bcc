/*
 * Robolectric test of CodecUtil: a basic auth header decoded back through Base64, the MD5 of a
 * password as lowercase hex, and the hex form of raw bytes.
 */
package com.beltetec.login;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account log in sends its credentials through these codecs. */
@RunWith(RobolectricTestRunner.class)
public class CodecUtilTest {
    @Test
    public void basicAuthAndMd5AreWhatTheServerChecks() {
        String header = CodecUtil.encodeBasicAuth("reader", "secret");
        // Decoding the whole header gives back reader:secret, so the header is the Base64 of the
        // joined pair with nothing before it.
        assertEquals("reader:secret", CodecUtil.decodeBase64(header));
        assertEquals("5eb65d433a752f20d1da4eb86c784c8a", CodecUtil.md5("secret"));
        // Each byte gives two lowercase digits: 0 becomes 00, -1 becomes ff and 10 is padded to
        // 0a.
        assertEquals("00ff0a", CodecUtil.toHex(new byte[] {0, -1, 10}));
    }
}
