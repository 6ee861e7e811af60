/** Stand-in for anet's string helpers: isNotBlank is true when the text has a non-whitespace character. */
package anet.channel.util;

public class StringUtils {
    public static boolean isNotBlank(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
