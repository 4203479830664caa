package app.codec;

import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.nio.charset.StandardCharsets;

/**
 * The state of one Data Matrix high-level encoding run (ZXing's package-private EncoderContext):
 * the message, the position in it, the codewords written so far, the encodation the current
 * encoder asks to change to, and the smallest symbol that holds the codewords.
 */
public final class EncoderContext {
    private final String msg;
    private final StringBuilder codewords;
    public int pos;
    private int newEncoding;
    private SymbolInfo symbolInfo;

    /** msg must be ISO-8859-1 text; each of its characters is then one byte. */
    public EncoderContext(String msg) {
        byte[] msgBinary = msg.getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder sb = new StringBuilder(msgBinary.length);
        for (int i = 0; i < msgBinary.length; i++) {
            char ch = (char) (msgBinary[i] & 0xff);
            if (ch == '?' && msg.charAt(i) != '?') {
                throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
            }
            sb.append(ch);
        }
        this.msg = sb.toString();
        this.codewords = new StringBuilder(msg.length());
        this.newEncoding = -1;
    }

    public String getMessage() {
        return msg;
    }

    public char getCurrentChar() {
        return msg.charAt(pos);
    }

    public void writeCodewords(String codewords) {
        this.codewords.append(codewords);
    }

    public void writeCodeword(char codeword) {
        this.codewords.append(codeword);
    }

    public int getCodewordCount() {
        return codewords.length();
    }

    public int getNewEncoding() {
        return newEncoding;
    }

    public void signalEncoderChange(int encoding) {
        this.newEncoding = encoding;
    }

    public boolean hasMoreCharacters() {
        return pos < msg.length();
    }

    public int getRemainingCharacters() {
        return msg.length() - pos;
    }

    public SymbolInfo getSymbolInfo() {
        return symbolInfo;
    }

    /** Picks the smallest symbol (ZXing's table) whose data capacity holds the codewords so far. */
    public void updateSymbolInfo() {
        int len = getCodewordCount();
        if (symbolInfo == null || len > symbolInfo.getDataCapacity()) {
            symbolInfo = SymbolInfo.lookup(len, SymbolShapeHint.FORCE_NONE, null, null, true);
        }
    }
}
