package comic.hddm.lib.base;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names of the downloaded page files.
 */
public class FileNameUtil {

    /**
     * The file name of a page: the MD5 of comic, chapter, page order and size.
     */
    public static String buildFileName(String comicId, String chapterId, int order, Long byteSize) {
        return md5(comicId + "_" + chapterId + "_" + order + "_" + byteSize);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
