/*
 * Holds an optional start and end int, each with a presence flag, and reads and writes them as
 * fields 1 and 2. It uses the same output.b, c_2.e and input.g pairing that the other int fields
 * in this package use.
 */
package app.model;

import al.b_2;
import al.c_2;
import al.f_2;
import java.io.IOException;

public final class RangeRecord extends f_2 {
    private boolean hasStart;
    private int start = 0;
    private boolean hasEnd;
    private int end = 0;
    /**
     * Stays -1 until g() first runs h(), and the setters do not reset it.
     */
    private int cachedSize = -1;

    @Override
    public f_2 b(b_2 input) {
        return readFrom(input);
    }

    public int getStart() {
        return start;
    }

    public boolean hasStart() {
        return hasStart;
    }

    public RangeRecord setStart(int newValue) {
        hasStart = true;
        start = newValue;
        return this;
    }

    public int getEnd() {
        return end;
    }

    public boolean hasEnd() {
        return hasEnd;
    }

    public RangeRecord setEnd(int newValue) {
        hasEnd = true;
        end = newValue;
        return this;
    }

    @Override
    public void a(c_2 output) throws IOException {
        if (hasStart()) {
            output.b(1, getStart());
        }
        // No ordering between start and end is enforced, and each is written on its own when its
        // flag is set, so a range with only end set writes just field 2.
        if (hasEnd()) {
            output.b(2, getEnd());
        }
    }

    @Override
    public int g() {
        if (cachedSize < 0) {
            h();
        }
        return cachedSize;
    }

    @Override
    public int h() {
        int n = 0;
        if (hasStart()) {
            n += c_2.e(1, getStart());
        }
        if (hasEnd()) {
            n += c_2.e(2, getEnd());
        }
        cachedSize = n;
        return n;
    }

    public RangeRecord readFrom(b_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // 8 = 1*8+0 selects start and 16 = 2*8+0 selects end. Both are read through
                // input.g to match output.b in a() and c_2.e in h().
                case 8:
                    setStart(input.g());
                    break;
                case 16:
                    setEnd(input.g());
                    break;
                default:
                    // unknown field: stop when it cannot be handled
                    if (!a(input, tag)) return this;
            }
        }
    }
}
