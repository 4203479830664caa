/*
 * Chooses which Data Matrix encodation should encode the rest of a message, and raises the error
 * for a character an encoder cannot take. lookAheadTest scans forward, adding each character's
 * cost to a running codeword estimate for each of the six modes. findMinimums rounds those
 * estimates up and getMinimumCount counts the ties, and the scan returns as soon as one mode
 * clearly wins or the message ends. The is* predicates decide what each character costs in each
 * mode, and all state lives in each call's local arrays, so calls are independent.
 */
package app.codec;

import java.util.Arrays;

/**
 * The parts of ZXing's Data Matrix HighLevelEncoder that its encoders call and that ZXing keeps
 * package-private: the look-ahead that picks the next encodation, and the illegal-character error.
 */
public final class HighLevelEncoder {
    public static final char X12_UNLATCH = 254;
    /**
     * These mode numbers are also the indexes into the six-slot cost and minimum arrays, so their
     * order must match those arrays.
     */
    public static final int ASCII_ENCODATION = 0;
    public static final int C40_ENCODATION = 1;
    public static final int TEXT_ENCODATION = 2;
    public static final int X12_ENCODATION = 3;
    public static final int EDIFACT_ENCODATION = 4;
    public static final int BASE256_ENCODATION = 5;

    private HighLevelEncoder() {
    }

    /** The encodation to use from startpos on, weighing each mode's cost (ISO 16022 annex P). */
    public static int lookAheadTest(CharSequence msg, int startpos, int currentMode) {
        // With nothing left to encode, the current mode is kept.
        if (startpos >= msg.length()) {
            return currentMode;
        }
        float[] charCounts;
        // When starting from ASCII, every other mode begins at 1 and Base256 at 1.25. From any
        // other mode, ASCII begins at 1, the rest at 2 and Base256 at 2.25, and the next lines
        // zero the current mode, so staying put starts cheapest.
        if (currentMode == ASCII_ENCODATION) {
            charCounts = new float[] {0, 1, 1, 1, 1, 1.25f};
        } else {
            charCounts = new float[] {1, 2, 2, 2, 2, 2.25f};
            charCounts[currentMode] = 0;
        }

        int charsProcessed = 0;
        while (true) {
            // At the end of the message ASCII wins any tie it is part of. Otherwise a single
            // minimum is taken in the order Base256, EDIFACT, Text, X12, and any remaining tie
            // falls to C40.
            if ((startpos + charsProcessed) == msg.length()) {
                byte[] mins = new byte[6];
                int[] intCharCounts = new int[6];
                int min = findMinimums(charCounts, intCharCounts, Integer.MAX_VALUE, mins);
                int minCount = getMinimumCount(mins);
                if (intCharCounts[ASCII_ENCODATION] == min) {
                    return ASCII_ENCODATION;
                }
                if (minCount == 1 && mins[BASE256_ENCODATION] > 0) {
                    return BASE256_ENCODATION;
                }
                if (minCount == 1 && mins[EDIFACT_ENCODATION] > 0) {
                    return EDIFACT_ENCODATION;
                }
                if (minCount == 1 && mins[TEXT_ENCODATION] > 0) {
                    return TEXT_ENCODATION;
                }
                if (minCount == 1 && mins[X12_ENCODATION] > 0) {
                    return X12_ENCODATION;
                }
                return C40_ENCODATION;
            }

            char c = msg.charAt(startpos + charsProcessed);
            charsProcessed++;

            if (isDigit(c)) {
                // Each digit adds half a codeword, so two digits share one. A non-digit first
                // rounds a dangling half up, then adds 1, or 2 when the character is extended.
                charCounts[ASCII_ENCODATION] += 0.5f;
            } else if (isExtendedASCII(c)) {
                charCounts[ASCII_ENCODATION] = (float) Math.ceil(charCounts[ASCII_ENCODATION]) + 2.0f;
            } else {
                charCounts[ASCII_ENCODATION] = (float) Math.ceil(charCounts[ASCII_ENCODATION]) + 1.0f;
            }
            charCounts[C40_ENCODATION] += isNativeC40(c) ? 2.0f / 3.0f : isExtendedASCII(c) ? 8.0f / 3.0f : 4.0f / 3.0f;
            charCounts[TEXT_ENCODATION] += isNativeText(c) ? 2.0f / 3.0f : isExtendedASCII(c) ? 8.0f / 3.0f : 4.0f / 3.0f;
            charCounts[X12_ENCODATION] += isNativeX12(c) ? 2.0f / 3.0f : isExtendedASCII(c) ? 13.0f / 3.0f : 10.0f / 3.0f;
            charCounts[EDIFACT_ENCODATION] += isNativeEDIFACT(c) ? 3.0f / 4.0f : isExtendedASCII(c) ? 17.0f / 4.0f : 13.0f / 4.0f;
            charCounts[BASE256_ENCODATION]++;

            // From the fourth character on, return early only when one mode clearly leads;
            // otherwise keep scanning. Example from ASCII on "1234": the costs round up to ASCII
            // 2, C40, Text, X12 and EDIFACT 4 each, and Base256 6 (1.25 + 4), so ASCII is returned
            // here.
            if (charsProcessed >= 4) {
                int[] intCharCounts = new int[6];
                byte[] mins = new byte[6];
                findMinimums(charCounts, intCharCounts, Integer.MAX_VALUE, mins);
                int minCount = getMinimumCount(mins);
                int ascii = intCharCounts[ASCII_ENCODATION];
                int c40 = intCharCounts[C40_ENCODATION];
                int text = intCharCounts[TEXT_ENCODATION];
                int x12 = intCharCounts[X12_ENCODATION];
                int edifact = intCharCounts[EDIFACT_ENCODATION];
                int base256 = intCharCounts[BASE256_ENCODATION];

                if (ascii < base256 && ascii < c40 && ascii < text && ascii < x12 && ascii < edifact) {
                    return ASCII_ENCODATION;
                }
                // Base256 wins when it is strictly cheaper than ASCII, or when none of C40, Text,
                // X12 and EDIFACT is among the minimums.
                if (base256 < ascii || (mins[C40_ENCODATION] + mins[TEXT_ENCODATION] + mins[X12_ENCODATION] + mins[EDIFACT_ENCODATION]) == 0) {
                    return BASE256_ENCODATION;
                }
                if (minCount == 1 && mins[EDIFACT_ENCODATION] > 0) {
                    return EDIFACT_ENCODATION;
                }
                if (minCount == 1 && mins[TEXT_ENCODATION] > 0) {
                    return TEXT_ENCODATION;
                }
                if (minCount == 1 && mins[X12_ENCODATION] > 0) {
                    return X12_ENCODATION;
                }
                // C40 must beat ASCII, Base256, EDIFACT and Text by more than one codeword; if it
                // neither beats nor ties X12, scanning goes on.
                if (c40 + 1 < ascii && c40 + 1 < base256 && c40 + 1 < edifact && c40 + 1 < text) {
                    if (c40 < x12) {
                        return C40_ENCODATION;
                    }
                    if (c40 == x12) {
                        // A tie goes to X12 when an X12 terminator or separator comes before any non-X12 character.
                        for (int p = startpos + charsProcessed + 1; p < msg.length(); p++) {
                            char tc = msg.charAt(p);
                            if (isX12TermSep(tc)) {
                                return X12_ENCODATION;
                            }
                            if (!isNativeX12(tc)) {
                                break;
                            }
                        }
                        // When no X12 terminator comes before the first non-X12 character, or the
                        // message ends first, the tie goes to C40.
                        return C40_ENCODATION;
                    }
                }
            }
        }
    }

