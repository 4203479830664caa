package app.codec;

/**
 * The base of the Data Matrix encoders that pack three values into two codewords (ZXing's
 * package-private C40Encoder, whose X12 subclass is {@link AlphanumericEncoder}).
 */
public abstract class C40Encoder {

    /** The encodation this encoder writes (HighLevelEncoder's mode numbers). */
    public abstract int getEncodingMode();

    /** Encodes from the context's position until the look-ahead picks another encodation. */
    public abstract void encode(EncoderContext context);

    /** Appends the values for one character to sb; returns how many it appended. */
    public abstract int encodeChar(char c, StringBuilder sb);

    /** Ends the run once the message or the encodation ends, with what is left in buffer. */
    public abstract void handleEOD(EncoderContext context, StringBuilder buffer);

    /** Writes buffer's first three values as two codewords (1600·v1 + 40·v2 + v3 + 1) and drops them. */
    public static void writeNextTriplet(EncoderContext context, StringBuilder buffer) {
        int v = (1600 * buffer.charAt(0)) + (40 * buffer.charAt(1)) + buffer.charAt(2) + 1;
        context.writeCodewords(new String(new char[] {(char) (v / 256), (char) (v % 256)}));
        buffer.delete(0, 3);
    }
}
