package app.codec;

/**
 * The Data Matrix X12 encoder (ZXing's X12Encoder): turns characters into values from 0 to 39, one
 * value per character. Values are flushed in groups of three; getEncodingMode returns 3, the value
 * the loop compares with the look-ahead.
 */
public final class AlphanumericEncoder extends C40Encoder {

    @Override
    public final void encode(EncoderContext state) {
        StringBuilder buffer = new StringBuilder();
        while (state.hasMoreCharacters()) {
            char c = state.getCurrentChar();
            state.pos++;

            encodeChar(c, buffer);

            // The check runs only after a whole triple of values, so the loop never leaves in the
            // middle of a group.
            if (buffer.length() % 3 == 0) {
                writeNextTriplet(state, buffer);
                int newMode = HighLevelEncoder.lookAheadTest(state.getMessage(), state.pos, 3);
                if (newMode != 3) {
                    state.signalEncoderChange(HighLevelEncoder.ASCII_ENCODATION);
                    break;
                }
            }
        }
        handleEOD(state, buffer);
    }

    @Override
    public final int encodeChar(char c, StringBuilder sb) {

        char tc;
        // Value table: carriage return 0, '*' 1, '>' 2, space 3, digits 4 to 13, A to Z 14 to 39.
        switch (c) {
            case ' ':
                tc = 3;
                break;
            case '*':
                tc = 1;
                break;
            case '>':
                tc = 2;
                break;
            case 13:
                tc = 0; //Carriage return
                break;
            default:
                if (c >= '0' && c <= '9') {
                    // For example '7' becomes 55 - 48 + 4 = 11.
                    tc = (char) (c - 48 + 4);
                } else if (c >= 'A' && c <= 'Z') {
                    // For example 'C' becomes 67 - 65 + 14 = 16.
                    tc = (char) (c - 65 + 14);
                } else {
                    // reports the unsupported character
                    HighLevelEncoder.illegalCharacter(c);
                    throw null;
                }
                break;
        }
        sb.append(tc);
        return 1;
    }

    @Override
    public final int getEncodingMode() {
        return 3;
    }

    @Override
    public final void handleEOD(EncoderContext state, StringBuilder buffer) {
        state.updateSymbolInfo();
        int available = state.getSymbolInfo().getDataCapacity() - state.getCodewordCount();
        int count = buffer.length();
        // The loop raised state.pos once per character, and the buffer length is taken back off it
        // here.
        state.pos -= count;

        if (state.getRemainingCharacters() > 1 || available > 1 || state.getRemainingCharacters() != available) {
            state.writeCodeword(HighLevelEncoder.X12_UNLATCH);
        }

        if (state.getNewEncoding() < 0) {
            state.signalEncoderChange(HighLevelEncoder.ASCII_ENCODATION);
        }
    }


}