    /**
     * Rounds every cost up into intCharCounts, returns the smallest and marks in mins each mode
     * sharing it. Passing Integer.MAX_VALUE lets the first mode set the starting minimum. For
     * example, {2,4,4,4,4,6} gives 2 with only mins[0] set.
     */
    private static int findMinimums(float[] charCounts, int[] intCharCounts, int min, byte[] mins) {
        Arrays.fill(mins, (byte) 0);
        for (int i = 0; i < 6; i++) {
            intCharCounts[i] = (int) Math.ceil(charCounts[i]);
            int current = intCharCounts[i];
            if (min > current) {
                min = current;
                Arrays.fill(mins, (byte) 0);
            }
            if (min == current) {
                mins[i]++;
            }
        }
        return min;
    }

    /**
     * Counts the modes tied at the minimum; 1 means there is a single clear winner.
     */
    private static int getMinimumCount(byte[] mins) {
        int minCount = 0;
        for (int i = 0; i < 6; i++) {
            minCount += mins[i];
        }
        return minCount;
    }

    private static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    private static boolean isExtendedASCII(char ch) {
        // Message characters are single bytes (0–255), so this range is their upper half.
        return ch >= 128 && ch <= 255;
    }

    private static boolean isNativeC40(char ch) {
        return ch == ' ' || isDigit(ch) || (ch >= 'A' && ch <= 'Z');
    }

    private static boolean isNativeText(char ch) {
        return ch == ' ' || isDigit(ch) || (ch >= 'a' && ch <= 'z');
    }

    private static boolean isNativeX12(char ch) {
        return isX12TermSep(ch) || ch == ' ' || isDigit(ch) || (ch >= 'A' && ch <= 'Z');
    }

    private static boolean isX12TermSep(char ch) {
        return ch == '\r' || ch == '*' || ch == '>';
    }

    private static boolean isNativeEDIFACT(char ch) {
        // EDIFACT takes every character from space through '^' natively.
        return ch >= ' ' && ch <= '^';
    }

    /** Throws IllegalArgumentException naming c and its code, e.g. "Illegal character: a (0x0061)". */
    public static void illegalCharacter(char c) {
        // Pads the hex to four digits; for example 'é' gives "e9" and then "00e9". A char never
        // needs more than four hex digits, so the substring length is never negative.
        String hex = Integer.toHexString(c);
        hex = "0000".substring(0, 4 - hex.length()) + hex;
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + hex + ')');
    }
}
