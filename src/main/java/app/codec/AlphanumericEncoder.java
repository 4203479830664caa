package app.codec;

import app.codec.e;

/**
 * Turns characters into values from 0 to 39, one value per character. Values are flushed in groups
 * of three; j returns 3, the value the loop compares with rc.b_2.t.
 */
public final class AlphanumericEncoder extends y9.e {

    public AlphanumericEncoder() {
        super(6);
    }

    @Override
    public final void i(e state) {
        StringBuilder buffer = new StringBuilder();
        while (state.d()) {
            char c = state.b();
            state.f++;

            g(c, buffer);

            // The check runs only after a whole triple of values, so the loop never leaves in the
            // middle of a group.
            if (buffer.length() % 3 == 0) {
                y9.e.m(state, buffer);
                int newMode = rc.b_2.t(state.a, state.f, 3);
                if (newMode != 3) {
                    state.g = 0;
                    break;
                }
            }
        }
        l(state, buffer);
    }

    @Override
    public final int g(char c, StringBuilder sb) {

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
                    rc.b_2.o(c);
                    throw null;
                }
                break;
        }
        sb.append(tc);
        return 1;
    }

    @Override
    public final int j() {
        return 3;
    }

    @Override
    public final void l(e state, StringBuilder buffer) {
        state.e();
        int available = state.h.b - state.a();
        int count = buffer.length();
        // The loop raised state.f once per character, and the buffer length is taken back off it
        // here.
        state.f -= count;

        if (state.c() > 1 || available > 1 || state.c() != available) {
            state.g('þ');
        }

        if (state.g < 0) {
            state.g = 0;
        }
    }


}
