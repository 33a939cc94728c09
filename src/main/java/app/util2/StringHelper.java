/*
 * Static helpers that join strings and numbers, either with + or with StringBuilder, plus two
 * debug logging helpers built on ExoPlayer's Log. Where the first int parameter goes to the
 * StringBuilder constructor, it only sets the initial capacity and is not part of the text; a
 * negative value throws NegativeArraySizeException. The builder-returning helpers let callers keep
 * appending.
 */
package app.util2;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.util.Log;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {
    /**
     * Example: x 5, inMin 2, mapping 10, outMin 1 gives (5 - 2) * 10 + 1 = 31.
     */
    public static float mapRange(float x, float inMin, float mapping, float outMin) {
        return (x-inMin) * mapping + outMin;
    }
    public static int lengthWithOffset(String s, int offset) {
        // String.valueOf turns null into "null", so a null s counts as length 4.
        return String.valueOf(s).length() + offset;
    }
    public static Integer addInt(Integer val, int i) {
        // Unboxes val, so a null val throws NullPointerException; the fragments use this to
        // advance adCounter and pageNumber.
        return val + i;
    }
    public static String concatWithInt(int size, String key, int size2) {
        // Example: (16, "a", 3) returns "a3"; the 16 is capacity only.
        return new StringBuilder(size).append(key).append(size2).toString();
    }
    /**
     * Only the last four arguments make up the text, in the order contentCreator, size, tmp2,
     * sizeMinusTwo.
     */
    public static String concatMixed(int sizeMinusOne, String contentCreator, int size, String tmp2, int sizeMinusTwo) {
        StringBuilder sb = new StringBuilder(sizeMinusOne);
        sb.append(contentCreator).append(size).append(tmp2);
        sb.append(sizeMinusTwo);
        return sb.toString();
    }
    public static String concatTwo(int sizeMinusTwo, String key, String size) {
        return new StringBuilder(sizeMinusTwo).append(key).append(size).toString();
    }
    public static String concatThree(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }
    public static StringBuilder builderOfFour(int capacity, String first, String second, String third, String fourth) {
        StringBuilder b = new StringBuilder(capacity);
        b.append(first).append(second).append(third).append(fourth);
        return b;
    }
    /**
     * Returns an open builder, as used for preference keys such as "like_" followed by a video id.
     */
    public static StringBuilder newBuilder(String baseUrl) {return new StringBuilder().append(baseUrl);}
    public static StringBuilder newBuilderWithInt(String s3, int size, String s2) {
        StringBuilder ursl = new StringBuilder();
        ursl.append(s3);
        ursl.append(size);
        ursl.append(s2);
        return ursl;
    }
    public static StringBuilder newBuilderWithInts(String s3, int s2, String expiryMonth, int size, String s) {
        StringBuilder ursl = new StringBuilder();
        ursl.append(s3);
        ursl.append(s2);
        ursl.append(expiryMonth);
        ursl.append(size);
        ursl.append(s);
        return ursl;
    }
    public static String concatLong(String text, long number) {
        return text + number;
    }
    public static String concatUri(String key, Uri uri) {
        // The Uri is added through its toString; a null uri becomes "null".
        return key + uri;
    }
    public static String concatFragment(String n, Fragment key, String first_name) {
        // The Fragment is added through its toString, not through any of its fields.
        return n + key + first_name;
    }
    public static String joinStrings(String firstName, String lastName) {
        return firstName + lastName;
    }
    public static String joinStringsThree(String first_name, String blank, String last_name) {
        return first_name + blank + last_name;
    }
    /**
     * Appends to and so changes the caller's builder, then returns its whole text.
     */
    public static String appendTwo(StringBuilder message, String append, String catchStmt) {
        message.append(append); message.append(catchStmt);
        return message.toString();
    }
    /**
     * The parser's current position description is appended to the given builder before msg.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder stringBuilder, String msg) {
        stringBuilder.append(parser.getPositionDescription()); stringBuilder.append(msg);
        return stringBuilder.toString();
    }
    public static String concatInt(String key, int kh1) {
        return key + kh1;
    }
    public static StringBuilder newBuilderPair(String left, String right) {
        return new StringBuilder().append(left).append(right);
    }
    public static void logWithInt(String message, int number, String tag) {
        // The third parameter goes first to Log.d; message and number are joined into the second.
        Log.d(tag, message+number);
    }
    /**
     * The caller's builder keeps the appended message after logging.
     */
    public static void logBuilder(StringBuilder sb, String message, String tag) {
        sb.append(message);
        Log.d(tag, sb.toString());
    }
}
